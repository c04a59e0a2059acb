/*
 * Runnable that handles a focus change for the panel's text field, built from a write listener,
 * the focus event and a flag. When the event came from the text field and the flag is false, it
 * commits the typed text and then resynchronizes the field with the editor. Afterwards, if focus
 * has left the whole panel while it is in write state, the panel returns to read state.
 */
package com.hp.openvms.netbeans.cppsupport.prop;

import java.awt.event.FocusEvent;

import javax.swing.SwingUtilities;

class FocusLostTask implements Runnable {
    
    private final FocusEvent event;
    private final boolean differentValuesNoChange;
    private final PropertyPanel.WriteComponentListener writeListener;
    
    FocusLostTask(PropertyPanel.WriteComponentListener writeListener,
		  FocusEvent event,
		  boolean differentValuesNoChange) {
	this.writeListener = writeListener;
	this.event = event;
	this.differentValuesNoChange = differentValuesNoChange;
    }
    
    public void run() {
	if (event.getSource().equals(writeListener.propertyPanel.textField)) {
	    if (!differentValuesNoChange) {
		writeListener.changeValue(
		    writeListener.propertyPanel.textField.getText());
		// When the editor's text form differs from what was typed, the field is overwritten with
		// the editor's text; this is skipped when no editor is set.
		if (writeListener.propertyPanel.editor != null &&
		    !writeListener.propertyPanel.editor.getAsText().equals(
		    writeListener.propertyPanel.textField.getText())) {
		    writeListener.propertyPanel.textField.setText(
			writeListener.propertyPanel.editor.getAsText());
		}
	    }
	}
	
	// findFocusOwner returns null when no component inside the panel holds focus, so focus moving
	// within the panel keeps write state.
	if (SwingUtilities.findFocusOwner(writeListener.propertyPanel) == null &&
	    writeListener.propertyPanel.isWriteState) {
	    // With the flag set, nothing was committed above, so the panel goes straight to
	    // setReadState rather than resetReadState with the event.
	    if (!differentValuesNoChange)
		writeListener.resetReadState(event);
	    else
		writeListener.propertyPanel.setReadState();
	}
    }
}
