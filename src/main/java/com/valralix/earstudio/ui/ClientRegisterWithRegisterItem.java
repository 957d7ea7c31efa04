package com.valralix.earstudio.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.cydania.cr.valralix.ui.cataloform.LoginCataLogForm;
import com.valralix.earstudio.shared.Shared;

// Sign-up for a guest: the catalog item marked "Register" (Shared.registercatalogdata, found by Promotion / CataLogMenuList)
// is filled in as a guest's catalog form (LoginCataLogForm), which goes on to the contact details that register the guest.
public class ClientRegisterWithRegisterItem extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Shared.registercatalogdata != null) {
            Shared.selectcatalogResponse = Shared.registercatalogdata;
            Intent intent = new Intent(ClientRegisterWithRegisterItem.this, LoginCataLogForm.class);
            // "Register" only marks the item: no promotion text to show
            intent.putExtra("promotiontext", "");
            startActivity(intent);
        } else {
            Toast.makeText(getApplicationContext(), "Referesh Data", Toast.LENGTH_LONG).show();
        }
        finish();
    }
}
