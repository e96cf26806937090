package app.screentime.core.utils

import android.view.View
import android.view.ViewGroup
import androidx.core.view.children as childViews

/** The child views of this group, in order. */
val ViewGroup.children: Sequence<View>
    get() = childViews
