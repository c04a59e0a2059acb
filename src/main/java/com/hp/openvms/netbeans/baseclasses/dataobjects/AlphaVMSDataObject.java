/*
 * Base of the OpenVMS data objects: a MultiDataObject whose editor adds and removes the save
 * cookie as the document becomes modified and unmodified.
 */
package com.hp.openvms.netbeans.baseclasses.dataobjects;

import org.openide.cookies.SaveCookie;
import org.openide.filesystems.FileObject;
import org.openide.loaders.DataObjectExistsException;
import org.openide.loaders.MultiDataObject;
import org.openide.loaders.MultiFileLoader;

public abstract class AlphaVMSDataObject extends MultiDataObject {

    public AlphaVMSDataObject(FileObject pf, MultiFileLoader loader) throws DataObjectExistsException {
        super(pf, loader);
    }

    public void addSaveCookie(SaveCookie save) {
        if (getCookie(SaveCookie.class) == null) {
            getCookieSet().add(save);
            setModified(true);
        }
    }

    public void removeSaveCookie(SaveCookie save) {
        if (getCookie(SaveCookie.class) == save) {
            getCookieSet().remove(save);
            setModified(false);
        }
    }
}
