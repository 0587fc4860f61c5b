/*
 * Checks the recommended-games list. Its four rows show name, rating, downloads and icon, and each
 * row's button label depends on whether that game's package is installed. Tapping an installed
 * game starts its launcher activity, and tapping one that is missing opens its store page.
 */
package com.torribex.guessword.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.ListView;

import com.aiduo.xuebacz.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
public class GameListTest extends GameTestSupport {
    private static final String INSTALLED = "com.example.lyrics";

    @Test
    public void rowsOpenTheInstalledGameOrElseItsStorePage() {
        // Registers an installed package with a launcher activity so the list can find it and
        // start it.
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        PackageInfo lyrics = new PackageInfo();
        lyrics.packageName = INSTALLED;
        packages.installPackage(lyrics);
        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = new ActivityInfo();
        launcher.activityInfo.packageName = INSTALLED;
        launcher.activityInfo.name = INSTALLED + ".Main";
        packages.addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(INSTALLED), launcher);

        // The list is opened through an explicit component in the app's package. The assertion
        // fails early if the manifest does not declare it.
        Intent open = new Intent().setClassName("com.aiduo.xuebacz", GameList.class.getName());
        assertNotNull(RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(open, 0));
        GameList list = Robolectric.buildActivity(GameList.class, open).setup().get();
        // Runs queued layout so the rows exist as children.
        idle();
        ListView rows = list.findViewById(R.id.listgame);
        assertEquals(4, rows.getAdapter().getCount());
        View first = rows.getChildAt(0);
        assertEquals("疯狂猜字", text(first, R.id.txtName));
        assertEquals("推荐指数：5颗星", text(first, R.id.txtStar));
        assertEquals("下载次数：40000+", text(first, R.id.txtDownlode));
        assertEquals(R.drawable.icon, image(first, R.id.imggame));
        assertEquals("去看看", text(first, R.id.btngame));
        // Row 1 is the installed package, so its button says open instead of showing the store
        // label.
        assertEquals("打开", text(rows.getChildAt(1), R.id.btngame));

        rows.performItemClick(rows.getChildAt(1), 1, 1);
        assertEquals(INSTALLED + ".Main", startedClass(list));
        // Row 0's package is not installed, so the click falls back to a market URI.
        rows.performItemClick(first, 0, 0);
        assertEquals("market://details?id=com.example.xuebacz", shadowOf(list).getNextStartedActivity().getDataString());
    }
}
