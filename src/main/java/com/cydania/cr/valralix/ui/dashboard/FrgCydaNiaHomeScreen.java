package com.cydania.cr.valralix.ui.dashboard;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valralix.earstudio.support.SchoolData;
import com.valralix.earstudio.R;
import com.valralix.earstudio.shared.Shared;
import com.valralix.earstudio.ui.homescreen.homescreen;
import com.valralix.skoolappbusiness.skoolappproject.appinterface.refereshdata;

// The staff's home in homescreen (FrgCydaNiaClientHomeScreen is the client's): loads the school
// data the staff screens use and answers homescreen's refresh and sort.
public class FrgCydaNiaHomeScreen extends Fragment {

    View mainview;

    public FrgCydaNiaHomeScreen() {}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mainview = inflater.inflate(R.layout.frg_cydaniahomescreen, container, false);
        Shared.notificationmenuid = "";
        Shared.setString("WebDomain", "http://services.campusline.example/");
        Shared.strPhotoBytes = Shared.getString("PhotoBytes");
        loadschooldata();
        ((homescreen) getActivity()).refereshdata(new refereshdata() {
            @Override
            public void refereshschooldata() {
                loadschooldata();
            }

            @Override
            public void SortBy(String type) {

            }

            @Override
            public void favdata() {

            }
        });
        return mainview;
    }

    private void loadschooldata() {
        SchoolData.callAuth_Api(Shared.activity, false);
        SchoolData.getclasseslist(Shared.activity, false);
        SchoolData.getsectionslist(Shared.activity, false);
        SchoolData.getschoolstudent(Shared.activity, false);
        SchoolData.call_MastersData();
    }
}
