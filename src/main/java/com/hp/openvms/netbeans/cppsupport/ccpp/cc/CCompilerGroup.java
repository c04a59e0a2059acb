/*
 * Runs the C compiler for a batch of files, either on a remote runtime or locally through a DCL
 * command file. add records each member's settings and remote flag. createProcess then resolves
 * every member's DataObject and file name and lets CFormat compose the command lines. For a remote
 * group it checks the runtime and hands the commands to a RemoteProcessDescriptor; otherwise it
 * runs them through DCLExecutor.
 */
package com.hp.openvms.netbeans.cppsupport.ccpp.cc;

import com.hp.openvms.netbeans.cppsupport.ccpp.CCppCompiler;
import com.hp.openvms.netbeans.cppsupport.ccpp.CCppCompilerGroup;
import com.hp.openvms.netbeans.utils.DCLExecutor;

import java.io.File;
import java.io.IOException;

import org.netbeans.modules.distributed.DistributedModule;
import org.netbeans.modules.distributed.execute.RemoteProcessDescriptor;
import org.netbeans.modules.distributed.remotefs.AbstractNetworkFileSystem;
import org.netbeans.modules.distributed.remotefs.NetworkFileSystem;
import org.netbeans.modules.distributed.services.RemoteRuntimeType;
import org.netbeans.modules.distributed.settings.DistributedSettings;
import org.netbeans.modules.distributed.util.Utils;
import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.compiler.ExternalCompiler;
import org.openide.execution.NbProcessDescriptor;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileStateInvalidException;
import org.openide.filesystems.FileSystem;
import org.openide.loaders.DataObject;
import org.openide.loaders.DataObjectNotFoundException;
import org.openide.util.Utilities;

/*-------------------------------------------------
 *
 * Title:        OpenVMS 
 *               Netbeans IDE C/C++ project support 
 *
 * Description:
 *               Customized CCpp compiler group
 * 
 */

public class CCompilerGroup
        extends CCppCompilerGroup {
    private CCompilerType compilerSvcType = null;

    /**
     * Add a CCompiler object to this group.  Additionally, retrieve the custom
     * metadata object for this group.
     *
     * @param c the compiler to add
     * @throws IllegalArgumentException if c is an invalid type for this group
     */
    public void add(org.openide.compiler.Compiler c)
            throws IllegalArgumentException {
        // The cast assumes every member is a CCompiler. Both fields end up holding the values of
        // the compiler added last, and grouping by compilerGroupKey keeps the service type the
        // same across members.
        super.add(c);
        compilerSvcType = ( (CCompiler) c).getCompilerSvcType();
        isRemote = ( (CCompiler) c).isRemote();
    }

    /**
     * Neither argument is read here; the command lines come from CFormat, built over the group's
     * files.
     */
    protected Process createProcess(NbProcessDescriptor desc, String[] _ignore) throws
            java.io.IOException {

        ExternalCompiler[] ec = getAllCompilers();
        DataObject[] dobj = new DataObject[ec.length];
        String[] fnames = new String[ec.length];
	RemoteRuntimeType rrt = null;
        boolean useX = false;
	FileSystem fs = null;

	FileObject fo = null;
        // fo, fs, rrt and useX are overwritten on each pass, so after the loop they describe the
        // last compiler in the batch.
        for (int i = 0; i < ec.length; ++i) {
            try {
                // The FileObject is stored here.
                fo = ( (CCppCompiler) ec[i] ).getFileObject0();
                dobj[i] = DataObject.find(fo);
		fs = fo.getFileSystem();
		if (this.getIsRemote()) {
			// A remote group requires its files to live on an AbstractNetworkFileSystem, or this
			// cast fails.
			AbstractNetworkFileSystem nfs = (AbstractNetworkFileSystem) fs;
			rrt = nfs.getRemoteRuntimeType();
			// check if user set 'remote compile using xterm' attribute
			Boolean bobj = (Boolean) fo.getAttribute("useXtermCompile");
			// A per-file attribute overrides the file system's default setting.
			if (bobj != null) { // Local file attribute
				useX = bobj.booleanValue();
			}
			else {
				useX = nfs.getUseXtermCompile();
			}
		}

                fnames[i] = ec[i].getFileName();

            }
            catch (DataObjectNotFoundException ex) {
                throw ex;
            }
        }
        CFormat cformat = new CFormat(dobj, fnames, getIsRemote());

        if (getIsRemote()) {

		String clientIP = Utils.getIntendedHostAddress();
                // with use XTermCompile (Multiple Xcmd),
                // clientIP = clientIP + displayNumber number assigned to that machine.
		int displayNumber = 0;
                // With an X terminal the display number is appended, so host address H and display
                // 2 become H:2. The file attribute again takes precedence over the file system's
                // setting.
                if (useX) {
			AbstractNetworkFileSystem nfs = (AbstractNetworkFileSystem) fs;
			Integer iobj = (Integer) fo.getAttribute("xDisplayDeviceNumber");
			if (iobj != null) {
				displayNumber = iobj.intValue();
			}
			else {
				displayNumber = nfs.getXDisplayDeviceNumber();
			}
                        clientIP= clientIP+":"+displayNumber;
                }

              // start the local X server for a DECterm on Windows
        	if (cformat.getUseDECterm() && Utilities.isWindows()) {
			String cmd = DistributedSettings.
					getDefault().getXServer();
			try {
				Runtime.getRuntime().exec(cmd);
			}
			catch (IOException e) {}
		}
		try {
			// Pauses five seconds only when the last file lives on a NetworkFileSystem. An
			// interruption or an invalid file state skips the wait without failing.
			if (fo != null && fo.getFileSystem() instanceof NetworkFileSystem) {
				Thread.currentThread().sleep(5000);
			}
		}
		catch (InterruptedException ie) {
		}
		catch (FileStateInvalidException fse) {}

              final String errMsg1 = "No matching remote server is found.\n" +
                                     "Please go to Runtime Tab and create remote server";
              final String errMsg2 = "Remote server is diconnected.\n" +
                                     "Please go to Runtime Tab and make connection";
              // Both checks show a warning dialog and throw an IOException with an empty message,
              // annotated through the module's error manager. This way no remote process is
              // started without a connected runtime.
              if (rrt == null) {
                IOException ioe = null;
                ioe = new IOException("");
                DialogDisplayer.getDefault().notify(
                        new NotifyDescriptor.Message(errMsg1,
                        NotifyDescriptor.WARNING_MESSAGE));
                DistributedModule.err.annotate(ioe, 1, null, null, null, null);
                throw ioe;
              }
	      else if (rrt.getRemoteRuntime() == null) {
                IOException ioe = null;
                ioe = new IOException("");
                DialogDisplayer.getDefault().notify(
                        new NotifyDescriptor.Message(errMsg2,
                        NotifyDescriptor.WARNING_MESSAGE));
                DistributedModule.err.annotate(ioe, 1, null, null, null, null);
                throw ioe;
            }



            RemoteProcessDescriptor rpd = new RemoteProcessDescriptor("", "");
            // useX will determine if ConsolePanel is required or not.
            return rpd.exec(cformat.getCmds(), rrt, null, null, useX, clientIP, rrt.getSecurityContext());
        } else {
        // Locally the commands go through a temporary compilerparams*.bat file that is removed
        // when the JVM exits. The last argument to execute is 0 when a DECterm is used and 1
        // otherwise.
        File tmpDCLFile = File.createTempFile("compilerparams", ".bat");
        tmpDCLFile.deleteOnExit();

        return DCLExecutor.execute(tmpDCLFile.getAbsolutePath(), cformat.
                                   getCmds(),cformat.getUseDECterm()?0:1);
        }
    }

    public static class CFormat
            extends CCppCompilerGroup.CCppFormat {

        public static final String TAG_SRC_ANAL = "code analysis";

        /**
         * The remote flag reaches the base class before composeCmds runs, and because the commands
         * are composed in the constructor, getCmds is ready as soon as the object exists.
         */
        public CFormat(DataObject[] files, String[] fnames,boolean isRemote) {
		super(isRemote);
		composeCmds(files, fnames);
        }
    }
}
