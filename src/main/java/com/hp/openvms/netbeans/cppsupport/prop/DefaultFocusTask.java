/*
 * Looks up the panel's default focus component through PropertyPanel and requests focus on it,
 * doing nothing when none is found.
 */
package com.hp.openvms.netbeans.cppsupport.prop;

import java.awt.Component;

class DefaultFocusTask implements Runnable {
    
    private final PropertyPanel.WriteComponentListener writeListener;
    
    DefaultFocusTask(PropertyPanel.WriteComponentListener writeListener) {
	this.writeListener = writeListener;
    }
    
    @Override
    public void run() {
	Component focused = PropertyPanel.getDefaultFocusComponent(
	    writeListener.propertyPanel);
	if (focused != null) {
	    focused.requestFocus();
	}
    }
}
