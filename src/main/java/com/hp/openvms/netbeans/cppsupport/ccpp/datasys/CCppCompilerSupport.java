/*
 * Holds the compile and build settings of one C or C++ source file for the NetBeans property
 * sheet. Each per-file value is kept as an attribute on the entry's FileObject, and the project's
 * CCppCompilerType is used whenever that attribute is unset. Getters read the attribute and
 * setters write it, and the create*Property methods wrap those pairs as sheet properties. All
 * editable properties except the X display number also register a listener on the project compiler
 * type, which relays project changes to the file's CppDataNode or CDataNode. The global and local
 * qualifier strings are built from their parts with MapFormat and then cached in attributes of
 * their own.
 */
package com.hp.openvms.netbeans.cppsupport.ccpp.datasys;

import com.hp.openvms.netbeans.beans.editors.AlphaVMSListQualifier;
import com.hp.openvms.netbeans.beans.editors.StringEditor2;
import com.hp.openvms.netbeans.cppsupport.ccpp.CCppCompilerType;
import com.hp.openvms.netbeans.cppsupport.ccpp.cc.CCompilerType;
import com.hp.openvms.netbeans.cppsupport.ccpp.cpp.CppCompilerType;
import com.hp.openvms.netbeans.utils.FileUtility;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyEditor;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;

import org.netbeans.modules.distributed.DistributedModule;
import org.netbeans.modules.distributed.propertyeditors.FileEditor;
import org.netbeans.modules.distributed.remotefs.AbstractNetworkFileSystem;
import org.netbeans.modules.distributed.remotefs.core.RemoteFSFile;
import org.netbeans.modules.distributed.remotefs.core.RemoteFileSystem;
import org.netbeans.modules.distributed.remotefs.ftpfs.FTPFileSystem;
import org.netbeans.modules.distributed.settings.DistributedProjectSettings;
import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.compiler.CompilerType;
import org.openide.execution.NbProcessDescriptor;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileStateInvalidException;
import org.openide.filesystems.FileSystem;
import org.openide.filesystems.FileUtil;
import org.openide.loaders.CompilerSupport;
import org.openide.loaders.MultiDataObject;
import org.openide.nodes.Node;
import org.openide.nodes.PropertySupport;
import org.openide.nodes.Sheet;
import org.openide.util.MapFormat;
import org.openide.util.NbBundle;
import org.openide.util.Utilities;

/** Compiler support for C/C++ source files.
 */
public abstract class CCppCompilerSupport extends CompilerSupport {
    /** VMS External Compiler property */
    public static final String PROP_EXTERNAL_COMPILER =
                "cpqCcppExternalCompiler";
    /** Makefile Compiler */    
    public static final String PROP_MAKEFILE_COMPILER =
                "cpqCcppMakefileCompiler";
                
    /** VMS Define property name. */
    public static final String PROP_DEFINE = "cpqCcppDefine";

    /**
     * Attribute key for the per-file undefines; getUndefine falls back to the project value when
     * it is absent, and its presence alone makes getGlobalQualifier compose a file-specific
     * string.
     */
    public static final String PROP_UNDEFINE = "cpqCcppUndefine";

    /** VMS Include property*/
    public static final String PROP_INCLUDE = "cpqCppInclude";
    
    /** VMS Library property*/
    public static final String PROP_LIBRARY = "cpqCcppLibrary";

    /** VMS Optimize property name. */
    public static final String PROP_OPTIMIZE = "cpqCcppOptimize";

    /** VMS Object property name. */
    public static final String PROP_OBJECT = "cpqCcppObject";

    /** VMS Debug property name. */
    public static final String PROP_DEBUG = "cpqCcppDebug";

    /** VMS Warning property name. */
    public static final String PROP_WARNING = "cpqCcppWarning";

    /** VMS Build Directory property name. */
    public static final String PROP_BUILD_DIR = "cpqCcppBuildDirectory";
    
    /** VMS Build Option property name*/
    public static final String PROP_BUILD_OPTION = "cpqCcppBuildOption";

    /** VMS Ccpp Option property name. */
    public static final String PROP_CCPP_OPTION = "cpqCcppOption";

    /** VMS Reset property name. */
    public static final String PROP_RESET = "cpqCcppReset";
    
    /** Build command property name. */
    public static final String PROP_BUILD_COMMAND = "cpqBuildCommand";
    
    /** Output switch property name. */
    public static final String PROP_OUTPUT_SWITCH = "cpqOutputSwitch";
    
    /** Global qualifier property name. */
    public static final String PROP_CCPP_GLOBAL_QUALIFIER =
        "cpqCcppGlobalQualifier";
    
    /** Local qualifier property name. */
    public static final String PROP_CCPP_LOCAL_QUALIFIER =
        "cpqCcppLocalQualifier";

    public static final String UPDATED = "updated";

    /** Entry instance */
    protected MultiDataObject.Entry entry;
    
    /** Resource Bundle. */
    protected static final ResourceBundle bundle =
        NbBundle.getBundle(CCppCompilerSupport.class);

    /** Compiler type for project*/
    protected CCppCompilerType compilerType;
    
    /** CCppCompilerType.CPP_TYPE or CCppCompilerType.C_TYPE */ 
    protected int compilerTypeEnum;

    /** The listener this object keeps on the project compiler type for each property name. */
    private final Map projListeners = new HashMap();

    
    /**
     * Create a new CCpp compiler support object for the given entry,
     * which should be a compilable source file.
     */
    protected CCppCompilerSupport(MultiDataObject.Entry entry, Class cookie) {
        // CompilerSupport registers the cookie for the entry; the entry is also kept in a field,
        // because every accessor below reads and writes attributes through entry.getFile().
        super(entry, cookie);
        this.entry = entry;

        // Both branches fetch the compiler type the same way, since getProjCompilerType makes the
        // same instanceof test itself; only compilerTypeEnum differs, CPP_TYPE for a
        // CppCompilerSupport subclass and C_TYPE for any other subclass.
        if ( this instanceof CppCompilerSupport) {
             compilerType = (CCppCompilerType) getProjCompilerType();

            compilerTypeEnum = CCppCompilerType.CPP_TYPE;
        } else {
            compilerType = (CCppCompilerType) getProjCompilerType();
        
            compilerTypeEnum = CCppCompilerType.C_TYPE;
        }
    }
    
    /**
     * Looks up the registered compiler type again on every call instead of reading the
     * compilerType field. Every getter's project fallback goes through here, so it always reflects
     * the instance currently registered for the C++ or C compiler type class.
     */
    protected CCppCompilerType getProjCompilerType() {
        if ( this instanceof CppCompilerSupport) {
            return (CppCompilerType) CompilerType.find(CppCompilerType.class);
        }
        else
            return (CCompilerType) CompilerType.find(CCompilerType.class);
    } 
    
    
    
    
    
    /** @return Localized string for specified key. */
    protected String getString(String key) {
        // ResourceBundle.getString throws MissingResourceException for a key the bundle lacks, so
        // each display name and hint key used below must be present in it.
        return bundle.getString(key);
    }

    
    
    // Properties.
    /** Add the C/Cpp qualifier properties to a property set.
     */
    public void addProperties(Sheet.Set set) {
        // Replaces the inherited addProperties without calling super, so the compiler type
        // property is added only through addCompilerTypeProperty. Each call also registers two
        // listeners on the project compiler type, in place of those an earlier call registered.
        set.put (createCCppLocalQualifierProperty());
        set.put (createCCppGlobalQualifierProperty());
    }
    
    public void addRemoteProperties(Sheet.Set set) {
        // The remote path property is always added, but the file residence property only when the
        // file lives on an FTPFileSystem. If the file's state is invalid, the exception is ignored
        // and the residence property is simply left out.
        set.put (createRemoteFilePathProperty());
        try {
            if (entry.getFile().getFileSystem() instanceof FTPFileSystem) {
                set.put (createFileResidenceProperty());	
            }
        
        } catch  (FileStateInvalidException e) {;}
    }
    
  
    public void addMakefileProperty(Sheet.Set set) {
	// Every create call here except the X display one also adds a listener on the project compiler
	// type, replacing its earlier one. The set therefore ends up with build directory, makefile
	// compiler, build command, output switch and X display number, in that order.
	set.put(createBuildDirectoryProperty()); //property1
 	set.put(createMakefileCompilerProperty()); //property2
 	set.put(createBuildCommandProperty()); //property3       
        set.put(createOutputSwitchProperty());
   	set.put(createXDisplayDeviceNumber());
    }
    
    public void addBuildOptionProperty(Sheet.Set set) {
	// Calls the project compiler type to register the buildOption listener. That listener, like
	// setBuildOption, hides or shows the node's property sets 1 and 2.
	set.put(createBuildOptionProperty()); 	
    }
    
    public void addCompilerTypeProperty(Sheet.Set set, Sheet sheet) {
        // Only the set is used; the sheet argument is ignored. CompilerSupport.addProperties adds
        // the inherited compiler type property.
        super.addProperties (set);
    }
    
    /**
     * sprop is the property name the project compiler type fires, and prop is the matching file
     * attribute key. Events for any other name are dropped at once. The branch is then chosen by
     * the name: output switch, build option, the two RemoteFSFile properties, and finally the
     * String-valued ones.
     */
    protected PropertyChangeListener createListener(final String sprop,
                                                final String prop) {
        return replaceListener(sprop, new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent event) {
    
                //error check    
                if ( !event.getPropertyName().equals(sprop))
                    return;
                // If the file has no Boolean of its own, it follows the project, so the project's
                // new value is fired on the node as a change of prop with old value null. A file
                // that has its own value is left untouched.
                if (sprop.equals ("outputSwitch")) {
                    Node node = entry.getDataObject().getNodeDelegate();
                    // The attribute must be a Boolean or absent; any other stored type raises
                    // ClassCastException here inside the event dispatch.
                    Boolean val = (Boolean) entry.getFile().getAttribute(prop);
                    if (val == null) {
                        try {
                            entry.getFile().setAttribute(prop, null);
                
                            // The node delegate must be a CppDataNode or a CDataNode; any other
                            // node type raises ClassCastException on the cast in the else branch.
                            if (node instanceof CppDataNode)
                                ((CppDataNode)node).firePropertyChange2(prop, null, 
                                              (Boolean)event.getNewValue());
                            else
                                ((CDataNode)node).firePropertyChange2(prop, null, 
                                              (Boolean)event.getNewValue());
                        } catch (IOException ex) {
                            // A failed attribute write is reported to the user in a dialog naming
                            // the file, using the bundle pattern MSG_CANT_WRITE_ATTR_FILE.
                            String msg = MessageFormat.format (getString (
                                "MSG_CANT_WRITE_ATTR_FILE"), //NOI18N
                                entry.getFile().getNameExt()
                            );
                            DialogDisplayer.getDefault().notify(
                                new NotifyDescriptor.Message(msg));
                            // Boolean.getBoolean reads a system property, so the stack trace is
                            // printed only when netbeans.debug.exceptions is set to "true".
                            if (Boolean.getBoolean("netbeans.debug.exceptions")) //NOI18N
	                        ex.printStackTrace();
                        }
                    }
                }//outputSwitch comparison ends here.
                else if (event.getPropertyName().equals ("buildOption")) {
                    // As in the other branches, a file with its own build option is left
                    // untouched; otherwise a project buildOption event changes the visible
                    // property sets. The node must have at least three property sets.
                    if (entry.getFile().getAttribute(prop) != null)
                        return;
                    Node node = entry.getDataObject().getNodeDelegate();
                    Node.PropertySet[] ps = node.getPropertySets();
        
                    // The event's new value must be a non-null Boolean. TRUE hides set 1 and shows
                    // set 2; FALSE does the reverse, which is the same rule setBuildOption
                    // applies.
                    Boolean buildProperty = (Boolean) event.getNewValue();
        
                    if ( buildProperty.equals(Boolean.TRUE) )
                    {
                        ps[1].setHidden(true);
                        ps[2].setHidden(false);
                    }
                    else
                    {
                        ps[1].setHidden(false);
                        ps[2].setHidden(true);
                    }

                    // After the visibility flags change, the whole array is fired as the new
                    // property sets, with null as the old value.
                    if (node instanceof CppDataNode)
                        ((CppDataNode)node).firePropertySetChange2 (null, ps);
                    else
                        ((CDataNode)node).firePropertySetChange2 (null, ps);
                }//buildOption comparison ends here.
                else if (event.getPropertyName().equals ("buildDirectory") || event.getPropertyName().equals ("makefileCompiler")) {
                    // Both properties store RemoteFSFile values, so the project's new value is
                    // cast to that type when it is relayed.
                    Node node = entry.getDataObject().getNodeDelegate();
                    Object val = entry.getFile().getAttribute(prop);
                    // an empty value is only reset for the makefile compiler
                    if (val == null || val.equals("") && event.getPropertyName().equals ("makefileCompiler")) {
                        try { 
                            // This runs only when the file has no usable value of its own, and the
                            // project's new value is then relayed to the node. For example, a
                            // makefileCompiler attribute holding "" counts as unset here, while a
                            // buildDirectory attribute holding "" does not.
                            entry.getFile().setAttribute(prop, null);
                
                            if (node instanceof CppDataNode)
                                ((CppDataNode)node).firePropertyChange2(prop, null, (RemoteFSFile)event.getNewValue());
                            else
                                ((CDataNode)node).firePropertyChange2(prop, null, (RemoteFSFile)event.getNewValue());
                        } catch (IOException ex) {
                            ex.printStackTrace();
                            String msg = MessageFormat.format (getString ("MSG_CANT_WRITE_ATTR_FILE"), entry.getFile().getNameExt());//NOI18N
                            DialogDisplayer.getDefault().notify(new NotifyDescriptor.Message(msg));
                            if (Boolean.getBoolean("netbeans.debug.exceptions")) //NOI18N
        	                ex.printStackTrace();
                        }
                    }
                }//buildDirectory comparison ends here.
                else {
                    // Covers the String-valued properties such as globalQualifier, localQualifier
                    // and buildCommand. The attribute is cast to String, and only a file without
                    // its own string follows the project change.
                    if (event.getPropertyName().equals(sprop)) {        
                        Node node = entry.getDataObject().getNodeDelegate();
                        String val = (String) entry.getFile().getAttribute(prop);
                        if (val == null) {
                            try {
                                entry.getFile().setAttribute(prop, null);
                                if (node instanceof CppDataNode)
                                    ((CppDataNode)node).firePropertyChange2(prop, null, (String)event.getNewValue());
                                else
                                    ((CDataNode)node).firePropertyChange2(prop, null, (String)event.getNewValue());
                            } catch (IOException ex) {
                                String msg = MessageFormat.format (getString ("MSG_CANT_WRITE_ATTR_FILE"),//NOI18N
                                                                    entry.getFile().getNameExt()
                                                                  );
                                DialogDisplayer.getDefault().notify(new NotifyDescriptor.Message(msg));
                                if (Boolean.getBoolean("netbeans.debug.exceptions")) //NOI18N
                    	        ex.printStackTrace();
                            }
                        }
                    } 	
                } 
            }
        });
    }

    /**
     * Removes the listener made earlier for sprop from the project compiler type, so that a
     * property sheet built again for the file leaves one listener per property there.
     */
    protected PropertyChangeListener replaceListener(String sprop, PropertyChangeListener l) {
        getProjCompilerType().removePropertyChangeListener((PropertyChangeListener) projListeners.put(sprop, l));
        return l;
    }
    
    
    /** Get the external compiler to use for the file.
     */
    public abstract NbProcessDescriptor getExternalCompiler();

    
    /** Get the object directory for the file.
     * Defaults to the project object directory.
     */
    public  String getObjectDirectory() {
	// The attribute may hold a String, which is returned as stored, or a File, whose absolute path
	// is returned. An absent attribute falls back to the project object directory, and any other
	// type raises ClassCastException.
	Object objDir =  entry.getFile().getAttribute(PROP_OBJECT);
	if (objDir == null ) {
            String retStr =  getProjCompilerType().getObjectDirectory();
	    return retStr;
	}
	
	if (objDir instanceof String) {
	    return (String)objDir;
	} else {
	    return ((File)objDir).getAbsolutePath();
	}
    }
    
    /**
     * Joins the local root of the file system with the slash-separated package path of the file's
     * parent folder. For example, root /work/src and folder a/b give "/work/src/a/b". Any
     * exception, such as FileUtil.toFile returning null for a non-local file system, gives "".
     */
    private String getCurrentFileDir() {
        try {
            String rootDir = FileUtil.toFile(entry.getDataObject().
                                     getPrimaryFile().getFileSystem().getRoot()).getAbsolutePath();
            String fileDir =  entry.getDataObject().getPrimaryFile().
                                  getParent().getPackageNameExt('/', '.');
            String objectDir = null;
            return rootDir + "/" + fileDir ;
       } catch (Exception e) {
            return "";
       }
    }
    
    private void setObjectDirectory(String objectDirectory)
    throws IOException {
        entry.getFile().setAttribute(PROP_OBJECT, objectDirectory);
    }

    /** CCppReset
     */
    public String getReset() {
        // An unset attribute reads as the literal "Reset"; there is no project fallback for this
        // one.
        String reset = (String)entry.getFile().getAttribute(PROP_RESET);
        if (reset == null)
            return "Reset"; //NOI18N
        return reset;
    }

    /** Get the defines for this compiler.
     */
    public String getDefine() {
        // A null attribute means the file has no defines of its own, so the project's defines are
        // returned. Any stored string, even an empty one, overrides the project value.
        String define =  (String)entry.getFile().getAttribute(PROP_DEFINE);
        if (define == null)
            return getProjCompilerType().getDefine();
        return define;
    }

    /** Set the defines for this compiler.
     * @see #getDefine
     */
    private void setDefine(String define) throws IOException {
        entry.getFile().setAttribute(PROP_DEFINE, define);
    }

    // Fires a change of the given property on the node delegate.
    final void changeResetProp (String prop, Object value) {
        // The old value is always passed as null, so listeners see a change even when the new
        // value equals what was shown. This is how the restoreDefaultValue methods of the makefile
        // compiler, build directory and build command refresh the sheet.
        Node node = entry.getDataObject().getNodeDelegate();
        if ( node instanceof CppDataNode )
            ((CppDataNode)node).firePropertyChange2 (prop, null, value);
        else
            ((CDataNode)node).firePropertyChange2 (prop, null, value);
    }

    // Called after a property has been set. Does nothing by default;
    // subclasses may override it to flag the property of interest.
    protected void flagProperty(String dispProp, String prop) {
    }
    
    /** Get the undefines for this compiler.
     */
    public String getUndefine() {
        // Same fallback rule as getDefine: only a missing attribute defers to the project value.
        String undefine =  (String)entry.getFile().getAttribute(PROP_UNDEFINE);
        if (undefine == null) 
             return getProjCompilerType().getUndefine();
	return undefine;
    }

    /** Set the undefine for this compiler.
     * @see #getUndefine
     */
    private void setUndefine(String unDefine) throws IOException {
        entry.getFile().setAttribute(PROP_UNDEFINE, unDefine);
    }
    
     private void setInclude(AlphaVMSListQualifier include) throws IOException {
        // The qualifier object itself is stored as the attribute value, and getInclude casts it
        // back.
        entry.getFile().setAttribute(PROP_INCLUDE, include);
    }
        
    public AlphaVMSListQualifier getInclude() {
        // Anything stored under PROP_INCLUDE must be an AlphaVMSListQualifier, or the cast below
        // throws ClassCastException; null falls back to the project include list.
        Object prop =  entry.getFile().getAttribute(PROP_INCLUDE);
	if (prop == null) {
	    return getProjCompilerType().getInclude();
	} else {
 	    AlphaVMSListQualifier include = (AlphaVMSListQualifier) prop;
 	    return include;
	}
    }
    
    /** Get the library for this compiler.
     */
    public String getLibrary() {
        // Only a missing attribute defers to the project library. The library is also the sole
        // input of createLocalQualifier.
        String library =  (String)entry.getFile().getAttribute(PROP_LIBRARY);
        if (library == null) 
            return getProjCompilerType().getLibrary();
	return library;
    }

    /** Set the library for this compiler.
     * @see #getLibrary
     */
    private void setLibrary(String library) throws IOException {
        entry.getFile().setAttribute(PROP_LIBRARY, library);
    }
   
    public String createOldCppDescriptor() {
        // MapFormat replaces each {key} with the map entry of that name. The keys must match the
        // ones put in createGlobalQualifier, including the space in "other options". For example,
        // with optimize "/OPT", debug "/DEBUG" and every other value empty, this gives "/OPT
        // /DEBUG" followed by the separating spaces.
        return "{optimize} {debug} {warnings} {defines} {undefines} {other options} ";
    }
    
    private String createGlobalQualifier() {
        // Each value comes from its getter, so a part the file does not set contributes the
        // project's value for that part.
        MapFormat mapFormat = new MapFormat (new HashMap(7));
        Map map = mapFormat.getMap ();
                        
        map.put ("defines", getDefine());
        map.put ("undefines", getUndefine());
        map.put ("debug", getDebug());
        map.put ("warnings", getWarning());
        map.put ("optimize", getOptimize());
        map.put ("other options", getOption());

        // The template is read through a public, non-final method, so a subclass may change which
        // parts appear and in what order.
        String desc  = createOldCppDescriptor();
        return mapFormat.format (desc);
    }
    
    private String createLocalQualifier() { 
        // Produces just the library value; for example, a file library of "MYLIB/LIB" gives
        // "MYLIB/LIB".
        MapFormat mapFormat = new MapFormat (new HashMap(1));
        Map map = mapFormat.getMap ();

        map.put ("library", getLibrary());
        
        return mapFormat.format ("{library}");
    }
    
    public String getGlobalQualifier() {
        // A stored global qualifier string always wins. Without one, the project string is used
        // only while none of the six parts is set on the file. Otherwise the string is composed
        // from the parts and cached, and later changes to a part do not show here until the cached
        // attribute is cleared with setGlobalQualifier(null).
        String option = (String)entry.getFile().
            getAttribute(PROP_CCPP_GLOBAL_QUALIFIER);
        if (option == null) {
            // None of the parts is set on the file: use the project value.
            boolean notModified = 
                entry.getFile().getAttribute(PROP_DEFINE) == null &&
                entry.getFile().getAttribute(PROP_UNDEFINE) == null &&
                entry.getFile().getAttribute(PROP_OPTIMIZE) == null &&
                entry.getFile().getAttribute(PROP_DEBUG) == null &&
                entry.getFile().getAttribute(PROP_WARNING) == null &&
                entry.getFile().getAttribute(PROP_CCPP_OPTION) == null;
                
       
            // string is null and no properties for it are modified.
            if (notModified )
               return getProjCompilerType().getGlobalQualifier();
             
            try {
                // If the write fails, the composed string is still returned; it is just not
                // cached, so the next call composes it again.
                option = createGlobalQualifier();
                entry.getFile().setAttribute(PROP_CCPP_GLOBAL_QUALIFIER, 
                                             option);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return option;
        }

        return option;
    }

    final void  setGlobalQualifier(String option) throws IOException {
        // Null removes the cached string, so the next getGlobalQualifier call recomposes it or
        // falls back to the project.
        entry.getFile().setAttribute(PROP_CCPP_GLOBAL_QUALIFIER, option);
    }
           
    public String getLocalQualifier() {
        // Same scheme as getGlobalQualifier, with the library as the only part: with no file
        // library, the project's local qualifier is used. Otherwise the string is composed from
        // the library and cached.
        String option = (String)entry.getFile().
            getAttribute(PROP_CCPP_LOCAL_QUALIFIER);
        if (option == null) {
            // The library is not set on the file: use the project value.
            boolean notModified = entry.getFile()   .getAttribute(PROP_LIBRARY)
                == null;
                              
            // string is null and no properties for it are modified.
            if (notModified)
                return getProjCompilerType().getLocalQualifier();
             
            // Composed before the try, so a failed write still returns the value; it is rebuilt on
            // the next call.
            option = createLocalQualifier();
            try {
                 entry.getFile().setAttribute(PROP_CCPP_LOCAL_QUALIFIER, option);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return option;
        }

        return option;
    }

    final void setLocalQualifier(String option) throws IOException {
        // Null removes the cached string, so the next read recomposes it from the library or uses
        // the project value.
        entry.getFile().setAttribute(PROP_CCPP_LOCAL_QUALIFIER, option);
    }
      
    /** Get the Ccpp option for this compiler.
     */
    public String getOption() {
        // Feeds the "other options" placeholder of the global qualifier; a missing attribute falls
        // back to the project's C/C++ option.
        String option =  (String)entry.getFile().getAttribute(PROP_CCPP_OPTION);
        if (option == null) {
	    return getProjCompilerType().getCcppOption();
	}
        return option;
    }

    /** Set the Ccpp option for this compiler.
     * @see #getOption
     */
    private void setOption(String option) throws IOException {
        entry.getFile().setAttribute(PROP_CCPP_OPTION, option);
    }

    /** Get the debug options for this compiler.
     */
    public String getDebug() {
        // Feeds the "debug" placeholder; an unset attribute uses the project debug setting.
        String debug =  (String)entry.getFile().getAttribute(PROP_DEBUG);
        if (debug == null) {
            return getProjCompilerType().getDebug();
	}
	return debug;
    }

    /** Set the debug options for this compiler.
     * @see #getDebug
     */
    private void setDebug(String debug) throws IOException {
        entry.getFile().setAttribute(PROP_DEBUG, debug);
    }

    /** Get the warning options for this compiler.
     */
    public String getWarning() {
	// Feeds the "warnings" placeholder; an unset attribute uses the project warning setting.
	String warning =  (String)entry.getFile().getAttribute(PROP_WARNING);
        if (warning == null)  {
             return getProjCompilerType().getWarning();
	}
	return warning;
    }

    /** Set the warning options for this compiler.
     * @see #getWarning
     */ 
    private void setWarning(String warning) throws IOException {
        entry.getFile().setAttribute(PROP_WARNING, warning);
    }

    /** Get the optimization options for this compiler.
     */
    public String getOptimize() {
        // Feeds the "optimize" placeholder; an unset attribute uses the project optimize setting.
        String optimize =  (String)entry.getFile().getAttribute(PROP_OPTIMIZE);
        if (optimize == null) {
	    return getProjCompilerType().getOptimize();
	}
        return optimize;
    }

    /** Set the optimization option for this object.
     * @see #getOptimize
     */
    private void setOptimize(String optimize) throws IOException {
        entry.getFile().setAttribute(PROP_OPTIMIZE, optimize);
    }

    /** Get the build directory for this compiler.
     */
    public RemoteFSFile getBuildDirectory() {
        // Three cases. A missing attribute, or a RemoteFSFile with an empty absolute path, uses
        // the project directory. A value of any other type is removed from the file, ignoring a
        // failed write, and the project directory is returned. Only a RemoteFSFile with a
        // non-empty path is returned as the file's own value.
        Object buildDir =  entry.getFile().getAttribute(PROP_BUILD_DIR);
        
        if ( buildDir == null  || (buildDir instanceof RemoteFSFile && (((RemoteFSFile) buildDir).getAbsolutePath().equals("")))) {           
            return getProjCompilerType().getBuildDirectory();
        }
        else if ( buildDir != null && !(buildDir instanceof RemoteFSFile) ) {
                //Values of other types are not supported; set it to null
                try {entry.getFile().setAttribute(PROP_BUILD_DIR, null);  } catch (IOException ex) { }
                return getProjCompilerType().getBuildDirectory();
        }
        else
            return (RemoteFSFile) buildDir;
    }
    
    public String getBuildCommand() {
        // The attribute must be a String or absent; absence yields the project build command.
        String buildCommand =  (String)entry.getFile().getAttribute(PROP_BUILD_COMMAND);
        if (buildCommand == null) {
	    return getProjCompilerType().getBuildCommand();
	}
        return buildCommand;
    }
     
    final void setBuildCommand(String buildCommand) throws IOException {
        entry.getFile().setAttribute(PROP_BUILD_COMMAND, buildCommand);
    }
     
    public Boolean getOutputSwitch() {
        // A Boolean attribute overrides the project; when it is absent, the project output switch
        // is returned. This is the value used by the output switch property on file systems that
        // are not network file systems.
        Boolean outputSwitch =  (Boolean)entry.getFile().getAttribute(PROP_OUTPUT_SWITCH);
        if (outputSwitch == null)
            return getProjCompilerType().getOutputSwitch();
        return outputSwitch;
    }
    
    final void setOutputSwitch(Boolean outputSwitch) throws IOException {
        entry.getFile().setAttribute(PROP_OUTPUT_SWITCH, outputSwitch);
    }
    
    public Boolean getBuildOption() {
        // Reads the makefile/build choice; a null attribute means the project's build option
        // applies.
        Boolean useMakefile = (Boolean)entry.getFile().getAttribute(PROP_BUILD_OPTION);
        if (useMakefile == null)
            return getProjCompilerType().getBuildOption();
        return useMakefile;  
    }
    
    final void setBuildOption(Boolean buildProperty) throws IOException {
        // The property sets are fetched first because both node branches toggle sets 1 and 2
        // before storing the value. The node must therefore have at least three property sets.
        Node node = entry.getDataObject().getNodeDelegate();
        Node.PropertySet[] ps = node.getPropertySets();
        if (buildProperty == null) {
             // Null does not remove the attribute; it stores the project's current value, so
             // getBuildOption keeps returning that copy even if the project setting later changes.
             // No visibility change or event happens on this path.
             entry.getFile().setAttribute(PROP_BUILD_OPTION, getProjCompilerType().getBuildOption());
        }
        else if ( node instanceof CppDataNode ) {
                 // TRUE hides set 1 and shows set 2, FALSE the reverse. The value is stored only
                 // after the flags change, and then the new sets are fired. For a node that is
                 // neither a CppDataNode nor a CDataNode, nothing is stored at all.
                 if ( buildProperty.equals(Boolean.TRUE) )
                 {
                     ps[1].setHidden(true);
                     ps[2].setHidden(false);
                 }
                 else {
                        ps[1].setHidden(false);
                        ps[2].setHidden(true);
                 }
                 entry.getFile().setAttribute(PROP_BUILD_OPTION, 
                                              buildProperty);
                 ((CppDataNode)node).firePropertySetChange2(null, ps);
             } 
             else 
                if ( node instanceof CDataNode ) {
                     if ( buildProperty.equals(Boolean.TRUE) )
                     {
                         ps[1].setHidden(true);
                         ps[2].setHidden(false);
                     }
                     else {
                            ps[1].setHidden(false);
                            ps[2].setHidden(true);
                      }
                     entry.getFile().setAttribute (PROP_BUILD_OPTION, 
                                                   buildProperty);
                     ((CDataNode) node).firePropertySetChange2(null, ps);
                 }
              
    }

    /** Set the build directory for this compiler.
     * @see #getBuildDirectory
     */ 
    final void setBuildDirectory(RemoteFSFile buildDirectory) 
                                                throws IOException {
        // Storing null removes the attribute, so getBuildDirectory falls back to the project
        // directory again.
        entry.getFile().setAttribute(PROP_BUILD_DIR, buildDirectory);
    }
    
    /** Get the external makefile compiler to use for the file.
     * Defaults to the project makefile compiler.
     */
    public RemoteFSFile getMakefileCompiler() {
        // A RemoteFSFile attribute is the file's own compiler. A String is removed from the file,
        // with a failed write ignored, and the project value is used. Any other or missing value
        // also yields the project value, but is left in place.
        Object obj = entry.getFile().getAttribute(PROP_MAKEFILE_COMPILER);
        if (obj != null && obj instanceof RemoteFSFile)
        {            
            return  (RemoteFSFile) obj;   
        }
        else if ( obj !=null && obj instanceof String )
        {         
        //String values are not supported; set it to null
            try {
                entry.getFile().setAttribute(PROP_MAKEFILE_COMPILER, null); } catch (IOException ex) { }
            return getProjCompilerType().getMakefileCompiler();
        }
        else
            return getProjCompilerType().getMakefileCompiler();
    }

    /** Set the makefile compiler to use for the file.
     * @see #getMakefileCompiler
     */
    final void setMakefileCompiler(RemoteFSFile externalCompiler) 
                                           throws IOException {
        entry.getFile().setAttribute(PROP_MAKEFILE_COMPILER, externalCompiler);
    }
             
    /** Overrideable routine to stamp each property display name with
     * what ever algorithm preferred.
     * @param dispName String The name shown in the property sheet.
     * @param name String The "internal" name of the property.
    */
    protected String getFlaggedName(String dispName, String name) {
        // Identity by default. Subclasses override this to mark the display names of the
        // properties that call it, namely the qualifiers, build directory and build command.
        return dispName;
    }
    
    /** Please refer getFlaggedName. Disallow further overriding.
     */
    final String getFlaggedNameMakefile(String dispName, String name) {
        // Being final, this always returns the name unchanged, so the makefile compiler's display
        // name is never flagged, whatever getFlaggedName does in a subclass.
        return dispName;
    }
    
    /** Please refer getFlaggedName. Disallow further overriding.
     */
    final String getFlaggedNameBuildOption(String dispName, String name) {
        // Final and unchanged, so the build option's display name is never flagged.
        return dispName;
    }

    /** Please refer getFlaggedName. Disallow further overriding.
     */
    final String getFlaggedNameOutputSwitch(String dispName, String name) {
        // Final and unchanged, so the output switch's display name is never flagged.
        return dispName;
    }

    /**
     * Read-only text for the sheet; nothing here writes the residence attribute, which is only
     * read from the file.
     */
    private PropertySupport createFileResidenceProperty() {
        return new PropertySupport.ReadOnly(
                        "File Residence", 
                        String.class, 
                        "File Residence",
                        "Determine if the file should reside in local disk, server or both"){
    
            public Object getValue(){
                FileObject fobj = entry.getFile();
                Object obj = fobj.getAttribute("file_residence_mode");
                try {
                    // Allow the server only files to override the local files.
                    final RemoteFileSystem rf = (RemoteFileSystem) fobj.getFileSystem();
                    if ( rf.getServerOnlyFileExts().isRegistered (fobj.getExt())) {
                        return "Server Only";
                    }                
                }
                catch (FileStateInvalidException e ) {
                    DistributedModule.err.notify( e);
                }
                // The stored attribute must be an Integer. It maps 0 to "Server Only", 1 to
                // "Client Only" and 2 to "Client and Server"; any other number, say 5, keeps "Make
                // Client and Server". A missing attribute gives "Client and Server".
                if (obj!=null) {
                    Integer mode = (Integer) obj;
                    String ret = "Make Client and Server";
                    switch (mode.intValue()) {
                        case 0:
                            ret = "Server Only";
                            break;
                        case 1:
                            ret = "Client Only";
                            break;
                        case 2:
                            ret = "Client and Server";
                            break;
                    }
                    return ret;
                }
                return "Client and Server"; 
            }

            public boolean supportsDefaultValue(){
                return false;
            }
        };
    }
    
    private PropertySupport createRemoteFilePathProperty() {
        return new PropertySupport.ReadOnly(
            "Remote File Path", 
            String.class, 
            "Remote File Path", "Remote File Path" //NOI18N
        ){
            
            public Object getValue(){
                FileObject fobj = entry.getFile();
                // A stored remote path always wins. Otherwise the path is derived from the local
                // file each time it is read, without being stored.
                Object obj = fobj.getAttribute("REMOTE_FILEPATH");//NOI18N
                if (obj != null) {
                    return obj;
                }
                // The bare name and extension are the fallback. They are kept when the host
                // matches neither branch below, or when conversion throws, for example because
                // FileUtil.toFile returns null for a non-local file.
                String vmsPath = fobj.getNameExt();
                try{
                    File file = FileUtil.toFile(fobj);
                    // Windows paths and Unix-family paths, including hosts whose
                    // getOperatingSystem value matches the one compared here, go through different
                    // FileUtility converters.
                    if(Utilities.isWindows()){
                        vmsPath = FileUtility._winPathToOpenVMSPath(file.getAbsolutePath(), false, fobj);
                    }
                           else if(Utilities.isUnix() || Utilities.getOperatingSystem() == 8192)
                        vmsPath = FileUtility.unixPathToOpenVMSPath(file.getAbsolutePath(), false, fobj);
                    
                }catch(Exception e){}        	   
                return vmsPath;
            }


            // Any value is stored as given. A write failure is wrapped in
            // InvocationTargetException, the exception Node.Property.setValue declares for
            // failures.
            public void setValue(Object val) throws InvocationTargetException {
                try {
                    FileObject fobj = entry.getFile();
                    fobj.setAttribute("REMOTE_FILEPATH", val); //NOI18N
                } catch (IOException ex) {
                    throw new InvocationTargetException (ex);
                }
            }

            public boolean supportsDefaultValue(){
                return true;
            }
            
            // The default is not restored by removing the attribute. The derived path is computed
            // again and stored explicitly, so later reads return that stored string. When the
            // conversion throws, the bare name that getValue falls back to is stored instead. A
            // failed store is thrown to the caller.
            public void restoreDefaultValue ()
                throws InvocationTargetException {
                
                FileObject fobj = entry.getFile();
                String vmsPath = fobj.getNameExt();
                try{
                    File file = FileUtil.toFile(fobj);
                              
                        if(Utilities.isWindows())
                            vmsPath = FileUtility._winPathToOpenVMSPath(file.getAbsolutePath(), false, fobj);
                        
                        else if(Utilities.isUnix() || Utilities.getOperatingSystem() == 8192)
                             vmsPath = FileUtility.unixPathToOpenVMSPath(file.getAbsolutePath(), false, fobj);
               
                }catch(Exception e){}
                setValue(vmsPath);
            }  
        };
    }                 
                            
    private PropertySupport createMakefileCompilerProperty() {
            // Registered before the property is built, so a project change to makefileCompiler
            // reaches the node while this file has no compiler of its own or holds an empty
            // string.
            getProjCompilerType().addPropertyChangeListener (
            createListener ("makefileCompiler", PROP_MAKEFILE_COMPILER));

        return new PropertySupport.ReadWrite(
                PROP_MAKEFILE_COMPILER, 
                RemoteFSFile.class, 
                getFlaggedNameMakefile (getString("PROP_MAKEFILE_COMPILER"), PROP_MAKEFILE_COMPILER),
                getString("HINT_MAKEFILE_COMPILER") 
            ){
                
                { 
                    // These named values are hints read by the FileEditor returned below:
                    // directories and files are both allowed, the file's name is passed along, and
                    // projvalue is set only when the project has a makefile compiler.
                    setValue ("directories", Boolean.TRUE); //NOI18N
                    setValue ("files", Boolean.TRUE);//NOI18N
                    setValue ("3gl", Boolean.TRUE);//NOI18N
                    setValue ("fileName", entry.getFile().getNameExt());//NOI18N
                    if ( getProjCompilerType().getMakefileCompiler() != null )
                        setValue ("projvalue", getProjCompilerType().getMakefileCompiler());//NOI18N
                    
                    // When the file is on an AbstractNetworkFileSystem, that file system is passed
                    // as the remoteFS hint. Any exception leaves the hint out.
                    try {
                        if ( (entry.getFile().getFileSystem()) instanceof AbstractNetworkFileSystem )  
                            setValue ("remoteFS", (AbstractNetworkFileSystem)(entry.getFile().getFileSystem()));    
                    }
                    catch (Exception e){;}
                    // Lets a reader fetch the file's raw attribute, bypassing the project
                    // fallback, through the method/object/param values.
                    setDefaultFunction (this,PROP_MAKEFILE_COMPILER , 
                                "com.hp.openvms.netbeans.cppsupport.settings.CCppFileCompilerSettings");//NOI18N                             
                    
                } 
               
                public Object getValue() {
                    return getMakefileCompiler();
                }

                public void setValue(Object val) throws InvocationTargetException {
                    // Only a RemoteFSFile or null is accepted; null removes the file's own
                    // compiler. After a successful store, flagProperty lets a subclass mark the
                    // property.
                    if (val instanceof RemoteFSFile || val == null) {
                        try {
                            setMakefileCompiler((RemoteFSFile) val);
                            flagProperty (
                                getFlaggedNameMakefile (
                                    getString("PROP_MAKEFILE_COMPILER"), //NOI18N
                                    PROP_MAKEFILE_COMPILER
                                ),
                                PROP_MAKEFILE_COMPILER
                            );
                        } catch (IOException e) {
                            throw new InvocationTargetException(e);
                        }
                    } else {
                        throw new IllegalArgumentException();
                    }
                }

                public boolean supportsDefaultValue(){
                    return false;
                }

                public void restoreDefaultValue ()
                    throws InvocationTargetException {
                    // Stores the project's current compiler as an explicit file value rather than
                    // removing the attribute. It then fires a change with old value null so the
                    // sheet redraws.
                    setValue (getProjCompilerType().getMakefileCompiler());
                    changeResetProp (PROP_MAKEFILE_COMPILER, getValue());
                }   
                     
                     public PropertyEditor getPropertyEditor() {//NOI18N
                    return new FileEditor();
                }
                                
                        
                        
                        
            };
    }
    
    private PropertySupport createBuildOptionProperty() {
            // The listener toggles property sets 1 and 2 on every project buildOption change,
            // whatever the file holds.
            getProjCompilerType().addPropertyChangeListener(createListener ("buildOption", PROP_BUILD_OPTION));//NOI18N
        return new PropertySupport.ReadWrite(
            PROP_BUILD_OPTION,
            Boolean.class,
            getFlaggedNameBuildOption (getString("PROP_BUILD_OPTION"),
                                       PROP_BUILD_OPTION),
            getString("HINT_BUILD_OPTION")
        ) {
            { 
                setDefaultFunction (this, PROP_BUILD_OPTION,     
                               "com.hp.openvms.netbeans.cppsupport.settings.CCppFileCompilerSettings");   //NOI18N
            }
            
            public Object getValue() {
                return getBuildOption();
            }
                   
             // Accepts only Boolean or null; anything else throws IllegalArgumentException before
             // the file or node is touched.
             public void setValue(Object val) throws InvocationTargetException {
                    if (val instanceof Boolean || val == null) {
                        try {
                            setBuildOption ((Boolean)val);
                            flagProperty (getFlaggedNameBuildOption (getString("PROP_BUILD_OPTION"), PROP_BUILD_OPTION), PROP_BUILD_OPTION);//NOI18N
                        } catch (IOException e) {
                            throw new InvocationTargetException(e);
                        }
                    } else {
                        throw new IllegalArgumentException();
                    }
             }

            public boolean supportsDefaultValue(){
                return false;
            }

            public void restoreDefaultValue ()
                throws InvocationTargetException {
                // The first call stores the project's build option without touching the sets. The
                // second call reads that stored value back and applies it, so the sets and the
                // fired event match the project choice.
                setValue (null);//NOI18N
                setValue (getBuildOption());//NOI18N
            }
                        
        };
    }
	
	
    /**
     * No project listener is registered here. The value comes from the file attribute
     * xDisplayDeviceNumber only on an AbstractNetworkFileSystem, and otherwise from the
     * distributed project settings.
     */
    private PropertySupport createXDisplayDeviceNumber() {
        return new PropertySupport.ReadWrite(
                        "X Display Device Number", 
                        Integer.class, 
                        "X Display Device Number",
                        "Defines the screen associated with the display device" //NOI18N                        
                        ){
            
            public Object getValue(){
                FileSystem fs = null;
                try {
                   fs = entry.getFile().getFileSystem();
                }
                catch ( FileStateInvalidException e ) {
                }
                // On a network file system, a missing file attribute falls back to that file
                // system's own number. An invalid file state leaves fs null, which takes the
                // project-settings path.
                if (fs instanceof AbstractNetworkFileSystem)  {
                    Integer obj = (Integer) entry.getFile().getAttribute("xDisplayDeviceNumber"); //NOI18N
                    if (obj != null)
                        return obj;
                    return new Integer(
                    ((AbstractNetworkFileSystem)fs).getXDisplayDeviceNumber());
                }
                return new Integer(DistributedProjectSettings.getDefault().getXDisplayDeviceNumber());
             }
            
            // Any object is stored, even on a local file system where getValue never reads it
            // back. getValue casts the attribute to Integer, so only Integer values read back
            // without ClassCastException.
            public void setValue(Object val) throws InvocationTargetException {
                    try {
                        entry.getFile ().setAttribute ("xDisplayDeviceNumber", val);    //NOI18N      
                    }
                    catch ( IOException ex ) {
                        throw new InvocationTargetException ( ex );
                    }
            }

            public boolean supportsDefaultValue(){
                return false;
            }
        };
    }        
    
    private PropertySupport createOutputSwitchProperty() {
            // Registered on the project compiler type, so a project outputSwitch change is fired
            // on the node while the file holds no PROP_OUTPUT_SWITCH Boolean.
            getProjCompilerType().addPropertyChangeListener (
                                           createListener ("outputSwitch", PROP_OUTPUT_SWITCH));//NOI18N
        return new PropertySupport.ReadWrite(
            PROP_OUTPUT_SWITCH,
            Boolean.class,
            getFlaggedNameOutputSwitch (getString("PROP_OUTPUT_SWITCH"),
                                       PROP_OUTPUT_SWITCH),
            getString("HINT_OUTPUT_SWITCH") //NOI18N
        ) {
            { 
                // setDefaultFunction below also writes helpID, so its value, the compiler settings
                // one, is what the property keeps.
                setValue ("helpID", "com.hp.openvms.netbeans.cppsupport.settings.CCppFileGeneralSettings");   //NOI18N
                setDefaultFunction (this, PROP_OUTPUT_SWITCH,     
                               "com.hp.openvms.netbeans.cppsupport.settings.CCppFileCompilerSettings");   //NOI18N
            }
            
            public Object getValue() {
                FileSystem fs = null;
                try {
                   fs = entry.getFile().getFileSystem();
                }
                catch ( FileStateInvalidException e ) {
                }
                // On a network file system, the file attribute useXtermCompile, or the file
                // system's own setting when that attribute is missing, replaces the
                // PROP_OUTPUT_SWITCH value. Elsewhere the usual per-file value with project
                // fallback is returned.
                if (fs instanceof AbstractNetworkFileSystem)  {
                    Boolean bobj = (Boolean) entry.getFile().getAttribute("useXtermCompile"); //NOI18N
                    if (bobj != null)
                        return bobj;
                    return new Boolean(
                    ((AbstractNetworkFileSystem)fs).getUseXtermCompile());
                }
                return getOutputSwitch();
            }
                   
             public void setValue(Object val) throws InvocationTargetException {
                    if (val instanceof Boolean || val == null) {
                        try {
                            FileSystem fs = null;
                            try {
                               fs = entry.getFile().getFileSystem();
                            }
                            catch ( FileStateInvalidException e ) {
                            }
                            // Writes go to the same attribute that getValue reads for this kind of
                            // file system, so a value set on a network file system never lands in
                            // PROP_OUTPUT_SWITCH.
                            if (fs instanceof AbstractNetworkFileSystem)  {
                                entry.getFile ().setAttribute (
                                    "useXtermCompile", val);    //NOI18N      
                            }
                            else 
                                setOutputSwitch ((Boolean)val);
                            flagProperty (getFlaggedNameOutputSwitch (getString("PROP_OUTPUT_SWITCH"), PROP_OUTPUT_SWITCH), PROP_OUTPUT_SWITCH);//NOI18N
                        } catch (IOException e) {
                            throw new InvocationTargetException(e);
                        }
                    } else {
                        throw new IllegalArgumentException();
                    }
             }

            public boolean supportsDefaultValue(){
                return false;
            }

            public void restoreDefaultValue ()
                throws InvocationTargetException {
                // setValue(null) removes the file's value. getOutputSwitch then returns the
                // PROP_OUTPUT_SWITCH attribute, or the project setting if that is absent, and the
                // second call stores it explicitly. On a network file system that value is written
                // to useXtermCompile.
                setValue (null);//NOI18N
                setValue (getOutputSwitch());//NOI18N
            }
        };
    }
    
    private PropertySupport createCCppLocalQualifierProperty() {
            // The project listener relays localQualifier changes while this file holds no cached
            // local qualifier string.
            getProjCompilerType().addPropertyChangeListener(
                createListener ("localQualifier", PROP_CCPP_LOCAL_QUALIFIER));//NOI18N

        return new PropertySupport.ReadWrite(
                PROP_CCPP_LOCAL_QUALIFIER, 
                String.class, 
                getFlaggedName (getString("PROP_CCPP_LOCAL_QUALIFIER"), PROP_CCPP_LOCAL_QUALIFIER),
                getString("HINT_CCPP_LOCAL_QUALIFIER") //NOI18N
            ){
                {
                    setDefaultFunction (this, PROP_CCPP_LOCAL_QUALIFIER, 
                         "com.hp.openvms.netbeans.cppsupport.settings.CCppFileCompilerSettings");//NOI18N
                }

                public Object getValue() {
                    return getLocalQualifier();
                }

                // Unlike most setters here, this one does not call flagProperty, so a subclass is
                // not told about the change. Null removes the cached string.
                public void setValue(Object val) throws InvocationTargetException {
                    if (val instanceof String || val == null) {
                        try {
                            setLocalQualifier((String) val);
                        } catch (IOException e) {
                            throw new InvocationTargetException(e);
                        }
                    } else {
                        throw new IllegalArgumentException();
                    }
                }
                
                public boolean supportsDefaultValue(){
                    return false;
                }

                public void restoreDefaultValue ()
                    throws InvocationTargetException {
                    // Clearing first makes getLocalQualifier recompute. That gives the project
                    // value when the file has no library, or a string rebuilt from the file
                    // library. The second call then stores the result as the file's explicit
                    // qualifier.
                    setValue (null);//NOI18N
                    setValue (getLocalQualifier());//NOI18N
                }
                
                public PropertyEditor getPropertyEditor() {
                    return new StringEditor2();
                }
        };
    }

    private PropertySupport createCCppGlobalQualifierProperty() {
            // The project listener relays globalQualifier changes while this file holds no cached
            // global qualifier string.
            getProjCompilerType().addPropertyChangeListener(
                createListener ("globalQualifier", PROP_CCPP_GLOBAL_QUALIFIER));//NOI18N

            return new PropertySupport.ReadWrite(
                PROP_CCPP_GLOBAL_QUALIFIER, 
                String.class, 
                getFlaggedName (getString("PROP_CCPP_GLOBAL_QUALIFIER"), PROP_CCPP_GLOBAL_QUALIFIER),
                getString("HINT_CCPP_GLOBAL_QUALIFIER") //NOI18N
            ){
                { 
                    setDefaultFunction (this, PROP_CCPP_GLOBAL_QUALIFIER, 
                                "com.hp.openvms.netbeans.cppsupport.settings.CCppFileCompilerSettings");//NOI18N
                }

                public Object getValue() {
                    return getGlobalQualifier();
                }

                // Stores the string as given, or removes it on null; flagProperty is not called.
                public void setValue(Object val) throws InvocationTargetException {
                    if (val instanceof String || val == null) {
                        try {
                            setGlobalQualifier((String) val);
                        } catch (IOException e) {
                            throw new InvocationTargetException(e);
                        }
                    } else {
                        throw new IllegalArgumentException();
                    }
                }

                public boolean supportsDefaultValue(){
                    return false;
                }

                public void restoreDefaultValue ()
                    throws InvocationTargetException {
                    // After clearing, getGlobalQualifier returns either the project string, when
                    // no part is set on the file, or a freshly composed one. Either result is then
                    // stored as the file's explicit qualifier.
                    setValue (null);//NOI18N
                    setValue (getGlobalQualifier());//NOI18N
                }
                public PropertyEditor getPropertyEditor() {
                    return new StringEditor2();
                }
        };
    }
    
    
        /**
         * Attaches four named values to the property: the reflective Method
         * FileObject.getAttribute(String), the attribute name as its argument, this file as the
         * target, and a help ID. Invoking the method with them yields the file's own raw value
         * without any project fallback.
         */
        protected void setDefaultFunction (PropertySupport ps, 
                      String propName, String helpID) {
            
            try {
                // FileObject.getAttribute(String) is a public method, so getMethod finds it; a
                // NoSuchMethodException would only be printed, leaving the method hint unset.
                ps.setValue("method", FileObject.class.getMethod("getAttribute", new Class[] { String.class }));
                ps.setValue("param", propName);
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
            ps.setValue("object", entry.getFile());
            ps.setValue ("helpID", helpID);
        }
    
        private PropertySupport createBuildDirectoryProperty() {
            // The project listener relays buildDirectory changes while this file has no build
            // directory attribute of its own.
            getProjCompilerType().addPropertyChangeListener(
                createListener ("buildDirectory", PROP_BUILD_DIR));//NOI18N
        return new PropertySupport.ReadWrite(
                PROP_BUILD_DIR, 
                RemoteFSFile.class, 
                getFlaggedName (getString("PROP_BUILD_DIR"), PROP_BUILD_DIR),
                getString("HINT_BUILD_DIR") 
            ){
                
                { 
                    // Unlike the makefile compiler property, files is FALSE here, so only
                    // directories are allowed in the editor. The other hints are the same.
                    setValue ("directories", Boolean.TRUE); //NOI18N
                    setValue ("files", Boolean.FALSE);//NOI18N
                    setValue ("3gl", Boolean.TRUE);//NOI18N
                    setValue ("fileName", entry.getFile().getNameExt());//NOI18N
                    if ( getProjCompilerType().getBuildDirectory() != null ) 
                        setValue ("projvalue", getProjCompilerType().getBuildDirectory());//NOI18N
                    
                    try {
                        if ( (entry.getFile().getFileSystem()) instanceof AbstractNetworkFileSystem )  
                            setValue ("remoteFS", (AbstractNetworkFileSystem)(entry.getFile().getFileSystem()));    
                    }
                    catch (Exception e){;}
                     
                    setDefaultFunction (this,PROP_BUILD_DIR , 
                                "com.hp.openvms.netbeans.cppsupport.settings.CCppFileCompilerSettings");//NOI18N
                } 
                
                public Object getValue() {
                    return getBuildDirectory();
                }

                public void setValue(Object val) throws InvocationTargetException {
                    // Accepts only RemoteFSFile or null. Null removes the attribute, after which
                    // getBuildDirectory returns the project directory.
                    if (val instanceof RemoteFSFile || val == null) {
                        try {
                            setBuildDirectory ((RemoteFSFile)val);
                            flagProperty (getFlaggedName(getString("PROP_BUILD_DIR"), //NOI18N
                                                PROP_BUILD_DIR), PROP_BUILD_DIR);
                        } catch (IOException e) {
                            throw new InvocationTargetException(e);
                        }
                    } else {
                        throw new IllegalArgumentException();
                    }
                }

                public boolean supportsDefaultValue(){
                    return false;
                }

                public void restoreDefaultValue ()
                    throws InvocationTargetException {
                    // Clearing makes getBuildDirectory return the project directory, which the
                    // second call stores explicitly. A change is then fired with old value null so
                    // the sheet redraws.
                    setValue (null);//NOI18N
                    setValue (getBuildDirectory());//NOI18N
                    changeResetProp (PROP_BUILD_DIR, getValue());
                }
                
                public PropertyEditor getPropertyEditor() {//NOI18N
                    return new FileEditor();
                }
                
            };
    }
	
    private PropertySupport createBuildCommandProperty() {
        // The project listener relays buildCommand changes while the file has no String build
        // command of its own.
        getProjCompilerType().addPropertyChangeListener (
            createListener ("buildCommand", PROP_BUILD_COMMAND));//NOI18N

        return new PropertySupport.ReadWrite(
                PROP_BUILD_COMMAND, 
                String.class, 
                getFlaggedName (getString("PROP_BUILD_COMMAND"), PROP_BUILD_COMMAND),
                getString("HINT_BUILD_COMMAND") 
            ){
                
                { 
                    setDefaultFunction (this, PROP_BUILD_COMMAND , 
                             "com.hp.openvms.netbeans.cppsupport.settings.CCppFileCompilerSettings");//NOI18N
                } 
                
                public Object getValue() {
                    return getBuildCommand();
                }

                public void setValue(Object val) throws InvocationTargetException {
                    // Only a String or null is accepted; null removes the file's command so the
                    // project command applies again.
                    if ( val instanceof String || val == null) {
                        try {
                            setBuildCommand((String)val);
                            flagProperty (getFlaggedName(getString("PROP_BUILD_COMMAND"), PROP_BUILD_COMMAND), PROP_BUILD_COMMAND);//NOI18N
                        } catch (IOException e) {
                            throw new InvocationTargetException(e);
                        }
                    } else {
                        throw new IllegalArgumentException();
                    }
                }
		
		public boolean supportsDefaultValue(){
                    return false;
                }

                public void restoreDefaultValue ()
                    throws InvocationTargetException {
                    // Clearing makes getBuildCommand return the project command, which is then
                    // stored explicitly. The forced change event refreshes the sheet.
                    setValue (null);
                    setValue (getBuildCommand());
                    changeResetProp (PROP_BUILD_COMMAND, getValue());
                }
                       
                public boolean canWrite()
                {
                    // The command is editable only while the source file itself is writable.
                    return (entry.getFile().isReadOnly()) ? false:true;
                }
                
                public PropertyEditor getPropertyEditor() {
                    return new StringEditor2();
                }
        };
    }

}
