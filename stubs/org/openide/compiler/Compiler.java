/*
 * Stand-in for the old NetBeans compiler API class org.openide.compiler.Compiler, which no
 * registry serves any more. A compiler is one unit of work; compilers with equal group keys are
 * run together by one instance of their group class.
 */
package org.openide.compiler;

public abstract class Compiler {

    /** The CompilerGroup subclass that runs this compiler. */
    public abstract Class compilerGroupClass();

    /** Compilers with equal keys share one group. */
    public Object compilerGroupKey() {
        return compilerGroupClass();
    }

    /** Whether the compiler's output is current and it may be skipped. */
    public boolean isUpToDate() {
        return false;
    }
}
