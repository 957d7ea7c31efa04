/*
 * Checks that the Catalog screen shows, for a signed-in admin, the name of each catalog item the
 * Backend holds for SCHOOL, and a header taken from the intent's title.
 */
package com.valralix.earstudio.school;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.cydania.cr.valralix.ui.catalog.Catalog;
import com.valralix.earstudio.R;

import org.junit.Test;

import com.google.gson.JsonObject;

import java.util.List;

import standin.Backend;

public class CatalogTest extends SchoolStandInTest {

    @Test
    public void catalogListsTheSchoolsItems() {
        signInAdmin();
        Intent in = new Intent(RuntimeEnvironment.getApplication(), Catalog.class).putExtra("title", "Catalog");
        Catalog screen = (Catalog) start(in);
        RecyclerView list = screen.findViewById(R.id.rv_cataloglist);
        List<JsonObject> stored = Backend.where("catalog_items", "school_id", SCHOOL);
        // An empty table would make the loop below pass without checking anything.
        assertTrue(stored.size() > 0);
        waitFor("the catalog", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == stored.size());
        // A RecyclerView only binds rows once it is measured and laid out; texts() would otherwise
        // find no item names.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        List<String> shown = texts(screen.getWindow().getDecorView());
        // The failure message lists every text on screen, so a missing name is easy to spot.
        for (JsonObject item : stored) assertTrue(shown.toString(), shown.contains(item.get("name").getAsString()));
        assertEquals("Catalog", ((android.widget.TextView) screen.findViewById(R.id.tv_header)).getText().toString());
    }
}
