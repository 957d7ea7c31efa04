// Stand-in for the jaiselrahman FilePicker library (com.jaiselrahman.filepicker): the picker screen. It opens the
// system's document picker for the kinds of file the Configurations ask for, copies what is picked into the cache
// directory and returns those copies as MEDIA_FILES.
package com.jaiselrahman.filepicker.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;

import com.jaiselrahman.filepicker.config.Configurations;
import com.jaiselrahman.filepicker.model.MediaFile;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class FilePickerActivity extends Activity {

    public static final String CONFIGS = "CONFIGS";
    public static final String MEDIA_FILES = "MEDIA_FILES";
    private static final int PICK = 1;

    private Configurations configs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        configs = getIntent().getParcelableExtra(CONFIGS);
        if (configs == null) {
            configs = new Configurations.Builder().build();
        }
        if (savedInstanceState == null) {
            List<String> types = new ArrayList<>();
            if (configs.isShowImages()) types.add("image/*");
            if (configs.isShowVideos()) types.add("video/*");
            if (configs.isShowAudios()) types.add("audio/*");
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE);
            if (configs.isShowFiles() || types.isEmpty()) {
                pick.setType("*/*");
            } else if (types.size() == 1) {
                pick.setType(types.get(0));
            } else {
                pick.setType("*/*").putExtra(Intent.EXTRA_MIME_TYPES, types.toArray(new String[0]));
            }
            pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, !configs.isSingleChoiceMode());
            startActivityForResult(pick, PICK);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != PICK) {
            return;
        }
        if (resultCode != RESULT_OK || data == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        List<Uri> uris = new ArrayList<>();
        if (data.getClipData() != null) {
            for (int i = 0; i < data.getClipData().getItemCount(); i++) {
                uris.add(data.getClipData().getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        ArrayList<MediaFile> files = new ArrayList<>();
        File dir = new File(getCacheDir(), "filepicker");
        dir.mkdirs();
        for (Uri uri : uris) {
            // The system picker does not enforce the limit, so picks beyond getMaxSelection are
            // dropped here without notice; the library's own screen stops the user from selecting
            // more.
            if (configs.getMaxSelection() >= 0 && files.size() >= configs.getMaxSelection()) {
                break;
            }
            File file = new File(dir, displayName(uri));
            try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            } catch (IOException | RuntimeException e) {
                file.delete();
                continue;
            }
            if (configs.isSkipZeroSizeFiles() && file.length() == 0) {
                file.delete();
                continue;
            }
            files.add(new MediaFile(file.getPath(), mediaType(getContentResolver().getType(uri))));
        }
        setResult(RESULT_OK, new Intent().putParcelableArrayListExtra(MEDIA_FILES, files));
        finish();
    }

    private String displayName(Uri uri) {
        try (Cursor cursor = getContentResolver().query(uri, new String[] {OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null) {
                return new File(cursor.getString(0)).getName();
            }
        } catch (RuntimeException e) {
            // no name from the provider: fall back to the URI's last segment
        }
        String last = uri.getLastPathSegment();
        return last == null ? "file" : new File(last).getName();
    }

    private static int mediaType(String mimeType) {
        if (mimeType == null) return 0;
        if (mimeType.startsWith("image/")) return 1;
        if (mimeType.startsWith("audio/")) return 2;
        if (mimeType.startsWith("video/")) return 3;
        return 0;
    }
}
