// Stand-in for the debug bridge of the IDE that the app was written in, a host program that isn't
// here. It does nothing.
package adrt;

import android.content.Context;

public class ADRTLogCatReader {
    public static void onContext(Context context, String idePackage) {
    }
}
