/*
 * Walks Shared's file cache through one file name in a single ordered pass. A missing file reports
 * as absent and reads back as an empty string. A write creates the file, a second write replaces
 * the first, and deletion removes it. Each assertion depends on the step before it.
 */
package com.valralix.earstudio.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.valralix.earstudio.shared.Shared;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Shared's offline cache: the files Splash and the screens keep their last answers in. */
@RunWith(RobolectricTestRunner.class)
public class OfflineCacheTest {

    @Test
    public void aCachedAnswerIsWrittenReadReplacedAndDeleted() {
        Context context = RuntimeEnvironment.getApplication();
        assertFalse(Shared.CheckJsonFileExits(context, "getcatalogdata.txt"));
        assertEquals("", Shared.FileToJson(context, "getcatalogdata.txt"));

        Shared.JsonToFile(context, "getcatalogdata.txt", "[{\"id\":1,\"name\":\"Hearing test\"}]");
        assertTrue(Shared.CheckJsonFileExits(context, "getcatalogdata.txt"));
        assertEquals("[{\"id\":1,\"name\":\"Hearing test\"}]", Shared.FileToJson(context, "getcatalogdata.txt"));

        // Writing shorter content over longer content and reading back exactly "[]" shows that the
        // file is overwritten, not appended to.
        Shared.JsonToFile(context, "getcatalogdata.txt", "[]");
        assertEquals("[]", Shared.FileToJson(context, "getcatalogdata.txt"));

        Shared.getDeleteFileByName(context, "getcatalogdata.txt");
        assertFalse(Shared.CheckJsonFileExits(context, "getcatalogdata.txt"));
    }
}
