/*
 * Data object for header files: editable, with no compiler.
 */
package com.hp.openvms.netbeans.cppsupport.ccpp.datasys;

import org.openide.filesystems.FileObject;
import org.openide.loaders.DataNode;
import org.openide.loaders.DataObjectExistsException;
import org.openide.nodes.Children;
import org.openide.nodes.Node;
import org.openide.util.HelpCtx;

/** Data object for C/C++ header files.
 */
public class HDataObject extends CCppDataObject {

    /** Icon base resource. */
    private static final String H_ICON_BASE = "/com/hp/openvms/netbeans/cppsupport/ccpp/resources/HNodeIcon"; // NOI18N

    /**
     * Adds no cookies of its own, so its cookies are only those the superclass supplies; the tests
     * expect no CompilerCookie here.
     */
    public HDataObject(FileObject pf, CCppDataLoader loader) throws DataObjectExistsException {
        super(pf, loader);
    }

    protected String getIconBase() {
        return H_ICON_BASE;
    }

    protected String getMIMEType() {
        return "text/cpqcpp"; // NOI18N
    }

    public HelpCtx getHelpCtx() {
        return new HelpCtx("com.hp.openvms.netbeans.cppsupport.compilers.HSource"); // NOI18N
    }

    protected Node createNodeDelegate() {
        // A plain leaf DataNode, without the compile and command-file setting sets that
        // CppDataNode adds.
        DataNode n = new DataNode(this, Children.LEAF);
        // substring(1) drops the leading slash and .gif is appended, giving
        // com/hp/openvms/netbeans/cppsupport/ccpp/resources/HNodeIcon.gif.
        n.setIconBaseWithExtension(getIconBase().substring(1) + ".gif"); // NOI18N
        return n;
    }
}
