/*
 * Abstract base for C and C++ data objects that only require subclasses to give an icon base and a
 * MIME type. Right after the superclass constructor, init registers an editor cookie and a
 * remote-property cookie. That cookie passes the activated nodes straight to
 * RemotePropertiesAction.
 */
package com.hp.openvms.netbeans.cppsupport.ccpp.datasys;

import com.hp.openvms.netbeans.baseclasses.dataobjects.AlphaVMSDataObject;
import com.hp.openvms.netbeans.cppsupport.ccpp.RemotePropertiesAction;

import org.netbeans.modules.distributed.util.RemotePropertyCookie;
import org.openide.filesystems.FileObject;
import org.openide.loaders.DataObjectExistsException;
import org.openide.nodes.CookieSet;
import org.openide.nodes.Node;
import org.openide.util.HelpCtx;

public abstract class CCppDataObject extends AlphaVMSDataObject {

    /** Icon base resource of this kind of objects. */
    abstract String getIconBase();

    /** Mime type of this kind of objects.
     */
    protected abstract String getMIMEType();
    
    /** Constructor */
    public CCppDataObject(FileObject pf, CCppDataLoader loader)
    throws DataObjectExistsException {
	super(pf, loader);
        // Runs after super so that getCookieSet is ready; subclass constructors add their own
        // cookies only after this returns.
        init();
    }
    
    private void init() {
        CookieSet cookies = getCookieSet();
        cookies.add(new CCppDataEditor(this));
        // An anonymous cookie that keeps no state of its own and delegates every call to the
        // static action.
        cookies.add(new RemotePropertyCookie(){
        public void operations(Node[] activatedNodes){
        RemotePropertiesAction.doAction(activatedNodes);
        }
        });

    }
    
    public HelpCtx getHelpCtx() {
	return HelpCtx.DEFAULT_HELP;
    }
}
