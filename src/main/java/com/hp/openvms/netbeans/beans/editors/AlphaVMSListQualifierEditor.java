/*
 * Property editor of AlphaVMSListQualifier: edits the list as text.
 */
package com.hp.openvms.netbeans.beans.editors;

import java.beans.PropertyEditorSupport;

public class AlphaVMSListQualifierEditor extends PropertyEditorSupport {
    public String getAsText() {
        return getValue() == null ? "" : getValue().toString();
    }

    public void setAsText(String text) {
        setValue(new AlphaVMSListQualifier(text.trim()));
    }
}
