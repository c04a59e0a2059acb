/*
 * Node for C source data objects that builds their property sheet from the CCompilerSupport cookie
 * of the data object. The standard properties set gets a build-option property, plus remote
 * properties when the primary file lives on a network file system. Two more sets are added,
 * compile settings and command-file settings, and the build option decides which one is hidden.
 * flagProperty renames a property wherever it sits, and the firePropertyChange2 methods let other
 * classes fire the node's protected change events.
 */
package com.hp.openvms.netbeans.cppsupport.ccpp.datasys;

import java.util.ResourceBundle;

import org.netbeans.modules.distributed.remotefs.AbstractNetworkFileSystem;
import org.openide.filesystems.FileStateInvalidException;
import org.openide.loaders.DataNode;
import org.openide.nodes.Children;
import org.openide.nodes.Node;
import org.openide.nodes.Sheet;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;

/** Node representing a C source file.
*/
public class CDataNode extends DataNode {
  private static final String BUILD_OPTION = "Build Option";
  private static final String COMPILE_SET_NAME = "Compile Setting";
  private static final String MAKEFILE_SET_NAME = "Command File Setting";
    /**
     * Bundle resolved relative to this class.
     */
    private static final ResourceBundle bundle =
        NbBundle.getBundle(CDataNode.class);

    public CDataNode(CDataObject obj) {
        // A leaf node: C sources show no children.
        this (obj, Children.LEAF);
    }
    public CDataNode(CDataObject obj, Children ch) {
	super(obj, ch);
	setIconBase ("com/hp/openvms/netbeans/cppsupport/ccpp/resources/CNodeIcon"); // NOI18N

    }

    protected CDataObject getCDataObject() {
        return (CDataObject) getDataObject();
    }
    
    /** Creates property sheet. */
    protected Sheet createSheet() {
	Sheet sheet = super.createSheet();
    Sheet.Set set=new Sheet.Set();
    boolean isRemote = false;
    try
    {
        // An invalid file state leaves isRemote false, so the remote properties are simply
        // omitted.
        if ( getCDataObject().getPrimaryFile().getFileSystem() instanceof AbstractNetworkFileSystem )
            isRemote=true;
    }
    catch (FileStateInvalidException e){}

    // Later calls add to the standard properties set that super.createSheet built.
    set=sheet.get(Sheet.PROPERTIES);
    set.setValue("helpID", "com.hp.openvms.netbeans.cppsupport.settings.CCppFileCompilerSettings"); // NOI18N
	    ((CCompilerSupport)getCookie(CCompilerSupport.class)).addBuildOptionProperty(set);

    // Remote properties only make sense for files on a network file system.
    if ( isRemote )
       ((CCompilerSupport)getCookie(CCompilerSupport.class)).addRemoteProperties(set);
        
	// Each getCookie cast below needs the data object to carry a CCompilerSupport cookie.
	set = new Sheet.Set();
    set.setName(COMPILE_SET_NAME);
    set.setDisplayName(bundle.getString("PROP_CompileSetting"));	          // NOI18N
	set.setShortDescription(bundle.getString("HINT_CompileSetting"));     // NOI18N
    set.setValue("helpID", "com.hp.openvms.netbeans.cppsupport.settings.CCppFileCompilerSettings"); // NOI18N
	    ((CCompilerSupport)getCookie(CCompilerSupport.class)).addProperties(set);
	sheet.put(set);

    Sheet.Set set2 = new Sheet.Set();
    set2.setName(MAKEFILE_SET_NAME);
    set2.setDisplayName(bundle.getString("PROP_MakefileSetting"));	          // NOI18N
	set2.setShortDescription(bundle.getString("HINT_MakefileSetting"));     // NOI18N
    set2.setValue("helpID", "com.hp.openvms.netbeans.cppsupport.settings.CCppFileCompilerSettings"); // NOI18N
	    ((CCompilerSupport)getCookie(CCompilerSupport.class)).addMakefileProperty(set2);
	sheet.put(set2);

    // If the build option is TRUE, the compile set is hidden and the command-file set is shown;
    // any other value hides the command-file set instead.
    Boolean opt= ((CCompilerSupport)getCookie(CCompilerSupport.class)).getBuildOption();
    if ( opt.equals(Boolean.TRUE) )
      set.setHidden(true);
    else
      set2.setHidden(true);
	return sheet;
    }
    
    /**
     * Looks in every property set for a property whose name matches prop, ignoring case, and gives
     * it propName as its display name. The break only leaves the inner loop, so if several sets
     * match, the last match found is renamed.
     */
    public void flagProperty(String propName, String prop){
        Node.PropertySet[] ps = getPropertySets();
        Node.Property p = null;
        for (int i = 0; i<ps.length ; i++) {
            Node.Property[] pp = ps[i].getProperties();
            for (int j = 0; j<pp.length ; j++) {
                if (pp[j].getName().equalsIgnoreCase(prop)) {
                    p = pp[j];
                    break;
                }
                
            }
            
        }
        // If no property matches, nothing changes.
        if(p!=null)
            p.setDisplayName(propName);
    }
    /** We should provide accessor for firing property changes.
     */
    public void firePropertyChange2 (String propName, Object old, Object nw) {
        // A public wrapper for the protected firePropertyChange, so that compiler support
        // listeners can refresh the sheet.
        super.firePropertyChange (propName, old, nw);
    }
    
    /**
     * Same purpose for changes to whole property sets.
     */
    public void firePropertySetChange2 (Node.PropertySet[] old, Node.PropertySet[] nw) {
        super.firePropertySetsChange (old, nw);
    }
    
    // context-help
    public HelpCtx getHelpCtx () {
        return new HelpCtx("com.hp.openvms.netbeans.cppsupport.CSource"); // NOI18N
    }
    
}
