/*
 * Stand-in for the distributed module's utilities: the address of this machine, to which remote
 * X terminals connect.
 */
package org.netbeans.modules.distributed.util;

import java.net.InetAddress;
import java.net.UnknownHostException;

public class Utils {
    public static String getIntendedHostAddress() {
        try {
            return InetAddress.getLocalHost().getHostAddress();
        } catch (UnknownHostException ex) {
            return InetAddress.getLoopbackAddress().getHostAddress();
        }
    }
}
