/*
 * Stand-in for the old NetBeans compiler API class org.openide.loaders.CompilerSupport: the
 * compiler cookie of a data object entry. The entry's compiler type is recorded as a file
 * attribute (its class name) and resolved to the shared instance of that class.
 */
package org.openide.loaders;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;

import org.openide.compiler.CompilerJob;
import org.openide.compiler.CompilerType;
import org.openide.cookies.CompilerCookie;
import org.openide.nodes.PropertySupport;
import org.openide.nodes.Sheet;

public abstract class CompilerSupport implements CompilerCookie {

    public static final String PROP_COMPILER_TYPE = "compiler"; // NOI18N

    private static final String ATTR_COMPILER_TYPE = "NetBeansAttrCompilerType"; // NOI18N

    private final MultiDataObject.Entry entry;
    private final Class cookie;

    protected CompilerSupport(MultiDataObject.Entry entry, Class cookie) {
        this.entry = entry;
        this.cookie = cookie;
    }

    /** The compiler type used when the entry records none. */
    protected abstract CompilerType defaultCompilerType();

    public void addToJob(CompilerJob job) {
        CompilerType ct = getCompilerType(entry);
        if (ct == null) {
            ct = defaultCompilerType();
        }
        ct.prepareJob(job, cookie, entry.getDataObject());
    }

    public static CompilerType getCompilerType(MultiDataObject.Entry entry) {
        Object name = entry.getFile().getAttribute(ATTR_COMPILER_TYPE);
        if (!(name instanceof String)) {
            return null;
        }
        try {
            return CompilerType.find(Class.forName((String) name));
        } catch (ClassNotFoundException ex) {
            return null;
        }
    }

    public static void setCompilerType(MultiDataObject.Entry entry, CompilerType ct) throws IOException {
        entry.getFile().setAttribute(ATTR_COMPILER_TYPE, ct == null ? null : ct.getClass().getName());
    }

    /** Adds the compiler type property of the entry. */
    public void addProperties(Sheet.Set set) {
        set.put(new PropertySupport.ReadWrite(PROP_COMPILER_TYPE, CompilerType.class, "Compiler", "Compiler type") { // NOI18N
            public Object getValue() {
                CompilerType ct = getCompilerType(entry);
                return ct == null ? defaultCompilerType() : ct;
            }

            public void setValue(Object val) throws InvocationTargetException {
                try {
                    setCompilerType(entry, (CompilerType) val);
                } catch (IOException ex) {
                    throw new InvocationTargetException(ex);
                }
            }
        });
    }
}
