package com.synolix.erionix;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.widget.GridView;
import android.widget.TextView;

import com.ShowSports.Tv.R;
import com.util.AppConfig;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.CatalogueServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BrowsingTest {
    private static CatalogueServer server;

    @BeforeClass
    public static void startBackend() throws Exception {
        server = Backend.start();
    }

    @AfterClass
    public static void stopBackend() {
        server.stop();
    }

    private static String row(GridView grid, int position) {
        return ((TextView) grid.getAdapter().getView(position, null, grid).findViewById(R.id.txt_name)).getText().toString();
    }

    @Test
    public void categoryChannelsShowTheCatalogueAndOpenTheChannel() throws Exception {
        AppConfig.settingCj = 1;
        AppConfig.settingCi = "Football";
        CategoryItemActivity5 activity = Robolectric.buildActivity(CategoryItemActivity5.class).setup().get();
        final GridView grid = (GridView) activity.findViewById(R.id.lsv_latest);
        Backend.waitFor(() -> grid.getAdapter() != null);

        assertEquals("Football", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
        assertEquals(3, grid.getAdapter().getCount());
        assertEquals("Arena One", row(grid, 0));
        assertEquals("Goal TV", row(grid, 2));

        grid.performItemClick(null, 1, 1);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SingleChannelActivityEe.class.getName(), next.getComponent().getClassName());
        assertEquals(12, AppConfig.settingCk);
        assertEquals("Arena Two", AppConfig.settingCl);
    }
}
