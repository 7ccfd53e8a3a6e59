package tsou.lib.config;

/** App-wide values. */
public class StaticConstant {
    /** The screen's width in pixels, set at start. */
    public static int sWidth;
    /** The content server's base URL; README says how to serve the sample in stubs/server here. */
    public static String sServerUrl = "http://localhost:8000/";
}
