/*
 * Data object for C source files. Beyond the cookies added by CCppDataObject, it registers clean,
 * remote compile and remote build cookies on every host, and local compile and build cookies only
 * on hosts that are neither Unix nor Windows. Each cookie is bound to the primary entry. Its node
 * delegate is CDataNode, which reads these compiler cookies to build its sheet.
 */
package com.hp.openvms.netbeans.cppsupport.ccpp.datasys;

import org.openide.filesystems.FileObject;
import org.openide.loaders.DataObjectExistsException;
import org.openide.nodes.CookieSet;
import org.openide.nodes.Node;
import org.openide.util.HelpCtx;
import org.openide.util.Utilities;

/** Data object for C source files.
 */
public class CDataObject extends CCppDataObject {

    /** Icon base resource. */
    private static final String C_ICON_BASE = "/com/hp/openvms/netbeans/cppsupport/ccpp/resources/CNodeIcon"; // NOI18N
        
  public CDataObject(FileObject pf, CCppDataLoader loader)
    throws DataObjectExistsException {
	super(pf, loader);
        // Runs after the parent constructor's init, so the editor and remote-property cookies are
        // already present.
        init();
  }
  
  private void init() {
      CookieSet cookies = getCookieSet();
      // On Unix or Windows hosts, only Clean and the remote compile and build cookies are offered.
      if (!Utilities.isUnix() && !Utilities.isWindows()) {
          cookies.add(new CCompilerSupport.Compile(getPrimaryEntry()));
          cookies.add(new CCompilerSupport.Build(getPrimaryEntry()));
      }
      cookies.add(new CCompilerSupport.Clean(getPrimaryEntry()));
      cookies.add(new CCompilerSupport.RemoteCompile(getPrimaryEntry()));
      cookies.add(new CCompilerSupport.RemoteBuild(getPrimaryEntry()));
  }

    protected String getIconBase() {
        return C_ICON_BASE;
    }
    
        protected String getMIMEType() {
        // MIME type reported for C sources.
        return "text/cpqcpp"; // NOI18N
    }
  
    public HelpCtx getHelpCtx () {
        return new HelpCtx("com.hp.openvms.netbeans.cppsupport.compilers.CSource"); // NOI18N
    }   
    
    protected Node createNodeDelegate() {
	return new CDataNode(this);
    }

}
