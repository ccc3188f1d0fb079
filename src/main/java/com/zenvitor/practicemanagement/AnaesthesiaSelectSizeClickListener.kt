/*
 * Dialog click listener that only dismisses the dialog, whichever item was chosen.
 */
package com.zenvitor.practicemanagement

import android.content.DialogInterface

internal object AnaesthesiaSelectSizeClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
