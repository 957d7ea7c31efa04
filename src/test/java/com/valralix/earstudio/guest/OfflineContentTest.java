package com.valralix.earstudio.guest;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.cydania.cr.gravitywealth.ui.promotion.Promotion;
import com.google.gson.JsonObject;
import com.valralix.earstudio.StandInTest;
import com.valralix.earstudio.ui.SplashActivity;
import com.valralix.earstudiooffline.DownloadOfflineContent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import standin.Backend;

/**
 * The first start fetches the catalog's files, and later starts read the cached catalog instead of
 * the network.
 */
public class OfflineContentTest extends StandInTest {

    @Test
    public void startFetchesTheCatalogFilesThenReadsTheCachedCatalog() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the connection can be restored after going offline.
        NetworkInfo online = cm.getActiveNetworkInfo();

        // no connection and nothing cached: the start goes to the offline content screen, which can't fetch
        shadowOf(cm).setActiveNetworkInfo(null);
        Activity offline = next(Robolectric.buildActivity(SplashActivity.class).setup().get());
        assertEquals(DownloadOfflineContent.class, offline.getClass());
        assertEquals("No InterNet Connection", ShadowToast.getTextOfLatestToast());

        // online, with a picture and a brochure on a catalog item: they are fetched before the promotion opens
        shadowOf(cm).setActiveNetworkInfo(online);
        // The file names are set before the splash starts, so the download step sees them.
        JsonObject music = Backend.first("catalog_items", "name", "Music lessons");
        music.addProperty("picture_name", "music.png");
        music.addProperty("attachment_name", "music-brochure.pdf");
        Activity download = next(Robolectric.buildActivity(SplashActivity.class).setup().get());
        assertEquals(DownloadOfflineContent.class, download.getClass());
        assertEquals(Promotion.class, next(download).getClass());
        // Each file is saved in the app's files directory under the name the catalog gives it.
        assertEquals("PNG music lessons picture", new String(Files.readAllBytes(new File(app.getFilesDir(), "music.png").toPath())));
        assertEquals("%PDF-1.4 Music lessons brochure", new String(Files.readAllBytes(new File(app.getFilesDir(), "music-brochure.pdf").toPath())));

        // the next start reads the cached catalog: a file the stand-in names since then is not asked for
        music.addProperty("video_name", "welcome.mp4");
        // The third start goes straight to Promotion without the download screen.
        assertEquals(Promotion.class, next(Robolectric.buildActivity(SplashActivity.class).setup().get()).getClass());
        // The video named after caching was never fetched, which shows the catalog came from the
        // cache.
        assertEquals(false, new File(app.getFilesDir(), "welcome.mp4").exists());
    }
}
