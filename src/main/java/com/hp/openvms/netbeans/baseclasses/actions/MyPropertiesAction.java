/*
 * The Properties action of the OpenVMS nodes: shows the property sheet of the selected nodes.
 */
package com.hp.openvms.netbeans.baseclasses.actions;

import org.openide.actions.PropertiesAction;

public class MyPropertiesAction extends PropertiesAction {
}
