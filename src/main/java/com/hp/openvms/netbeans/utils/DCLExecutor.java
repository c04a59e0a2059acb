/*
 * Runs DCL command lines: writes them into a command procedure and starts it with @. Mode 0
 * runs the procedure in a new DECterm window, mode 1 in the current process. The interpreter
 * command that starts the line is taken from the system property openvms.dcl (empty on OpenVMS
 * itself, where the line is handed straight to DCL).
 */
package com.hp.openvms.netbeans.utils;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DCLExecutor {

    public static Process execute(String file, String[] cmds, int mode) throws IOException {
        try (PrintWriter w = new PrintWriter(new FileWriter(file))) {
            for (String c : cmds) {
                if (c != null) {
                    w.println("$ " + c);
                }
            }
        }
        List command = new ArrayList();
        String dcl = System.getProperty("openvms.dcl", "").trim(); // NOI18N
        if (dcl.length() > 0) {
            command.addAll(Arrays.asList(dcl.split("\\s+")));
        }
        command.add((mode == 0 ? "create/terminal=decterm/wait @" : "@") + file); // NOI18N
        return new ProcessBuilder(command).redirectErrorStream(true).directory(new File(file).getParentFile()).start();
    }
}
