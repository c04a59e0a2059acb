/*
 * Base of the OpenVMS compiler types. A compile or build job gets the compiler that the subclass
 * creates for the file; a clean job gets a compiler that deletes the file's object file.
 */
package com.hp.openvms.netbeans.baseclasses.compiler;

import java.io.IOException;
import java.io.PrintStream;

import org.netbeans.modules.distributed.util.RemoteBuildCookie;
import org.netbeans.modules.distributed.util.RemoteCompileCookie;
import org.openide.compiler.Compiler;
import org.openide.compiler.CompilerGroup;
import org.openide.compiler.CompilerJob;
import org.openide.compiler.CompilerType;
import org.openide.compiler.ExternalCompiler;
import org.openide.cookies.CompilerCookie;
import org.openide.filesystems.FileObject;
import org.openide.loaders.DataObject;
import org.openide.util.HelpCtx;

/**
 * Subclasses supply createCompiler for compile and build requests; clean requests never reach it,
 * because prepareJob handles them itself.
 */
public abstract class AlphaVMSCompilerType extends CompilerType {

    /**
     * Public cookie classes of remote compile and remote build requests, which can reach
     * prepareJob as its type argument.
     */
    public static final Class REMOTE_COMPILE = RemoteCompileCookie.class;
    public static final Class REMOTE_BUILD = RemoteBuildCookie.class;

    /** OpenVMS compiler messages of error and fatal severity, e.g. %CC-E-UNDECLARED. */
    private static final ExternalCompiler.ErrorExpression ERROR_EXPRESSION =
            new ExternalCompiler.ErrorExpression("OpenVMS", "%[A-Z]+-[EF]-[A-Z]+"); // NOI18N

    /**
     * Receives the cookie class of the request and the data object's primary file; the compiler it
     * returns is added to the job unchanged.
     */
    protected abstract Compiler createCompiler(Class type, FileObject primaryFile);

    /**
     * Adds exactly one compiler per data object: a Clean request gets a CleanCompiler for the
     * primary file, and any other type goes to createCompiler.
     */
    public void prepareJob(CompilerJob job, Class type, DataObject obj) {
        FileObject fo = obj.getPrimaryFile();
        job.add(type == CompilerCookie.Clean.class ? new CleanCompiler(fo) : createCompiler(type, fo));
    }

    public ExternalCompiler.ErrorExpression getErrorExpression() {
        return ERROR_EXPRESSION;
    }

    /** The build command; subclasses give their default. */
    public String createDefaultBuildCommand() {
        // An empty string, so a subclass that does not override this has no build command.
        return ""; // NOI18N
    }

    public HelpCtx getHelpCtx() {
        return HelpCtx.DEFAULT_HELP;
    }

    /** Deletes the object file NAME.OBJ (any case) beside the source. */
    static final class CleanCompiler extends Compiler {
        /**
         * Source file whose sibling object file is deleted; it also defines equality, so two clean
         * requests for one file compare equal.
         */
        private final FileObject file;

        CleanCompiler(FileObject file) {
            this.file = file;
        }

        public Class compilerGroupClass() {
            return CleanGroup.class;
        }

        public boolean equals(Object o) {
            return o instanceof CleanCompiler && ((CleanCompiler) o).file.equals(file);
        }

        public int hashCode() {
            return file.hashCode();
        }
    }

    public static final class CleanGroup extends CompilerGroup {
        private final java.util.List files = new java.util.ArrayList();

        public void add(Compiler c) {
            // The cast holds because CleanCompiler is the compiler that names CleanGroup as its
            // group class; only the source file is kept.
            files.add(((CleanCompiler) c).file);
        }

        public boolean start(PrintStream out) {
            boolean ok = true;
            for (Object o : files) {
                FileObject src = (FileObject) o;
                // Refreshing first lets the listing include object files written since the folder
                // was last read, such as ones a compile just produced.
                src.getParent().refresh();
                for (FileObject f : src.getParent().getChildren()) {
                    // Name and extension are compared ignoring case, so hello.c matches both
                    // HELLO.OBJ and hello.obj in the same folder.
                    if (f.getName().equalsIgnoreCase(src.getName()) && f.getExt().equalsIgnoreCase("obj")) { // NOI18N
                        try {
                            f.delete();
                            out.println("Deleted " + f.getPath());
                        } catch (IOException ex) {
                            out.println("Cannot delete " + f.getPath() + ": " + ex.getMessage());
                            // A failed delete is reported and makes the result false, but the loop
                            // goes on with the remaining matches and files.
                            ok = false;
                        }
                    }
                }
            }
            // True when every match was deleted, including when nothing matched, so a clean with
            // no object file still succeeds.
            return ok;
        }
    }
}
