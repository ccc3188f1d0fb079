/*
 * Has no screen of its own. onCreate opens the system picker for PDF documents, and
 * onActivityResult copies the chosen document on a background thread. Back on the UI thread it
 * sets the result and finishes. A cancelled pick, a missing URI or a failed copy all end with
 * RESULT_CANCELED and no extras.
 */
package customFilePicker;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Picks one PDF document with the system picker, copies it into the cache dir under its own name
 * and returns its path as the first item of the "result" list inside the "BUNDLE" extra.
 */
public class CustomeFilePicker extends Activity {
    private static final int REQUEST_PICK = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation, such as a rotation, the picker is already open, so launching it again
        // would stack a second one.
        if (savedInstanceState != null) return;
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
        pick.setType("application/pdf");
        pick.addCategory(Intent.CATEGORY_OPENABLE);
        startActivityForResult(pick, REQUEST_PICK);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Covers the back button in the picker as well as an empty result.
        if (resultCode != RESULT_OK || data == null || data.getData() == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        final Uri uri = data.getData();
        // Reading a content URI can block on disk or the provider, so the copy stays off the main
        // thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final ArrayList<String> result = new ArrayList<>();
                try {
                    result.add(copy(uri).getAbsolutePath());
                } catch (IOException | SecurityException e) {
                    e.printStackTrace();
                }
                // setResult and finish run on the UI thread, after the copy has finished.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // An empty list means copy threw before adding a path.
                        if (result.isEmpty()) {
                            setResult(RESULT_CANCELED);
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putStringArrayList("result", result);
                            setResult(RESULT_OK, new Intent().putExtra("BUNDLE", bundle));
                        }
                        finish();
                    }
                });
            }
        }).start();
    }

    private File copy(Uri uri) throws IOException {
        // Used when the provider gives no display name.
        String name = "document.pdf";
        try (Cursor cursor = getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null) {
                // getName keeps only the last path segment, so a display name such as "a/b.pdf"
                // becomes "b.pdf" and the file stays inside the documents dir.
                name = new File(cursor.getString(0)).getName();
            }
        }
        File dir = new File(getCacheDir(), "documents");
        if (!dir.isDirectory() && !dir.mkdirs()) throw new IOException("Cannot create " + dir);
        // A file with the same name is overwritten, because FileOutputStream truncates an existing
        // file.
        File file = new File(dir, name);
        try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            // openInputStream can return null, and that is treated as a failed copy.
            if (in == null) throw new IOException("Cannot open " + uri);
            byte[] buf = new byte[16384];
            // Copies in 16 KB chunks until read returns -1 at end of stream.
            for (int n; (n = in.read(buf)) != -1; ) out.write(buf, 0, n);
        }
        return file;
    }
}
