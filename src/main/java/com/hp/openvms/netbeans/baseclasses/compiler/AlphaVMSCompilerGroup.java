/*
 * Base of the OpenVMS compiler groups, which run their compilers either on the remote server or
 * locally through DCL.
 */
package com.hp.openvms.netbeans.baseclasses.compiler;

import org.openide.compiler.ExternalCompilerGroup;

public abstract class AlphaVMSCompilerGroup extends ExternalCompilerGroup {

    /** Whether the group runs on a remote system. */
    public abstract boolean getIsRemote();
}
