/*
 * Stand-in for the old NetBeans compiler API class org.openide.compiler.ExternalCompiler: a
 * compiler of one file that runs an external process described by an NbProcessDescriptor.
 */
package org.openide.compiler;

import java.io.File;

import org.openide.execution.NbProcessDescriptor;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;

public abstract class ExternalCompiler extends Compiler {

    private final FileObject file;
    private final NbProcessDescriptor descriptor;
    private final ErrorExpression errorExpression;

    protected ExternalCompiler(FileObject file, NbProcessDescriptor descriptor, ErrorExpression err) {
        this.file = file;
        this.descriptor = descriptor;
        this.errorExpression = err;
    }

    protected FileObject getFileObject() {
        return file;
    }

    public NbProcessDescriptor getDescriptor() {
        return descriptor;
    }

    public ErrorExpression getErrorExpression() {
        return errorExpression;
    }

    /** Absolute path of the file on this machine, or its path in the file system. */
    public String getFileName() {
        File f = FileUtil.toFile(file);
        return f != null ? f.getAbsolutePath() : file.getPath();
    }

    public boolean equals(Object o) {
        return o != null && o.getClass() == getClass() && ((ExternalCompiler) o).file.equals(file);
    }

    public int hashCode() {
        return file.hashCode();
    }

    /** Regular expression that recognizes a compiler error line. */
    public static class ErrorExpression implements java.io.Serializable {
        private final String name;
        private final String errorExpression;

        public ErrorExpression(String name, String errorExpression) {
            this.name = name;
            this.errorExpression = errorExpression;
        }

        public String getName() {
            return name;
        }

        public String getErrorExpression() {
            return errorExpression;
        }
    }
}
