/*
 * Base of the OpenVMS compilers: an external compiler of one file that knows whether it builds
 * (runs the build command) or compiles.
 */
package com.hp.openvms.netbeans.baseclasses.compiler;

import org.openide.compiler.ExternalCompiler;
import org.openide.cookies.CompilerCookie;
import org.openide.execution.NbProcessDescriptor;
import org.openide.filesystems.FileObject;

public abstract class AlphaVMSCompiler extends ExternalCompiler {

    /** Cookie class of a build job. */
    public static final Class BUILD = CompilerCookie.Build.class;

    private final boolean building;

    public AlphaVMSCompiler(boolean building, FileObject file, NbProcessDescriptor proc, ErrorExpression errExpr) {
        super(file, proc, errExpr);
        this.building = building;
    }

    public boolean getBuilding() {
        return building;
    }

    public Object compilerGroupKey() {
        return java.util.Arrays.asList(compilerGroupClass(), Boolean.valueOf(building));
    }
}
