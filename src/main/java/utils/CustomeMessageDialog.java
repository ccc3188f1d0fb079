/*
 * Keeps its settings in fields and builds a new AlertDialog from them on each ShowDialog call. The
 * type is matched by exact, case-sensitive string comparison.
 */
package utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

//Message dialog: its title follows the dialog type ("Error", "internetUnavailable", "Sucess"), OK calls the listener
public class CustomeMessageDialog {

    public interface DialgClickListener {
        void onSucess();
    }

    private final Context mContext;
    private final DialgClickListener listener;
    /**
     * The default empty type, like any type that is not recognised, gives the "Error" title.
     */
    private String dialogTye = "";
    private String dialogMssage;
    private String buttonOkText = "OK";
    private boolean cancelable = true;

    public CustomeMessageDialog(Context context, DialgClickListener listener) {
        this.mContext = context;
        this.listener = listener;
    }

    public String getDialogTye() {
        return dialogTye;
    }

    public void setDialogTye(String dialogTye) {
        this.dialogTye = dialogTye;
    }

    public String getDialogMssage() {
        return dialogMssage;
    }

    public void setDialogMssage(String dialogMssage) {
        this.dialogMssage = dialogMssage;
    }

    public void setButtonOkText(String buttonOkText) {
        this.buttonOkText = buttonOkText;
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    /**
     * Nothing is kept between calls, so setters called after ShowDialog only affect the next call.
     */
    public void ShowDialog() {
        String title = "Error";
        String message = dialogMssage;
        // Only this type supplies a default message when none was set. Other types show whatever
        // message was set.
        if ("internetUnavailable".equals(dialogTye)) {
            title = "No Internet";
            if (message == null) {
                message = "Please check your internet connection and try again.";
            }
        } else if ("Sucess".equals(dialogTye)) {
            title = "Success";
        }
        new AlertDialog.Builder(mContext)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton(buttonOkText, new DialogInterface.OnClickListener() {
                    // Only OK reaches the listener, and a null listener is allowed. When
                    // cancelable is true, back closes the dialog without calling it.
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (listener != null) {
                            listener.onSucess();
                        }
                    }
                })
                .show();
    }
}
