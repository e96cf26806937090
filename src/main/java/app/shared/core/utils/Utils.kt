package app.shared.core.utils

import android.view.View
import android.view.ViewGroup
import androidx.core.view.children as childViews

/** The child views of this group, in order. */
fun ViewGroup.children(): Sequence<View> = childViews

/** The current time in milliseconds. */
fun now(): Long = System.currentTimeMillis()
