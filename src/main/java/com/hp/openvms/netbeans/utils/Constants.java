/*
 * Default file extensions of C, C++ and header files.
 */
package com.hp.openvms.netbeans.utils;

public class Constants {
    public static final String[] C_EXTENSIONS = {"c"}; // NOI18N
    public static final String[] CPP_EXTENSIONS = {"cpp", "cxx", "cc"}; // NOI18N
    public static final String[] H_EXTENSIONS = {"h", "hpp", "hxx"}; // NOI18N
}
