/*
 * Finds the launcher activity from the package manager at run time instead of naming it in code,
 * then runs it through setup. It prints the title, then the label of every item in each of the
 * three menu grids, in grid order.
 */
package com.symetor.start;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.symetor.cloudauthentication.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app under Robolectric: launches the manifest's launcher activity and prints what its
 * screen shows. Run: mvn -B -q test -Dtest=MainScreenStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenStart {

    @Test
    public void start() throws Exception {
        String packageName = RuntimeEnvironment.getApplication().getPackageName();
        // Returns null when the manifest declares no launcher activity, and the next line would
        // then throw.
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(packageName);
        // asSubclass throws ClassCastException if the launcher class is not an Activity.
        Class<? extends Activity> cls = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(cls, launcher).setup().get();
        System.out.println("Title: " + activity.getTitle());
        // Grid ids in display order; the printed grid number is the index plus one.
        int[] grids = {R.id.gv_menu1, R.id.gv_menu2, R.id.gv_menu3};
        for (int g = 0; g < grids.length; g++) {
            GridView grid = activity.findViewById(grids[g]);
            for (int i = 0; i < grid.getAdapter().getCount(); i++) {
                // Asks the adapter for a fresh row, with no recycled view, only to read its title,
                // so items that are off screen are printed too.
                TextView label = grid.getAdapter().getView(i, null, grid).findViewById(R.id.tv_menu_title);
                System.out.println("Grid " + (g + 1) + ": " + label.getText());
            }
        }
    }
}
