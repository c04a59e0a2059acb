/*
 * Node wrapping another node; its property sheet adds a "Compiler Settings" set holding one
 * read-only "Remote Arguments" property. That property's value is the name and extension of the
 * primary file of the wrapped node's DataObject cookie.
 */
package com.hp.openvms.netbeans.cppsupport.prop;

import org.openide.filesystems.FileObject;
import org.openide.loaders.DataObject;
import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;
import org.openide.nodes.Node;
import org.openide.nodes.PropertySupport;
import org.openide.nodes.Sheet;

class SurrogateNode extends AbstractNode {
    
    Node realNode;
    
    public SurrogateNode(Children ch, Node realNode) {
	super(ch);
	this.realNode = realNode;
    }

    protected Sheet createSheet() {
        Sheet sheet = super.createSheet();
        Sheet.Set set = new Sheet.Set();
	
        set.setName("Compiler Settings");
        set.setDisplayName("Compiler Settings");
        set.setShortDescription("Settings for Compiler operations");
	set.put(createRemoteArgumentsProperty());
        sheet.put(set);
        return sheet;
    }

    private PropertySupport createRemoteArgumentsProperty() {
	PropertySupport prop = new PropertySupport.ReadOnly("Remote Arguments",
				String.class,
				"Remote Arguments", "Remote Arguments") {
	    @Override
	    public Object getValue() {
		DataObject dobj = (DataObject) realNode.getCookie(
			DataObject.class);
		// getCookie yields null when the wrapped node has no DataObject, and this line then throws
		// NullPointerException.
		FileObject fobj = dobj.getPrimaryFile();
		return fobj.getNameExt();
	    }
	    @Override
	    public boolean supportsDefaultValue() {
		// Returning false means the sheet offers no restore-default action for this property.
		return false;
	    }
	};
	return prop;
    }
}
