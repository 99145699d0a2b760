// Stand-in for droidninja.filepicker.FilePickerBuilder (the FilePicker library), which no registry here
// serves. Picking goes through the system's document picker (see FilePickerActivity).
package droidninja.filepicker;

import android.content.Intent;

import androidx.fragment.app.Fragment;

/**
 * Picks photos for a fragment. Its onActivityResult gets RESULT_OK and the extra "SELECTED_PHOTOS":
 * an ArrayList of Uri whose text is the absolute path of each picked file.
 */
public class FilePickerBuilder {

    private int maxCount = Integer.MAX_VALUE;
    private boolean videos;

    public static FilePickerBuilder getInstance() {
        return new FilePickerBuilder();
    }

    public FilePickerBuilder setMaxCount(int maxCount) {
        this.maxCount = maxCount;
        return this;
    }

    /** Lets videos be picked too. */
    public FilePickerBuilder enableVideoPicker(boolean enable) {
        videos = enable;
        return this;
    }

    /** The system picker has no camera entry, so there is nothing to turn on or off. */
    public FilePickerBuilder enableCameraSupport(boolean enable) {
        return this;
    }

    public void pickPhoto(Fragment fragment, int requestCode) {
        Intent intent = new Intent(fragment.requireContext(), FilePickerActivity.class)
                .putExtra(FilePickerActivity.EXTRA_MAX_COUNT, maxCount)
                .putExtra(FilePickerActivity.EXTRA_VIDEOS, videos);
        fragment.startActivityForResult(intent, requestCode);
    }
}
