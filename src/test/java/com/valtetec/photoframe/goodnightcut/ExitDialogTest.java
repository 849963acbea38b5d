/*
 * Robolectric tests for ExitDialog, shown when StartActivity handles back. StartActivity fetches
 * an app list from the URL in R.string.apps_url and caches the JSON in SharedPreferences "Apps"
 * under AppUtils.APPS_KEY; the dialog builds its grid from that cache. The first test serves APPS
 * from a local HttpServer on that URL's port and path and waits for the cache to fill; the others
 * check the buttons and that empty or broken cache data leaves the dialog without an adapter.
 */
package com.valtetec.photoframe.goodnightcut;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.valtetec.photoframe.goodnightcut.Activity.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class ExitDialogTest {
    /**
     * Two apps, so the grid is expected to show two items in this order.
     */
    private static final String APPS = "{\"Apps\":[{\"name\":\"One\",\"link\":\"https://example.org/one\"},{\"name\":\"Two\",\"link\":\"https://example.org/two\"}]}";

    private static SharedPreferences cache() {
        // Mode 0 is MODE_PRIVATE.
        return RuntimeEnvironment.getApplication().getSharedPreferences("Apps", 0);
    }

    private static ExitDialog pressBack(StartActivity activity) {
        // The dialog is shown through the main looper, so it is idled before the latest dialog is
        // read.
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        return (ExitDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void fetchedAppsFillTheGridAndOkFinishes() throws Exception {
        Uri url = Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.apps_url));
        // apps_url must name an explicit port: Uri.getPort gives -1 otherwise and
        // InetSocketAddress rejects it.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", url.getPort()), 0);
        server.createContext(url.getPath(), new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                byte[] body = APPS.getBytes(StandardCharsets.UTF_8);
                exchange.sendResponseHeaders(200, body.length);
                OutputStream out = exchange.getResponseBody();
                out.write(body);
                out.close();
            }
        });
        server.start();
        try {
            StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
            // Polls up to 500 times at 20 ms, about 10 seconds, idling the main looper each time
            // so results posted back from the fetch can run.
            for (int i = 0; i < 500 && !cache().contains(AppUtils.APPS_KEY); i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(APPS, cache().getString(AppUtils.APPS_KEY, ""));
            ExitDialog dialog = pressBack(activity);
            RecyclerView grid = dialog.findViewById(R.id.recyclerView);
            assertEquals(2, grid.getChildCount());
            TextView second = (TextView) grid.getChildAt(1);
            assertEquals("Two", second.getText().toString());
            second.performClick();
            // Tapping an item opens that app's link.
            assertEquals(Uri.parse("https://example.org/two"), shadowOf(activity).getNextStartedActivity().getData());
            // OK finishes the activity and closes the dialog.
            dialog.okText.performClick();
            assertTrue(activity.isFinishing());
            assertFalse(dialog.isShowing());
        } finally {
            // Stopped with no delay even when an assertion fails, so the port is released.
            server.stop(0);
        }
    }

    @Test
    public void cancelAndRateDismiss() {
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        ExitDialog dialog = pressBack(activity);
        dialog.cancelText.performClick();
        assertFalse(dialog.isShowing());
        dialog = pressBack(activity);
        dialog.rateText.performClick();
        assertFalse(dialog.isShowing());
        // Rate opens the store page for this package and, like cancel, closes the dialog without
        // finishing.
        Intent rate = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(Uri.parse("market://details?id=" + activity.getPackageName()), rate.getData());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void emptyOrBrokenCacheShowsNoGrid() {
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        for (String cached : new String[]{"", "{\"Apps\": broken"}) {
            // commit() writes synchronously, so the value is stored before back is pressed.
            cache().edit().putString(AppUtils.APPS_KEY, cached).commit();
            ExitDialog dialog = pressBack(activity);
            assertTrue(dialog.isShowing());
            // Both an empty string and truncated JSON leave the dialog open with no adapter set.
            assertNull(((RecyclerView) dialog.findViewById(R.id.recyclerView)).getAdapter());
        }
    }
}
