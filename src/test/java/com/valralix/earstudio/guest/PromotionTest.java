/*
 * Checks that the guest Promotion screen's "All services" link opens CataLogMenuList with the same
 * services. The test starts Promotion directly, waits for its catalog list to fill, and checks the
 * promotion heading. It then clicks the link, takes the next activity and compares its list's item
 * count with Promotion's.
 */
package com.valralix.earstudio.guest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cydania.cr.gravitywealth.ui.promotion.CataLogMenuList;
import com.cydania.cr.gravitywealth.ui.promotion.Promotion;
import com.valralix.earstudio.R;
import com.valralix.earstudio.StandInTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class PromotionTest extends StandInTest {

    @Test
    public void guestOpensAllServicesFromThePromotion() {
        Activity promotion = start(new Intent(RuntimeEnvironment.getApplication(), Promotion.class));
        RecyclerView services = promotion.findViewById(R.id.rv_requestservice);
        // Both the promotion heading and the later count check read Promotion's list, so the test
        // must not go on until its adapter exists and has at least one row.
        waitFor("the catalog", () -> services.getAdapter() != null && services.getAdapter().getItemCount() > 0);
        assertEquals("Music lessons", ((TextView) promotion.findViewById(R.id.tv_todaypromotion)).getText().toString());   // the one promotion running
        promotion.findViewById(R.id.tv_allservices).performClick();
        Activity menu = next(promotion);
        assertEquals(CataLogMenuList.class, menu.getClass());
        RecyclerView list = menu.findViewById(R.id.rv_requestservice);
        waitFor("the menu's items", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        assertTrue(texts(menu.getWindow().getDecorView()).contains("All services"));
        // The two lists must hold the same number of items, so a change to either screen's data
        // source shows up here.
        assertEquals(services.getAdapter().getItemCount(), list.getAdapter().getItemCount());
    }
}
