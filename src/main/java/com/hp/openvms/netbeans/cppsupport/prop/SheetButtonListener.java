/*
 * Three callbacks, each taking an ActionEvent, for a sheet button being entered, exited or
 * clicked.
 */
package com.hp.openvms.netbeans.cppsupport.prop;

import java.awt.event.ActionEvent;

interface SheetButtonListener {
    public void sheetButtonEntered(ActionEvent evt);
    public void sheetButtonExited(ActionEvent evt);
    public void sheetButtonClicked(ActionEvent evt);
}
