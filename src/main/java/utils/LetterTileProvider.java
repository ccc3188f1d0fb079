/*
 * Each call makes a new ARGB_8888 bitmap of the requested size. The key alone picks the background
 * from twelve fixed colours, so a given key always gets the same colour, while the display name
 * supplies the letter. One Paint is shared by all calls, and its text size is set again on each
 * call.
 */
package utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

import java.util.Locale;

//Square bitmap showing the first letter of a name on a colour chosen from the key
public class LetterTileProvider {

    private static final int[] TILE_COLORS = {
            0xFFE57373, 0xFFF06292, 0xFFBA68C8, 0xFF9575CD, 0xFF7986CB, 0xFF64B5F6,
            0xFF4FC3F7, 0xFF4DD0E1, 0xFF4DB6AC, 0xFF81C784, 0xFFAED581, 0xFFFF8A65
    };

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LetterTileProvider(Context context) {
        paint.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD));
        paint.setColor(Color.WHITE);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public Bitmap getLetterTile(String displayName, String key, int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        String k = key == null ? "" : key;
        // The key's hash, modulo the twelve colours, picks the background. A null key is treated
        // as empty.
        canvas.drawColor(TILE_COLORS[Math.abs(k.hashCode()) % TILE_COLORS.length]);
        String name = displayName == null ? "" : displayName.trim();
        // A null or blank name leaves only the coloured tile.
        if (!name.isEmpty()) {
            String letter = name.substring(0, 1).toUpperCase(Locale.getDefault());
            paint.setTextSize(height * 0.6f);
            // Centres the glyph vertically by subtracting half the sum of descent and ascent from
            // the middle.
            float baseline = height / 2f - (paint.descent() + paint.ascent()) / 2f;
            canvas.drawText(letter, width / 2f, baseline, paint);
        }
        return bitmap;
    }
}
