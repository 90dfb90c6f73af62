/*
 * Stand-in for RecyclerView's LayoutManager as the compiled code names it: u is getChildAt, o the
 * width of the parent it lays out, D its right padding. Called with no arguments, G gives the
 * parent start the compiled code asks for, which is 0 (no receiver to read a padding from).
 */
package app.recycler.animation

import android.view.View
import android.view.ViewGroup

class G(private val parent: ViewGroup) {
    val o: Int
        get() = parent.width

    fun D(): Int = parent.paddingRight

    fun u(index: Int): View? = parent.getChildAt(index)

    companion object {
        operator fun invoke(): Int = 0
    }
}
