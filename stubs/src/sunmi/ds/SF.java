// Stand-in for the second-display SDK (sunmi.ds), which no package registry serves.
package sunmi.ds;

public class SF {
    /** Package name of the app on the second display that receives the packets. */
    public static final String SUNMI_DSD_PACKNAME = "sunmi.ds.dsd";
}
