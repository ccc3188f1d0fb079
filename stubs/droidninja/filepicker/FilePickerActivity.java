/* Stand-in for droidninja's picker screen: a transparent Activity that opens the system picker, copies each chosen file into the cache dir and returns their paths. */
package droidninja.filepicker;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Opens the system content picker rather than the library's own picker screen. On a worker thread
 * it then copies each chosen file into the cache's picked folder and returns the paths of those
 * copies, with earlier selections placed first and only the newest maxCount kept. Files that fail
 * to copy are dropped, and a cancelled pick gives RESULT_CANCELED.
 */
public class FilePickerActivity extends Activity {
    static final String EXTRA_MIME_TYPE = "droidninja.filepicker.MIME_TYPE";
    static final String EXTRA_MAX_COUNT = "droidninja.filepicker.MAX_COUNT";
    private static final int REQUEST_PICK = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) return;
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
        pick.setType(getIntent().getStringExtra(EXTRA_MIME_TYPE));
        pick.addCategory(Intent.CATEGORY_OPENABLE);
        pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, getIntent().getIntExtra(EXTRA_MAX_COUNT, 1) > 1);
        startActivityForResult(pick, REQUEST_PICK);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        if (requestCode != REQUEST_PICK || resultCode != RESULT_OK || data == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        final ArrayList<Uri> uris = new ArrayList<>();
        if (data.getClipData() != null) {
            for (int i = 0; i < data.getClipData().getItemCount(); i++) uris.add(data.getClipData().getItemAt(i).getUri());
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        new Thread(() -> {
            // The earlier selection stays picked (the system picker cannot show it); the newest maxCount paths are kept.
            ArrayList<String> paths = new ArrayList<>();
            ArrayList<String> previous = getIntent().getStringArrayListExtra(FilePickerConst.KEY_SELECTED_MEDIA);
            if (previous != null) paths.addAll(previous);
            for (Uri uri : uris) {
                try {
                    paths.add(copy(uri).getAbsolutePath());
                } catch (IOException | SecurityException e) {
                    e.printStackTrace();
                }
            }
            int max = Math.max(1, getIntent().getIntExtra(EXTRA_MAX_COUNT, 1));
            final ArrayList<String> result = new ArrayList<>(paths.subList(Math.max(0, paths.size() - max), paths.size()));
            runOnUiThread(() -> {
                setResult(RESULT_OK, new Intent().putStringArrayListExtra(FilePickerConst.KEY_SELECTED_MEDIA, result));
                finish();
            });
        }).start();
    }

    private File copy(Uri uri) throws IOException {
        String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(getContentResolver().getType(uri));
        File dir = new File(getCacheDir(), "picked");
        if (!dir.isDirectory() && !dir.mkdirs()) throw new IOException("Cannot create " + dir);
        File file = File.createTempFile("pick_", extension == null ? ".jpg" : "." + extension, dir);
        try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            if (in == null) throw new IOException("Cannot open " + uri);
            byte[] buf = new byte[16384];
            for (int n; (n = in.read(buf)) != -1; ) out.write(buf, 0, n);
        }
        return file;
    }
}
