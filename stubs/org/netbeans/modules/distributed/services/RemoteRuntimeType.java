/*
 * Stand-in for the distributed module's remote server entry of the Runtime tab. The remote
 * runtime is there only while the server is connected.
 */
package org.netbeans.modules.distributed.services;

public class RemoteRuntimeType {

    private final String host;
    private final String user;
    private boolean connected;

    public RemoteRuntimeType(String host, String user, boolean connected) {
        this.host = host;
        this.user = user;
        this.connected = connected;
    }

    /** The connected server's name, or null when disconnected. */
    public Object getRemoteRuntime() {
        return connected ? host : null;
    }

    public void setConnected(boolean connected) {
        this.connected = connected;
    }

    /** The user the remote commands run as. */
    public Object getSecurityContext() {
        return user;
    }
}
