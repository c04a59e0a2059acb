/*
 * Registers the C++, C and header file extensions with the distributed settings as remote object
 * types, both on first install and on each IDE restart. It also exposes a shared ErrorManager
 * instance that logs under the cppsupport category.
 */
package com.hp.openvms.netbeans.cppsupport;

import com.hp.openvms.netbeans.utils.Constants;

import org.openide.ErrorManager;
import org.openide.modules.ModuleInstall;

/**
 * Executes the main installation of the C/C++ modules.
 */
public class AlphaVMSCompilerModule extends ModuleInstall {

    // Each tool can use an ErrorManager to log to the IDE's log file
    public static final ErrorManager err = ErrorManager.getDefault().getInstance("com.hp.openvms.netbeans.cppsupport");


    /**
     * Delegates to restored, so a fresh install registers exactly the same extensions as a
     * restart.
     */
    public void installed() {
        restored();
    }

    /** Called when the modules is restored in the IDE.
     * Registers the C, C++ and header extensions as remote object types.
     */
    public void restored () {
        // The three lists are added separately through the same DistributedSettings default
        // instance.
        org.netbeans.modules.distributed.settings.DistributedSettings.getDefault().addToRemoteObjList(Constants.CPP_EXTENSIONS);
	org.netbeans.modules.distributed.settings.DistributedSettings.getDefault().addToRemoteObjList(Constants.C_EXTENSIONS);
	org.netbeans.modules.distributed.settings.DistributedSettings.getDefault().addToRemoteObjList(Constants.H_EXTENSIONS);
    }
}
