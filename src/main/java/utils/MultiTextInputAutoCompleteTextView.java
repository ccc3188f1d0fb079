/*
 * Fills EditorInfo.hintText, the hint the input method shows (for example in full-screen editing),
 * from the nearest TextInputLayout ancestor. That layout keeps the hint itself, which leaves the
 * field's own hint empty.
 */
package utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewParent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.MultiAutoCompleteTextView;

import com.google.android.material.textfield.TextInputLayout;

//MultiAutoCompleteTextView that passes the hint of an enclosing TextInputLayout to the input method
public class MultiTextInputAutoCompleteTextView extends MultiAutoCompleteTextView {
    public MultiTextInputAutoCompleteTextView(Context context) {
        super(context);
    }

    public MultiTextInputAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MultiTextInputAutoCompleteTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        final InputConnection ic = super.onCreateInputConnection(outAttrs);
        // Acts only when a connection exists and no hint is set yet, so an explicit hint is kept.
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
