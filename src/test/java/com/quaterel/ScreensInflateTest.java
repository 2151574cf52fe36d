package com.quaterel;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.InflateException;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * Opens every activity the manifest declares, with a stored login and no extras, and fails naming
 * each one whose layout can't be inflated, lacks a view the screen looks up, or holds a view of
 * another class than the screen casts it to.
 */
@Config(qualifiers = "w360dp-h640dp")
public class ScreensInflateTest extends ErpTestBase {

    @Test
    public void everyDeclaredScreenInflates() throws Exception {
        storeLogin();
        PackageInfo info = RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo("com.quaterel", PackageManager.GET_ACTIVITIES);
        List<String> broken = new ArrayList<>();
        for (ActivityInfo a : info.activities) {
            Class<? extends Activity> cls = Class.forName(a.name).asSubclass(Activity.class);
            try {
                Robolectric.buildActivity(cls, new Intent()).create().start().resume().visible();
            } catch (Throwable t) {
                if (isLayoutFault(t)) broken.add(a.name + ": " + t);
            }
        }
        assertTrue(String.join("\n", broken), broken.isEmpty());
    }

    private static boolean isLayoutFault(Throwable t) {
        for (Throwable c = t; c != null; c = c.getCause()) {
            if (c instanceof InflateException || c instanceof ClassCastException) return true;
            String m = String.valueOf(c.getMessage());
            if (c instanceof NullPointerException && (m.contains("android.widget.") || m.contains("android.view.")
                    || m.contains("findViewById"))) return true;
        }
        return false;
    }
}
