/*
 * Stand-in for the distributed module's project settings: the default X display number.
 */
package org.netbeans.modules.distributed.settings;

public class DistributedProjectSettings {

    private static final DistributedProjectSettings DEFAULT = new DistributedProjectSettings();

    public static DistributedProjectSettings getDefault() {
        return DEFAULT;
    }

    /** The display number, from the system property distributed.xdisplay (0 if unset). */
    public int getXDisplayDeviceNumber() {
        return Integer.getInteger("distributed.xdisplay", 0); // NOI18N
    }
}
