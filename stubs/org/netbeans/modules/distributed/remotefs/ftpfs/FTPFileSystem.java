/*
 * Stand-in for the distributed module's FTP-mirrored remote disk: a local folder.
 */
package org.netbeans.modules.distributed.remotefs.ftpfs;

import java.io.File;
import java.io.IOException;

import org.netbeans.modules.distributed.remotefs.AbstractNetworkFileSystem;
import org.netbeans.modules.distributed.services.RemoteRuntimeType;

public class FTPFileSystem extends AbstractNetworkFileSystem {
    public FTPFileSystem(File root, RemoteRuntimeType runtime) throws IOException {
        super(root, runtime);
    }
}
