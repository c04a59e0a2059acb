/*
 * Stand-in for the old NetBeans compiler API class org.openide.compiler.CompilerGroup: runs a set
 * of compilers that share a group key and reports what they print.
 */
package org.openide.compiler;

import java.io.PrintStream;

public abstract class CompilerGroup {

    public abstract void add(Compiler c) throws IllegalArgumentException;

    /** Runs the group, writing its output to out; true when it succeeded. */
    public abstract boolean start(PrintStream out);
}
