/*
 * Holds the MIME type strings for the C++ and DCL content types.
 */
package com.hp.openvms.netbeans.cppsupport;

/**
 * Provides MIME type constants.
 */
public class MIMENames {
    public static final String CPQ_CPLUSPLUS_MIME_TYPE = "text/cpqcpp"; // NOI18N
    public static final String CPQ_DCL_MIME_TYPE = "text/cpq_dcl";	//NOI18N
    
}
