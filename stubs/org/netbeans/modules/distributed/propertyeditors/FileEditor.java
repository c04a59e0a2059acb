/*
 * Stand-in for the distributed module's editor of remote files: edits a RemoteFSFile as its path.
 */
package org.netbeans.modules.distributed.propertyeditors;

import java.beans.PropertyEditorSupport;

import org.netbeans.modules.distributed.remotefs.core.RemoteFSFile;

public class FileEditor extends PropertyEditorSupport {

    public String getAsText() {
        Object v = getValue();
        return v == null ? "" : ((RemoteFSFile) v).getAbsolutePath();
    }

    public void setAsText(String text) {
        setValue(text == null || text.length() == 0 ? null : new RemoteFSFile(text));
    }
}
