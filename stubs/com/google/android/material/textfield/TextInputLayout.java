/* Stand-in for Material TextInputLayout: a vertical LinearLayout around its EditText, with the hint floated above once text is entered and the error text below. */
package com.google.android.material.textfield;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TextInputLayout extends LinearLayout {
    private static final String ANDROID = "http://schemas.android.com/apk/res/android";
    private static final String AUTO = "http://schemas.android.com/apk/res-auto";
    private final TextView label;
    private final TextView errorView;
    private EditText editText;
    private CharSequence hint;
    private boolean hintEnabled = true;
    private boolean errorEnabled;

    public TextInputLayout(Context context) {
        this(context, null);
    }

    public TextInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        label = new TextView(context);
        label.setTextSize(12);
        label.setVisibility(INVISIBLE);
        errorView = new TextView(context);
        errorView.setTextSize(12);
        errorView.setTextColor(0xFFD32F2F);
        errorView.setVisibility(GONE);
        super.addView(label, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        super.addView(errorView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        if (attrs != null) {
            int res = attrs.getAttributeResourceValue(ANDROID, "hint", 0);
            hint = res != 0 ? context.getText(res) : attrs.getAttributeValue(ANDROID, "hint");
            hintEnabled = attrs.getAttributeBooleanValue(AUTO, "hintEnabled", true);
            errorEnabled = attrs.getAttributeBooleanValue(AUTO, "errorEnabled", false);
        }
        label.setText(hint);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        int errorIndex = indexOfChild(errorView);
        super.addView(child, index < 0 || index > errorIndex ? errorIndex : index, params);
        if (child instanceof EditText && editText == null) {
            editText = (EditText) child;
            if (hint == null) setHint(editText.getHint());
            else editText.setHint(hint);
            label.setTextColor(editText.getHintTextColors());
            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    updateLabel();
                }
            });
            updateLabel();
        }
    }

    private void updateLabel() {
        boolean show = hintEnabled && editText != null && editText.length() > 0 && !TextUtils.isEmpty(hint);
        label.setVisibility(show ? VISIBLE : INVISIBLE);
    }

    public EditText getEditText() {
        return editText;
    }

    public void setHint(CharSequence hint) {
        this.hint = hint;
        label.setText(hint);
        if (editText != null) editText.setHint(hint);
        updateLabel();
    }

    public CharSequence getHint() {
        return hint;
    }

    public void setErrorEnabled(boolean enabled) {
        errorEnabled = enabled;
        if (!enabled) {
            errorView.setText(null);
            errorView.setVisibility(GONE);
        }
    }

    public boolean isErrorEnabled() {
        return errorEnabled;
    }

    public void setError(CharSequence error) {
        if (TextUtils.isEmpty(error)) {
            errorView.setText(null);
            errorView.setVisibility(GONE);
            return;
        }
        errorEnabled = true;
        errorView.setText(error);
        errorView.setVisibility(VISIBLE);
    }

    public CharSequence getError() {
        return errorView.getVisibility() == VISIBLE ? errorView.getText() : null;
    }
}
