/*
 * Provides the text editor for C/C++ data objects under MIME type "text/cpqcpp". Its environment
 * doubles as the SaveCookie. When the document becomes modified, the environment is added to the
 * data object's cookies, and it is removed again when the document is unmodified. Saving finds the
 * editor through the data object's EditCookie, saves the document, then clears the modified flag.
 */
package com.hp.openvms.netbeans.cppsupport.ccpp.datasys;

import java.io.IOException;

import org.openide.cookies.EditCookie;
import org.openide.cookies.EditorCookie;
import org.openide.cookies.OpenCookie;
import org.openide.cookies.PrintCookie;
import org.openide.cookies.SaveCookie;
import org.openide.filesystems.FileLock;
import org.openide.filesystems.FileObject;
import org.openide.text.DataEditorSupport;
import org.openide.windows.CloneableOpenSupport;

/**
 * Support for editor for C/C++ data.
 */
class CCppDataEditor extends DataEditorSupport
        implements OpenCookie, EditCookie, EditorCookie, PrintCookie {

  /** Create CCppDataEditor on a DataObject.
   */
  public CCppDataEditor(CCppDataObject obj) {
    super(obj, new CCppEnv(obj));
    setMIMEType("text/cpqcpp");
  }

  protected boolean notifyModified() {

    // When the superclass refuses the modification, no save cookie is added.
    if (!super.notifyModified()) {
      return false;
    }

    CCppEnv ad = (CCppEnv) env;

    ad.getCCppDataObject().addSaveCookie(ad);

    return true;
  }

  protected void notifyUnmodified() {
    super.notifyUnmodified();

    CCppEnv ad = (CCppEnv) env;

    ad.getCCppDataObject().removeSaveCookie(ad);
  }

  /**
   * The environment (Env) - interface between CCppDataEditor
   * and rest of the Open API.
   */
  private static class CCppEnv extends DataEditorSupport.Env
          implements SaveCookie {

    public CCppEnv(CCppDataObject obj) {
      super(obj);
    }

    CCppDataObject getCCppDataObject() {
      return (CCppDataObject) getDataObject();
    }

    protected FileObject getFile() {
      return getDataObject().getPrimaryFile();
    }

    protected FileLock takeLock() throws IOException {
      // The lock is taken on the primary entry that owns the file returned by getFile.
      return (((CCppDataObject) getDataObject()).getPrimaryEntry().takeLock());
    }

    public void save() throws IOException {
      ((CCppDataEditor) findCloneableOpenSupport()).saveDocument();
      // Cleared after the save so the data object is no longer marked modified.
      getDataObject().setModified(false);
    }

    public CloneableOpenSupport findCloneableOpenSupport() {
      return ((CloneableOpenSupport) getDataObject().
              getCookie(org.openide.cookies.EditCookie.class));
    }
  }
}
