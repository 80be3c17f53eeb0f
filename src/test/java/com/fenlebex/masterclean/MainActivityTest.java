/*
 * Checks that MainActivity's recommended-apps list leaves out installed packages. Two packages are
 * installed through the shadow PackageManager before the activity starts. The names are read by
 * asking the adapter for each row's view.
 */
package com.fenlebex.masterclean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() throws Exception {
        AdTestSupport.reset();
    }

    @Test
    public void listsTheRecommendedAppsThatAreNotInstalled() {
        // Installed before setup, so the list the activity builds already sees both packages.
        for (String installed : new String[]{"com.fenlebex.makeup", "com.fenlebex.applock"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = installed;
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        }

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        ListView list = activity.findViewById(R.id.lis_recommed_apps);
        List<String> names = new ArrayList<>();
        // getView with a null convertView builds every row fresh, including rows that are off
        // screen.
        for (int i = 0; i < list.getAdapter().getCount(); ++i) {
            TextView name = list.getAdapter().getView(i, null, list).findViewById(R.id.txt_app_name);
            names.add(name.getText().toString());
        }
        // Eight rows remain with both installed apps absent, while Battery Saver, not installed,
        // stays.
        assertEquals(8, names.size());
        assertTrue(names.contains("Battery Saver"));
        assertFalse(names.contains("You Makeup"));
        assertFalse(names.contains("AppLock"));
    }
}
