/*
 * Lets the Robolectric screen tests wait for queued main-thread work before reading views, read
 * the text a screen shows depth first, and give the package manager an app with a launcher entry.
 * rows lays a RecyclerView out first, because a list creates its row views only during layout.
 */
package support;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

/** Waits on the main looper and reads what screens show. */
public final class Ui {
    private Ui() {
    }

    /** Runs the main looper until the condition holds, for at most 20 seconds. */
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // Each round idles the looper and then sleeps 10 ms, so 2000 rounds give about 20 seconds
        // for work from other threads to post back.
        for (int i = 0; i < 2000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Checked once more after the loop, so a condition met in the last round still passes.
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** The texts of the shown TextViews under root. */
    public static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        // A hidden or gone view is skipped with its whole subtree. Texts come parent first, then
        // children in order.
        if (root.getVisibility() != View.VISIBLE)
            return texts;
        if (root instanceof TextView)
            texts.add(((TextView) root).getText().toString());
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++)
                texts.addAll(texts(((ViewGroup) root).getChildAt(i)));
        }
        return texts;
    }

    /** The names a list shows, after laying it out. */
    public static List<String> rows(RecyclerView list) {
        // The exact 1000 by 3000 size gives the list room to bind rows; rows past that height may
        // not be created and so are not returned.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 3000);
        return texts(list);
    }

    /** Installs an app with a launcher activity in Robolectric's package manager. */
    public static void installApp(String packageName) {
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        packages.installPackage(info);
        // This component, together with a MAIN/LAUNCHER filter, lets a launch intent for the
        // package resolve to an activity.
        ComponentName main = new ComponentName(packageName, packageName + ".Main");
        packages.addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        packages.addIntentFilterForActivity(main, launcher);
    }

    public static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root))
            return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null)
                    return found;
            }
        }
        // Reached when neither root nor anything under it is of the type.
        return null;
    }
}
