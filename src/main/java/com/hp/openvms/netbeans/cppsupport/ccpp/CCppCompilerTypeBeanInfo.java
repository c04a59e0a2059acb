/*
 * Bean metadata for the C/C++ compiler type. It names the bean with a localized string and adds
 * the introspected properties of AlphaVMSCompilerType as additional bean info.
 */
package com.hp.openvms.netbeans.cppsupport.ccpp;

import com.hp.openvms.netbeans.baseclasses.compiler.AlphaVMSCompilerType;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.SimpleBeanInfo;

/** BeanInfo for CCppCompilerType.
 */
public class CCppCompilerTypeBeanInfo extends SimpleBeanInfo {
    
    private static Image icon;
    private static Image icon32;
    
    /** Returns additional bean info for CCppCompilerType.
     */
    @Override
    public BeanInfo[] getAdditionalBeanInfo() {
        try {
            // The base type's introspection is returned as extra BeanInfo, so its properties are
            // included with this bean's own.
            return new BeanInfo[] { Introspector.getBeanInfo(AlphaVMSCompilerType.class)};
        } catch (IntrospectionException ie) {
            // The stack trace is printed only when the netbeans.debug.exceptions system property
            // is true. Returning null means no additional bean info is supplied.
            if (Boolean.getBoolean("netbeans.debug.exceptions")) {
                ie.printStackTrace();
            }
            return null;
        }
    }
    
    /** Get a name for this bean.
     */
    @Override
    public BeanDescriptor getBeanDescriptor() {
        // The descriptor is built for AlphaVMSCompilerType, while its display name comes from the
        // CTL_AlphaVMSExternalCompilerType key.
        BeanDescriptor bd = new BeanDescriptor(AlphaVMSCompilerType.class);
        bd.setName(CCppCompilerType.getString ("CTL_AlphaVMSExternalCompilerType"));
        return bd;
    }
}
