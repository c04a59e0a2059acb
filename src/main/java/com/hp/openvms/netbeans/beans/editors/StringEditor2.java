/*
 * Property editor of qualifier and command strings: edits them as text, null shown as empty.
 */
package com.hp.openvms.netbeans.beans.editors;

import java.beans.PropertyEditorSupport;

public class StringEditor2 extends PropertyEditorSupport {
    public String getAsText() {
        return getValue() == null ? "" : (String) getValue();
    }

    public void setAsText(String text) {
        setValue(text);
    }
}
