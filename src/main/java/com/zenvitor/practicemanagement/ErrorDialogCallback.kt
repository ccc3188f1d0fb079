/*
 * Supplies a message-dialog click listener whose onSucess callback does nothing.
 */
package com.zenvitor.practicemanagement

import utils.CustomeMessageDialog

object ErrorDialogCallback : CustomeMessageDialog.DialgClickListener{

    override fun onSucess() {

    }
}
