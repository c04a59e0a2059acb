/*
 * Stand-in for the distributed module's NFS-mounted remote disk: a local folder.
 */
package org.netbeans.modules.distributed.remotefs;

import java.io.File;
import java.io.IOException;

import org.netbeans.modules.distributed.services.RemoteRuntimeType;

public class NetworkFileSystem extends AbstractNetworkFileSystem {
    public NetworkFileSystem(File root, RemoteRuntimeType runtime) throws IOException {
        super(root, runtime);
    }
}
