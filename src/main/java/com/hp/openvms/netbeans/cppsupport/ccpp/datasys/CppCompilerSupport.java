/*
 * Compiler support for C++ source entries that decides which compiler type and external compiler
 * command apply to each file. The external compiler is kept in a file attribute; when the
 * attribute is absent, the project compiler type's value is used. addProperties adds an editable
 * sheet property for it. It also registers a listener that updates files without their own value
 * when the project's external compiler changes. The nested subclasses bind the support to one
 * cookie class each: build, compile, clean, remote compile or remote build.
 */
package com.hp.openvms.netbeans.cppsupport.ccpp.datasys;

import com.hp.openvms.netbeans.beans.editors.NbProcessDescriptorEditor2;
import com.hp.openvms.netbeans.cppsupport.ccpp.cpp.CppCompilerType;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyEditor;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.text.MessageFormat;

import org.netbeans.modules.distributed.util.RemoteBuildCookie;
import org.netbeans.modules.distributed.util.RemoteCompileCookie;
import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.compiler.CompilerType;
import org.openide.cookies.CompilerCookie;
import org.openide.execution.NbProcessDescriptor;
import org.openide.loaders.MultiDataObject;
import org.openide.nodes.Node;
import org.openide.nodes.PropertySupport;
import org.openide.nodes.Sheet;

/** Compiler support for the C++ compiler.
*
*/

public class CppCompilerSupport extends CCppCompilerSupport {
    
  /**
   * The same name serves as the file attribute key and as the sheet property name.
   */
  public static final String PROP_EXTERNAL_COMPILER = "cppExternalCompiler";
  
  protected  CppCompilerSupport(MultiDataObject.Entry entry, Class cookie) {
    super(entry, cookie);
  }

  protected CompilerType defaultCompilerType() {
   return getCompilerType();
  }

  /**
   * A per-entry compiler type, if any, wins; otherwise a fresh CppCompilerType is used.
   */
  protected CompilerType getCompilerType() {
    // First see if there is anything
    // specific for this data object
    CompilerType ct = CCppCompilerSupport.getCompilerType(entry);
    if (ct == null) {
      // If not, use the compiler type for this file type
      // which is essentially the project settings for compiler type
     return setDefaultCppCompilerType();
    } else {
      return ct;
    }

  }

  /**
   * Creates a new instance on every call; nothing is stored on the entry.
   */
  CompilerType setDefaultCppCompilerType() {
     CompilerType compilerType = new CppCompilerType();
     return compilerType;
  }

  public void addProperties(Sheet.Set s) {
    super.addProperties(s);
    s.put(createExternalCompilerProperty());
  }

  /**
   * A missing "updated" marker means the file was never seen here. The marker is set, any stored
   * compiler is cleared, and the project value is returned. Trace: first call sets the marker and
   * returns the project value; later calls return the attribute once a user sets one, else the
   * project value again.
   */
  public NbProcessDescriptor getExternalCompiler() {
      Object obj = entry.getFile().getAttribute("updated"); // NOI18N
      if (obj == null) {
          try {
              entry.getFile().setAttribute("updated", Boolean.TRUE); // NOI18N
              entry.getFile().setAttribute(PROP_EXTERNAL_COMPILER, null);
          } catch (IOException e) {
              // A write failure is only printed; the project value is still returned.
              e.printStackTrace();
          }
          return getProjCompilerType().getExternalCompiler();
      }
      
      Object extc = entry.getFile().getAttribute(PROP_EXTERNAL_COMPILER);
      if (extc == null) {
          return getProjCompilerType().getExternalCompiler();
      }
      
      // The attribute is expected to hold an NbProcessDescriptor written by setExternalCompiler.
      return (NbProcessDescriptor)  extc;
  }

  /**
   * Writing null removes the per-file value, so getExternalCompiler falls back to the project
   * setting.
   */
  final void setExternalCompiler(NbProcessDescriptor externalCompiler) throws IOException {
      entry.getFile().setAttribute(PROP_EXTERNAL_COMPILER, externalCompiler);
  }

  private PropertySupport createExternalCompilerProperty() {
    // Every call adds a listener to the project compiler type, replacing the earlier one.
    getProjCompilerType().addPropertyChangeListener(
            createListener2("externalCompiler", PROP_EXTERNAL_COMPILER)
            );

    class ExternalCompilerPropertySupport extends PropertySupport.ReadWrite {
      public ExternalCompilerPropertySupport() {
        // The property type is NbProcessDescriptor; the display name goes through getFlaggedName.
        super(PROP_EXTERNAL_COMPILER, NbProcessDescriptor.class,
          getFlaggedName(getString("PROP_EXTERNAL_COMPILER"),PROP_EXTERNAL_COMPILER), getString("HINT_EXTERNAL_COMPILER"));
          setDefaultFunction(this, PROP_EXTERNAL_COMPILER, "com.hp.openvms.netbeans.cppsupport.settings.CCppFileCompilerSettings");

      }

      public Object getValue() {
        return getExternalCompiler();
      }

      public void setValue(Object val) throws InvocationTargetException {
        // Accepts null, which restores the project value, or a descriptor; anything else throws
        // IllegalArgumentException.
        if (!(val instanceof NbProcessDescriptor) &&
            val != null)
           throw new IllegalArgumentException();

        try {
          setExternalCompiler((NbProcessDescriptor) val);
          // After storing, the display name is flagged again so the sheet shows whether the file
          // has its own value.
          flagProperty(getFlaggedName(getString("PROP_EXTERNAL_COMPILER"),PROP_EXTERNAL_COMPILER), PROP_EXTERNAL_COMPILER);

        } catch (IOException e) {
          // Node properties report failures from setValue by wrapping them in
          // InvocationTargetException.
          throw new InvocationTargetException(e);
        }
      }
      /**
       * With false, the sheet offers no restore-default action; restoreDefaultValue would clear
       * the per-file value through setValue(null).
       */
      public boolean supportsDefaultValue() {
          return false;
      }
      public void restoreDefaultValue() throws InvocationTargetException {
          setValue(null);
      }
      
      public PropertyEditor getPropertyEditor() {
        // A new editor instance is created for each request.
        return new NbProcessDescriptorEditor2();
      }
    }

    return new ExternalCompilerPropertySupport();
    }

    /** Creates listener which reacts on property changes in setting. */
    protected PropertyChangeListener createListener2(final String sprop, final String prop) {
        // Only reacts to "externalCompiler" events. A file that has its own value ignores project
        // changes. For a file without one, the attribute is written as null, and its node is told
        // of the new project value so the sheet refreshes.
        return replaceListener(sprop,
        new PropertyChangeListener() {
            public void propertyChange(final PropertyChangeEvent e) {
                if (e.getPropertyName().equals("externalCompiler")) { // NOI18N
                    NbProcessDescriptor val = (NbProcessDescriptor) entry.getFile().getAttribute(PROP_EXTERNAL_COMPILER);
                    if(val == null) {
                        try {
                            final Node node;
                            
                            node=entry.getDataObject().getNodeDelegate();
                            entry.getFile().setAttribute(prop, null);
                            // Only CppDataNode delegates expose firePropertyChange2; other node
                            // types are not notified.
                            if(node instanceof CppDataNode)
                                ((CppDataNode)node).firePropertyChange2(prop, null, (NbProcessDescriptor) e.getNewValue());
                        } catch (IOException ex) {
                            // A failed attribute write shows a dialog naming the file; the stack
                            // trace is printed only when netbeans.debug.exceptions is set.
                            String msg =
                            MessageFormat.format(getString("MSG_CANT_WRITE_ATTR_FILE"), // NOI18N
                            new Object [] { entry.getFile().getNameExt() });
                            DialogDisplayer.getDefault().notify(new NotifyDescriptor.Message(msg));
                            if (Boolean.getBoolean("netbeans.debug.exceptions")) { // NOI18N
                                ex.printStackTrace();
                            }
                        }
                    }
                    
                }
                
            }
            
        });
    }
    
    /**
     * Each nested class passes its cookie class to the parent constructor, so the same
     * external-compiler logic serves every cookie kind.
     */
    public static class Build extends CppCompilerSupport
        implements CompilerCookie.Build {

        public Build(MultiDataObject.Entry entry) {
            super(entry, CompilerCookie.Build.class);
        }

    }

    public static class Compile extends CppCompilerSupport
        implements CompilerCookie.Compile {

        public Compile(MultiDataObject.Entry entry) {
            super(entry,  CompilerCookie.Compile.class);
        }
    }

    public static class Clean extends CppCompilerSupport
    implements CompilerCookie.Clean {
    
        public Clean(MultiDataObject.Entry entry) {
            super (entry,  CompilerCookie.Clean.class);
        }
    }
    
    public static class RemoteCompile extends CppCompilerSupport
    implements RemoteCompileCookie {
    
        public RemoteCompile(MultiDataObject.Entry entry) {
            super(entry,  RemoteCompileCookie.class);
        }
    }
    
    public static class RemoteBuild extends CppCompilerSupport
    implements RemoteBuildCookie {
    
        public RemoteBuild(MultiDataObject.Entry entry) {
            super(entry,  RemoteBuildCookie.class);
        }
    }
    
}
