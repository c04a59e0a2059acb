/*
 * Property editor of a compiler command: the process name, a space and the arguments.
 */
package com.hp.openvms.netbeans.beans.editors;

import java.beans.PropertyEditorSupport;

import org.openide.execution.NbProcessDescriptor;

public class NbProcessDescriptorEditor2 extends PropertyEditorSupport {
    public String getAsText() {
        NbProcessDescriptor d = (NbProcessDescriptor) getValue();
        return d == null ? "" : (d.getProcessName() + " " + d.getArguments()).trim();
    }

    public void setAsText(String text) {
        String t = text.trim();
        int sp = t.indexOf(' ');
        setValue(sp < 0 ? new NbProcessDescriptor(t, "") : new NbProcessDescriptor(t.substring(0, sp), t.substring(sp + 1).trim()));
    }
}
