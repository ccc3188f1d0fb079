/*
 * Listener whose confirm callback does nothing, for error dialogs.
 */
package com.zenvitor.practicemanagement

import utils.CustomeMessageDialog

internal object AnaesthesiaErrorDialogClickListener : CustomeMessageDialog.DialgClickListener {
    override fun onSucess() {

    }
}
