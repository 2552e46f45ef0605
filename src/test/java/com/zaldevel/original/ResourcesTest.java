/*
 * Robolectric tests check that the app's manifest entries, generated resource ids, styles and ad
 * view attributes agree with one another. The tests cover the manifest label, icons, theme and
 * Play services meta-data, the name lookups for R ids, the window features of each style, and
 * reading ad attributes through the AdsAttrs styleable.
 */
package com.zaldevel.original;

import static org.junit.Assert.*;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;
import android.view.Window;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void appLoadsFromItsManifest() throws Exception {
        var info = app.getPackageManager()
            .getApplicationInfo("com.zaldevel.original", PackageManager.GET_META_DATA);
        assertEquals("Original", app.getString(info.labelRes));
        assertArrayEquals(new int[] {R.drawable.app_icon, R.drawable.app_banner, R.style.UnityThemeSelector},
            new int[] {info.icon, info.banner, info.theme});
        assertEquals(app.getResources().getInteger(R.integer.google_play_services_version),
            info.metaData.getInt("com.google.android.gms.version"));
    }

    @Test
    public void everyIdResolvesToItsOwnTypeAndName() throws Exception {
        for (var type : R.class.getClasses()) {
            // R.styleable holds attribute index arrays and offsets rather than resource ids, so it
            // cannot be looked up by name.
            if (type == R.styleable.class) continue;
            for (var field : type.getFields()) {
                String name = app.getResources().getResourceName(field.getInt(null));
                // Resource names keep dots where R fields use underscores. The regex rewrites only
                // dots with no slash after them, so package dots survive;
                // "com.zaldevel.original:style/Theme.Translucent" becomes
                // "com.zaldevel.original:style/Theme_Translucent".
                assertEquals("com.zaldevel.original:" + type.getSimpleName() + "/" + field.getName(),
                    name.replaceAll("\\.(?=[^/]*$)", "_"));
            }
        }
    }

    @Test
    public void themesApplyToAnActivity() throws Exception {
        for (var field : R.style.class.getFields()) {
            var controller = Robolectric.buildActivity(Activity.class);
            // The theme is set before setup() runs onCreate and builds the window, so the window
            // is styled by it.
            controller.get().setTheme(field.getInt(null));
            Window window = controller.setup().get().getWindow();
            assertTrue(window.hasFeature(Window.FEATURE_NO_TITLE));
            // A style must be translucent exactly when its field name ends in "Translucent"; false
            // is the default when the style leaves the attribute unset.
            assertEquals(field.getName().endsWith("Translucent"), window.getWindowStyle()
                .getBoolean(com.android.internal.R.styleable.Window_windowIsTranslucent, false));
        }
    }

    @Test
    public void adViewAttributesAreReadThroughAdsAttrs() {
        var a = app.obtainStyledAttributes(Robolectric.buildAttributeSet()
            .addAttribute(R.attr.adSize, "BANNER").addAttribute(R.attr.adUnitId, "unit-1").build(),
            R.styleable.AdsAttrs);
        assertEquals("BANNER", a.getString(R.styleable.AdsAttrs_adSize));
        assertEquals("unit-1", a.getString(R.styleable.AdsAttrs_adUnitId));
        // The attribute set never supplied adSizes, so it must read as absent.
        assertFalse(a.hasValue(R.styleable.AdsAttrs_adSizes));
    }
}
