/*
 * Stand-in for the distributed module's cookie that shows the remote properties of nodes.
 */
package org.netbeans.modules.distributed.util;

import org.openide.nodes.Node;

public interface RemotePropertyCookie extends Node.Cookie {
    void operations(Node[] activatedNodes);
}
