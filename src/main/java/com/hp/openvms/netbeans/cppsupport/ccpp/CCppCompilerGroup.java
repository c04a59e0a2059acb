/*
 * Turns a set of C and C++ data objects into OpenVMS DCL command lines. For each file, composeCmds
 * finds a compiler-support cookie and converts the file path to OpenVMS syntax. It then fills the
 * format map through fillMap, expands either the build command or the external compiler descriptor
 * against that map, and works out the working directory with calculateObjectDir. The command and
 * directory pairs are flattened into an array of "set default" lines and command lines, which
 * getCmds returns. Local and remote modes differ in which paths go through Unix-to-OpenVMS
 * conversion.
 */
package com.hp.openvms.netbeans.cppsupport.ccpp;

import com.hp.openvms.netbeans.baseclasses.compiler.AlphaVMSCompilerGroup;
import com.hp.openvms.netbeans.cppsupport.ccpp.datasys.CCompilerSupport;
import com.hp.openvms.netbeans.cppsupport.ccpp.datasys.CCppCompilerSupport;
import com.hp.openvms.netbeans.cppsupport.ccpp.datasys.CppCompilerSupport;
import com.hp.openvms.netbeans.utils.FileUtility;
import com.hp.openvms.netbeans.utils.OrderedMap;

import java.io.File;
import java.util.Iterator;
import java.util.Map;

import org.openide.compiler.ExternalCompilerGroup;
import org.openide.execution.NbProcessDescriptor;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;
import org.openide.loaders.DataObject;
import org.openide.nodes.Node;
import org.openide.util.Utilities;

/** 
 * This class is a common compiler group used for both CPlusPlus compiler
 * and C compiler.
 */
public abstract class CCppCompilerGroup extends AlphaVMSCompilerGroup {

    /**
     * The group keeps this flag, and CCppFormat receives its own isRemote through its constructor;
     * the two are separate fields.
     */
    protected boolean isRemote = false;
   
   /**
    * Whether or not this is a AlphaCCppCompilerGroup executing on a remote system 
    */
   public boolean getIsRemote(){ return isRemote; }
  
   /** Format for all the CCpp compilerGroup. */
    public static class CCppFormat extends ExternalCompilerGroup.Format {
        
        /** Tags used as keys of the format map.
         */
        public static final String TAG_DEFINE = "defines"; // NOI18N
        public static final String TAG_UNDEFINE = "undefines"; // NOI18N
        public static final String TAG_INCLUDE = "include"; // NOI18N
        public static final String TAG_LIBRARY = "library"; // NOI18N
        public static final String TAG_OPTIMIZE = "optimize"; // NOI18N
        public static final String TAG_OBJECT = "object"; // NOI18N
        public static final String TAG_DEBUG = "debug"; // NOI18N
        public static final String TAG_WARNING = "warnings"; // NOI18N
        public static final String TAG_OPTION = "other options"; // NOI18N
        /**
         * These tag strings are the map keys that format() substitutes. In the default build
         * command, {command file} and {file} pick up TAG_MAKEFILE and TAG_FILE.
         */
        public static final String TAG_MAKEFILE = "command file"; // NOI18N

        public static final String TAG_FILE = "file"; // NOI18N
        public static final String TAG_GLOBAL_QUALIFIER = "Global Qualifiers"; // NOI18N
        public static final String TAG_LOCAL_QUALIFIER = "Local Qualifiers"; // NOI18N
        public static final String TAG_FILENAME = "file name"; // NOI18N
        public static final String TAG_EXT = "file extension"; // NOI18N
        public static final String TAG_DEVICE = "device"; // NOI18N
        public static final String TAG_DIRECTORY = "directory"; // NOI18N

        // Set of all the commands that need to be run
        // for all the CCpp nodes.
        String[] CCppCmds;

        /**
         * When true, a Unix path that does not start with '/' is treated as already in OpenVMS
         * syntax and left unchanged.
         */
        private boolean isRemote;

	/**
	 * This is reassigned for every file in composeCmds, so after a run it holds the value for the
	 * last file that had a support cookie.
	 */
	private boolean useDECterm = false;
        
        public CCppFormat(boolean isRemote) {
            // There is no fixed argument list; every value comes from the map filled for each
            // file.
            super(new String[0]);
            this.isRemote = isRemote;
        }

        /** Fills the format map with the tags for the given file.
         */
        private void fillMap(CCppCompilerSupport cppSupport, String vmsPath, String filePath, DataObject dobj) {
            // The same map serves every file, and each call puts all the keys again, overwriting
            // the previous file's values.
            Map map = getMap();
            String makefileString = "";	// NOI18N
            FileObject primaryFile = dobj.getPrimaryFile();
	    // If there is no command file, the tag stays empty, and the length check below then skips
	    // conversion.
	    if (cppSupport.getMakefileCompiler() == null) {
                    makefileString = "";
            }
            else {
                    makefileString = cppSupport.getMakefileCompiler().getAbsolutePath();
            }
            if (makefileString != null && makefileString.length() > 0) {
                // In remote mode only absolute Unix paths are converted; in local mode every
                // non-empty path is converted.
                if (isRemote) {
		    if (makefileString.startsWith("/")) {
			makefileString = com.hp.openvms.netbeans.utils.FileUtility.unixPathToOpenVMSPath(makefileString, false); // NOI18N
		    }
		} else {
		    makefileString = com.hp.openvms.netbeans.utils.FileUtility.unixPathToOpenVMSPath(makefileString, false); // NOI18N
		}
            }
            
            String ext = dobj.getPrimaryFile().getExt();
            map.put (TAG_EXT, ext);
            // Example: with vmsPath DKA0:[SRC]HELLO.C and an extension of length 1, cutting the
            // extension gives DKA0:[SRC]HELLO., and the trailing dot is then trimmed to
            // DKA0:[SRC]HELLO.
            String fname = vmsPath.substring(0, vmsPath.length() - ext.length());
            if (fname.endsWith(".")) {
                fname = fname.substring(0, fname.length() - 1);
            }
            map.put (TAG_FILENAME, fname);
            // vmsPath must contain a colon. With none, indexOf returns -1 and substring throws
            // StringIndexOutOfBoundsException. In the example the device is DKA0.
            int devidx = vmsPath.indexOf(":"); // NOI18N
            
            map.put (TAG_DEVICE, vmsPath.substring(0, devidx));

            // Removing the length of the name and extension (7 for hello.c) from the example
            // leaves DKA0:[SRC]. This relies on vmsPath ending in a name of that same length.
            map.put (TAG_DIRECTORY,
            vmsPath.substring(0,
            vmsPath.length() - dobj.getPrimaryFile().getNameExt().length()));
            
        
            map.put (TAG_MAKEFILE, makefileString);
            
            // Replace the tag with the VMS style file names
            map.put(TAG_FILE, vmsPath);

            map.put (TAG_GLOBAL_QUALIFIER, cppSupport.getGlobalQualifier ());
            map.put (TAG_LOCAL_QUALIFIER, cppSupport.getLocalQualifier ());

	}

        // 
        // Calculates which object directory to use and returns its
        // name in OpenVMS file syntax.
        //
        private String calculateObjectDir(String buildDir, DataObject dobj, String filePath) {
            // Trimming lets a blank or whitespace-only build directory count as unset.
            String buildDirectory = buildDir.trim();
            FileObject fobj = dobj.getPrimaryFile();

            // Can use this if we build in the same directory as the file.
            if ((buildDirectory.equals ("") || buildDirectory.equals (".")) &&
            filePath != null && !filePath.equals ("")) { // NOI18N

                // This must be a remote case.
                if (isRemote) {
                    // For a remote file with no REMOTE_FILEPATH attribute, the parent folder's
                    // local path is converted with the Windows or Unix routine that matches the
                    // host. If the attribute is set, control falls through and the unset build
                    // directory is returned as is.
                    if (Utilities.isWindows()) {
                        String curDir = (String)fobj.getAttribute ("REMOTE_FILEPATH"); // NOI18N
                        if (curDir == null || curDir.length () == 0) {
                            File pfile = FileUtil.toFile (fobj.getParent());
                            String path = FileUtility._winPathToOpenVMSPath (pfile.getAbsolutePath (), true, fobj.getParent());
                            return path;
                        }
                    } else {
                        String curDir = (String)fobj.getAttribute ("REMOTE_FILEPATH"); // NOI18N
                        if (curDir == null || curDir.length () == 0) {
                            File pfile = FileUtil.toFile (fobj.getParent());
                            String path = FileUtility.unixPathToOpenVMSPath (pfile.getAbsolutePath (), true, fobj.getParent());
                            return path;
                        }
                    }
                } else {
                    // In local mode the directory part of filePath is used. A slash at index 0, or
                    // no slash at all, falls through and returns the build directory.
                    int slashIndex = filePath.lastIndexOf ('/');
                    if (slashIndex > 0)
                        return FileUtility.unixPathToOpenVMSPath (filePath.substring (0, slashIndex), true);
                }

                return buildDirectory;
            }

            // An explicit build directory follows the same rule as the command file: when remote
            // it is converted only if it is an absolute Unix path, and when local it is always
            // converted.
            if (isRemote) {
                if (buildDirectory.startsWith("/")) {
                    buildDirectory = FileUtility.unixPathToOpenVMSPath(buildDirectory, true); 
                }
            } else {
                buildDirectory = FileUtility.unixPathToOpenVMSPath(buildDirectory, true); 
            }	

            return buildDirectory;
        }

        private String createArguments (String arguments) {
            // format() reads the current map values, so fillMap must already have run for this
            // file.
            return format (arguments);
        }

        private String createProcessName (String procNameString) {
            String procName = format (procNameString);
            // Conversion happens only when the expanded name contains '/'. A leading '@' (the DCL
            // command procedure prefix) is removed, the rest is converted, and the '@' is put
            // back.
            if (procName.indexOf ('/') >= 0) {
                if (procName.charAt (0) == '@') {
                    procName = procName.substring(1);
                    procName = "@" + FileUtility.unixPathToOpenVMSPath(procName, false); // NOI18N
                }
                else {
                    procName = FileUtility.unixPathToOpenVMSPath(procName, false); // NOI18N
                }
            }
            return procName;
        }

        private String createDCLProcessName (String procNameString) {
            // No path conversion is done here, because the {command file} value in the build
            // command was already converted in fillMap.
            String procName = format (procNameString);
            return procName;
        }

        protected void composeCmds (DataObject[] files, String[] fnames) {
            // Insure unique commands and order of commands
            OrderedMap oMap = new OrderedMap();

            // Each file will use the same operations, so go 
            // through the list of file and call the appropriate 
            // format operation
            for (int i = 0; i < files.length; i++) {

                boolean useMakefile = false;
                // The C++ support cookie is looked up first; the C support cookie is tried further
                // down, after the path has been computed.
                Node.Cookie cookie = files[i].getCookie(CppCompilerSupport.class);
                String curDir = null;
                FileObject fobj = files[i].getPrimaryFile();
                // In remote mode, FileUtil.toFile must return a file on disk, because its absolute
                // path is converted below.
                File file = FileUtil.toFile(fobj);

                // Make sure file name has OpenVMS syntax
                String filePath;
                if (isRemote) {
                    // OpenVMS (operating system code 8192) and Unix hosts use Unix-style paths.
                    if (org.openide.util.Utilities.getOperatingSystem() == 8192 ||
                    org.openide.util.Utilities.isUnix()) {
                        filePath =
                        FileUtility.unixPathToOpenVMSPath(file.getAbsolutePath(),
                        false, fobj);
                    } else {
                        filePath =
                        FileUtility._winPathToOpenVMSPath(file.getAbsolutePath(),
                        false, fobj);
                    }
                } else {
                    // In local mode the caller-supplied Unix-style name is converted as well.
                    filePath = FileUtility.unixPathToOpenVMSPath(fnames[i], false);
                }
                // A file that exposes neither cookie is skipped and produces no command.
                if (cookie == null && (cookie = files[i].getCookie(CCompilerSupport.class)) == null) {
                    continue;
                }
                CCppCompilerSupport cppSupport = (CCppCompilerSupport)cookie;
                NbProcessDescriptor desc = null;
                // getBuildOption must not be null, since equals is called on it. When it is true,
                // the build command runs with empty extra arguments and DECterm follows the file's
                // output switch. Otherwise the external compiler descriptor is used and DECterm is
                // off.
                if (cppSupport.getBuildOption ().equals (Boolean.TRUE)) {
                    desc = new NbProcessDescriptor (cppSupport.getBuildCommand (), ""); // NOI18N
                    useMakefile = true;
		    useDECterm = cppSupport.getOutputSwitch ();
                } else {
		    useDECterm = false;
                    desc = cppSupport.getExternalCompiler ();
                }

                // This must come before the process-name and argument expansion, which read the
                // map it fills.
                fillMap ((CCppCompilerSupport)cookie, filePath, fnames[i], files[i]);
                String buildDirectory;

                String procName;
                // Change to OpenVMS style naming
                if (useMakefile) 
                    procName = createDCLProcessName(desc.getProcessName ());
                else 
                    procName = createProcessName(desc.getProcessName ());
                String arguments = createArguments (desc.getArguments ());
                String cmdLine = procName + " " + arguments; // NOI18N
                cmdLine = cmdLine.trim();
                // A template that expands to nothing is dropped, even though useDECterm has
                // already been updated for this file.
                if (cmdLine.length() == 0) {
                    continue;
                }
                                
                // This receives fnames[i] rather than the converted path, so in local mode the
                // directory is taken from the caller's Unix-style name.
                buildDirectory = 
                    calculateObjectDir((cppSupport.getBuildDirectory () == null ? "" :  // NOI18N
                                        cppSupport.getBuildDirectory ().getAbsolutePath()), files[i], fnames[i]); // NOI18N

                // The key is the full command line and the value is the directory it should run
                // in.
                oMap.put(cmdLine, buildDirectory);
            }

            // All cmds decided
            Iterator  itr = oMap.iterator();
            // The array has room for a "set default" line plus a command for each entry. An entry
            // with a null directory uses only one slot, which leaves null elements at the end.
            CCppCmds = new String[2 * oMap.size()];
            int i = 0;
            while (itr.hasNext()) {
                OrderedMap.Pair mapEntry = (OrderedMap.Pair)itr.next();
                String key = (String)mapEntry.getKey();
                if (mapEntry.getValue() != null) {
                    // Each command is preceded by a DCL set default to its directory. Example: two
                    // entries give [set default D1, cmd1, set default D2, cmd2].
                    CCppCmds[i++] = "set default " + mapEntry.getValue();  // NOI18N
                    CCppCmds[i] = key;
                }
                else
                    CCppCmds[i] = (String)mapEntry.getKey();
                i++;
            }
	    
	}

	/**
	 * Reflects only the last file handled by composeCmds.
	 */
	public boolean getUseDECterm () {
	    return useDECterm;
	}

        /**
         * Returns null until composeCmds has run.
         */
        public String[] getCmds () {
            return CCppCmds;
        }
    }
}
