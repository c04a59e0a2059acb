/*
 * Runs all compilers gathered in one group as a single process, either on a remote server or
 * locally through a temporary batch file. add takes the compiler type and the remote flag from
 * each added CppCompiler, so the last one added decides for the whole group. createProcess
 * collects each compiler's data object and file name into parallel arrays and has CppFormat
 * compose the commands. For remote runs it then checks the server connection, works out the X
 * display target and hands the commands to a remote process descriptor.
 */
package com.hp.openvms.netbeans.cppsupport.ccpp.cpp;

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
import org.openide.ErrorManager;
import org.openide.NotifyDescriptor;
import org.openide.compiler.ExternalCompiler;
import org.openide.execution.NbProcessDescriptor;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileStateInvalidException;
import org.openide.filesystems.FileSystem;
import org.openide.loaders.DataObject;
import org.openide.loaders.DataObjectNotFoundException;
import org.openide.util.Utilities;

/** Compiler group handling for C++.
 * Runs the compilation of all added compilers either locally or on a remote server.
 */
public class CppCompilerGroup extends CCppCompilerGroup {

    private CppCompilerType compilerSvcType = null;

    /** Records the compiler type and the remote flag of the added compiler */
    public void add(org.openide.compiler.Compiler c) throws IllegalArgumentException {
        super.add(c);
        // Each add overwrites both the type and the inherited isRemote flag, so the values from
        // the last added compiler apply to the whole group.
        compilerSvcType = ((CppCompiler)c).getCompilerSvcType();
        isRemote = ((CppCompiler)c).isRemote();
    }
 
    protected Process createProcess(NbProcessDescriptor desc, String [] files) throws IOException {
        final ExternalCompiler[] ec=getAllCompilers();
        DataObject[] dobj = new DataObject[ec.length];
        String[] fnames = new String[ec.length];
        RemoteRuntimeType rrt = null;
        boolean useX = false; 
        FileObject fo = null;
        FileSystem fs = null;
        // Index i of dobj and fnames belongs to ec[i]. fo, fs, rrt and useX are overwritten on
        // every pass, so after the loop they hold the values from the last compiler's file.
        for(int i=0;i<ec.length;i++){        
                try{
                    fo = ((CCppCompiler)ec[i]).getFileObject0();
                    dobj[i] = DataObject.find(fo);
                    fs = fo.getFileSystem();
                    if(getIsRemote()){
                        // A remote run expects the file to live on an AbstractNetworkFileSystem;
                        // any other file system makes this cast throw ClassCastException.
                        AbstractNetworkFileSystem nfs = (AbstractNetworkFileSystem)fs;
                        rrt = nfs.getRemoteRuntimeType();
                        // check if we have set to force to use Xcompile
                        Boolean bobj = (Boolean)fo.getAttribute("useXtermCompile");
                        if (bobj != null){
                            useX = ((Boolean)bobj).booleanValue();
                        }else{ //check to see if default has set in properties
                            useX = nfs.getUseXtermCompile();                                    
                        }
                    }
                    dobj[i] = DataObject.find(fo);
                    fnames[i] = ec[i].getFileName();
                }
                catch(DataObjectNotFoundException ex){
                    throw ex;
                }
        }
        // The commands are composed once here for all files, and both branches below send
        // cformat.getCmds().
        CppFormat cformat = new CppFormat(dobj,fnames,getIsRemote());

        if(getIsRemote()){

            AbstractNetworkFileSystem nfs = (AbstractNetworkFileSystem)fs;
            String clientIP = Utils.getIntendedHostAddress();
            int displayNumber = 0;
            // With xterm, the display number is appended to the client host, so host "client" with
            // display 2 gives "client:2". Without xterm, the plain host is passed.
            if (useX){
                // check if we have set to force to use Xcompile
                Integer iobj = (Integer)fo.getAttribute("xDisplayDeviceNumber");
                if (iobj != null){
                    displayNumber = ((Integer)iobj).intValue();
                }else{ //check to see if default has set in properties
                    displayNumber = nfs.getXDisplayDeviceNumber();                                    
                }
                clientIP += ":" + displayNumber;
            }

            // On Windows, when DECterm output is used, the X server command from the distributed
            // settings is started first; if it fails to start, the error is dropped and
            // compilation goes on.
            if (cformat.getUseDECterm() && Utilities.isWindows()) {
                String cmd = DistributedSettings.getDefault().getXServer();
                if (cmd != null && cmd.length() > 0) {
                    try {
                        Runtime.getRuntime().exec(cmd);
                    } catch (IOException e) {                    
                    }
                }
            }
            
            // pause for network file systems so the X server has time to start
            try {
                // The five-second wait happens only when the last file sits on a
                // NetworkFileSystem.
                if(fo !=null && fo.getFileSystem() instanceof NetworkFileSystem)
                    Thread.currentThread().sleep(1000 * 5L);
            } catch (InterruptedException ex1) {
            } catch (FileStateInvalidException ex1) {
            }
            
            // Both checks warn the user in a dialog, annotate the exception as informational and
            // throw an IOException with an empty message, which stops the compile before anything
            // is sent.
            if (rrt == null) {
                IOException ioe = new IOException("");
                DialogDisplayer.getDefault().
                notify(new NotifyDescriptor.Message("No matching remote server is found.\n"
                        + "Please go to Runtime Tab and create remote server", NotifyDescriptor.WARNING_MESSAGE));
                DistributedModule.err.annotate(ioe, ErrorManager.INFORMATIONAL, null, null, null, null);
                throw ioe;
            } 
            if (rrt.getRemoteRuntime() == null){
                IOException ioe = new IOException("");
                DialogDisplayer.getDefault().
                notify(new NotifyDescriptor.Message("Remote server is diconnected.\n"
                        + "Please go to Runtime Tab and make connection", NotifyDescriptor.WARNING_MESSAGE));
                DistributedModule.err.annotate(ioe, ErrorManager.INFORMATIONAL, null, null, null, null);
                throw ioe;                
            }

            RemoteProcessDescriptor rpd = new RemoteProcessDescriptor("", "");
            // The remote process receives the composed commands, the server runtime, the xterm
            // choice, the client display target and the server's security context.
            return rpd.exec(cformat.getCmds(), rrt, null, null, useX, clientIP, rrt.getSecurityContext());
        }else{
            // create temp file that holds the parameters
            File tmpDCLFile = File.createTempFile("compilerparams", ".bat");
            // deleteOnExit removes the file only when the JVM exits, so it stays on disk while the
            // started process reads it.
            tmpDCLFile.deleteOnExit();   
            
            // The last argument is 0 when the format chose DECterm output and 1 otherwise.
            return DCLExecutor.execute(tmpDCLFile.getAbsolutePath(), 
                    cformat.getCmds(), cformat.getUseDECterm() ? 0 : 1);
        }

    }

    /** Utility class which assists in creating a command line from the contents of the compilers */
    public static class CppFormat extends CCppCompilerGroup.CCppFormat {
        /**
         * The remote flag reaches the superclass before composeCmds runs. files and fnames are the
         * parallel arrays built in createProcess, matched by index.
         */
        public CppFormat(DataObject[] files, String[] fnames, boolean isRemote) {
            super(isRemote);
            composeCmds(files,fnames);
        }
    } //CppFormat

}
