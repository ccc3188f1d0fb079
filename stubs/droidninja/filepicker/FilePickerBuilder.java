/* Stand-in for droidninja FilePickerBuilder: opens FilePickerActivity to pick up to maxCount photos, answered under FilePickerConst.REQUEST_CODE_PHOTO. */
package droidninja.filepicker;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;

public class FilePickerBuilder {
    public static FilePickerBuilder instance = new FilePickerBuilder();
    private int maxCount = 9;
    private ArrayList<String> selectedFiles = new ArrayList<>();

    public static FilePickerBuilder getInstance() {
        return new FilePickerBuilder();
    }

    public FilePickerBuilder setMaxCount(int maxCount) {
        this.maxCount = maxCount;
        return this;
    }

    // The system picker shows its own screens, so the theme is not applied.
    public FilePickerBuilder setActivityTheme(int theme) {
        return this;
    }

    public FilePickerBuilder setSelectedFiles(ArrayList<String> selectedFiles) {
        this.selectedFiles = new ArrayList<>(selectedFiles);
        return this;
    }

    public void pickPhoto(Activity activity) {
        // Opens the system image picker rather than the library's own gallery screen.
        Intent intent = new Intent(activity, FilePickerActivity.class);
        intent.putExtra(FilePickerActivity.EXTRA_MIME_TYPE, "image/*");
        intent.putExtra(FilePickerActivity.EXTRA_MAX_COUNT, maxCount);
        intent.putStringArrayListExtra(FilePickerConst.KEY_SELECTED_MEDIA, selectedFiles);
        activity.startActivityForResult(intent, FilePickerConst.REQUEST_CODE_PHOTO);
    }
}
