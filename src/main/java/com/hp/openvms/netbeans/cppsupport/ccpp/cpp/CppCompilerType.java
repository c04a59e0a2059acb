/*
 * Holds the C++ compiler settings as bean properties and builds a CppCompiler for each file,
 * passing itself along so that compilers made from different setting objects are grouped apart.
 * Each setter stores the new value and fires a property change with the old and new values. Many
 * getters substitute a default for null without storing it. The global and local qualifier strings
 * are formatted with MapFormat on first request and cached until one of their options changes,
 * and the process descriptor template holds placeholders for those qualifiers and the file.
 */
package com.hp.openvms.netbeans.cppsupport.ccpp.cpp;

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

/** Represents specialialized compiler types for the C++ compiler.
 * Maps to a CppCompiler for the standard set of operations
 * and holds the compiler settings used to build the command line.
 */
public class CppCompilerType extends CCppCompilerType {

  /** The bundle handle to get localized strings for various labels */
  private static ResourceBundle bundle;

  public static String getString(String name) {
    // The bundle is loaded once for this class and reused; ResourceBundle.getString throws
    // MissingResourceException for an unknown key.
    if (bundle == null) bundle = NbBundle.getBundle(CppCompilerType.class);
    return bundle.getString(name);
  }
  
  private File buildDirectory;
  private RemoteFSFile buildDirectoryRemote;
  
  private RemoteFSFile makefileCompilerRemote;
    
  private String makefileCompiler;

  /** The external forms of the settings for a particular set of compile options.  */
  private String define;
  private String undefine;
  private AlphaVMSListQualifier include;
  private String optimize;
  private String library;
  private String debug;
  private String warning;

  private File objectDirectory;
  private String objectDirectoryStr;

  /** Extra options and special settings have a home. */
  private String ccppOption;

  private Boolean buildOption;

  /** The instance of the compiler settings */
  private NbProcessDescriptor externalCompiler;
  private String buildCommand;
	private Boolean outputSwitch;

  /** Represents the whole things in string form */
  private String localQualifier;
  private String globalQualifier;

  /**
   * Stays null until getExternalCompiler first runs, and then marks that the default descriptor
   * has been installed.
   */
  private Boolean updated;



  /** Create a new (cc/c++) Compiler Type */
  public CppCompilerType() {
    super();
		// compilerType is inherited; setting it to CPP_TYPE marks these settings as C++.
		compilerType = CPP_TYPE;
  }
  
  /**
   * A fixed serialVersionUID keeps serialized settings loadable as long as the fields stay
   * compatible.
   */
  static final long serialVersionUID =2490222139277552820L;


  /** Creates the C++ compiler for the given file.
   *
   * @param type the kind of compiler requested (compile or build, local or remote)
   * @param fo the file to compile
   * @return Compiler configured for the passed in context.
  */
  protected org.openide.compiler.Compiler createCompiler(Class type, FileObject fo) {
        // Passes this type as the compiler's tag, which CppCompiler puts into its group key and
        // its equals test.
        return new CppCompiler(type, fo,getExternalCompiler(),getErrorExpression(),this);
  }

  public RemoteFSFile getBuildDirectory() {
    return buildDirectoryRemote;
  }

  public void setBuildDirectory(RemoteFSFile buildDir) {
    // A directory whose absolute path is empty is stored as null, so empty and null both mean no
    // build directory, and listeners see null as the new value.
    if( buildDir != null && buildDir.getAbsolutePath().equals("") )
        buildDir = null;
    RemoteFSFile oldDir = this.buildDirectoryRemote;
    this.buildDirectoryRemote = buildDir;
    firePropertyChange("buildDirectory", oldDir, this.buildDirectoryRemote);
  }
  
  public String getObjectDirectory() {
    // The string form wins. Otherwise a File value is converted once and cached in
    // objectDirectoryStr, and with neither set an empty string is returned.
    if(objectDirectoryStr != null)
        return objectDirectoryStr;
    if(objectDirectory != null){
        objectDirectoryStr = objectDirectory.getAbsolutePath();
        return objectDirectoryStr;
    }
    return new String("");  
  }

  public void setObjectDirectory(String objectDir) {
    String oldDir = objectDirectoryStr;
    objectDirectoryStr = objectDir;
    firePropertyChange("objectDirectory", oldDir, this.objectDirectoryStr);
  }

  public String getDefine() {
    if( define == null )
      return "";
    return define;
  }

  public void setDefine(String newDefine) {
    String oldDefine=define;
    define=newDefine;
    firePropertyChange("define", oldDefine, define);
    setGlobalQualifier(null);
  }  
  
  public String getBuildCommand() {
      // With no explicit command, the default is built on each call and not stored, so it follows
      // whatever createDefaultBuildCommand returns at that moment.
      if( buildCommand == null ) {
          return this.createDefaultBuildCommand();
      }
      return buildCommand;
  }

  public void setBuildCommand(String newBuildCommand) {
    String oldBuildCommand = this.buildCommand;
    this.buildCommand = newBuildCommand;
    firePropertyChange("buildCommand", oldBuildCommand, this.buildCommand);
  }
  
  public void setOutputSwitch(Boolean newOutputSwitch) {
    Boolean oldOutputSwitch = this.outputSwitch;
    this.outputSwitch = newOutputSwitch;
    firePropertyChange("outputSwitch", oldOutputSwitch, newOutputSwitch);
  }  

	/** Default is false
 	 */
  public Boolean getOutputSwitch() {
    if( outputSwitch == null )
      return Boolean.FALSE;
    return outputSwitch;
  }

  public NbProcessDescriptor getExternalCompiler()  {
    // The first call installs the default descriptor, and later calls return the stored one. If it
    // has been set to null, a new default is made on each call without being stored.
    if(updated==null) {
      externalCompiler = createCppDescriptor();
      updated=Boolean.TRUE;
    }
    if (externalCompiler != null && externalCompiler instanceof NbProcessDescriptor)
      return externalCompiler;
    return createCppDescriptor();
  }

  public String createOldCppDescriptor() {
    // Template for the global qualifiers, where each brace name is a MapFormat key filled in
    // createGlobalQualifier.
    return "{optimize} {debug} {warnings} {defines} {undefines} {other options} ";
  }

  public NbProcessDescriptor createCppDescriptor() {
    // Runs cxx with the global qualifiers, then the file, then the local qualifiers, each given as
    // a brace placeholder in the argument template.
    return new NbProcessDescriptor("cxx", "{Global Qualifiers} {file} {Local Qualifiers}",getAdditionalHint());
  }

  public void setExternalCompiler(NbProcessDescriptor ext) {
    NbProcessDescriptor oldExt=externalCompiler;
    externalCompiler=ext;
    firePropertyChange("externalCompiler", oldExt, externalCompiler);
  }

  public String getUndefine() {
    if( undefine == null )
      return "";
    return undefine;
  }

  public void setUndefine(String newUndefine) {
    String oldUndefine=undefine;
    undefine=newUndefine;
    firePropertyChange("undefine", oldUndefine, undefine);
    setGlobalQualifier(null);
  }

  public AlphaVMSListQualifier getInclude() {
    if (include == null)
        return new AlphaVMSListQualifier("");
    return include;
  }

  public void setInclude(AlphaVMSListQualifier newInclude) {
    AlphaVMSListQualifier oldInclude=include;
    include=newInclude;
    
    firePropertyChange("include", oldInclude, include);
  }

  public String getDebug() {
    if( debug == null )
      return "";
    return debug;
  }

  public void setDebug(String newDebug) {
    String oldDebug=debug;
    debug=newDebug;
    firePropertyChange("debug", oldDebug, debug);
    setGlobalQualifier(null);
  }
  
    /** Default is false
 	 */
  public Boolean getBuildOption() {
    if( buildOption == null )
      return Boolean.FALSE;
    return buildOption;
  }

  public void setBuildOption(Boolean newBuildOption) {
    Boolean oldBuildOption=buildOption;
    buildOption=newBuildOption;    
    firePropertyChange("buildOption", oldBuildOption, buildOption);
  }

  public String getWarning() {
    // Warning and optimize default to "/warnings" and "/optimize" when unset, unlike the other
    // string settings, which default to an empty string.
    if( warning == null )
      return "/warnings";
    return warning;
  }

  public void setWarning(String newWarning) {
    String oldWarning=warning;
    warning=newWarning;
    firePropertyChange("warning", oldWarning, warning);
    setGlobalQualifier(null);
  }

  public String getOptimize() {
    if( optimize == null )
      return "/optimize";
    return optimize;
  }

  public void setOptimize(String newOptimize) {
    String oldOptimize=optimize;
    optimize=newOptimize;
    firePropertyChange("optimize", oldOptimize, optimize);
    setGlobalQualifier(null);
  }

  public String getLibrary() {
    if( library == null )
      return "";
    return library;
  }

  public void setLibrary(String newLibrary) {
    String oldLibrary=library;
    library=newLibrary;
    firePropertyChange("library", oldLibrary, library);
    setLocalQualifier(null);
  }
  

  public RemoteFSFile getMakefileCompiler() {
    return makefileCompilerRemote;
  }

  public void setMakefileCompiler(RemoteFSFile ext) {
    RemoteFSFile oldExt=makefileCompilerRemote;
    makefileCompilerRemote=ext;
    firePropertyChange("makefileCompiler", oldExt, makefileCompilerRemote);
  }

  public void setCcppOption(String option) {
    String oldCCppOption=ccppOption;
    ccppOption=option;    
    firePropertyChange("ccppOption", oldCCppOption, ccppOption);
    setGlobalQualifier(null);
  }

  /** default: "" */
  public String getCcppOption() {
    if( ccppOption == null )
      return "";
    return ccppOption;
  }
   
  private String createLocalQualifier() {
    // Only library goes into the local qualifier, so library "ABC" yields "ABC" and an unset
    // library yields "".
    MapFormat mapFormat = new MapFormat(new HashMap(1));
    Map map=mapFormat.getMap();
    map.put("library",getLibrary());
    return mapFormat.format("{library}");
  }

  private String createGlobalQualifier() {
    // With every setting unset this yields "/optimize  /warnings    ", since empty values leave
    // their separating spaces in place.
    MapFormat mapFormat = new MapFormat(new HashMap(7));
    Map map=mapFormat.getMap();
    map.put("defines",getDefine());
    map.put("undefines",getUndefine());
    map.put("library",getLibrary());
    map.put("debug",getDebug());
    map.put("warnings",getWarning());
    map.put("optimize",getOptimize());
    map.put("other options",getCcppOption());
    String desc=createOldCppDescriptor();
    return mapFormat.format(desc);
  }  
  
  public String getGlobalQualifier()
  {
      // The string is computed from the settings at that moment and cached. setDefine,
      // setOptimize and the other option setters clear it through setGlobalQualifier(null).
      if (globalQualifier == null) {
          globalQualifier = createGlobalQualifier();
          return globalQualifier;
      }
      else {
          return globalQualifier;
      }
  }
  
  public String getLocalQualifier()
  {
      // Cached the same way as the global qualifier, and cleared by setLibrary.
      if (localQualifier == null) {
          localQualifier = createLocalQualifier();
          return localQualifier;
      }
      else {
          return localQualifier;
      }
  }

  public void setGlobalQualifier(String val)
  {
    String oldGlobalQualifier=globalQualifier;
    globalQualifier = val;
    firePropertyChange("globalQualifier", oldGlobalQualifier, globalQualifier);
  }
  
   public void setLocalQualifier(String val)
  {
    String oldLocalQualifier=localQualifier;
    localQualifier = val;
    firePropertyChange("localQualifier", oldLocalQualifier, localQualifier);
  }
}
