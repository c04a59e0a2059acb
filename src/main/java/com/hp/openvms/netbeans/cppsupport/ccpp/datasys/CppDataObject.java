/*
 * Data object for C++ source files, made like CDataObject but with the C++ compiler supports.
 */
package com.hp.openvms.netbeans.cppsupport.ccpp.datasys;

import org.openide.filesystems.FileObject;
import org.openide.loaders.DataObjectExistsException;
import org.openide.nodes.CookieSet;
import org.openide.nodes.Node;
import org.openide.util.HelpCtx;
import org.openide.util.Utilities;

/** Data object for C++ source files.
 */
public class CppDataObject extends CCppDataObject {

    /** Icon base resource. */
    private static final String CPP_ICON_BASE = "/com/hp/openvms/netbeans/cppsupport/ccpp/resources/CppNodeIcon"; // NOI18N

    public CppDataObject(FileObject pf, CCppDataLoader loader) throws DataObjectExistsException {
        super(pf, loader);
        // init runs after the superclass constructor has returned, so getPrimaryEntry gives the
        // entry the loader created.
        init();
    }

    private void init() {
        CookieSet cookies = getCookieSet();
        // Local Compile and Build cookies are offered only when the host is neither Unix nor
        // Windows; Clean and the two remote cookies are added on every host.
        if (!Utilities.isUnix() && !Utilities.isWindows()) {
            cookies.add(new CppCompilerSupport.Compile(getPrimaryEntry()));
            cookies.add(new CppCompilerSupport.Build(getPrimaryEntry()));
        }
        cookies.add(new CppCompilerSupport.Clean(getPrimaryEntry()));
        cookies.add(new CppCompilerSupport.RemoteCompile(getPrimaryEntry()));
        cookies.add(new CppCompilerSupport.RemoteBuild(getPrimaryEntry()));
    }

    /**
     * Keeps the leading slash, unlike the resource path CppDataNode passes to setIconBase.
     */
    protected String getIconBase() {
        return CPP_ICON_BASE;
    }

    protected String getMIMEType() {
        return "text/cpqcpp"; // NOI18N
    }

    public HelpCtx getHelpCtx() {
        return new HelpCtx("com.hp.openvms.netbeans.cppsupport.compilers.CppSource"); // NOI18N
    }

    /**
     * A leaf CppDataNode; its createSheet casts the CppCompilerSupport cookie it looks up on this
     * object.
     */
    protected Node createNodeDelegate() {
        return new CppDataNode(this);
    }
}
