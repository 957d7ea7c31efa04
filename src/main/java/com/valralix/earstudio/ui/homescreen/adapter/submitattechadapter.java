package com.valralix.earstudio.ui.homescreen.adapter;

import android.content.Context;

import com.cydania.cr.gravitywealth.ui.happycustomer.myinterface.customitemclicklistener;
import com.valralix.earstudio.retrofit.modal.questionfile;

import java.util.List;

// A submitted answer's attachments: the same rows as a concept's attachments.
public class submitattechadapter extends conceptattechfileadapter {

    public submitattechadapter(Context context, List<questionfile> data, customitemclicklistener listener) {
        super(context, data, listener);
    }
}
