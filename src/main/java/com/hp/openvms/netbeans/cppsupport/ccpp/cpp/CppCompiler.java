/*
 * Represents one C++ compile or build of a single file. The constructor fixes whether it builds
 * and whether it runs remotely, and it keeps the CppCompilerType that created it. Its group key
 * combines the superclass key, this class and that type. CppCompilerGroup later reads the type and
 * the remote flag back through the getters.
 */
package com.hp.openvms.netbeans.cppsupport.ccpp.cpp;

import com.hp.openvms.netbeans.baseclasses.compiler.AlphaVMSCompilerType;
import com.hp.openvms.netbeans.cppsupport.ccpp.CCppCompiler;

import java.util.ArrayList;
import java.util.List;

import org.openide.compiler.ExternalCompiler;
import org.openide.execution.NbProcessDescriptor;
import org.openide.filesystems.FileObject;

/** Compiler object representing the C++ compilation of one file.
 * Compilers with the same group key are batched together by a CppCompilerGroup,
 * which composes the commands for all of their files at once.
 */
public class CppCompiler extends CCppCompiler {

  /** The compiler name shown to the user */
  private static final String COMPILER_NAME = "Compaq C++ compiler";
  private CppCompilerType compilerSvcType; // act as a tag on preparation for compile
  private boolean isRemote = false;
  
  /**
   * 
   * @param type The compiler type
   * @param primFile The file that the compile is invoked from 
   * @param compiler The process descriptor of the compiler 
   * @param errExpr The regular expression to compose error message
   * @param compilerSvcType The compiler type that created this compiler
   */
  public CppCompiler(Class type, FileObject primFile, NbProcessDescriptor compiler,
      ExternalCompiler.ErrorExpression errExpr, CppCompilerType compilerSvcType) {
    // Building is true for BUILD and REMOTE_BUILD, and the remote flag below is true for
    // REMOTE_COMPILE and REMOTE_BUILD, so REMOTE_BUILD sets both and any other type sets neither.
    super(type.equals(BUILD) || type.equals(AlphaVMSCompilerType.REMOTE_BUILD), primFile,compiler, errExpr);
    if(type.equals(AlphaVMSCompilerType.REMOTE_COMPILE) || 
       type.equals(AlphaVMSCompilerType.REMOTE_BUILD)){
        isRemote = true;
    }

    this.compilerSvcType = compilerSvcType;
  }

  /** The class of the compiler group */
  public Class compilerGroupClass() {
    return CppCompilerGroup.class;
  }


  /**
   * List equality compares the three entries one by one, so compilers from different
   * CppCompilerType objects get different keys unless those types compare equal.
   */
  public Object compilerGroupKey() {
    List l = new ArrayList(3);
    l.add(0,super.compilerGroupKey());
    l.add(1,CppCompiler.class);
    l.add(2,compilerSvcType);
    return l;
  }


  /**
   * Besides the superclass test, this requires the very same CppCompilerType instance and the same
   * building flag.
   */
  public boolean equals(Object o) {
    if (!super.equals(o)) return false;
    if (!(o instanceof CppCompiler)) return false;
    CppCompiler other = (CppCompiler)o;
    return other.compilerSvcType == this.compilerSvcType &&
      getBuilding()==other.getBuilding();
  }

  /**
   * The hash depends only on the file's package-style name, so compilers for one file hash alike
   * whatever their type or build flag, and equals still tells them apart.
   */
  public int hashCode() {
    return 0x2694 ^ getFileObject().getPackageNameExt('/','.').hashCode();
  }

  /** Returns the display name of this compiler */
  public String getCompilerName() {
    return COMPILER_NAME ;
  }

  public CppCompilerType getCompilerSvcType() {
    return compilerSvcType;
  }
  
  public boolean isRemote(){
      return isRemote;
  }
}
