/*
 * Checks that text typed into a property panel's text field reaches the file's attribute when the
 * field loses focus. A one-line C file in a temporary folder is mounted as a network file system,
 * and its build command property is edited in the panel. A focus-lost event is then handed
 * straight to the panel's listener.
 */
package com.hp.openvms.netbeans.cppsupport.prop;

import static org.junit.Assert.*;

import com.hp.openvms.netbeans.cppsupport.ccpp.datasys.CCppCompilerSupport;

import java.awt.event.FocusEvent;
import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.netbeans.modules.distributed.remotefs.NetworkFileSystem;
import org.netbeans.modules.distributed.services.RemoteRuntimeType;
import org.openide.filesystems.FileObject;
import org.openide.loaders.DataObject;
import org.openide.nodes.Node;

public class PropertyPanelTest {

    @Test
    public void textEditIsCommittedWhenFocusIsLost() throws Exception {
        // Registers the module's loaders and sets the host lookup, which DataObject.find needs
        // before it can recognize a.c.
        host.Host.startModule();
        File dir = Files.createTempDirectory("panel").toFile();
        Files.write(new File(dir, "a.c").toPath(), "int a;\n".getBytes());
        FileObject fo = new NetworkFileSystem(dir, new RemoteRuntimeType("server", "user", true)).findResource("a.c");
        Node.Property build = null;
        // Only the third property set is searched; if no property there has the build command's
        // name, build stays null.
        for (Node.Property p : DataObject.find(fo).getNodeDelegate().getPropertySets()[2].getProperties()) {
            if (p.getName().equals(CCppCompilerSupport.PROP_BUILD_COMMAND)) {
                build = p;
            }
        }
        PropertyPanel panel = new PropertyPanel(build);
        panel.sheetButtonClicked(null);
        assertSame(panel.textField, PropertyPanel.getDefaultFocusComponent(panel));
        panel.textField.setText("@make {file}");
        // Takes the write listener to be the last focus listener on the field; if it is not, this
        // cast throws.
        PropertyPanel.WriteComponentListener l = (PropertyPanel.WriteComponentListener) panel.textField.getFocusListeners()[panel.textField.getFocusListeners().length - 1];
        new FocusLostTask(l, new FocusEvent(panel.textField, FocusEvent.FOCUS_LOST), false).run();
        assertEquals("@make {file}", fo.getAttribute(CCppCompilerSupport.PROP_BUILD_COMMAND));
        assertFalse(panel.isWriteState);
    }
}
