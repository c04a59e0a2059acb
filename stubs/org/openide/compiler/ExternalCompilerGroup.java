/*
 * Stand-in for the old NetBeans compiler API class org.openide.compiler.ExternalCompilerGroup:
 * runs its compilers as one process made by createProcess, copies what the process prints to the
 * job's output, counts the lines that match the error expression and reports the exit status.
 */
package org.openide.compiler;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

import org.openide.execution.NbProcessDescriptor;
import org.openide.util.MapFormat;

public class ExternalCompilerGroup extends CompilerGroup {

    private final List compilers = new ArrayList();

    public void add(Compiler c) throws IllegalArgumentException {
        if (!(c instanceof ExternalCompiler)) {
            throw new IllegalArgumentException();
        }
        compilers.add(c);
    }

    protected ExternalCompiler[] getAllCompilers() {
        return (ExternalCompiler[]) compilers.toArray(new ExternalCompiler[0]);
    }

    /** Starts the process; by default the descriptor with {files} set to the file names. */
    protected Process createProcess(NbProcessDescriptor desc, String[] files) throws IOException {
        return desc.exec(new Format(files));
    }

    public boolean start(PrintStream out) {
        ExternalCompiler[] ec = getAllCompilers();
        String[] files = new String[ec.length];
        for (int i = 0; i < ec.length; i++) {
            files[i] = ec[i].getFileName();
        }
        ExternalCompiler.ErrorExpression ee = ec[0].getErrorExpression();
        Pattern errors = ee == null ? null : Pattern.compile(ee.getErrorExpression());
        try {
            Process p = createProcess(ec[0].getDescriptor(), files);
            p.getOutputStream().close();
            Thread err = new Thread(() -> copy(new BufferedReader(new InputStreamReader(p.getErrorStream())), out, null));
            err.start();
            int count = copy(new BufferedReader(new InputStreamReader(p.getInputStream())), out, errors);
            int status = p.waitFor();
            err.join();
            out.println("Exit status " + status + ", " + count + " error(s)");
            return status == 0 && count == 0;
        } catch (IOException ex) {
            out.println("Compile failed: " + ex);
            return false;
        } catch (InterruptedException ex) {
            Thread.currentThread().interrupt();
            return false;
        }
    }

    private static int copy(BufferedReader r, PrintStream out, Pattern errors) {
        int count = 0;
        try {
            for (String line; (line = r.readLine()) != null; ) {
                synchronized (out) {
                    out.println(line);
                }
                if (errors != null && errors.matcher(line).find()) {
                    count++;
                }
            }
        } catch (IOException ex) {
            out.println(ex);
        }
        return count;
    }

    /** Fills {tags} of a command line from its map; {files} holds the file names. */
    public static class Format extends MapFormat {
        public Format(String[] files) {
            super(new HashMap());
            getMap().put("files", String.join(" ", files));
        }
    }
}
