/*
 * Stand-in for the vendor's "distributed" module (remote OpenVMS file systems and runtimes),
 * which no registry serves: only the module's error manager.
 */
package org.netbeans.modules.distributed;

import org.openide.ErrorManager;

public class DistributedModule {
    public static final ErrorManager err = ErrorManager.getDefault().getInstance("org.netbeans.modules.distributed"); // NOI18N
}
