/*
 * Stand-in for the old NetBeans compiler API class org.openide.compiler.CompilerType: a settings
 * service that turns a data object into compilers of a job. find keeps one shared (project)
 * instance per class.
 */
package org.openide.compiler;

import java.util.HashMap;
import java.util.Map;

import org.openide.ServiceType;
import org.openide.loaders.DataObject;

public abstract class CompilerType extends ServiceType {

    private static final Map DEFAULTS = new HashMap();

    /** Adds the compilers for the data object to the job; type is the cookie class. */
    public abstract void prepareJob(CompilerJob job, Class type, DataObject obj);

    /** The shared instance of the given compiler type class, created on first use. */
    public static synchronized CompilerType find(Class clazz) {
        CompilerType ct = (CompilerType) DEFAULTS.get(clazz);
        if (ct == null) {
            try {
                ct = (CompilerType) clazz.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException ex) {
                return null;
            }
            DEFAULTS.put(clazz, ct);
        }
        return ct;
    }
}
