/*
 * Compiler put in a job for a file whose compiler type cannot compile it: running it reports the
 * annotated error and fails.
 */
package com.hp.openvms.netbeans.baseclasses.compiler;

import java.io.PrintStream;

import org.openide.ErrorManager;
import org.openide.compiler.Compiler;
import org.openide.compiler.CompilerGroup;
import org.openide.filesystems.FileObject;

/**
 * Carries the file and the error; equality is by file alone, so compilers for the same file with
 * different errors compare equal.
 */
public class BogusCompiler extends Compiler {

    private final FileObject file;
    private final Throwable error;

    public BogusCompiler(FileObject file, Throwable error) {
        this.file = file;
        this.error = error;
    }

    public Class compilerGroupClass() {
        return Group.class;
    }

    public boolean equals(Object o) {
        return o instanceof BogusCompiler && ((BogusCompiler) o).file.equals(file);
    }

    public int hashCode() {
        return file.hashCode();
    }

    /**
     * Collects the compilers in the order they are added and prints one message for each when
     * started.
     */
    public static class Group extends CompilerGroup {
        private final java.util.List compilers = new java.util.ArrayList();

        public void add(Compiler c) {
            compilers.add(c);
        }

        public boolean start(PrintStream out) {
            for (Object o : compilers) {
                BogusCompiler c = (BogusCompiler) o;
                // The first annotation's localized message is preferred; the throwable's own
                // localized message is used when there is no annotation or its message is null.
                ErrorManager.Annotation[] an = ErrorManager.getDefault().findAnnotations(c.error);
                String msg = an != null && an.length > 0 && an[0].getLocalizedMessage() != null
                        ? an[0].getLocalizedMessage() : c.error.getLocalizedMessage();
                out.println(msg);
            }
            // Always false, so any job holding a BogusCompiler fails, after one line has been
            // printed for each compiler.
            return false;
        }
    }
}
