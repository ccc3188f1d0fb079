package utils;

import android.os.Environment;

import java.io.File;

//The app's download folder, .PracticeManager on external storage (the folder the downloads elsewhere in the app write to)
public class CreateDir {

    /**
     * The leading dot hides the folder in ordinary file listings.
     */
    private final File directory = new File(Environment.getExternalStorageDirectory(), ".PracticeManager");

    public void createdirectory() {
        if (!directory.exists()) {
            directory.mkdirs();
        }
    }

    public String getDirectory() {
        return directory.getAbsolutePath();
    }

    public File getDirectoryFile() {
        return directory;
    }

    /**
     * Checks any path it is given, not only paths inside this folder.
     */
    public boolean isExist(String path) {
        return new File(path).exists();
    }
}
