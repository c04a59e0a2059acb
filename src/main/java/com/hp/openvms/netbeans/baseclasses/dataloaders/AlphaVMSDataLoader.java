/*
 * Base of the OpenVMS data loaders: a MultiFileLoader whose objects consist of their primary
 * file; other files it is asked about are kept as plain secondary entries.
 */
package com.hp.openvms.netbeans.baseclasses.dataloaders;

import org.openide.filesystems.FileObject;
import org.openide.loaders.FileEntry;
import org.openide.loaders.MultiDataObject;
import org.openide.loaders.MultiFileLoader;

public abstract class AlphaVMSDataLoader extends MultiFileLoader {

    protected AlphaVMSDataLoader(String representationClassName) {
        super(representationClassName);
    }

    protected AlphaVMSDataLoader(Class representationClass) {
        super(representationClass.getName());
    }

    protected MultiDataObject.Entry createPrimaryEntry(MultiDataObject obj, FileObject primaryFile) {
        return new FileEntry(obj, primaryFile);
    }

    protected MultiDataObject.Entry createSecondaryEntry(MultiDataObject obj, FileObject secondaryFile) {
        return new FileEntry.Numb(obj, secondaryFile);
    }
}
