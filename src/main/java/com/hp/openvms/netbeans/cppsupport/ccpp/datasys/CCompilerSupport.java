/*
 * Supplies compile, build and clean support for C source files, keeping each file's settings as
 * attributes on its primary entry's file. The compiler type comes from the base class helper; when
 * none is recorded, a fresh CCompilerType is recorded and returned. The external compiler lives in
 * the "cExternalCompiler" attribute and falls back to the project compiler type's value. A
 * property-sheet entry reads and writes that attribute. A listener on the project compiler type
 * refires project changes on the node for files that hold no override of their own. The nested
 * classes differ only in the cookie class they pass to the constructor.
 */
package com.hp.openvms.netbeans.cppsupport.ccpp.datasys;

import com.hp.openvms.netbeans.beans.editors.NbProcessDescriptorEditor2;
import com.hp.openvms.netbeans.cppsupport.ccpp.cc.CCompilerType;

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

/**
 *  Lightweight support for Compile and Build operations.
 */
public class CCompilerSupport extends CCppCompilerSupport {

  /** Name of property for specification of external compiler. */
  public static final String PROP_EXTERNAL_COMPILER = "cExternalCompiler";

  /**
   * Constructor.
   *
   * @param entry  The primary entry in this MultiDataObject.
   * @param cookie  Specific cookie which will be implemented by this object.
   */
  protected CCompilerSupport(MultiDataObject.Entry entry, Class cookie) {
    // The cookie class tells the base class which cookie interface this instance serves.
    super(entry, cookie);
  }

  /** Adds my property to supplied Sheet. */
  public void addProperties(Sheet.Set ss) {
    super.addProperties(ss);
    // Each call builds a new property and also registers a listener on the project compiler type,
    // inside createExternalCompilerProperty, in place of the one an earlier call registered.
    ss.put(createExternalCompilerProperty());
  }

  // implementation of CCppCompilerSupport
  protected CompilerType defaultCompilerType() {
    // May record a new CCompilerType as a side effect when the entry has none yet.
    return (getCompilerType());
  }

  /** Get external compiler, falling back to the one of the project compiler type. */
  public NbProcessDescriptor getExternalCompiler() {
    // The "updated" attribute is a one-time marker: on the first call for a file any stored
    // external compiler is discarded and the project value is used; later calls honour a stored
    // value.
    Object updated = entry.getFile().getAttribute("updated");
    if (updated == null) {    // first call: mark as updated and clear any stored value
      try {
        // The marker is written before the clear. If the first write throws, the marker stays
        // unset, so the reset is retried on the next call; the project value is returned either
        // way.
        entry.getFile().setAttribute("updated", Boolean.TRUE);
        entry.getFile().setAttribute(PROP_EXTERNAL_COMPILER, null);
      } catch (java.io.IOException e) {
        e.printStackTrace();
      }

      return getProjCompilerType().getExternalCompiler();

    } else {
      Object extc = entry.getFile().getAttribute(PROP_EXTERNAL_COMPILER);
      if (extc == null) {
        return getProjCompilerType().getExternalCompiler();
      } else {
        // The cast relies on only NbProcessDescriptor values being written, which the property
        // setter checks before calling setExternalCompiler.
        return (NbProcessDescriptor) extc;
      }
    }
  }

  /** Set external compiler - null to undo.
   * @exception IOException If cannot write.
   */
  final void setExternalCompiler(NbProcessDescriptor npd) throws IOException {
    // Writing null removes the per-file override, so getExternalCompiler falls back to the project
    // compiler type.
    entry.getFile().setAttribute(PROP_EXTERNAL_COMPILER, npd);
  }

  /** Return compiler type recorded as an attribute for entry. */
  public CompilerType getCompilerType() {
    // A null result means no compiler type has been recorded for this entry yet.
    CompilerType ct = CCppCompilerSupport.getCompilerType(entry);
    if (ct == null) {
      return (setDefaultCCompilerType());
    } else {
      return (ct);
    }
  }

  /** Set default compiler type to be an instance of CCompilerType.
   * @return The newly set type
   */
  CompilerType setDefaultCCompilerType() {
    CompilerType actualCT = new CCompilerType();  // create fresh instance
    try {
      // If recording fails, the new type is still returned but not stored, so the next
      // getCompilerType call creates another instance.
      setCompilerType(actualCT);
    } catch (IOException ex) {
      // ignored
    }

    return (actualCT);
  }

  /** Set compiler type.
   * @param ct compiler type to be set
   * @exception IOException If cannot record compiler type.
   */
  private void setCompilerType(CompilerType ct) throws IOException {
    CCppCompilerSupport.setCompilerType(entry, ct);
  }

  /** Create the part of the property dealing with obtaining the external
   * compiler.
   */
  private PropertySupport createExternalCompilerProperty() {
    // The listener keeps files without their own override in step with the project compiler type's
    // "externalCompiler" setting.
    getProjCompilerType().
            addPropertyChangeListener(createListener2("externalCompiler",
                    PROP_EXTERNAL_COMPILER));

    class ExternalCompilerPropertySupport extends PropertySupport.ReadWrite {

      private final CCompilerSupport owner;

      public ExternalCompilerPropertySupport(CCompilerSupport owner) {
        super(PROP_EXTERNAL_COMPILER,
                NbProcessDescriptor.class,
                owner.getFlaggedName(owner.getString("PROP_EXTERNAL_COMPILER"),
                PROP_EXTERNAL_COMPILER),
                owner.getString("HINT_EXTERNAL_COMPILER")
                );
        this.owner = owner;
        owner.setDefaultFunction(this, PROP_EXTERNAL_COMPILER,
                "com.hp.openvms.netbeans.cppsupport.settings.CCppFileCompilerSettings");
      }

      public Object getValue() {
        return (owner.getExternalCompiler());
      }

      public void setValue(Object val) throws InvocationTargetException {
        // Only null or an NbProcessDescriptor is accepted; anything else is rejected before any
        // attribute is written.
        if (!((val instanceof NbProcessDescriptor) || (val == null))) {
          throw new IllegalArgumentException();
        }
        try {
          owner.setExternalCompiler((NbProcessDescriptor) val);
          owner.flagProperty(
                  owner.getFlaggedName(owner.getString("PROP_EXTERNAL_COMPILER"), PROP_EXTERNAL_COMPILER),
                  PROP_EXTERNAL_COMPILER);
        } catch (IOException ex) {
          // Wrapped because setValue may only declare InvocationTargetException.
          throw new InvocationTargetException(ex);
        }
      }

      public boolean supportsDefaultValue() {
        // Although no default is advertised, restoreDefaultValue still clears the override by
        // writing null.
        return false;
      }

      public void restoreDefaultValue() throws InvocationTargetException {
        setValue(null);
      }

      public PropertyEditor getPropertyEditor() {
        return (new NbProcessDescriptorEditor2());
      }
    } // ExternalCompilerPrprtySprt
    return (new ExternalCompilerPropertySupport(this));
  }

  protected java.beans.PropertyChangeListener createListener2(final String sprop,
            final String prop) {
    return replaceListener(sprop, new PropertyChangeListener() {
      public void propertyChange(PropertyChangeEvent ev) {
        // Reacts only to "externalCompiler" events, and only when the file has no stored override;
        // files with their own value get no event.
        if (ev.getPropertyName().equals("externalCompiler")) {
         NbProcessDescriptor val = (NbProcessDescriptor) entry.getFile().getAttribute(PROP_EXTERNAL_COMPILER);
          if (val == null) {
            try {
              Node n = entry.getDataObject().getNodeDelegate();
              // The attribute is cleared before the node fires, so a property sheet that rereads
              // on the event sees the project value, which is passed as the new value.
              entry.getFile().setAttribute(prop, null);
              if (n instanceof CDataNode) {
                ((CDataNode) n).
                        firePropertyChange2(prop, null,
                        (NbProcessDescriptor) ev.getNewValue());
              }
            } catch (java.io.IOException ex2) {
              // set to null failed
              String msg = MessageFormat.format(getString("MSG_CANT_WRITE_ATTR_FILE"),
                      new Object[]{entry.getFile().getNameExt()
                      });
              // A failed write is reported in a dialog naming the file; the stack trace is printed
              // only when the system property netbeans.debug.exceptions is true.
              DialogDisplayer.getDefault().notify(new NotifyDescriptor.Message(msg));
              if (Boolean.getBoolean("netbeans.debug.exceptions")) {
                ex2.printStackTrace();
              }
            }
          }
        }
      } // propertyChange
    }); // pcLstner
  }


  /** Build cookie support.  Use remote fluff.
   */
  public static class RemoteBuild extends CCompilerSupport
          implements RemoteBuildCookie {

    public RemoteBuild(MultiDataObject.Entry entry) {
      // Remote variants share all attribute handling with the local ones and only declare
      // RemoteBuildCookie or RemoteCompileCookie.
      super(entry, RemoteBuildCookie.class);
    }
  }

  /** Compile cookie support.  Use remote fluff.
   */
  public static class RemoteCompile extends CCompilerSupport
          implements RemoteCompileCookie {

    public RemoteCompile(MultiDataObject.Entry entry) {
      super(entry, RemoteCompileCookie.class);
    }
  }

  /**
   *  Clean cookie support.  Use internal fluff.
   */
  public static class Clean extends CCompilerSupport
          implements CompilerCookie.Clean {

    public Clean(MultiDataObject.Entry entry) {
      // Clean, Build and Compile differ only in the CompilerCookie subinterface they register.
      super(entry, CompilerCookie.Clean.class);
    }
  }

  /** Build cookie support.  Use internal fluff.
   */
  public static class Build extends CCompilerSupport
          implements CompilerCookie.Build {

    public Build(MultiDataObject.Entry entry) {
      super(entry, CompilerCookie.Build.class);
    }
  }

  /** Compile cookie support.  Use internal fluff.
   */
  public static class Compile extends CCompilerSupport
          implements CompilerCookie.Compile {

    public Compile(MultiDataObject.Entry entry) {
      super(entry, CompilerCookie.Compile.class);
    }
  }
}
