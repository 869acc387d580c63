/*
 * Resolves the launcher activity from the package manager's launch intent and builds it with
 * Robolectric. It then advances the main looper's clock so the splash's delayed start runs, and
 * activityClass turns the intent that was started back into a class to build next. Because
 * graphics mode is native, drawing the decor view into a bitmap after the drawer opens gives a
 * rendered image, not a blank one.
 */
package the.maasai.culture;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ListView;
import java.io.FileOutputStream;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start, kept out of the normal test run (mvn test -Dtest=AppStart): launches the
 * manifest's launcher activity, lets the splash time pass, follows its intent, prints the screen
 * that is up and writes target/start-screen.png with the drawer open.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity splash = Robolectric.buildActivity(activityClass(launch), launch).setup().get();
        System.out.println("Launcher: " + splash.getClass().getSimpleName());
        // 2800 ms is the splash delay that SplashActivityTest pins down, and idling for it runs
        // the delayed start of the next screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2800));

        // If the splash started nothing in that time, next is null and activityClass throws a
        // NullPointerException.
        Intent next = shadowOf(splash).getNextStartedActivity();
        Activity screen = Robolectric.buildActivity(activityClass(next), next).setup().get();
        System.out.println("Screen: " + screen.getClass().getSimpleName() + ", title: " + screen.getTitle());
        ListView drawer = screen.findViewById(R.id.left_drawer);
        // Each adapter item is cast to DataModel, so an adapter holding any other type makes this
        // throw a ClassCastException.
        for (int i = 0; i < drawer.getAdapter().getCount(); i++) {
            System.out.println("Drawer row " + i + ": " + ((DataModel) drawer.getAdapter().getItem(i)).name);
        }

        ((DrawerLayout) screen.findViewById(R.id.drawer_layout)).openDrawer(drawer, false);
        // The drawer opens without animation, and idling the looper lets layout and posted work
        // run before the draw.
        shadowOf(Looper.getMainLooper()).idle();
        View root = screen.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size; a zero width or height would make
        // createBitmap throw.
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        // The path is relative to the process's working directory, and FileOutputStream fails if
        // target/ does not exist there.
        try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/start-screen.png");
    }

    /**
     * Turns an explicit intent's component class name back into a Class. An intent with no
     * component makes getComponent return null and this throw, and a class that is not an Activity
     * makes asSubclass throw a ClassCastException.
     */
    private static Class<? extends Activity> activityClass(Intent intent) throws ClassNotFoundException {
        return Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
    }
}
