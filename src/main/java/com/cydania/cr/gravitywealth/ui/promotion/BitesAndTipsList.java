/*
 * Shows a two-column grid of promotions taken from Shared.bitesandtipslistdata, keeping only those
 * whose text mentions "bite" or "tips" depending on the "selecttype" intent extra. Tapping a card
 * stores that promotion in Shared.selectcatalogResponse and opens BitesAndTipsViewData to show it.
 */
package com.cydania.cr.gravitywealth.ui.promotion;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cydania.cr.gravitywealth.network.response.catalogdata.CatalogResponse;
import com.cydania.cr.gravitywealth.ui.happycustomer.myinterface.customitemclicklistener;
import com.cydania.cr.gravitywealth.ui.promotion.adapter.BitesTipsPromotionAdapter;
import com.cydania.cr.valralix.ui.cataloform.BitesAndTipsViewData;
import com.valralix.earstudio.R;
import com.valralix.earstudio.shared.Shared;

import java.util.ArrayList;
import java.util.List;

public class BitesAndTipsList extends AppCompatActivity {

    RecyclerView rv_bitetipslist;
    GridLayoutManager glm_bitetips;
    AppCompatImageView img_back;
    int selecttype=0;
    AppCompatTextView tv_title;
    List<CatalogResponse> bites_tips_list;
    BitesTipsPromotionAdapter bitestipspromotionadapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bites_and_tips_list);
        // Registers this screen as the current activity in Shared before the views are set up.
        Shared.activity=this;
        initview();
    }

    private void initview() {
        selecttype=getIntent().getIntExtra("selecttype",0);
        String title=getIntent().getStringExtra("title");
        tv_title=findViewById(R.id.tv_title);
        tv_title.setText(title);

        rv_bitetipslist=findViewById(R.id.rv_bitetipslist);
        img_back=findViewById(R.id.img_back);
        glm_bitetips=new GridLayoutManager(this,2);
        glm_bitetips.setOrientation(LinearLayoutManager.VERTICAL);
        rv_bitetipslist.setLayoutManager(glm_bitetips);
// A selecttype of 0, which is also the default when the extra is missing, filters for "bite"; any
// other value filters for "tips".
if(selecttype==0) {
    getTypeData("bite");
}else {
    getTypeData("tips");
}
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


    }

    /**
     * Rebuilds the filtered list and attaches a new adapter on each call.
     * Shared.bitesandtipslistdata must already be filled, since its size is read directly.
     */
    private void getTypeData(String biteOrTips) {
        bites_tips_list =new ArrayList<>();
        for(int i=0; i<Shared.bitesandtipslistdata.size(); i++){
            // The text is lowercased before the substring test, so matching ignores case: "Quick
            // TIPS" becomes "quick tips" and matches "tips", while "Tip of the day" matches
            // neither keyword.
            if(Shared.bitesandtipslistdata.get(i).getPromotion_text().toString().toLowerCase().contains(biteOrTips)){
            bites_tips_list.add(Shared.bitesandtipslistdata.get(i));
            }

        }
        bitestipspromotionadapter=new BitesTipsPromotionAdapter(BitesAndTipsList.this, bites_tips_list, new customitemclicklistener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position indexes the filtered list, not the shared source list, so the
                // lookup uses bites_tips_list.
                Shared.selectcatalogResponse=bites_tips_list.get(position);

                Intent mainintent=new Intent(BitesAndTipsList.this, BitesAndTipsViewData.class);
                // The selected item travels through Shared; the extras only set showbutton to "0"
                // and pass an empty promotion text.
                mainintent.putExtra("showbutton", "0");
                mainintent.putExtra("promotiontext", "");
                startActivity(mainintent);
            }
        });
        rv_bitetipslist.setAdapter(bitestipspromotionadapter);

    }
}
