/*
 * Robolectric tests that check the app's packaged resources and manifest settings against the
 * generated R class. The two fields take the ApplicationInfo and Resources from the test
 * application, and each test resolves R ids through them. The tests look values up independently
 * and share no mutable state, so they can run in any order.
 */
package com.solvebex.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import java.io.DataInputStream;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
  private final ApplicationInfo info = RuntimeEnvironment.getApplication().getApplicationInfo();
  private final Resources resources = RuntimeEnvironment.getApplication().getResources();

  @Test
  public void everyIdOfRNamesItsOwnResource() throws Exception {
    for (Class<?> type : R.class.getDeclaredClasses()) {
      for (Field field : type.getFields()) {
        // getResourceName returns "package:type/entry", so each id must map back to exactly the
        // nested class (for example "string") and the field it came from.
        assertEquals("com.solvebex.driver:" + type.getSimpleName() + "/" + field.getName(),
            resources.getResourceName(field.getInt(null)));
      }
    }
  }

  @Test
  public void launcherIdentity() {
    assertEquals(R.string.app_name, info.labelRes);
    assertEquals(R.mipmap.ic_launcher, info.icon);
    assertEquals(R.mipmap.ic_launcher_round, info.roundIconRes);
    // The cast requires the launcher background to be a plain ColorDrawable; any other drawable
    // type fails with ClassCastException before the colours are compared.
    assertEquals(resources.getColor(R.color.iconBackground, null),
        ((ColorDrawable) resources.getDrawable(R.drawable.ic_launcher_background, null)).getColor());
  }

  @Test
  public void appTheme() {
    assertEquals(R.style.AppTheme, info.theme);
    // The returned array is indexed in the order of this attribute list, so index 0 is
    // colorPrimary, 1 is editTextStyle and 2 is editTextBackground.
    TypedArray values = resources.newTheme().obtainStyledAttributes(info.theme,
        new int[] {android.R.attr.colorPrimary, android.R.attr.editTextStyle, android.R.attr.editTextBackground});
    // getResourceId falls back to 0 when the attribute is unset or is not a reference, so that
    // case fails against a real id.
    assertEquals(R.color.colorPrimary, values.getResourceId(0, 0));
    assertEquals(R.style.ResetEditText, values.getResourceId(1, 0));
    assertEquals(R.drawable.rn_edit_text_material, values.getResourceId(2, 0));
  }

  @Test
  public void splashScreen() {
    assertEquals(R.color.splashscreen_background, resources.newTheme().obtainStyledAttributes(
        R.style.Theme_App_SplashScreen, new int[] {android.R.attr.windowBackground}).getResourceId(0, 0));
    assertTrue(resources.getDrawable(R.drawable.splashscreen_logo, null) instanceof ColorDrawable);
  }

  @Test
  public void runtimeSettings() {
    assertEquals(8081, resources.getInteger(R.integer.react_native_dev_server_port));
    assertEquals("1.0.0", resources.getString(R.string.expo_runtime_version));
  }

  @Test
  public void everyStringIsSet() throws Exception {
    for (Field field : R.string.class.getFields()) {
      // A string that is present but empty fails here as well as one that is missing.
      assertTrue(resources.getString(field.getInt(null)).length() > 0);
    }
  }

  @Test
  public void iconFontsAreTrueType() throws Exception {
    for (Field field : R.raw.class.getFields()) {
      // DataInputStream.readInt reads four big-endian bytes, and 0x00010000 is the sfnt version
      // that opens a TrueType-outline font file.
      assertEquals(0x10000, new DataInputStream(resources.openRawResource(field.getInt(null))).readInt());
    }
  }

  @Test
  public void backIconsDecode() {
    for (int icon : new int[] {R.drawable.node_modules_reactnavigation_elements_src_assets_backicon,
        R.drawable.node_modules_reactnavigation_elements_src_assets_backiconmask}) {
      // decodeResource returns null for data it cannot decode, which makes getWidth throw and
      // fails the test.
      assertTrue(BitmapFactory.decodeResource(resources, icon).getWidth() > 0);
    }
  }
}
