/*
 * Shared base for the C and C++ compiler objects. It supplies the compiler group class and a
 * grouping key built from the superclass key plus this class, so matching C and C++ compilations
 * can be batched into one CCppCompilerGroup. isUpToDate forces a recompile on every request.
 */
package com.hp.openvms.netbeans.cppsupport.ccpp;

import com.hp.openvms.netbeans.baseclasses.compiler.AlphaVMSCompiler;

import java.util.ArrayList;
import java.util.List;

import org.openide.compiler.ExternalCompiler;
import org.openide.execution.NbProcessDescriptor;
import org.openide.filesystems.FileObject;

/** Used to hold common methods for CCompiler and CPPCompiler.
 */
public abstract class CCppCompiler extends AlphaVMSCompiler {

    /** Constructor.
    */
    public CCppCompiler(boolean isCpp, FileObject primaryFile, NbProcessDescriptor proc, ExternalCompiler.ErrorExpression errExpr) {
	super(isCpp, primaryFile, proc, errExpr);
    }

    /** Provide CCppCompilerGroup class for creating CCppCompilerGroup instance.
     */
    @Override
    public Class compilerGroupClass() {
	return CCppCompilerGroup.class;
    }

    @Override
    public Object compilerGroupKey() {
	// Key made of the superclass key and the CCppCompiler class.
	final List l = new ArrayList(2);
	l.add (super.compilerGroupKey());
	// ArrayList equality is element by element, so two compilers whose superclass keys are equal
	// produce equal group keys.
	l.add (CCppCompiler.class);
	return l;
    }
    
    public abstract String getCompilerName();
    
    /** To get the FileObject from AlphaVMSCompiler.
     */
    public final FileObject getFileObject0 () {
	return getFileObject();
    }

    
    /** Always reports the compiler as not up to date.
     */
    @Override
    public boolean isUpToDate() {
	// Returning false means the IDE never skips this file as already compiled.
	return false;
    }
}
