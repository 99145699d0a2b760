// Stand-in for the picking screen of the FilePicker library (droidninja.filepicker), which no registry here
// serves. Has no view of its own: it asks the system picker and copies the files into the cache.
package droidninja.filepicker;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts ACTION_GET_CONTENT for several images (and videos when asked), copies at most the
 * maximum count of them into the cache directory and finishes with RESULT_OK and the extra
 * "SELECTED_PHOTOS" listing them as Uri.parse(absolute path). Nothing picked gives RESULT_CANCELED.
 */
public class FilePickerActivity extends Activity {

    static final String EXTRA_MAX_COUNT = "filepicker.max_count";
    static final String EXTRA_VIDEOS = "filepicker.videos";
    private static final int REQUEST_PICK = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT)
                    .setType("image/*")
                    .addCategory(Intent.CATEGORY_OPENABLE)
                    .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
            if (getIntent().getBooleanExtra(EXTRA_VIDEOS, false))
                pick.setType("*/*").putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*"});
            startActivityForResult(pick, REQUEST_PICK);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK)
            return;
        List<Uri> picked = new ArrayList<>();
        if (resultCode == RESULT_OK && data != null) {
            ClipData clip = data.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount(); i++)
                    picked.add(clip.getItemAt(i).getUri());
            } else if (data.getData() != null) {
                picked.add(data.getData());
            }
        }
        int maxCount = getIntent().getIntExtra(EXTRA_MAX_COUNT, Integer.MAX_VALUE);
        ArrayList<Uri> photos = new ArrayList<>();
        for (int i = 0; i < picked.size() && photos.size() < maxCount; i++) {
            File file = new File(getCacheDir(), "file_picker_" + System.currentTimeMillis() + "_" + i);
            try (InputStream in = getContentResolver().openInputStream(picked.get(i));
                 OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; )
                    out.write(buffer, 0, n);
                photos.add(Uri.parse(file.getAbsolutePath()));
            } catch (IOException e) {
                // A file that cannot be read is left out.
            }
        }
        if (!photos.isEmpty())
            setResult(RESULT_OK, new Intent().putParcelableArrayListExtra("SELECTED_PHOTOS", photos));
        finish();
    }
}
