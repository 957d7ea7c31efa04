// Stand-in for the jaiselrahman FilePicker library (com.jaiselrahman.filepicker): what the picker screen offers.
// The selection handed in, the permission check and the capture options are kept but not used: the system's
// picker asks no permission, shows no earlier selection and takes no photos.
package com.jaiselrahman.filepicker.config;

import android.os.Parcel;
import android.os.Parcelable;

import com.jaiselrahman.filepicker.model.MediaFile;

import java.util.ArrayList;

public class Configurations implements Parcelable {

    private boolean checkPermission;
    private boolean showFiles;
    private boolean showImages = true;
    private boolean showVideos = true;
    private boolean showAudios;
    private boolean imageCapture;
    private boolean videoCapture;
    private boolean singleChoiceMode;
    private boolean skipZeroSizeFiles;
    private int maxSelection = -1;
    private ArrayList<MediaFile> selectedMediaFiles = new ArrayList<>();

    private Configurations() {
    }

    public boolean isShowFiles() {
        return showFiles;
    }

    public boolean isShowImages() {
        return showImages;
    }

    public boolean isShowVideos() {
        return showVideos;
    }

    public boolean isShowAudios() {
        return showAudios;
    }

    public boolean isSingleChoiceMode() {
        return singleChoiceMode;
    }

    public boolean isSkipZeroSizeFiles() {
        return skipZeroSizeFiles;
    }

    /** At most this many files are returned; -1: no limit. */
    public int getMaxSelection() {
        return singleChoiceMode ? 1 : maxSelection;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeBooleanArray(new boolean[] {checkPermission, showFiles, showImages, showVideos, showAudios,
                imageCapture, videoCapture, singleChoiceMode, skipZeroSizeFiles});
        dest.writeInt(maxSelection);
        dest.writeTypedList(selectedMediaFiles);
    }

    public static final Creator<Configurations> CREATOR = new Creator<Configurations>() {
        @Override
        public Configurations createFromParcel(Parcel in) {
            Configurations c = new Configurations();
            boolean[] b = in.createBooleanArray();
            c.checkPermission = b[0];
            c.showFiles = b[1];
            c.showImages = b[2];
            c.showVideos = b[3];
            c.showAudios = b[4];
            c.imageCapture = b[5];
            c.videoCapture = b[6];
            c.singleChoiceMode = b[7];
            c.skipZeroSizeFiles = b[8];
            c.maxSelection = in.readInt();
            c.selectedMediaFiles = in.createTypedArrayList(MediaFile.CREATOR);
            return c;
        }

        @Override
        public Configurations[] newArray(int size) {
            return new Configurations[size];
        }
    };

    public static class Builder {

        private final Configurations configs = new Configurations();

        public Builder setCheckPermission(boolean checkPermission) {
            configs.checkPermission = checkPermission;
            return this;
        }

        public Builder setShowFiles(boolean showFiles) {
            configs.showFiles = showFiles;
            return this;
        }

        public Builder setShowImages(boolean showImages) {
            configs.showImages = showImages;
            return this;
        }

        public Builder setShowVideos(boolean showVideos) {
            configs.showVideos = showVideos;
            return this;
        }

        public Builder setShowAudios(boolean showAudios) {
            configs.showAudios = showAudios;
            return this;
        }

        public Builder enableImageCapture(boolean imageCapture) {
            configs.imageCapture = imageCapture;
            return this;
        }

        public Builder enableVideoCapture(boolean videoCapture) {
            configs.videoCapture = videoCapture;
            return this;
        }

        public Builder setSingleChoiceMode(boolean singleChoiceMode) {
            configs.singleChoiceMode = singleChoiceMode;
            return this;
        }

        public Builder setSkipZeroSizeFiles(boolean skipZeroSizeFiles) {
            configs.skipZeroSizeFiles = skipZeroSizeFiles;
            return this;
        }

        public Builder setMaxSelection(int maxSelection) {
            configs.maxSelection = maxSelection;
            return this;
        }

        public Builder setSelectedMediaFile(MediaFile mediaFile) {
            configs.selectedMediaFiles.clear();
            if (mediaFile != null) {
                configs.selectedMediaFiles.add(mediaFile);
            }
            return this;
        }

        public Builder setSelectedMediaFiles(ArrayList<MediaFile> mediaFiles) {
            configs.selectedMediaFiles = new ArrayList<>(mediaFiles);
            return this;
        }

        public Configurations build() {
            return configs;
        }
    }
}
