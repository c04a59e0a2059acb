/*
 * Stand-in for the distributed module's remote file system type: which extensions stay on the
 * server only.
 */
package org.netbeans.modules.distributed.remotefs.core;

import org.openide.loaders.ExtensionList;

public interface RemoteFileSystem {
    ExtensionList getServerOnlyFileExts();
}
