/*
 * Recognizes C, C++ and header files by three configurable extension lists and creates a
 * CDataObject, CppDataObject or HDataObject for them. Each list is filled from the Constants
 * defaults the first time it is read, then kept as a loader property. The setters replace a list
 * and notify listeners. The lists are written after the superclass state, behind a version number,
 * and are read back only when data remains in the stream. Stored forms without them therefore
 * still load, with the lists defaulting later.
 */
package com.hp.openvms.netbeans.cppsupport.ccpp.datasys;

import com.hp.openvms.netbeans.baseclasses.actions.MyPropertiesAction;
import com.hp.openvms.netbeans.baseclasses.dataloaders.AlphaVMSDataLoader;
import com.hp.openvms.netbeans.cppsupport.ccpp.RemotePropertiesAction;
import com.hp.openvms.netbeans.utils.Constants;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Enumeration;
import java.util.ResourceBundle;

import org.openide.actions.BuildAction;
import org.openide.actions.CompileAction;
import org.openide.actions.CopyAction;
import org.openide.actions.CutAction;
import org.openide.actions.DeleteAction;
import org.openide.actions.FileSystemAction;
import org.openide.actions.OpenAction;
import org.openide.actions.PasteAction;
import org.openide.actions.RenameAction;
import org.openide.actions.SaveAsTemplateAction;
import org.openide.actions.ToolsAction;
import org.openide.filesystems.FileObject;
import org.openide.loaders.DataObjectExistsException;
import org.openide.loaders.ExtensionList;
import org.openide.loaders.MultiDataObject;
import org.openide.util.NbBundle;
import org.openide.util.actions.SystemAction;

/**
 * Loader for C/C++ data objects.
 * The loader also manages externalization.
 *
 */
public class CCppDataLoader extends AlphaVMSDataLoader {

  /** Extensions list property */
  public static final String PROP_C_EXTENSIONS = "cExtensions";
  public static final String PROP_CPP_EXTENSIONS = "cppExtensions";
  public static final String PROP_HDR_EXTENSIONS = "hdrExtensions";

  // Version of the external form.
  private static final int EXTERNALIZED_VERSION = 1;

  /** Resource bundle */
  private static ResourceBundle bundle = null;

  /**
   * Constructor for the superclass and default object.
   */
  public CCppDataLoader() {
    // Names the representation class by string, so CCppDataObject need not be loaded when the
    // loader is built.
    super("com.hp.openvms.netbeans.cppsupport.ccpp.datasys.CCppDataObject");
  }

  public CCppDataLoader(Class representationClass) {
    super(representationClass);
  }

  /** Gets string of given name from resource bundle */
  public static String getString(String resName) {
    // The bundle is loaded on first use and cached in the static field for later calls.
    if (bundle == null) {
      bundle = NbBundle.getBundle(CCppDataLoader.class);
    }

    return (bundle.getString(resName));
  }

  /** Defines a readable description for this binary loader.
   * @return name of the loader localized if possible to current locale
   */
  protected String defaultDisplayName() {
    return (NbBundle.getMessage(CCppDataLoader.class, "PROP_CPQ_CCPP_LOADER"));
  }

  /** Default set of actions that should be associated with this loader.
   * @return array of system actions that should be in the popup menu
   */
  protected org.openide.util.actions.SystemAction[] defaultActions() {
    // Null entries in the action array become menu separators in the popup.
    return (new org.openide.util.actions.SystemAction[]{
              SystemAction.get(OpenAction.class),
              null,
              SystemAction.get(FileSystemAction.class),
              null,
              SystemAction.get(CompileAction.class),
              SystemAction.get(BuildAction.class),
              null,
              SystemAction.get(CutAction.class),
              SystemAction.get(CopyAction.class),
              SystemAction.get(PasteAction.class),
              null,
              SystemAction.get(DeleteAction.class),
              SystemAction.get(RenameAction.class),
              null,
              SystemAction.get(SaveAsTemplateAction.class),
              null,
              SystemAction.get(ToolsAction.class),
              SystemAction.get(MyPropertiesAction.class),
              SystemAction.get(RemotePropertiesAction.class),
            });
  }
  /** Extensions pool */

  public ExtensionList getCExtensions() {
    // A missing list is built from the defaults and stored with notification off, so merely
    // reading it fires no property change.
    ExtensionList ext = (ExtensionList) getProperty(PROP_C_EXTENSIONS);

    if (ext == null) {
      // no extension list is currently set, the default
      ext = new ExtensionList();

      for (int i = 0; i < Constants.C_EXTENSIONS.length; i++) {
        ext.addExtension(Constants.C_EXTENSIONS[i]);
      }
      putProperty(PROP_C_EXTENSIONS, ext, false);
    }

    return (ext);
  }

  public ExtensionList getCppExtensions() {
    ExtensionList ext = (ExtensionList) getProperty(PROP_CPP_EXTENSIONS);

    if (ext == null) {
      // no extension list is currently set, the default
      ext = new ExtensionList();

      for (int i = 0; i < Constants.CPP_EXTENSIONS.length; i++) {
        ext.addExtension(Constants.CPP_EXTENSIONS[i]);
      }
      putProperty(PROP_CPP_EXTENSIONS, ext, false);
    }

    return (ext);
  }

  public ExtensionList getHdrExtensions() {
    ExtensionList ext = (ExtensionList) getProperty(PROP_HDR_EXTENSIONS);

    if (ext == null) {
      // no extension list is currently set, the default
      ext = new ExtensionList();

      for (int i = 0; i < Constants.H_EXTENSIONS.length; i++) {
        ext.addExtension(Constants.H_EXTENSIONS[i]);
      }
      putProperty(PROP_HDR_EXTENSIONS, ext, false);
    }

    return (ext);
  }

  public void setCExtensions(org.openide.loaders.ExtensionList ext) {
    // Unlike the lazy default, setting a list notifies property listeners.
    putProperty(PROP_C_EXTENSIONS, ext, true);
  }

  public void setCppExtensions(org.openide.loaders.ExtensionList ext) {
    putProperty(PROP_CPP_EXTENSIONS, ext, true);
  }

  public void setHdrExtensions(org.openide.loaders.ExtensionList ext) {
    putProperty(PROP_HDR_EXTENSIONS, ext, true);
  }
  // End of extension pool.

  // Externalization

  public void writeExternal(ObjectOutput oo) throws IOException {
    super.writeExternal(oo);

    // The version is written, but readExternal reads and discards it.
    oo.writeInt(EXTERNALIZED_VERSION);

    // write extension list
    oo.writeObject(getProperty(PROP_C_EXTENSIONS));
    oo.writeObject(getProperty(PROP_CPP_EXTENSIONS));
    oo.writeObject(getProperty(PROP_HDR_EXTENSIONS));
  }

  public void readExternal(ObjectInput oi) throws IOException,
          ClassNotFoundException {
    super.readExternal(oi);

    // When the superclass state ends the stream, nothing more is read and the getters rebuild the
    // defaults on demand.
    if (oi.available() > 0) {
      // skip external version form
      oi.readInt();

      // read extension list
      putProperty(PROP_C_EXTENSIONS, oi.readObject(), false);
      putProperty(PROP_CPP_EXTENSIONS, oi.readObject(), false);
      putProperty(PROP_HDR_EXTENSIONS, oi.readObject(), false);
    }
  }

  /**
   * Looks in the same folder for a file named after justGenerated's base name, a dot and ext,
   * ignoring case. For example, base "foo" with ext "H" matches "FOO.h". Children without an
   * extension are skipped, and the first match in getChildren order wins.
   */
  private FileObject findBrotherCaseInsensitive(FileObject justGenerated, String ext) {
    if (justGenerated == null) {
      return (null);
    }
    FileObject folder = justGenerated.getParent();
    if (folder == null) {
      return (null);
    }
    FileObject[] fobjs = folder.getChildren();
    for (int i = 0; i < fobjs.length; i++) {
      if (fobjs[i].getExt() == null) {
        continue; // skip entries without an extension
      }
      StringBuffer nameExtBuffer = new StringBuffer(justGenerated.getName().length() + 1 + (ext == null ? 0 : ext.length()));
      nameExtBuffer.append(justGenerated.getName()).append(".").append(ext);
      if (fobjs[i].getNameExt().equalsIgnoreCase(nameExtBuffer.toString())) {
        return (fobjs[i]);
      }
    } // for
    return (null);
  }

  /**
   * Tries each extension in enumeration order and returns the sibling for the first one that has a
   * match.
   */
  private FileObject findBrother(Enumeration exts, FileObject justGenerated) {
    while (exts.hasMoreElements()) {
      String curext = (String) exts.nextElement();
      FileObject brother = null;
      if ((brother = findBrotherCaseInsensitive(justGenerated, curext)) != null) {
        return (brother);
      }
    }
    return (null);
  }

  protected FileObject findPrimaryFile(FileObject fo) {
    if (fo.isFolder()) { // do not represent folders by this loader
      return (null);
    }

    // Returns null only when none of the three lists registers the file.
    if (!getCExtensions().isRegistered(fo)) {
      if (!getCppExtensions().isRegistered(fo)) {
        if (!getHdrExtensions().isRegistered(fo)) {
          return (null);
        }
      }
    }
    return (fo);
  }

  protected MultiDataObject createMultiObject(FileObject primaryFile)
          throws DataObjectExistsException, IOException {
    String ext = primaryFile.getExt();
    // Checked in the order C, C++, header, so an extension listed in several lists gets the first
    // matching data object type.
    if (getCExtensions().isRegistered(ext)) {
      return (new CDataObject(primaryFile, this));
    } else {
      if (getCppExtensions().isRegistered(ext)) {
        return (new CppDataObject(primaryFile, this));
      } else {
        if (getHdrExtensions().isRegistered(ext)) {
          return (new HDataObject(primaryFile, this));
        }
      }
    }
    return (null);
  }
}
