/*
 * Stand-in for the distributed module's file on the remote disk: a path on the server, in Unix
 * or OpenVMS syntax.
 */
package org.netbeans.modules.distributed.remotefs.core;

public class RemoteFSFile implements java.io.Serializable {

    private static final long serialVersionUID = 1L;

    private final String path;

    public RemoteFSFile(String path) {
        this.path = path;
    }

    public String getAbsolutePath() {
        return path;
    }

    public boolean equals(Object o) {
        return o instanceof RemoteFSFile && ((RemoteFSFile) o).path.equals(path);
    }

    public int hashCode() {
        return path.hashCode();
    }

    public String toString() {
        return path;
    }
}
