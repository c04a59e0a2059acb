/*
 * Supplies JavaBeans metadata for CCompilerType so that the Introspector and property sheets can
 * present it: a bean descriptor with a localized name, seventeen property descriptors with labels,
 * hints, editors and attributes, and an icon. Metadata for CCppCompilerType is merged in through
 * getAdditionalBeanInfo instead of being repeated here. An IntrospectionException makes either
 * descriptor method return null, with a stack trace printed only when the
 * netbeans.debug.exceptions system property is true.
 */
package com.hp.openvms.netbeans.cppsupport.ccpp.cc;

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

/**
 * Bean info for {@link CCompilerType}.
 */
public class CCompilerTypeBeanInfo extends SimpleBeanInfo {

    /**
     * Returns the introspected BeanInfo of CCppCompilerType as the single additional entry, so its
     * features are combined with the ones described here, and on overlap the descriptors from this
     * BeanInfo take precedence under the JavaBeans rules.
     */
    public BeanInfo[] getAdditionalBeanInfo() {
        try {
            return new BeanInfo[]{Introspector.getBeanInfo(CCppCompilerType.class)};
        } catch (IntrospectionException ie) {
            // Boolean.getBoolean reads a system property, so the trace prints only when the JVM
            // runs with -Dnetbeans.debug.exceptions=true; otherwise the failure passes silently.
            if(Boolean.getBoolean("netbeans.debug.exceptions")) { // NOI18N
                ie.printStackTrace();
            }
            // A null array tells the Introspector that there is no additional bean info to merge.
            return null;
        }
    }

    public BeanDescriptor getBeanDescriptor() {
        // The descriptor is bound to CCompilerType itself rather than to this BeanInfo class, and
        // no customizer class is passed, so none is declared.
        BeanDescriptor bd = new BeanDescriptor(CCompilerType.class);
        // The bean's display name is looked up through CCompilerType.getString, whereas every
        // property label and hint below goes through CCppCompilerType.getString.
        bd.setName(CCompilerType.getString("CTL_AlphaVMSCCompiler")); // NOI18N
        return bd;
    }

    /**
     * Builds all seventeen descriptors in one array literal and then configures them by index, so
     * each name's position in the literal decides which block below sets it up; inserting or
     * reordering an entry shifts every later desc[n]. Any IntrospectionException discards the
     * whole array and returns null instead of a partial list.
     */
    public PropertyDescriptor[] getPropertyDescriptors() {
        // Scratch variable, reused for each label and then for each hint.
        String name;
        try {
            // Each two-argument constructor looks on CCompilerType for a getter (or an is-getter
            // for a boolean) and a setter derived from the name; for example "debug" needs
            // getDebug or isDebug plus setDebug, and if one is missing the constructor throws
            // IntrospectionException. Indexes run 0 buildDirectory, 1 makefileCompiler, 2 define,
            // 3 undefine, 4 include, 5 optimize, 6 library, 7 objectDirectory, 8 debug, 9 warning,
            // 10 buildOption, 11 ccppOption, 12 externalCompiler, 13 buildCommand, 14
            // outputSwitch, 15 globalQualifier, 16 localQualifier.
            PropertyDescriptor[] desc = new PropertyDescriptor[] {
                new PropertyDescriptor("buildDirectory", CCompilerType.class), // NOI18N
                new PropertyDescriptor("makefileCompiler", CCompilerType.class), // NOI18N
                new PropertyDescriptor("define", CCompilerType.class), // NOI18N
                new PropertyDescriptor("undefine", CCompilerType.class), // NOI18N
                new PropertyDescriptor("include", CCompilerType.class), // NOI18N
                new PropertyDescriptor("optimize", CCompilerType.class), // NOI18N
                new PropertyDescriptor("library", CCompilerType.class), // NOI18N
                new PropertyDescriptor("objectDirectory", CCompilerType.class), // NOI18N
                new PropertyDescriptor("debug", CCompilerType.class), // NOI18N
                new PropertyDescriptor("warning", CCompilerType.class), // NOI18N
                new PropertyDescriptor("buildOption", CCompilerType.class), // NOI18N
                new PropertyDescriptor("ccppOption", CCompilerType.class), // NOI18N
                new PropertyDescriptor("externalCompiler", CCompilerType.class), // NOI18N
                new PropertyDescriptor("buildCommand", CCompilerType.class), // NOI18N
                new PropertyDescriptor("outputSwitch", CCompilerType.class), // NOI18N
                new PropertyDescriptor("globalQualifier", CCompilerType.class), // NOI18N
                new PropertyDescriptor("localQualifier", CCompilerType.class), // NOI18N
            };

            // Each property takes its label from a key ending in _PROP and its tooltip hint from
            // the matching _HINT key; the same pattern repeats for every index.
            name = CCppCompilerType.getString("BUILD_DIRECTORY_PROP"); // NOI18N
            desc[0].setDisplayName(name);
            name = CCppCompilerType.getString("BUILD_DIRECTORY_HINT"); // NOI18N
            desc[0].setShortDescription(name);
            // buildDirectory and makefileCompiler are the two properties that use FileEditor.
            desc[0].setPropertyEditorClass(FileEditor.class);
            // context, files and helpID are free-form named attributes stored on the descriptor
            // with setValue; they take effect only where an editor or the property sheet reads
            // those exact keys.
            desc[0].setValue("context", "project"); // NOI18N
            desc[0].setValue("files", Boolean.FALSE); // NOI18N
            desc[0].setValue("helpID", "com.hp.openvms.netbeans.cppsupport.settings.CCppProjectSettings"); // NOI18N

            name = CCppCompilerType.getString("MAKEFILE_COMPILER_PROP"); // NOI18N
            desc[1].setDisplayName(name);
            name = CCppCompilerType.getString("MAKEFILE_COMPILER_HINT"); // NOI18N
            desc[1].setShortDescription(name);
            desc[1].setPropertyEditorClass(FileEditor.class);
            desc[1].setValue("context", "project"); // NOI18N
            // TRUE here against FALSE at index 0 is the only attribute that differs between the
            // two FileEditor properties; context and helpID match.
            desc[1].setValue("files", Boolean.TRUE); // NOI18N
            desc[1].setValue("helpID", "com.hp.openvms.netbeans.cppsupport.settings.CCppProjectSettings"); // NOI18N

            name = CCppCompilerType.getString("DEFINE_PROP"); // NOI18N
            desc[2].setDisplayName(name);
            name = CCppCompilerType.getString("DEFINE_HINT"); // NOI18N
            desc[2].setShortDescription(name);
            desc[2].setPropertyEditorClass(StringEditor2.class);
            desc[2].setValue("context", "project"); // NOI18N
            desc[2].setValue("helpID", "com.hp.openvms.netbeans.cppsupport.settings.CCppProjectSettings"); // NOI18N
            // A hidden descriptor remains available to code through the BeanInfo but is flagged
            // for property sheets to leave out. Indexes 2 to 9, 11 and 14 get this flag; 0, 1, 10,
            // 12, 13, 15 and 16 stay visible.
            desc[2].setHidden(true);
            name = CCppCompilerType.getString("UNDEFINE_PROP"); // NOI18N
            desc[3].setDisplayName(name);
            name = CCppCompilerType.getString("UNDEFINE_HINT"); // NOI18N
            desc[3].setShortDescription(name);
            desc[3].setPropertyEditorClass(StringEditor2.class);
            desc[3].setValue("context", "project"); // NOI18N
            desc[3].setValue("helpID", "com.hp.openvms.netbeans.cppsupport.settings.CCppProjectSettings"); // NOI18N
            desc[3].setHidden(true);

            name = CCppCompilerType.getString("INCLUDE_PROP"); // NOI18N
            desc[4].setDisplayName(name);
            name = CCppCompilerType.getString("INCLUDE_HINT"); // NOI18N
            desc[4].setShortDescription(name);
            // include alone uses AlphaVMSListQualifierEditor, and unlike the neighbouring
            // properties it sets no helpID attribute.
            desc[4].setPropertyEditorClass(AlphaVMSListQualifierEditor.class);
            desc[4].setValue("context", "project"); // NOI18N
            desc[4].setHidden(true);

            name = CCppCompilerType.getString("OPTIMIZE_PROP"); // NOI18N
            desc[5].setDisplayName(name);
            name = CCppCompilerType.getString("OPTIMIZE_HINT"); // NOI18N
            desc[5].setShortDescription(name);
            // optimize, library, objectDirectory, debug, warning, ccppOption, buildCommand and
            // both qualifier properties share the StringEditor2 class.
            desc[5].setPropertyEditorClass(StringEditor2.class);
            desc[5].setValue("context", "project"); // NOI18N
            desc[5].setValue("helpID", "com.hp.openvms.netbeans.cppsupport.settings.CCppProjectSettings"); // NOI18N
            desc[5].setHidden(true);

            name = CCppCompilerType.getString("LIBRARY_PROP"); // NOI18N
            desc[6].setDisplayName(name);
            name = CCppCompilerType.getString("LIBRARY_HINT"); // NOI18N
            desc[6].setShortDescription(name);
            desc[6].setPropertyEditorClass(StringEditor2.class);
            desc[6].setValue("context", "project"); // NOI18N
            desc[6].setValue("helpID", "com.hp.openvms.netbeans.cppsupport.settings.CCppProjectSettings"); // NOI18N
            desc[6].setHidden(true);

	    name = CCppCompilerType.getString("OBJECT_DIRECTORY_PROP"); // NOI18N
	    desc[7].setDisplayName(name);
	    name = CCppCompilerType.getString("OBJECT_DIRECTORY_HINT"); // NOI18N
	    desc[7].setShortDescription(name);
	    desc[7].setPropertyEditorClass(StringEditor2.class);
	    desc[7].setValue("context", "project"); // NOI18N
	    desc[7].setValue("helpID", "com.hp.openvms.netbeans.cppsupport.settings.CCppProjectSettings"); // NOI18N
            desc[7].setHidden(true);

            name = CCppCompilerType.getString("DEBUG_PROP"); // NOI18N
            desc[8].setDisplayName(name);
            name = CCppCompilerType.getString("DEBUG_HINT"); // NOI18N
            desc[8].setShortDescription(name);
            desc[8].setPropertyEditorClass(StringEditor2.class);
            desc[8].setValue("helpID", "com.hp.openvms.netbeans.cppsupport.settings.CCppProjectSettings"); // NOI18N
            desc[8].setValue("context", "project"); // NOI18N
            desc[8].setHidden(true);

            name = CCppCompilerType.getString("WARNING_PROP"); // NOI18N
            desc[9].setDisplayName(name);
            name = CCppCompilerType.getString("WARNING_HINT"); // NOI18N
            desc[9].setShortDescription(name);
            desc[9].setPropertyEditorClass(StringEditor2.class);
            desc[9].setValue("helpID", "com.hp.openvms.netbeans.cppsupport.settings.CCppProjectSettings"); // NOI18N
            desc[9].setValue("context", "project"); // NOI18N
            desc[9].setHidden(true);

            name = CCppCompilerType.getString("BUILD_OPTION_PROP"); // NOI18N
            desc[10].setDisplayName(name);
            name = CCppCompilerType.getString("BUILD_OPTION_HINT"); // NOI18N
            desc[10].setShortDescription(name);
            // buildOption sets neither an editor class nor a helpID, so the editor falls back to
            // the default lookup for the property's type; it is one of the visible properties.
            desc[10].setValue("context", "project"); // NOI18N
	    
	    name = CCppCompilerType.getString("BUILD_CCPP_OPTION_PROP"); // NOI18N
            desc[11].setDisplayName(name);
            name = CCppCompilerType.getString("BUILD_CCPP_OPTION_HINT"); // NOI18N
            desc[11].setShortDescription(name);
            desc[11].setPropertyEditorClass(StringEditor2.class);
            desc[11].setValue("helpID", "com.hp.openvms.netbeans.cppsupport.settings.CCppProjectSettings"); // NOI18N
            desc[11].setValue("context", "project"); // NOI18N
	    desc[11].setHidden(true);
	    
            name = CCppCompilerType.getString("EXTERNAL_COMPILER_PROP"); // NOI18N
            desc[12].setDisplayName(name);
            name = CCppCompilerType.getString("EXTERNAL_COMPILER_HINT"); // NOI18N
            desc[12].setShortDescription(name);
	    // externalCompiler is the only property edited with NbProcessDescriptorEditor2.
	    desc[12].setPropertyEditorClass(NbProcessDescriptorEditor2.class);
            desc[12].setValue("helpID", "com.hp.openvms.netbeans.cppsupport.settings.CCppProjectSettings"); // NOI18N
            desc[12].setValue("context", "project"); // NOI18N
	    
	    name = CCppCompilerType.getString("BUILD_COMMAND_PROP"); // NOI18N
            desc[13].setDisplayName(name);
            name = CCppCompilerType.getString("BUILD_COMMAND_HINT"); // NOI18N
            desc[13].setShortDescription(name);
	    desc[13].setPropertyEditorClass(StringEditor2.class);
            desc[13].setValue("helpID", "com.hp.openvms.netbeans.cppsupport.settings.CCppProjectSettings"); // NOI18N
            desc[13].setValue("context", "project"); // NOI18N
	    
	    name = CCppCompilerType.getString("OUTPUT_SWITCH_PROP"); // NOI18N
            desc[14].setDisplayName(name);
            name = CCppCompilerType.getString("OUTPUT_SWITCH_HINT"); // NOI18N
            desc[14].setShortDescription(name);
	    // Like buildOption, outputSwitch has no explicit editor or helpID, but unlike it this
	    // property is hidden.
	    desc[14].setValue("context", "project"); // NOI18N
            desc[14].setHidden(true);
	    
	    name = CCppCompilerType.getString("GLOBAL_QUALIFIER_PROP"); // NOI18N
            desc[15].setDisplayName(name);
            name = CCppCompilerType.getString("GLOBAL_QUALIFIER_HINT"); // NOI18N
            desc[15].setShortDescription(name);
            desc[15].setPropertyEditorClass(StringEditor2.class);
            desc[15].setValue("context", "project"); // NOI18N
            desc[15].setValue("helpID", "com.hp.openvms.netbeans.cppsupport.settings.CCppProjectSettings"); // NOI18N

	    name = CCppCompilerType.getString("LOCAL_QUALIFIER_PROP"); // NOI18N
            desc[16].setDisplayName(name);
            name = CCppCompilerType.getString("LOCAL_QUALIFIER_HINT"); // NOI18N
            desc[16].setShortDescription(name);
            desc[16].setPropertyEditorClass(StringEditor2.class);
            desc[16].setValue("context", "project"); // NOI18N
            desc[16].setValue("helpID", "com.hp.openvms.netbeans.cppsupport.settings.CCppProjectSettings"); // NOI18N
		
            // Each call constructs a new array with new descriptors, so callers do not share
            // instances between calls.
            return desc;
        } catch (IntrospectionException ie) {
            if(Boolean.getBoolean("netbeans.debug.exceptions")) { // NOI18N
                ie.printStackTrace();
            }
            // Returning null from getPropertyDescriptors tells the Introspector to discover the
            // properties of CCompilerType by its own reflection instead of using this explicit
            // list.
            return null;
        }
    }

    // All Icon Methods

    private static Image icon = null;
    /**
     * The type argument is ignored, so every requested size and colour variant gets the same
     * image. The image is loaded through SimpleBeanInfo.loadImage from the resource path and
     * cached in the static icon field shared by all instances; when loading yields null the field
     * stays null and the next call tries again.
     */
    public Image getIcon(int type) {
        if(icon == null) {
            icon = loadImage ("/com/hp/openvms/netbeans/cppsupport/ccpp/resources/AlphaVMSCompilerIcon.gif"); // NOI18N
        }
        return icon;
    }

    private static Image icon32 = null;

}
