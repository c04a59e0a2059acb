/*
 * Abstract compiler type shared by the C and C++ compilers. It declares the property names and the
 * abstract getters and setters for the build directory, command file, defines, include list,
 * optimization, debug, warnings, qualifiers and the external compiler. Creating the actual
 * compiler is left to subclasses through createCompiler. prepareJob accepts only C and C++ data
 * objects and gives anything else a placeholder compiler that carries an annotated error.
 * Localized strings come from a resource bundle that is loaded on the first getString call.
 */
package com.hp.openvms.netbeans.cppsupport.ccpp;

import com.hp.openvms.netbeans.baseclasses.compiler.AlphaVMSCompilerType;
import com.hp.openvms.netbeans.baseclasses.compiler.BogusCompiler;
import com.hp.openvms.netbeans.beans.editors.AlphaVMSListQualifier;
import com.hp.openvms.netbeans.cppsupport.ccpp.datasys.CDataObject;
import com.hp.openvms.netbeans.cppsupport.ccpp.datasys.CppDataObject;

import java.text.MessageFormat;
import java.util.ResourceBundle;

import org.netbeans.modules.distributed.remotefs.core.RemoteFSFile;
import org.openide.ErrorManager;
import org.openide.compiler.CompilerJob;
import org.openide.execution.NbProcessDescriptor;
import org.openide.filesystems.FileObject;
import org.openide.loaders.DataObject;
import org.openide.util.NbBundle;

/** Common base for the C and C++ compiler types.
 */
public abstract class CCppCompilerType extends AlphaVMSCompilerType {
    
    /**
     * Loaded on the first getString call and kept for all later calls.
     */
    private static ResourceBundle bundle;

    /**
     * Each property name matches an accessor pair below; for example, buildDirectory pairs with
     * getBuildDirectory and setBuildDirectory.
     */
    public static final String PROP_BUILD_DIRECTORY = "buildDirectory"; //NOI18N
    public static final String PROP_MAKEFILE_COMPILER = "makefileCompiler"; // NOI18N
    public static final String PROP_DEFINE = "define"; // NOI18N
    public static final String PROP_UNDEFINE = "undefine"; // NOI18N
    public static final String PROP_INCLUDE = "include"; // NOI18N
    public static final String PROP_LIBRARY = "library"; // NOI18N
    public static final String PROP_OPTIMIZE = "optimize"; // NOI18N
    public static final String PROP_OBJECT_DIRECTORY = "objectDirectory"; // NOI18N
    public static final String PROP_DEBUG = "debug"; // NOI18N
    public static final String PROP_WARNING = "warning"; // NOI18N
    public static final String PROP_BUILD_OPTION = "buildOption"; // NOI18N
    public static final String PROP_CCPP_OPTION = "ccppOption"; // NOI18N
    public static final String PROP_EXTERNAL_COMPILER = "externalCompiler"; // NOI18N
    public static final String PROP_RESET = "reset"; // NOI18N
    public static final String PROP_BUILD_COMMAND = "buildCommand"; // NOI18N
    public static final String PROP_OUTPUT_SWITCH = "outputSwitch"; // NOI18N
    public static final String PROP_CCPP_GLOBAL_QUALIFIER = "globalQualifier"; // NOI18N
    public static final String PROP_CCPP_LOCAL_QUALIFIER = "localQualifier"; // NOI18N

    /**
     * Identifiers for the two compiler kinds that compilerType can hold.
     */
    public static int C_TYPE = 0;	// type of compiler values
    public static int CPP_TYPE = 1;

    /**
     * Protected so that subclasses can record which kind they are; it starts at C_TYPE.
     */
    protected int compilerType = C_TYPE;	// default compilerType is C_TYPE;

    /**
     * The bundle is resolved through NbBundle for this class's package. A missing key makes
     * ResourceBundle.getString throw MissingResourceException.
     */
    public static String getString (String s) {
	if (bundle == null) {
	    bundle = NbBundle.getBundle (CCppCompilerType.class);
	}
	return bundle.getString (s);
    }
    
    /** Standard serial version UID. */
    static final long serialVersionUID =1780665096561751247L;
    
    
    /** Returns an additional hint about this compiler type.
    */
    public static final String getAdditionalHint () {
	return ""; // NOI18N
    }
    
    
    /** Method must be defined by all the subclasses.
    */
    protected abstract org.openide.compiler.Compiler 
	createCompiler (Class compilerType, FileObject primaryFile);


    /* Adds a BogusCompiler to the job when the object is neither a
     * C nor a C++ data object.
     */
    @Override
    public void prepareJob (CompilerJob job, Class cc, DataObject primaryFile) {
	// Only C and C++ data objects go on to the normal job setup in the superclass.
	if (primaryFile instanceof CppDataObject || primaryFile instanceof CDataObject) {
	    super.prepareJob (job, cc, primaryFile);
	} else {
	    // The message fills the MSG_InvalidCompiler pattern with this type's name and the rejected
	    // file.
	    String message = MessageFormat.format(getString("MSG_InvalidCompiler"), getName(), primaryFile.getPrimaryFile().toString());
	    Throwable t = ErrorManager.getDefault ().annotate (new IllegalArgumentException ("Invalid compiler"), 
		ErrorManager.USER, null, message, null, null);
	    // Instead of throwing here, a BogusCompiler that carries the annotated throwable is added
	    // to the job.
	    BogusCompiler compiler = new BogusCompiler(primaryFile.getPrimaryFile(), t);
	    job.add(compiler);
	}
    }
    
    /** Get a default command line.
     */
    @Override
    public String createDefaultBuildCommand () {
        // {command file} and {file} are CCppFormat's TAG_MAKEFILE and TAG_FILE keys. This template
        // therefore runs the configured command file with '@' and passes the source file's OpenVMS
        // path as its parameter.
        return "@{command file} {file}"; // NOI18N
    }

    /** Holds value of property buildDirectory. */
    public abstract RemoteFSFile getBuildDirectory ();

    /** Setter for property buildDirectory.
    * @param buildDirectory New value of property buildDirectory.
    */
    public abstract void setBuildDirectory (RemoteFSFile buildDirectory);

    /** Holds value of property objectDirectory. */
    public abstract String getObjectDirectory ();

    /** Setter for property objectDirectory.
    * @param objectDirectory New value of property objectDirectory.
    */
    public abstract void setObjectDirectory (String objectDirectory);

    /** Holds value of property externalCompiler. */
    public abstract NbProcessDescriptor getExternalCompiler ();

    /** Setter for property externalCompiler.
    * @param externalCompiler New value of property externalCompiler.
     */
    public abstract void setExternalCompiler (NbProcessDescriptor externalCompiler);

 
    /** Holds value of property define. */
    public abstract String getDefine ();

    /** Setter for property define.
    * @param define New value of property define.
    */
    public abstract void setDefine (String define);

     /** Holds value of property undefine. */
    public abstract String getUndefine ();

    /** Setter for property undefine.
    * @param undefine New value of property undefine.
    */
    public abstract void setUndefine (String undefine);

    /** Holds value of property include. */
    public abstract AlphaVMSListQualifier getInclude ();
    
    /** Setter for property include.
    * @param include New value of property include.
    */
    public abstract void setInclude (AlphaVMSListQualifier include);

    /** Holds value of property debug. */
    public abstract String getDebug ();

    /** Setter for property debug.
    * @param debug New value of property debug.
    */
    public abstract void setDebug (String debug);

    /** Holds value of property buildOption. */
    public abstract Boolean getBuildOption ();

    /** Setter for property buildOption.
    * @param buildOption New value of property buildOption.
    */
    public abstract void setBuildOption (Boolean buildOption);

    /** Holds value of property warning. */
    public abstract String getWarning ();

    /** Setter for property warning.
    * @param warning New value of property warning.
    */
    public abstract void setWarning (String warning);

    /** Holds value of property optimize. */
    public abstract String getOptimize ();

    /** Setter for property optimize.
    * @param optimize New value of property optimize.
    */
    public abstract void setOptimize (String optimize);

   /** Holds value of property library. */
    public abstract String getLibrary ();

    /** Setter for property library.
    * @param sysLibrary New value of property library.
    */
    public abstract void setLibrary (String sysLibrary);


    /**
     * Template for the build command, written with the same {tag} placeholders as
     * createDefaultBuildCommand.
     */
    public abstract String getBuildCommand ();
    public abstract void setBuildCommand (String buildCommand);

    /**
     * Typed as RemoteFSFile, like the build directory.
     */
    public abstract RemoteFSFile getMakefileCompiler ();
    public abstract void setMakefileCompiler (RemoteFSFile makefileCompiler);

    /**
     * The C/C++ option flags are kept as one string.
     */
    public abstract void setCcppOption (String flags);
    public abstract String getCcppOption ();

    /**
     * Declared as a Boolean object rather than a primitive, and no setter is declared here.
     */
    public abstract Boolean getOutputSwitch ();

    /* Get global qualifers.
     */
    public abstract String getGlobalQualifier ();

    /* Get local qualifers.
     */
    public abstract String getLocalQualifier ();

    /* Set global qualifers.
     */
    public abstract void setGlobalQualifier (String qualifier);

    /* Set local qualifers.
     */
    public abstract void setLocalQualifier (String qualifier);
}
