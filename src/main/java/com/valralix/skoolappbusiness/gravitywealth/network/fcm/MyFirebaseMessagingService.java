package com.valralix.skoolappbusiness.gravitywealth.network.fcm;

import com.cydania.cr.valralix.sqlite.SqlLiteDbHelper;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.valralix.earstudio.shared.Shared;

import java.util.Map;

// An item pushed to the signed-in user (an alert or an event of a menu): stored unread in the device's SchoolMenus
// table, which MenuSubItemList lists for the menu.
public class MyFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Map<String, String> data = remoteMessage.getData();
        new SqlLiteDbHelper(this).insertmenuitem(data.get("Menu_Type"), data.get("Icon_Image_URL"), data.get("Created_On"),
                data.get("Last_Updated_On"), data.get("Item_ID"), Shared.getString(this, "appuserId"), data.get("Menu_ID"),
                data.get("Title"), data.get("URL"), "false");
    }
}
