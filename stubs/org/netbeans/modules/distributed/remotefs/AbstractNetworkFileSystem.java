/*
 * Stand-in for the distributed module's network file system: a local folder stands for the
 * remote disk. It carries the remote runtime it is mounted from and the X terminal defaults.
 */
package org.netbeans.modules.distributed.remotefs;

import java.beans.PropertyVetoException;
import java.io.File;
import java.io.IOException;

import org.netbeans.modules.distributed.remotefs.core.RemoteFileSystem;
import org.netbeans.modules.distributed.services.RemoteRuntimeType;
import org.openide.filesystems.LocalFileSystem;
import org.openide.loaders.ExtensionList;

public abstract class AbstractNetworkFileSystem extends LocalFileSystem implements RemoteFileSystem {

    private RemoteRuntimeType remoteRuntimeType;
    private boolean useXtermCompile;
    private int xDisplayDeviceNumber;
    private final ExtensionList serverOnlyFileExts = new ExtensionList();

    protected AbstractNetworkFileSystem(File root, RemoteRuntimeType runtime) throws IOException {
        try {
            setRootDirectory(root);
        } catch (PropertyVetoException ex) {
            throw new IOException(ex);
        }
        this.remoteRuntimeType = runtime;
    }

    public RemoteRuntimeType getRemoteRuntimeType() {
        return remoteRuntimeType;
    }

    public void setRemoteRuntimeType(RemoteRuntimeType rrt) {
        remoteRuntimeType = rrt;
    }

    public boolean getUseXtermCompile() {
        return useXtermCompile;
    }

    public void setUseXtermCompile(boolean useX) {
        useXtermCompile = useX;
    }

    public int getXDisplayDeviceNumber() {
        return xDisplayDeviceNumber;
    }

    public void setXDisplayDeviceNumber(int n) {
        xDisplayDeviceNumber = n;
    }

    public ExtensionList getServerOnlyFileExts() {
        return serverOnlyFileExts;
    }
}
