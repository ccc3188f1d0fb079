/* Stand-in for AndroidX Fragment's DialogFragment: a fragment shown in a framework Dialog that holds its view; dismissing the dialog removes the fragment. */
package androidx.fragment.app;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

public class DialogFragment extends Fragment implements DialogInterface.OnCancelListener, DialogInterface.OnDismissListener {
    private Dialog mDialog;
    private boolean mDismissed = true;

    public DialogFragment() {
    }

    public void show(FragmentManager manager, String tag) {
        mDismissed = false;
        manager.beginTransaction().add(this, tag).commit();
    }

    public void dismiss() {
        if (mDismissed) {
            return;
        }
        mDismissed = true;
        if (mDialog != null) {
            mDialog.setOnDismissListener(null);
            mDialog.dismiss();
        }
        if (mManager != null) {
            // This dismiss commits with state loss allowed, whereas AndroidX's dismiss() uses
            // commit() and only dismissAllowingStateLoss() allows state loss.
            mManager.beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }

    public Dialog getDialog() {
        return mDialog;
    }

    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // There is no setStyle or getTheme in this stub, so the dialog takes the activity's
        // default dialog theme; AndroidX passes getTheme() to the dialog it builds.
        return new Dialog(getActivity());
    }

    @Override
    public void onCancel(DialogInterface dialog) {
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        dismiss();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mDialog != null) {
            mDialog.show();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mDialog != null) {
            mDialog.hide();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mDialog != null) {
            mDialog.setOnDismissListener(null);
            mDialog.dismiss();
            mDialog = null;
        }
    }

    private boolean showsDialog() {
        return mContainerId == 0;
    }

    @Override
    LayoutInflater performGetLayoutInflater() {
        if (!showsDialog()) {
            return super.performGetLayoutInflater();
        }
        mDialog = onCreateDialog(null);
        mDialog.setOnCancelListener(this);
        mDialog.setOnDismissListener(this);
        return LayoutInflater.from(mDialog.getContext());
    }

    @Override
    void performCreateView(ViewGroup container) {
        super.performCreateView(container);
        if (mDialog != null && getView() != null) {
            mDialog.setContentView(getView());
        }
    }
}
