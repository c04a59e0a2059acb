/*
 * Panel that shows one node property and edits it in place. In read state a button shows the
 * value; clicking it switches to write state, where a combo box (editor with tags) or a text
 * field edits it. A text edit is committed when focus leaves the field or on Enter, a combo box
 * choice when its popup closes; then the panel returns to read state.
 */
package com.hp.openvms.netbeans.cppsupport.prop;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.beans.PropertyEditor;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

import org.openide.ErrorManager;
import org.openide.nodes.Node;

/**
 * Holds one Node.Property and one PropertyEditor for its whole life; the same button and the same
 * listener are reused on every switch between states.
 */
public class PropertyPanel extends JPanel implements SheetButtonListener {

    private final Node.Property property;
    private final JButton readComponent = new JButton();
    private final WriteComponentListener writeListener = new WriteComponentListener();

    /**
     * Null when the property has no editor; values are then shown through toString and written
     * back as raw strings.
     */
    PropertyEditor editor;
    JTextField textField;
    JComboBox comboBox;
    /**
     * True from setWriteState until the next setReadState; getDefaultFocusComponent reads it.
     */
    boolean isWriteState;

    public PropertyPanel(Node.Property property) {
        super(new BorderLayout());
        this.property = property;
        editor = property.getPropertyEditor();
        // Clicking the read button goes through sheetButtonClicked into write state.
        readComponent.addActionListener(e -> sheetButtonClicked(e));
        setReadState();
    }

    /**
     * Rebuilds the panel around the button and reloads its text from the property, so a value
     * committed in write state shows up here.
     */
    void setReadState() {
        isWriteState = false;
        removeAll();
        readComponent.setText(valueText());
        add(readComponent, BorderLayout.CENTER);
        revalidate();
        repaint();
    }

    public void setWriteState() {
        isWriteState = true;
        removeAll();
        // Tags decide the component: an editor with tags gets a combo box of them, while an editor
        // without tags, or no editor at all, gets a text field.
        String[] tags = editor == null ? null : editor.getTags();
        if (tags != null) {
            comboBox = new JComboBox(tags);
            // On this non-editable combo box, selecting the current text picks an entry only when
            // that text equals one of the tags.
            comboBox.setSelectedItem(valueText());
            comboBox.addPopupMenuListener(writeListener);
            add(comboBox, BorderLayout.CENTER);
        } else {
            // Clearing comboBox makes getDefaultFocusComponent return the text field.
            comboBox = null;
            textField = new JTextField(valueText());
            textField.addFocusListener(writeListener);
            textField.addActionListener(writeListener);
            add(textField, BorderLayout.CENTER);
        }
        revalidate();
        // Deferred with invokeLater, so the task runs after the events already queued, once the
        // new component has been added.
        SwingUtilities.invokeLater(new DefaultFocusTask(writeListener));
    }

    /**
     * Null in read state; otherwise the combo box when there is one, else the text field.
     */
    static Component getDefaultFocusComponent(PropertyPanel panel) {
        if (!panel.isWriteState) {
            return null;
        }
        return panel.comboBox != null ? panel.comboBox : panel.textField;
    }

    /**
     * Formats through the shared editor: its value is set first and read back as text; null text
     * and any exception both give an empty string.
     */
    private String valueText() {
        try {
            Object v = property.getValue();
            if (editor == null) {
                return v == null ? "" : v.toString();
            }
            editor.setValue(v);
            String t = editor.getAsText();
            return t == null ? "" : t;
        } catch (Exception ex) {
            return "";
        }
    }

    public void sheetButtonEntered(ActionEvent evt) {
    }

    public void sheetButtonExited(ActionEvent evt) {
    }

    public void sheetButtonClicked(ActionEvent evt) {
        setWriteState();
    }

    class WriteComponentListener implements FocusListener, ActionListener, PopupMenuListener {

        final PropertyPanel propertyPanel = PropertyPanel.this;

        /** Stores the text, through the property editor, as the property's value. */
        void changeValue(String text) {
            // If setAsText or setValue throws, the exception is reported with USER severity and
            // nothing more is written.
            try {
                if (editor != null) {
                    editor.setAsText(text);
                    property.setValue(editor.getValue());
                } else {
                    property.setValue(text);
                }
            } catch (Exception ex) {
                ErrorManager.getDefault().notify(ErrorManager.USER, ex);
            }
        }

        void prepareReadState() {
            setReadState();
        }

        void resetReadState(FocusEvent e) {
            setReadState();
        }

        public void focusGained(FocusEvent e) {
        }

        /**
         * Handled later on the event thread rather than at once, with false passed along to the
         * task.
         */
        public void focusLost(FocusEvent e) {
            SwingUtilities.invokeLater(new FocusLostTask(this, e, false));
        }

        /**
         * Enter in the text field commits its text and returns to read state at once.
         */
        public void actionPerformed(ActionEvent e) {
            changeValue(textField.getText());
            prepareReadState();
        }

        public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
        }

        /**
         * Deferred to a later turn of the event queue rather than handled while the popup is still
         * closing.
         */
        public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
            SwingUtilities.invokeLater(new ComboBoxCloseTask(this));
        }

        public void popupMenuCanceled(PopupMenuEvent e) {
        }
    }
}
