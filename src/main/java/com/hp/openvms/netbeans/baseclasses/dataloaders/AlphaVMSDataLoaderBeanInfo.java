/*
 * Bean info of AlphaVMSDataLoader: it adds no properties of its own.
 */
package com.hp.openvms.netbeans.baseclasses.dataloaders;

import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class AlphaVMSDataLoaderBeanInfo extends SimpleBeanInfo {
    public PropertyDescriptor[] getPropertyDescriptors() {
        return new PropertyDescriptor[0];
    }
}
