/*
 * Stand-in for the distributed module's global settings: the extensions of the files that are
 * treated as remote objects, and the command that starts the local X server.
 */
package org.netbeans.modules.distributed.settings;

import org.openide.loaders.ExtensionList;

public class DistributedSettings {

    private static final DistributedSettings DEFAULT = new DistributedSettings();

    private final ExtensionList remoteObjList = new ExtensionList();

    public static DistributedSettings getDefault() {
        return DEFAULT;
    }

    public synchronized void addToRemoteObjList(String[] extensions) {
        for (String ext : extensions) {
            remoteObjList.addExtension(ext);
        }
    }

    public synchronized ExtensionList getRemoteObjList() {
        return (ExtensionList) remoteObjList.clone();
    }

    /** The X server command, from the system property distributed.xserver. */
    public String getXServer() {
        return System.getProperty("distributed.xserver", ""); // NOI18N
    }
}
