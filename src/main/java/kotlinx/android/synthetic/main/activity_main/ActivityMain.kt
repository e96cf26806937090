/*
 * Each property looks up its view of activity_main by id on every access. The !! throws
 * NullPointerException when the activity's current layout lacks that view.
 */
package kotlinx.android.synthetic.main.activity_main

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RadioGroup
import master.app.screentime.R

// The view accessors of activity_main that the Kotlin Android Extensions plugin generated.

val Activity.tab: RadioGroup get() = findViewById<RadioGroup>(R.id.tab)!!

val Activity.plusFrame: FrameLayout get() = findViewById<FrameLayout>(R.id.plusFrame)!!

val Activity.layoutMenuOptions: LinearLayout get() = findViewById<LinearLayout>(R.id.layoutMenuOptions)!!

val Activity.blackCover: View get() = findViewById<View>(R.id.blackCover)!!

val Activity.layoutMenu: LinearLayout get() = findViewById<LinearLayout>(R.id.layoutMenu)!!
