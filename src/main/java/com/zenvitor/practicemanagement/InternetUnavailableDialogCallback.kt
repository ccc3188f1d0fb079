/*
 * Supplies a message-dialog click listener whose onSucess callback does nothing.
 */
package com.zenvitor.practicemanagement

import utils.CustomeMessageDialog

object InternetUnavailableDialogCallback : CustomeMessageDialog.DialgClickListener{
    override fun onSucess() {

    }
}
