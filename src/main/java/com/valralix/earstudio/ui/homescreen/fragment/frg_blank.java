/*
 * Fragment that inflates the frg_concepts layout and returns it as its view, calling initview only
 * after the view exists.
 */
package com.valralix.earstudio.ui.homescreen.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valralix.earstudio.R;

public class frg_blank extends Fragment {

    /**
     * Kept as a field so initview can reach the inflated layout.
     */
    View mainview;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing false leaves attaching to the fragment framework, which adds the returned view
        // to the container itself.
        mainview = inflater.inflate(R.layout.frg_concepts, container, false);
        initview();

        return mainview;
    }


    private void initview() {

    }

}
