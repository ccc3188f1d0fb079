/*
 * Shows one note full screen, with the date and text taken from the "noteDate" and "noteDesc"
 * intent extras. It clears Global_variable.fromNotes when created. On Lollipop and later, the
 * enter transition waits until both texts are set. The close icon and the back key both finish
 * through the reverse transition.
 */
package com.zenvitor.practicemanagement

import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import utils.Global_variable

class Activity_Full_NoteView : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        PracticeManager.ThemeCheck(this)
        super.onCreate(savedInstanceState)
        Global_variable.fromNotes = false
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The shared-element animation is held so it starts only after the views hold their
            // final text.
            postponeEnterTransition()
        }
        setContentView(R.layout.activity_full_note_view)
        val intent = intent
        val extras = intent.extras

        val tv_date = findViewById<TextView>(R.id.tvDate)
        // The non-null assertion throws if the activity is started without extras.
        tv_date.text = extras!!.getString("noteDate")

        val tv_desc = findViewById<TextView>(R.id.tvDesc)
        tv_desc.text = extras.getString("noteDesc")

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            startPostponedEnterTransition()
        }

        val iv_cancel = findViewById<ImageView>(R.id.ivFullScreen)

        iv_cancel.setOnClickListener {
            supportFinishAfterTransition()
        }
    }

    override fun onBackPressed() {
        // Matches the close icon, so leaving by back also plays the reverse transition.
        supportFinishAfterTransition()
    }

}
