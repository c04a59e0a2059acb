/*
 * Stand-in for the old NetBeans action org.openide.actions.CompileAction: compiles the selected
 * nodes through their CompilerCookie.Compile and prints what the compilers print.
 */
package org.openide.actions;

import org.openide.compiler.CompilerJob;
import org.openide.cookies.CompilerCookie;
import org.openide.nodes.Node;
import org.openide.util.HelpCtx;
import org.openide.util.actions.CookieAction;

public class CompileAction extends CookieAction {

    protected Class cookie() {
        return CompilerCookie.Compile.class;
    }

    protected Class[] cookieClasses() {
        return new Class[] {cookie()};
    }

    protected int mode() {
        return MODE_ALL;
    }

    protected boolean asynchronous() {
        return false;
    }

    protected void performAction(Node[] nodes) {
        CompilerJob job = new CompilerJob();
        for (Node n : nodes) {
            ((CompilerCookie) n.getCookie(cookie())).addToJob(job);
        }
        job.start(System.out);
    }

    public String getName() {
        return "Compile"; // NOI18N
    }

    public HelpCtx getHelpCtx() {
        return HelpCtx.DEFAULT_HELP;
    }
}
