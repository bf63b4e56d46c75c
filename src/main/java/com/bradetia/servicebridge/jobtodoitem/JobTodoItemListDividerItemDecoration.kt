/*
 * Draws the theme's list divider under each RecyclerView row and reserves room for it.
 * getItemOffsets adds the divider height as a bottom offset, and onDraw paints the divider into
 * exactly that strip, measured from each child's decorated bounds. Both methods check skipFirst in
 * the same way, so a row that gets no space also gets no divider.
 */
package com.bradetia.servicebridge.jobtodoitem

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import kotlin.math.roundToInt

class JobTodoItemListDividerItemDecoration(context: Context) : RecyclerView.ItemDecoration() {

    /**
     * When true, the view at adapter position 0 and any view whose adapter position is -1 get
     * neither offset nor divider; it is read on every layout and draw pass.
     */
    var skipFirst = false

    private companion object {
        private val ATTRS = intArrayOf(android.R.attr.listDivider)
    }

    private val _divider: Drawable

    private val _bounds = Rect()

    init {
        val ta = context.obtainStyledAttributes(ATTRS)
        // Construction throws if the theme has no listDivider drawable.
        _divider = ta.getDrawable(0) ?: throw IllegalStateException(
            "@android:attr/listDivider was not set in the theme"
        )
        ta.recycle()
    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        if (skipFirst && parent.getChildAdapterPosition(view) <= 0) {
            outRect.set(0, 0, 0, 0)
        } else {
            // For example, a divider with intrinsic height 2 gives every row a 2px bottom gap,
            // which onDraw then fills.
            outRect.set(0, 0, 0, _divider.intrinsicHeight)
        }
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        if (parent.layoutManager == null) {
            return
        }
        c.save()
        val left: Int
        val right: Int
        // With padding clipping on, dividers span only the padded width and the canvas clip keeps
        // them out of the padding; otherwise they run the full width.
        if (parent.clipToPadding) {
            left = parent.paddingLeft
            right = parent.width - parent.paddingRight
            c.clipRect(left, parent.paddingTop, right, parent.height - parent.paddingBottom)
        } else {
            left = 0
            right = parent.width
        }
        val childCount = parent.childCount
        for (i in 0 until childCount) {
            val child = parent.getChildAt(i)

            if (skipFirst && parent.getChildAdapterPosition(child) <= 0) {
                continue //drop the first one
            }

            parent.getDecoratedBoundsWithMargins(child, _bounds)
            // Adding translationY keeps dividers attached to rows while they animate; with bounds
            // bottom 200, no translation and height 2, the divider covers 198 to 200.
            val bottom: Int = _bounds.bottom + child.translationY.roundToInt()
            val top: Int = bottom - _divider.intrinsicHeight
            _divider.setBounds(left, top, right, bottom)
            _divider.draw(c)
        }
        c.restore()
    }
}
