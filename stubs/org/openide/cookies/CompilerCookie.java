/*
 * Stand-in for the old NetBeans compiler API cookie org.openide.cookies.CompilerCookie: an object
 * that can add its compilers to a compiler job. Compile, Build and Clean tell what kind of job.
 */
package org.openide.cookies;

import org.openide.compiler.CompilerJob;
import org.openide.nodes.Node;

public interface CompilerCookie extends Node.Cookie {

    void addToJob(CompilerJob job);

    public interface Compile extends CompilerCookie {
    }

    public interface Build extends CompilerCookie {
    }

    public interface Clean extends CompilerCookie {
    }
}
