/*
 * Holds the user-editable settings for C compilation and creates CCompiler instances bound to
 * them. Each setter stores its value and fires a property change carrying the old and new values.
 * Most getters substitute a default when their field is null, such as /optimize and /warnings. The
 * global and local qualifier strings are built from these options with MapFormat the first time
 * they are read and then cached until one of their options changes. The default external compiler
 * descriptor runs cc with the global qualifiers before the file and the local ones after it.
 */
package com.hp.openvms.netbeans.cppsupport.ccpp.cc;

import com.hp.openvms.netbeans.beans.editors.AlphaVMSListQualifier;
import com.hp.openvms.netbeans.cppsupport.ccpp.CCppCompilerType;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;

import org.netbeans.modules.distributed.remotefs.core.RemoteFSFile;
import org.openide.execution.NbProcessDescriptor;
import org.openide.filesystems.FileObject;
import org.openide.util.MapFormat;
import org.openide.util.NbBundle;

/*-------------------------------------------------
 *
 * Title:        OpenVMS 
 *               Netbeans IDE C/C++ project support 
 *
 * Description:
 *               Customized CCpp compiler
 *
 *
 *------------------------------------------------- 
 */

public class CCompilerType
        extends CCppCompilerType {
    /**
     * Loaded lazily by getString and shared by all instances.
     */
    private static ResourceBundle bundle;

    private File buildDirectory;
    private RemoteFSFile buildDirectoryRemote;

    private String makefileCompiler;
    private RemoteFSFile makefileCompilerRemote;

    private String define;
    private String undefine;
    private AlphaVMSListQualifier include;
    private String optimize;
    private String library;
    private String debug;
    private String warning;
    private File objectDirectory;
    private String objectDirectoryStr;
    private String ccppOption;
    private Boolean buildOption;

    private NbProcessDescriptor externalCompiler;

    private String buildCommand;
    private Boolean outputSwitch;

    private String localQualifier;
    private String globalQualifier;

    /**
     * Stays null until getExternalCompiler first runs, and that first call installs the default
     * descriptor.
     */
    private Boolean updated;

    /**
     * Marks this configuration as the C flavour of the shared C/C++ compiler type.
     */
    public CCompilerType() {
        this.compilerType = C_TYPE;
    }

    /**
     * Looks the key up in the bundle of this class's package. A missing key throws
     * MissingResourceException, as ResourceBundle does.
     */
    public static String getString(String name) {
        if (bundle == null) {
            bundle = NbBundle.getBundle(CCompilerType.class);
        }
        return bundle.getString(name);
    }

    protected org.openide.compiler.Compiler createCompiler(Class type,
            FileObject fo) {
        // Each compiler receives the current descriptor, the error expression and this object,
        // which becomes part of its group key.
        return new CCompiler(type, fo, this.getExternalCompiler(),
                             this.getErrorExpression(), this);
    }

    public RemoteFSFile getBuildDirectory() {
        if (buildDirectoryRemote != null) {
            return buildDirectoryRemote;
        }
        return null;
    }

    /**
     * An empty path is stored as null, so getBuildDirectory returns null both for an unset
     * directory and for an empty one.
     */
    public void setBuildDirectory(RemoteFSFile buildDir) {
        if (buildDir != null) {
            if (buildDir.getAbsolutePath().equals("")) {
                buildDir = null;
            }
        }
        RemoteFSFile oldDir = buildDirectoryRemote;
        buildDirectoryRemote = buildDir;
        this.firePropertyChange("buildDirectory", oldDir,
                                buildDirectoryRemote);

    }

    /**
     * While the command is unset, the default is rebuilt on every call and never stored.
     */
    public String getBuildCommand() {
        if (buildCommand == null) {
            return createDefaultBuildCommand();
        }
        return buildCommand;
    }

    public void setOutputSwitch(Boolean newOutputSwitch) {
        Boolean oldOutputSwitch = outputSwitch;
        outputSwitch = newOutputSwitch;
        this.firePropertyChange("outputSwitch", oldOutputSwitch, newOutputSwitch);
    }

    public Boolean getOutputSwitch() {
        if (outputSwitch == null) {
            return Boolean.FALSE;
        }
        return outputSwitch;
    }

    public void setBuildCommand(String newBuildCommand) {
        String oldBuildCommand = buildCommand;
        buildCommand = newBuildCommand;
        this.firePropertyChange("buildCommand", oldBuildCommand, buildCommand);
    }

    /**
     * The string form takes priority. Otherwise an objectDirectory File is converted once to its
     * absolute path and cached, and when neither exists a new empty string is returned.
     */
    public String getObjectDirectory() {
        if (objectDirectoryStr != null) {
            return objectDirectoryStr;
        }
        if (objectDirectory != null) {
            objectDirectoryStr = objectDirectory.getAbsolutePath();
            return objectDirectoryStr;
        }
        return new String("");
    }

    public void setObjectDirectory(String objectDir) {
        String oldDir = objectDirectoryStr;
        objectDirectoryStr = objectDir;
        this.firePropertyChange("objectDirectory", oldDir, objectDirectoryStr);
    }

    public String getDefine() {
        if (define == null) {
            return "";
        }
        return define;
    }

    public void setDefine(String newDefine) {
        String oldDefine = define;
        define = newDefine;
        this.firePropertyChange("define", oldDefine, define);
        setGlobalQualifier(null);
    }

    /**
     * The first call replaces the stored descriptor with the default from createCDescriptor and
     * sets updated. Later calls return the stored descriptor, or a fresh default when it is null,
     * which can happen after setExternalCompiler(null).
     */
    public NbProcessDescriptor getExternalCompiler() {
        if (updated == null) {
            externalCompiler = createCDescriptor();
            updated = Boolean.TRUE;
        }
        if (externalCompiler != null &&
            externalCompiler instanceof NbProcessDescriptor) {

            return externalCompiler;

        } else {
            return createCDescriptor();
        }

    }

    /**
     * Template for the global qualifiers. Each brace name must match a key that
     * createGlobalQualifier puts into its map.
     */
    public String createOldCDescriptor() {
        return ("{optimize} " + "{debug} " + "{warnings} " +
                "{defines} " + "{undefines} " + "{other options} ");
    }

    public NbProcessDescriptor createCDescriptor() {

        // Runs cc with the global qualifiers before the file and the local ones after it, using
        // getAdditionalHint as the descriptor's description text.
        return new NbProcessDescriptor("cc",
                                       "{Global Qualifiers} {file} {Local Qualifiers}",
                                       this.getAdditionalHint());
    }

    public void setExternalCompiler(NbProcessDescriptor ext) {
        NbProcessDescriptor oldExt = externalCompiler;
        externalCompiler = ext;
        this.firePropertyChange("externalCompiler", oldExt, externalCompiler);
    }

    public String getUndefine() {
        if (undefine == null) {
            return "";
        }
        return undefine;
    }

    public void setUndefine(String newUndefine) {
        String oldUndefine = undefine;
        undefine = newUndefine;
        this.firePropertyChange("undefine", oldUndefine, undefine);
        setGlobalQualifier(null);
    }

    /**
     * While unset, a new empty qualifier is returned on each call and never stored.
     */
    public AlphaVMSListQualifier getInclude() {
        if (include == null) {
            return new AlphaVMSListQualifier("");
        }
        return include;
    }

    /**
     * Sets the include qualifier of this configuration.
     *
     * @param newInclude The new include qualifier to set
     */
    public void setInclude(AlphaVMSListQualifier newInclude) {
        AlphaVMSListQualifier oldInclude = include;
        include = newInclude;
        this.firePropertyChange("include", oldInclude, include);
    }

    public String getDebug() {
        if (debug == null) {
            return "";
        }
        return debug;
    }

    public void setDebug(String newDebug) {
        String oldDebug = debug;
        debug = newDebug;
        this.firePropertyChange("debug", oldDebug, debug);
        setGlobalQualifier(null);
    }

    public Boolean getBuildOption() {
        if (buildOption == null) {
            return Boolean.FALSE;
        }
        return buildOption;
    }

    public void setBuildOption(Boolean newBuildOption) {
        Boolean oldBuildOption = buildOption;
        buildOption = newBuildOption;
        this.firePropertyChange("buildOption", oldBuildOption, buildOption);
    }

    /**
     * This default and the one in getOptimize are real qualifiers, unlike the empty defaults of
     * the other options. So /warnings and /optimize reach the command unless they are set to
     * something else.
     */
    public String getWarning() {
        if (warning == null) {
            return "/warnings";
        }
        return warning;
    }

    public void setWarning(String newWarning) {
        String oldWarning = warning;
        warning = newWarning;
        this.firePropertyChange("warning", oldWarning, warning);
        setGlobalQualifier(null);
    }

    public String getOptimize() {
        if (optimize == null) {
            return "/optimize";
        }
        return optimize;
    }

    public void setOptimize(String newOptimize) {
        String oldOptimize = optimize;
        optimize = newOptimize;
        this.firePropertyChange("optimize", oldOptimize, optimize);
        setGlobalQualifier(null);
    }

    public String getLibrary() {
        if (library == null) {
            return "";
        }
        return library;
    }

    public void setLibrary(String newLibrary) {
        String oldLibrary = library;
        library = newLibrary;
        this.firePropertyChange("library", oldLibrary, library);
        setLocalQualifier(null);
    }

    public RemoteFSFile getMakefileCompiler() {
        return makefileCompilerRemote;
    }

    public void setMakefileCompiler(RemoteFSFile ext) {
        RemoteFSFile oldExt = makefileCompilerRemote;
        makefileCompilerRemote = ext;
        this.firePropertyChange("makefileCompiler", oldExt,
                                makefileCompilerRemote);
    }

    public void setCcppOption(String option) {
        String oldCCppOption = ccppOption;
        ccppOption = option;
        this.firePropertyChange("ccppOption", oldCCppOption, ccppOption);
        setGlobalQualifier(null);
    }

    public String getCcppOption() {
        if (ccppOption == null) {
            return "";
        }
        return ccppOption;
    }

    /**
     * Only the library option goes into the local qualifier, so with no library set the result is
     * an empty string.
     */
    private String createLocalQualifier() {
        MapFormat mapFormat = new MapFormat(new HashMap(1));
        Map map = mapFormat.getMap();

        map.put("library", getLibrary());
        return mapFormat.format("{library}");
    }

    /**
     * With every option unset, optimize and warnings fall back to /optimize and /warnings and the
     * other slots format as empty. The result is then those two qualifiers separated by spaces.
     */
    private String createGlobalQualifier() {
        MapFormat mapFormat = new MapFormat(new HashMap(7));
        Map map = mapFormat.getMap();

        map.put("defines", getDefine());
        map.put("undefines", getUndefine());
        map.put("library", getLibrary());
        map.put("debug", getDebug());

        map.put("warnings", getWarning());
        map.put("optimize", getOptimize());
        map.put("other options", getCcppOption());
        String desc = createOldCDescriptor();
        return mapFormat.format(desc);
    }

    /**
     * Built once and cached. Setting define, optimize or another of its options stores null
     * through setGlobalQualifier, which forces a rebuild on the next read.
     */
    public String getGlobalQualifier() {
        if (globalQualifier == null) {
            globalQualifier = createGlobalQualifier();
            return globalQualifier;
        } else {
            return globalQualifier;
        }

    }

    /**
     * Cached the same way as the global qualifier, but built from the library option alone and
     * cleared by setLibrary.
     */
    public String getLocalQualifier() {
        if (localQualifier == null) {
            localQualifier = createLocalQualifier();
            return localQualifier;

        } else {
            return localQualifier;
        }
    }

    public void setGlobalQualifier(String val) {
        String oldGlobalQualifier = globalQualifier;
        globalQualifier = val;
        this.firePropertyChange("globalQualifier", oldGlobalQualifier,
                                globalQualifier);

    }

    public void setLocalQualifier(String val) {
        String oldLocalQualifier = localQualifier;
        localQualifier = val;
        this.firePropertyChange("localQualifier", oldLocalQualifier,
                                localQualifier);
    }

    static final long serialVersionUID = -8282875913983720708L;
}
