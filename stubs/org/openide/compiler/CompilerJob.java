/*
 * Stand-in for the old NetBeans compiler API class org.openide.compiler.CompilerJob: collects the
 * compilers of a compile, build or clean, groups them by group key and starts each group.
 */
package org.openide.compiler;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CompilerJob {

    private final List compilers = new ArrayList();

    public void add(Compiler c) {
        if (!compilers.contains(c)) {
            compilers.add(c);
        }
    }

    /** Runs every group in the order its first compiler was added; true when all succeeded. */
    public boolean start(PrintStream out) {
        Map groups = new LinkedHashMap();
        for (Object o : compilers) {
            Compiler c = (Compiler) o;
            if (!c.isUpToDate()) {
                ((List) groups.computeIfAbsent(c.compilerGroupKey(), k -> new ArrayList())).add(c);
            }
        }
        boolean ok = true;
        for (Object o : groups.values()) {
            List members = (List) o;
            CompilerGroup group;
            try {
                group = (CompilerGroup) ((Compiler) members.get(0)).compilerGroupClass()
                        .getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException ex) {
                throw new IllegalStateException(ex);
            }
            for (Object c : members) {
                group.add((Compiler) c);
            }
            ok &= group.start(out);
        }
        return ok;
    }
}
