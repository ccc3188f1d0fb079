package utils;

import android.text.InputFilter;
import android.text.Spanned;

//Rejects input that would leave more than the given number of digits after the decimal point
public class DecimalDigitsInputFilter implements InputFilter {

    private final int digitsAfterZero;

    public DecimalDigitsInputFilter(int digitsAfterZero) {
        this.digitsAfterZero = digitsAfterZero;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Builds the text as it would read after the edit, for example "1.2" plus "34" gives
        // "1.234".
        String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end) + dest.subSequence(dend, dest.length());
        int dot = result.indexOf('.');
        // Returning "" drops the edit when there is a second dot or too many decimals. Returning
        // null keeps it.
        if (dot >= 0 && (result.length() - dot - 1 > digitsAfterZero || result.indexOf('.', dot + 1) >= 0)) {
            return "";
        }
        return null;
    }
}
