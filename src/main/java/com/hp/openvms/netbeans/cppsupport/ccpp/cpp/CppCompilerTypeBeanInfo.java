/*
 * Supplies hand-written JavaBeans metadata for the CppCompilerType compiler-settings bean, in
 * place of plain reflection: which seventeen properties it exposes, their localized labels and
 * hints, which property editor edits each, and which are flagged hidden. getAdditionalBeanInfo
 * hands the introspector the introspected info of CCppCompilerType so it can be combined with what
 * this class declares. Labels and hints come from CCppCompilerType.getString, while the bean's own name comes from CppCompilerType.getString.
 */
package com.hp.openvms.netbeans.cppsupport.ccpp.cpp;

import com.hp.openvms.netbeans.beans.editors.AlphaVMSListQualifierEditor;
import com.hp.openvms.netbeans.beans.editors.NbProcessDescriptorEditor2;
import com.hp.openvms.netbeans.beans.editors.StringEditor2;
import com.hp.openvms.netbeans.cppsupport.ccpp.CCppCompilerType;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

import org.netbeans.modules.distributed.propertyeditors.FileEditor;

public class CppCompilerTypeBeanInfo extends SimpleBeanInfo {

    /**
     * Returns a one-element array holding the BeanInfo of CCppCompilerType; under the BeanInfo
     * contract a null return means there is no additional info, so an introspection failure makes
     * the introspector fall back to this class's own descriptors alone.
     */
    public BeanInfo[] getAdditionalBeanInfo(){
        try {
            return new BeanInfo[] { Introspector.getBeanInfo(CCppCompilerType.class)};
        } catch (IntrospectionException ie) {
            // Boolean.getBoolean reads a system property and is true only when it equals "true",
            // so by default the failure is swallowed silently.
            if(Boolean.getBoolean("netbeans.debug.exceptions")) // NOI18N
                ie.printStackTrace();
            return null;
        }
    }

    /**
     * Builds one descriptor per property, then decorates each by array index; any
     * IntrospectionException discards the whole set and returns null.
     */
    public PropertyDescriptor[] getPropertyDescriptors() {
        try {
            // Each PropertyDescriptor(name, class) looks for the get/is and set accessors derived
            // from the capitalized name and throws IntrospectionException if either is missing.
            // The array order is what the desc[n] indices below rely on, so inserting or removing
            // a name shifts every later index and silently mislabels properties.
            PropertyDescriptor[] desc = new PropertyDescriptor[] {
                new PropertyDescriptor("buildDirectory", CppCompilerType.class),
                new PropertyDescriptor("makefileCompiler", CppCompilerType.class),
                new PropertyDescriptor("define", CppCompilerType.class),
                new PropertyDescriptor("undefine", CppCompilerType.class),
                new PropertyDescriptor("include", CppCompilerType.class),
                new PropertyDescriptor("optimize", CppCompilerType.class),
                new PropertyDescriptor("library", CppCompilerType.class),
                new PropertyDescriptor("objectDirectory", CppCompilerType.class),
                new PropertyDescriptor("debug", CppCompilerType.class),
                new PropertyDescriptor("warning", CppCompilerType.class),
                new PropertyDescriptor("buildOption", CppCompilerType.class),
                new PropertyDescriptor("ccppOption", CppCompilerType.class),
                new PropertyDescriptor("externalCompiler", CppCompilerType.class),
                new PropertyDescriptor("buildCommand", CppCompilerType.class),
                new PropertyDescriptor("outputSwitch", CppCompilerType.class),
                new PropertyDescriptor("globalQualifier", CppCompilerType.class),
                new PropertyDescriptor("localQualifier", CppCompilerType.class)
            };
            
            
            // Display name and short description are looked up by resource key; every descriptor
            // below follows the same pattern with its own key pair.
            desc[0].setDisplayName( CCppCompilerType.getString("BUILD_DIRECTORY_PROP") );
            desc[0].setShortDescription( CCppCompilerType.getString("BUILD_DIRECTORY_HINT") );
            // buildDirectory and makefileCompiler both use FileEditor and differ only in the
            // "files" attribute: FALSE here, TRUE for desc[1].
            desc[0].setPropertyEditorClass( FileEditor.class );
            // setValue stores a named attribute on the descriptor for the editor or tool to read;
            // "context" is set to "project" on all seventeen descriptors.
            desc[0].setValue("context","project"); // NOI18N
            desc[0].setValue("files",Boolean.FALSE); // NOI18N
            // The same helpID is attached to every descriptor except buildOption (desc[10]) and
            // outputSwitch (desc[14]), which get none.
            desc[0].setValue("helpID","com.hp.openvms.netbeans.cppsupport.settings.CCppProjectSettings");
            
            desc[1].setDisplayName( CCppCompilerType.getString("MAKEFILE_COMPILER_PROP") );
            desc[1].setShortDescription( CCppCompilerType.getString("MAKEFILE_COMPILER_HINT") );
            desc[1].setPropertyEditorClass( FileEditor.class );
            desc[1].setValue("context","project"); // NOI18N
            desc[1].setValue("files",Boolean.TRUE); // NOI18N
            desc[1].setValue("helpID","com.hp.openvms.netbeans.cppsupport.settings.CCppProjectSettings");
            
            // define, like most of the following properties, uses StringEditor2.
            desc[2].setDisplayName( CCppCompilerType.getString("DEFINE_PROP") );
            desc[2].setShortDescription( CCppCompilerType.getString("DEFINE_HINT") );                    
            desc[2].setPropertyEditorClass( StringEditor2.class );
            desc[2].setValue("helpID","com.hp.openvms.netbeans.cppsupport.settings.CCppProjectSettings");
            desc[2].setValue("context","project"); // NOI18N
            // setHidden only flags the descriptor; it stays in the returned array, and tools built
            // on java.beans may leave it out of their display. Ten of the seventeen are hidden:
            // indices 2 to 9, 11 and 14.
            desc[2].setHidden(true);
            
            desc[3].setDisplayName( CCppCompilerType.getString("UNDEFINE_PROP") );
            desc[3].setShortDescription( CCppCompilerType.getString("UNDEFINE_HINT") );                    
            desc[3].setPropertyEditorClass( StringEditor2.class );
            desc[3].setValue("helpID","com.hp.openvms.netbeans.cppsupport.settings.CCppProjectSettings");
            desc[3].setValue("context","project"); // NOI18N
            desc[3].setHidden(true);
            
            desc[4].setDisplayName( CCppCompilerType.getString("INCLUDE_PROP") );
            desc[4].setShortDescription( CCppCompilerType.getString("INCLUDE_HINT") );
            // include is the only property edited with AlphaVMSListQualifierEditor.
            desc[4].setPropertyEditorClass( AlphaVMSListQualifierEditor.class );
            desc[4].setValue("context","project"); // NOI18N
            desc[4].setValue("helpID","com.hp.openvms.netbeans.cppsupport.settings.CCppProjectSettings");
            desc[4].setHidden(true);
            
            desc[5].setDisplayName( CCppCompilerType.getString("OPTIMIZE_PROP") );
            desc[5].setShortDescription( CCppCompilerType.getString("OPTIMIZE_HINT") );                    
            desc[5].setPropertyEditorClass( StringEditor2.class );
            desc[5].setValue("context","project"); // NOI18N
            desc[5].setValue("helpID","com.hp.openvms.netbeans.cppsupport.settings.CCppProjectSettings");                    
            desc[5].setHidden(true);
            
            desc[6].setDisplayName( CCppCompilerType.getString("LIBRARY_PROP") );
            desc[6].setShortDescription( CCppCompilerType.getString("LIBRARY_HINT") );                    
            desc[6].setPropertyEditorClass( StringEditor2.class );
            desc[6].setValue("context","project"); // NOI18N
            desc[6].setValue("helpID","com.hp.openvms.netbeans.cppsupport.settings.CCppProjectSettings");                    
            desc[6].setHidden(true);
            
            // No editor class is set for objectDirectory, so getPropertyEditorClass returns null
            // and a tool must pick an editor some other way, typically from the property's type.
            desc[7].setDisplayName( CCppCompilerType.getString("OBJECT_DIRECTORY_PROP") );
            desc[7].setShortDescription( CCppCompilerType.getString("OBJECT_DIRECTORY_HINT") );                    
            desc[7].setValue("context","project"); // NOI18N
            desc[7].setValue("helpID","com.hp.openvms.netbeans.cppsupport.settings.CCppProjectSettings");                    
            desc[7].setHidden(true);
            
            desc[8].setDisplayName( CCppCompilerType.getString("DEBUG_PROP") );
            desc[8].setShortDescription( CCppCompilerType.getString("DEBUG_HINT") );                    
            desc[8].setPropertyEditorClass( StringEditor2.class );
            desc[8].setValue("context","project"); // NOI18N
            desc[8].setValue("helpID","com.hp.openvms.netbeans.cppsupport.settings.CCppProjectSettings");                    
            desc[8].setHidden(true);
            
            desc[9].setDisplayName( CCppCompilerType.getString("WARNING_PROP") );
            desc[9].setShortDescription( CCppCompilerType.getString("WARNING_HINT") );                    
            desc[9].setPropertyEditorClass( StringEditor2.class );
            desc[9].setValue("context","project"); // NOI18N
            desc[9].setValue("helpID","com.hp.openvms.netbeans.cppsupport.settings.CCppProjectSettings");                    
            desc[9].setHidden(true);
                                                                       
            // buildOption stays visible yet has neither an explicit editor nor a helpID.
            desc[10].setDisplayName( CCppCompilerType.getString("BUILD_OPTION_PROP") );
            desc[10].setShortDescription( CCppCompilerType.getString("BUILD_OPTION_HINT") );                    
            desc[10].setValue("context","project"); // NOI18N
            
            desc[11].setDisplayName( CCppCompilerType.getString("BUILD_CCPP_OPTION_PROP") );
            desc[11].setShortDescription( CCppCompilerType.getString("BUILD_CCPP_OPTION_HINT") );                    
            desc[11].setPropertyEditorClass( StringEditor2.class );
            desc[11].setValue("context","project"); // NOI18N
            desc[11].setValue("helpID","com.hp.openvms.netbeans.cppsupport.settings.CCppProjectSettings");                    
            desc[11].setHidden(true);
            
            // externalCompiler is the only property using NbProcessDescriptorEditor2.
            desc[12].setDisplayName( CCppCompilerType.getString("EXTERNAL_COMPILER_PROP") );
            desc[12].setShortDescription( CCppCompilerType.getString("EXTERNAL_COMPILER_HINT") );
            desc[12].setPropertyEditorClass( NbProcessDescriptorEditor2.class );
            desc[12].setValue("context","project"); // NOI18N
            desc[12].setValue("helpID","com.hp.openvms.netbeans.cppsupport.settings.CCppProjectSettings");
                                                  
            // buildCommand is visible and uses StringEditor2 with the shared helpID.
            desc[13].setDisplayName( CCppCompilerType.getString("BUILD_COMMAND_PROP") );
            desc[13].setShortDescription( CCppCompilerType.getString("BUILD_COMMAND_HINT") );                    
            desc[13].setPropertyEditorClass( StringEditor2.class );
            desc[13].setValue("context","project"); // NOI18N
            desc[13].setValue("helpID","com.hp.openvms.netbeans.cppsupport.settings.CCppProjectSettings");                    
            
            // outputSwitch is hidden, has no explicit editor and no helpID.
            desc[14].setDisplayName( CCppCompilerType.getString("OUTPUT_SWITCH_PROP") );
            desc[14].setShortDescription( CCppCompilerType.getString("OUTPUT_SWITCH_HINT") );                    
            desc[14].setValue("context","project"); // NOI18N
            desc[14].setHidden(true);
            
            // globalQualifier and the following localQualifier are configured identically apart
            // from their resource keys, and both stay visible.
            desc[15].setDisplayName( CCppCompilerType.getString("GLOBAL_QUALIFIER_PROP") );
            desc[15].setShortDescription( CCppCompilerType.getString("GLOBAL_QUALIFIER_HINT") );                    
            desc[15].setPropertyEditorClass( StringEditor2.class );
            desc[15].setValue("context","project"); // NOI18N
            desc[15].setValue("helpID","com.hp.openvms.netbeans.cppsupport.settings.CCppProjectSettings");                    
            
            desc[16].setDisplayName( CCppCompilerType.getString("LOCAL_QUALIFIER_PROP") );
            desc[16].setShortDescription( CCppCompilerType.getString("LOCAL_QUALIFIER_HINT") );                    
            desc[16].setPropertyEditorClass( StringEditor2.class );
            desc[16].setValue("context","project"); // NOI18N
            desc[16].setValue("helpID","com.hp.openvms.netbeans.cppsupport.settings.CCppProjectSettings");                    
            
            // The seven visible properties are buildDirectory, makefileCompiler, buildOption,
            // externalCompiler, buildCommand, globalQualifier and localQualifier.
            return desc;
        } catch (IntrospectionException ie) {
            // Returning null tells the introspector to derive the properties by reflection
            // instead, so none of the labels, editors or hidden flags above apply after a failure.
            if(Boolean.getBoolean("netbeans.debug.exceptions")) // NOI18N
                ie.printStackTrace();
            return null;
        }
    }

    /**
     * Describes the bean class itself; the name given is a localized string from CppCompilerType's
     * resources rather than the class name.
     */
    public BeanDescriptor getBeanDescriptor() {
        BeanDescriptor bd = new BeanDescriptor(CppCompilerType.class);
        bd.setName( CppCompilerType.getString("CTL_AlphaVMSCppCompiler") );
        return bd;
    }

    /**
     * The type argument is ignored, so every requested icon kind gets the same image.
     */
    public Image getIcon(int type) {
        if(icon == null)
            icon = loadImage("/com/hp/openvms/netbeans/cppsupport/ccpp/resources/AlphaVMSCompilerIcon.gif");
        return icon;
    }
    
    /**
     * Static, so the loaded image is shared by all instances of this BeanInfo.
     */
    private static Image icon;
    private static Image icon32;
}
