/*
 * Closes whichever dialog it is attached to, whatever button was clicked.
 */
package com.zenvitor.practicemanagement

import android.content.DialogInterface

object DismissDialogListener : DialogInterface.OnClickListener{

    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
