/*
 * Listener whose confirm callback does nothing, for no-internet dialogs.
 */
package com.zenvitor.practicemanagement

import utils.CustomeMessageDialog

internal object AnaesthesiaInternetUnavailableDialogClickListener :
    CustomeMessageDialog.DialgClickListener {
    override fun onSucess() {

    }
}
