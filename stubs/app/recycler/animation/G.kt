/*
 * Stand-in for RecyclerView's LayoutManager as the app names it: u is getChildAt, o the
 * height of the parent it lays out, D its bottom padding, G its top padding (the vertical bounds
 * check reads the parent's start and end from these).
 */
package app.recycler.animation

import android.view.View
import android.view.ViewGroup

class G(private val parent: ViewGroup) {
    val o: Int
        get() = parent.height

    fun D(): Int = parent.paddingBottom

    fun G(): Int = parent.paddingTop

    fun u(index: Int): View? = parent.getChildAt(index)
}
