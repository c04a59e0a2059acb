/*
 * Stand-in for the distributed module's cookie of the same name: compiles on the remote server.
 */
package org.netbeans.modules.distributed.util;

import org.openide.cookies.CompilerCookie;

public interface RemoteCompileCookie extends CompilerCookie {
}
