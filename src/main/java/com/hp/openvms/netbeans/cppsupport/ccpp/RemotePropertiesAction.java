/*
 * Provides a node action that shows the selected nodes' properties in a modal property sheet
 * dialog. The action is enabled only when every selected node's file is a plain file on an
 * AbstractNetworkFileSystem. In the popup menu the Customize action appears next to it whenever
 * that action is enabled. ShowPropertiesInvoker takes its node array from a thread-local slot
 * that must be filled before it runs.
 */
package com.hp.openvms.netbeans.cppsupport.ccpp;

import java.awt.BorderLayout;

import javax.swing.JDialog;
import javax.swing.JMenuItem;

import org.netbeans.modules.distributed.remotefs.AbstractNetworkFileSystem;
import org.openide.actions.CustomizeAction;
import org.openide.awt.Actions;
import org.openide.awt.JInlineMenu;
import org.openide.explorer.propertysheet.PropertySheet;
import org.openide.filesystems.FileStateInvalidException;
import org.openide.loaders.DataObject;
import org.openide.nodes.Node;
import org.openide.nodes.NodeOperation;
import org.openide.util.HelpCtx;
import org.openide.util.actions.NodeAction;
import org.openide.util.actions.SystemAction;

/*-------------------------------------------------
 *
 * Title:        OpenVMS 
 *               Netbeans IDE C/C++ project support 
 *
 * Description:
 *               Remote properties action
 *
 *
 *------------------------------------------------- 
 */

public class RemotePropertiesAction
        extends NodeAction {
    /**
     * Expects at least one node, because the single-node title reads the first node's name. The
     * dialog is modal, so show blocks until the user closes it, and dispose then releases its
     * window resources.
     */
    public static void doAction(Node[] activatedNodes) {
        PropertySheet ps = new PropertySheet();
        ps.setNodes(activatedNodes);
        JDialog d = new JDialog();
        if (activatedNodes.length > 1) {
            d.setTitle("Remote Properties of Multiple Objects");
        }
        else {
            d.setTitle("Remote Properties of " + activatedNodes[0].getName());
        }
        d.setModal(true);
        d.getContentPane().setLayout(new BorderLayout());
        d.getContentPane().add(ps, BorderLayout.CENTER);
        d.pack();
        d.show();
        d.dispose();
    }

    protected void performAction(Node[] activatedNodes) {
        doAction(activatedNodes);
    }

    /**
     * A null selection returns false, while an empty array passes the loop and returns true. One
     * node without a DataObject cookie, or one folder, root or file outside an
     * AbstractNetworkFileSystem is enough to disable the action.
     */
    protected boolean enable(Node[] activatedNodes) {
        if (activatedNodes == null) {
            return false;
        }

        for (int i = 0; i < activatedNodes.length; i++) {
            DataObject dobj = (DataObject) activatedNodes[i].getCookie(
                    DataObject.class);

            if (dobj == null || dobj.getPrimaryFile().isFolder() || dobj.getPrimaryFile().isRoot()) {
                return false;
            }

            // The Properties dialog is allowed for AbstractNetworkFileSystem.
            try {
                if (!(dobj.getPrimaryFile().getFileSystem() instanceof AbstractNetworkFileSystem)) {
                    return false;
                }
            }
            catch (FileStateInvalidException e) {
                // A file whose file system cannot be resolved does not disable the action; the
                // loop just moves on to the next node.
                continue;
            }
        }
        return true;
    }

    /**
     * When Customize is enabled, both items come back as one inline menu with Customize first;
     * otherwise only this action's own item is shown.
     */
    public JMenuItem getPopupPresenter() {
        JMenuItem prop = new Actions.MenuItem(this, false);
        CustomizeAction customizeAction = (CustomizeAction) SystemAction.get(
                CustomizeAction.class);
        if (customizeAction.isEnabled()) {
            JInlineMenu mi = new JInlineMenu();
            mi.setMenuItems(new JMenuItem[] {
                            new Actions.MenuItem(customizeAction, false), prop});
            return mi;
        }
        else {
            return prop;
        }
    }

    public String getName() {
        return "Remote Properties";
    }

    public HelpCtx getHelpCtx() {
        return HelpCtx.DEFAULT_HELP;
    }

    protected String iconResource() {
        return "org/openide/resources/actions/properties.gif";
    }

    /**
     * Holds the node array that ShowPropertiesInvoker consumes. The value is per thread, so it
     * must be set on the thread that runs the invoker.
     */
    static ThreadLocal activated = new ThreadLocal();

    static class ShowPropertiesInvoker
            implements Runnable {
        /**
         * The slot is read and cleared before use, so each stored array is shown once, and a
         * second run without a new value throws IllegalStateException. One node goes to the
         * single-node showProperties; several go to the array form.
         */
        public void run() {
            Node[] activatedNodes = (Node[]) activated.get();
            activated.set(null);
            if (activatedNodes == null) {
                throw new IllegalStateException();
            }
            if (activatedNodes.length == 1) {
                NodeOperation.getDefault().showProperties(activatedNodes[0]);
            }
            else {
                NodeOperation.getDefault().showProperties(activatedNodes);
            }
        }
    }

    static final long serialVersionUID = 5485687384586248747L;

}
