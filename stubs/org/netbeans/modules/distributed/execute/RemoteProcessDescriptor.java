/*
 * Stand-in for the distributed module's remote process: instead of sending the DCL command lines
 * to the OpenVMS server, it runs them on this machine through the DCL stand-in (dcl.DCL), after
 * a line that tells the server, user and X display the remote run would have used.
 */
package org.netbeans.modules.distributed.execute;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.netbeans.modules.distributed.services.RemoteRuntimeType;

public class RemoteProcessDescriptor {

    private final String processName;
    private final String arguments;

    public RemoteProcessDescriptor(String processName, String arguments) {
        this.processName = processName;
        this.arguments = arguments;
    }

    public Process exec(String[] cmds, RemoteRuntimeType rrt, String[] envp, File cwd,
                        boolean useX, String clientIP, Object securityContext) throws IOException {
        List<String> command = dcl.DCL.command();
        command.add("write sys$output \"Remote run on " + rrt.getRemoteRuntime() + " as " + securityContext
                + (useX ? " in an X terminal on " + clientIP : "") + "\"");
        if (processName.length() > 0) {
            command.add((processName + " " + arguments).trim());
        }
        for (String c : cmds) {
            if (c != null) {
                command.add(c);
            }
        }
        ProcessBuilder pb = new ProcessBuilder(command).redirectErrorStream(true);
        if (cwd != null) {
            pb.directory(cwd);
        }
        return pb.start();
    }
}
