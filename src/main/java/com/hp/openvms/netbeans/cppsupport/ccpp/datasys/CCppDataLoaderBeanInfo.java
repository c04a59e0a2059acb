/*
 * Describes the C/C++ data loader as a JavaBean. Three extension-list properties of CCppDataLoader
 * are put ahead of the descriptors the parent bean info returns, and the MultiFileLoader bean info
 * is offered as additional info. One icon is loaded lazily and shared by all instances.
 */
package com.hp.openvms.netbeans.cppsupport.ccpp.datasys;

import com.hp.openvms.netbeans.baseclasses.dataloaders.AlphaVMSDataLoaderBeanInfo;

import java.awt.Image;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;

import org.openide.loaders.MultiFileLoader;

/** Bean info for the C/C++ data loader. */
public class CCppDataLoaderBeanInfo extends AlphaVMSDataLoaderBeanInfo {
    /**
     * Number of loader-specific descriptors at the front of the array. It must equal the number of
     * prop[n] slots filled below, because inherited descriptors are copied starting at this index.
     */
    private int noOfProperties=3;
    public PropertyDescriptor[] getPropertyDescriptors () {
        try {
            PropertyDescriptor[] superProp=super.getPropertyDescriptors();
            // Sized for both lists. For example, with 4 inherited descriptors the array has 7
            // entries: own ones at 0 to 2, inherited ones at 3 to 6.
            PropertyDescriptor[] prop = new PropertyDescriptor[noOfProperties+superProp.length];
            
            // Following the JavaBeans naming rules, the loader class must have getCppExtensions
            // and setCppExtensions methods. If a pair is missing, IntrospectionException is thrown
            // and the whole method returns null.
            prop[0] = new PropertyDescriptor("cppExtensions", CCppDataLoader.class); // NOI18N
            prop[0].setDisplayName (CCppDataLoader.getString("PROP_CPP_EXT")); // NOI18N
            prop[0].setShortDescription(CCppDataLoader.getString("PROP_CPP_EXT_DESC")); // NOI18N
            
            prop[1] = new PropertyDescriptor("cExtensions", CCppDataLoader.class); // NOI18N
            prop[1].setDisplayName (CCppDataLoader.getString("PROP_C_EXT")); // NOI18N
            prop[1].setShortDescription(CCppDataLoader.getString("PROP_C_EXT_DESC")); // NOI18N
			
            prop[2] = new PropertyDescriptor("hdrExtensions", CCppDataLoader.class); // NOI18N
            prop[2].setDisplayName (CCppDataLoader.getString("PROP_H_EXT")); // NOI18N
            prop[2].setShortDescription(CCppDataLoader.getString("PROP_H_EXT_DESC")); // NOI18N
			
            // Inherited descriptors keep their original order after the three loader-specific
            // ones.
            for (int i=0; i< superProp.length; i++)
                prop[noOfProperties+i]=superProp[i];
            return prop;
        } catch (IntrospectionException ie) {
            if (Boolean.getBoolean("netbeans.debug.exceptions")) // NOI18N
                ie.printStackTrace();
            // A null result drops the inherited descriptors too; per BeanInfo, null means the
            // properties are found by automatic introspection instead.
            return null;
        }
    }
    public BeanInfo[] getAdditionalBeanInfo () {
        try {
            // Lets the Introspector merge the MultiFileLoader bean info with this one, so its
            // features also appear for the C/C++ loader.
            return new BeanInfo[] { Introspector.getBeanInfo (MultiFileLoader.class)};
        } catch (IntrospectionException ie) {
            if (Boolean.getBoolean("netbeans.debug.exceptions")) // NOI18N
                ie.printStackTrace();
            return null;
        }
    }
    
    /** Gets the bean's <code>Image</code>.
     * @param type The kind of icon requested.
     * @return the bean's <code>Image</code>. */

    public Image getIcon(int type) {
	// The image is loaded once into a static field and then reused; the type argument is not
	// consulted, so every icon kind gets this same image.
	if (icon == null) {
	    icon = loadImage ("/com/hp/openvms/netbeans/cppsupport/ccpp/resources/CCppLoader.gif"); // NOI18N
        }
	return icon;
    }
    
    private static Image icon;   // loaded image
    private static Image icon32;
}
