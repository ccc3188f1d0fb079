/*
 * rotateMyBitmap reads the orientation tag of the image behind the Uri and passes the matching
 * angle to rotateBitmap. rotateBitmap returns either a rotated copy or the input itself.
 */
package utils;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;

import java.io.InputStream;

//Turns bitmaps upright: by the EXIF orientation of their image, or by a given number of degrees
public class ExifUtil {

    public static Bitmap rotateMyBitmap(Uri uri, ContentResolver contentResolver, Bitmap bitmap) {
        int orientation = ExifInterface.ORIENTATION_NORMAL;
        try (InputStream in = contentResolver.openInputStream(uri)) {
            if (in != null) {
                orientation = new ExifInterface(in).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                return rotateBitmap(bitmap, 90);
            case ExifInterface.ORIENTATION_ROTATE_180:
                return rotateBitmap(bitmap, 180);
            case ExifInterface.ORIENTATION_ROTATE_270:
                return rotateBitmap(bitmap, 270);
            // Mirrored and transposed orientations also return the bitmap as it is.
            default:
                return bitmap;
        }
    }

    public static Bitmap rotateBitmap(Bitmap bitmap, int degrees) {
        // Any multiple of 360, including 0 and -360, needs no work, so the same instance is
        // returned.
        if (bitmap == null || degrees % 360 == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.setRotate(degrees);
        // At 90 or 270 degrees width and height swap, so 4000×3000 becomes 3000×4000. The last
        // argument turns on filtering.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
