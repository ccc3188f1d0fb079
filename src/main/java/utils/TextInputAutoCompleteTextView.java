/*
 * Fills EditorInfo.hintText when an input method connects, taking the hint from the nearest
 * enclosing TextInputLayout, so keyboards that read that field get a hint for this autocomplete
 * box.
 */
package utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewParent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

import com.google.android.material.textfield.TextInputLayout;

//AutoCompleteTextView that passes the hint of an enclosing TextInputLayout to the input method
public class TextInputAutoCompleteTextView extends AppCompatAutoCompleteTextView {
    public TextInputAutoCompleteTextView(Context context) {
        super(context);
    }

    public TextInputAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextInputAutoCompleteTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        final InputConnection ic = super.onCreateInputConnection(outAttrs);
        // Runs only when a connection was created and no hint is set yet, so an existing hint is
        // kept. The loop climbs any number of parents because the field may sit inside
        // intermediate containers. If no TextInputLayout is found, hintText stays null.
        if(ic!=null && outAttrs.hintText==null){
            ViewParent parent = getParent();
            while(parent != null && !(parent instanceof TextInputLayout)) parent = parent.getParent();
            if(parent instanceof  TextInputLayout){
                outAttrs.hintText = ((TextInputLayout) parent).getHint();
            }
        }
        return ic;
    }
}
