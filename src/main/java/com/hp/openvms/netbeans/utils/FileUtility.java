/*
 * Converts Unix and Windows paths into OpenVMS file specifications: /dka0/user/src/a.c becomes
 * dka0:[user.src]a.c, c:|user|src|a.c (| a backslash) becomes c:[user.src]a.c, a relative src/a.c becomes
 * [.src]a.c. With isDirectory the whole path is the directory (dka0:[user.src]). Dots in
 * directory names are escaped as ^. . When a FileObject is given and it carries the
 * REMOTE_FILEPATH attribute, that recorded OpenVMS path is used instead.
 */
package com.hp.openvms.netbeans.utils;

import org.openide.filesystems.FileObject;

public class FileUtility {

    public static String unixPathToOpenVMSPath(String path, boolean isDirectory) {
        return toOpenVMS(path, '/', isDirectory);
    }

    public static String unixPathToOpenVMSPath(String path, boolean isDirectory, FileObject fo) {
        String remote = remotePath(fo);
        return remote != null ? remote : unixPathToOpenVMSPath(path, isDirectory);
    }

    public static String _winPathToOpenVMSPath(String path, boolean isDirectory, FileObject fo) {
        String remote = remotePath(fo);
        return remote != null ? remote : toOpenVMS(path.replace('/', '\\'), '\\', isDirectory);
    }

    private static String remotePath(FileObject fo) {
        Object o = fo == null ? null : fo.getAttribute("REMOTE_FILEPATH"); // NOI18N
        return o instanceof String && ((String) o).length() > 0 ? (String) o : null;
    }

    private static String toOpenVMS(String path, char sep, boolean isDirectory) {
        String device = null;
        boolean absolute = false;
        int colon = path.indexOf(':');
        if (sep == '\\' && colon == 1) {
            device = path.substring(0, 1);
            path = path.substring(2);
        }
        if (path.length() > 0 && path.charAt(0) == sep) {
            absolute = true;
            path = path.substring(1);
        }
        java.util.List parts = new java.util.ArrayList();
        for (String p : path.split(sep == '\\' ? "\\\\" : "/")) {
            if (p.length() > 0 && !p.equals(".")) {
                parts.add(p);
            }
        }
        if (absolute && device == null && !parts.isEmpty()) {
            device = (String) parts.remove(0);
        }
        String name = isDirectory || parts.isEmpty() ? "" : (String) parts.remove(parts.size() - 1);
        StringBuilder dir = new StringBuilder();
        for (Object p : parts) {
            dir.append(dir.length() > 0 ? "." : "").append(((String) p).replace(".", "^."));
        }
        StringBuilder sb = new StringBuilder();
        if (device != null) {
            sb.append(device).append(':');
            sb.append('[').append(dir.length() == 0 ? "000000" : dir.toString()).append(']');
        } else if (dir.length() > 0) {
            sb.append("[.").append(dir).append(']');
        }
        return sb.append(name).toString();
    }
}
