/*
 * Lays out and paints a gap after every list item except the last. getItemOffsets reserves
 * spacingBefore + divider thickness + spacingAfter below each item in a vertical list, or to its
 * right in a horizontal one. onDraw paints the drawable inside that gap, spacingBefore past the
 * item's edge. Both use the same dividerSize and isLastItem, so the painted divider stays within
 * the space reserved for it. setSpacing only stores the two values, and both overrides read them
 * each time they run.
 */
package dk.obrovex.android.taskmanager.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import kotlin.math.roundToInt

/**
 * Draws the theme's list divider (android:listDivider) between the items of a list laid out in
 * [orientation] (a [LinearLayoutManager] orientation), with free space on both sides of the
 * divider. No divider follows the last item.
 */
class DividerWithSpacing(context: Context?, private val orientation: Int) : RecyclerView.ItemDecoration() {

    /**
     * The drawable is read once, when the decoration is built, and the TypedArray is recycled
     * after the read. With a null context or a theme without listDivider, the divider stays null:
     * the spacings are still reserved, but nothing is painted.
     */
    private val divider: Drawable? = context
            ?.obtainStyledAttributes(intArrayOf(android.R.attr.listDivider))
            ?.let { attributes ->
                attributes.getDrawable(0).also { attributes.recycle() }
            }

    /**
     * Both start at 0, so until setSpacing is called, the gap is only as thick as the divider.
     */
    private var spacingBefore = 0
    private var spacingAfter = 0

    /**
     * Sets, in pixels, the space between an item and the divider after it, and between the
     * divider and the next item.
     */
    fun setSpacing(spacingBefore: Int, spacingAfter: Int) {
        this.spacingBefore = spacingBefore
        this.spacingAfter = spacingAfter
    }

    /**
     * Drawables with no intrinsic size report -1, and the coercion turns that into 0, so the gap
     * is never made smaller than the spacings.
     */
    private fun dividerSize(): Int = when {
        divider == null -> 0
        orientation == LinearLayoutManager.VERTICAL -> divider.intrinsicHeight.coerceAtLeast(0)
        else -> divider.intrinsicWidth.coerceAtLeast(0)
    }

    /**
     * A view with no adapter position counts as last and gets no gap. With itemCount 5, positions
     * 0 to 3 get a divider and position 4 does not.
     */
    private fun isLastItem(view: View, parent: RecyclerView, state: RecyclerView.State): Boolean {
        val position = parent.getChildAdapterPosition(view)
        return position == RecyclerView.NO_POSITION || position >= state.itemCount - 1
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (isLastItem(view, parent, state)) {
            outRect.setEmpty()
            return
        }
        // For example, spacingBefore 8, a 2 px divider and spacingAfter 12 give a 22 px gap.
        val size = spacingBefore + dividerSize() + spacingAfter
        // Any orientation other than VERTICAL is handled as horizontal.
        if (orientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, 0, 0, size)
        } else {
            outRect.set(0, 0, size, 0)
        }
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val divider = divider ?: return
        val size = dividerSize()
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (isLastItem(child, parent, state)) {
                continue
            }
            val params = child.layoutParams as RecyclerView.LayoutParams
            if (orientation == LinearLayoutManager.VERTICAL) {
                // The child's translation is added so the divider moves along with an item while
                // it animates. For example, bottom 100, bottomMargin 4, no translation and
                // spacingBefore 8 give top 112, and the divider spans 112 to 114.
                val top = child.bottom + params.bottomMargin + child.translationY.roundToInt() + spacingBefore
                divider.setBounds(parent.paddingLeft, top, parent.width - parent.paddingRight, top + size)
            } else {
                val left = child.right + params.rightMargin + child.translationX.roundToInt() + spacingBefore
                divider.setBounds(left, parent.paddingTop, left + size, parent.height - parent.paddingBottom)
            }
            divider.draw(canvas)
        }
    }
}
