/*
 * Represents one C compile or build of a single file, recording whether it builds, whether it runs
 * remotely and which CCompilerType created it. The group key combines the base key, this class and
 * that service type, so only compilers sharing all three are batched into one CCompilerGroup. The
 * group then reads the remote flag and service type back through the getters.
 */
package com.hp.openvms.netbeans.cppsupport.ccpp.cc;

import com.hp.openvms.netbeans.baseclasses.compiler.AlphaVMSCompilerType;
import com.hp.openvms.netbeans.cppsupport.ccpp.CCppCompiler;

import java.util.ArrayList;
import java.util.List;

import org.openide.compiler.ExternalCompiler;
import org.openide.execution.NbProcessDescriptor;
import org.openide.filesystems.FileObject;

/*-------------------------------------------------
 *
 * Title:        OpenVMS 
 *               Netbeans IDE C/C++ project support 
 *
 * Description:
 *               Customized CCpp compiler
 *
 *
 *------------------------------------------------- 
 */

public class CCompiler
        extends CCppCompiler {
    private static final String COMPILER_NAME = "Compaq C compiler";
    private CCompilerType compilerSvcType;
    private boolean isRemote = false;

    public CCompiler(Class type, FileObject primFile,
                     NbProcessDescriptor compiler, ExternalCompiler.ErrorExpression errExpr,
                     CCompilerType compilerSvcType) {
        // The building flag is true for BUILD and REMOTE_BUILD, and isRemote is set for
        // REMOTE_COMPILE and REMOTE_BUILD. So REMOTE_BUILD sets both, and a plain compile sets
        // neither.
        super( (type.equals(BUILD) ||
                type.equals(AlphaVMSCompilerType.REMOTE_BUILD)), primFile,
              compiler, errExpr);
        if (type.equals(AlphaVMSCompilerType.REMOTE_COMPILE)
            || type.equals(AlphaVMSCompilerType.REMOTE_BUILD)) {
            isRemote = true;
        }
        this.compilerSvcType = compilerSvcType;
    }

    public Class compilerGroupClass() {
        return CCompilerGroup.class;
    }

    public Object compilerGroupKey() {
        // Grouping relies on the list's element-wise equality, so the three slots must keep this
        // order.
        List l = new ArrayList(3);
        l.add(0, super.compilerGroupKey());
        l.add(1, CCompiler.class);
        l.add(2, compilerSvcType);
        return l;
    }

    public boolean equals(Object o) {
        if (!super.equals(o)) {
            return false;
        }

        if (!(o instanceof CCompiler)) {
            return false;
        }
        CCompiler other = (CCompiler) o;
        // The settings objects are compared by identity, not by equals, together with the building
        // flag.
        return other.compilerSvcType == this.compilerSvcType &&
                this.getBuilding() == other.getBuilding();
    }

    public int hashCode() {
        // Depends only on the file's slash-separated path with extension, for example src/main.c
        // for main.c in folder src. Compilers that differ only in settings therefore share a hash
        // but still differ under equals.
        return 0x2694 ^ this.getFileObject().getPackageNameExt('/', '.').
                hashCode();
    }

    public String getCompilerName() {
        return COMPILER_NAME;
    }

    public CCompilerType getCompilerSvcType() {
        return this.compilerSvcType;
    }

    public boolean isRemote() {
        return isRemote;
    }
}
