/*
 * Runs after a combo box interaction: once the popup is hidden and the panel is still in write
 * state, it commits the selected item and calls prepareReadState.
 */
package com.hp.openvms.netbeans.cppsupport.prop;

class ComboBoxCloseTask implements Runnable {
    
    private final PropertyPanel.WriteComponentListener writeListener;
    
    ComboBoxCloseTask(PropertyPanel.WriteComponentListener writeListener) {
	this.writeListener = writeListener;
    }
    
    public void run() {
	if (!writeListener.propertyPanel.comboBox.isPopupVisible() &&
	    writeListener.propertyPanel.isWriteState) {
	    // The selected item is cast to String, so a non-string item throws ClassCastException
	    // here.
	    writeListener.changeValue(
		(String) writeListener.propertyPanel.comboBox
		.getSelectedItem());
	    writeListener.prepareReadState();
	}
    }
}
