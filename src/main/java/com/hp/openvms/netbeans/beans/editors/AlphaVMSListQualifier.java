/*
 * Value of a list qualifier such as /include=(dir1,dir2): the comma separated list.
 */
package com.hp.openvms.netbeans.beans.editors;

public class AlphaVMSListQualifier implements java.io.Serializable {

    private static final long serialVersionUID = 1L;

    private final String list;

    public AlphaVMSListQualifier(String list) {
        this.list = list;
    }

    public boolean equals(Object o) {
        return o instanceof AlphaVMSListQualifier && ((AlphaVMSListQualifier) o).list.equals(list);
    }

    public int hashCode() {
        return list.hashCode();
    }

    public String toString() {
        return list;
    }
}
