/*
 * Routes the WebView's vertical touch scrolling through the nested-scrolling protocol. On each
 * move the parent is offered the distance first, the page scrolls with what is left, and any
 * distance the page could not use goes back to the parent. Because the parent's scrolling shifts
 * this view on screen, each event is corrected by the shift built up during the gesture, so the
 * WebView sees a steady finger.
 */
package ma.safe.newsplay2.Shared

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.webkit.WebView

/**
 * A WebView that takes part in nested scrolling, so a collapsing toolbar around it scrolls with
 * the page.
 */
class NestedWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.webViewStyle
) : WebView(context, attrs, defStyleAttr) {

    private var lastY = 0
    /**
     * Total shift of this view, caused by its parent during the current gesture; cleared on each
     * ACTION_DOWN.
     */
    private var nestedOffsetY = 0
    private val scrollOffset = IntArray(2)
    private val scrollConsumed = IntArray(2)

    init {
        isNestedScrollingEnabled = true
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent): Boolean {
        // The copy is the one offset and passed to super, so the caller's event stays unchanged;
        // it is recycled before returning.
        val event = MotionEvent.obtain(ev)
        if (ev.actionMasked == MotionEvent.ACTION_DOWN) {
            nestedOffsetY = 0
        }
        val eventY = ev.y.toInt()
        event.offsetLocation(0f, nestedOffsetY.toFloat())
        val result: Boolean
        when (ev.actionMasked) {
            MotionEvent.ACTION_MOVE -> {
                var deltaY = lastY - eventY
                // The parent scrolls first; the page gets what is left.
                if (dispatchNestedPreScroll(0, deltaY, scrollConsumed, scrollOffset)) {
                    deltaY -= scrollConsumed[1]
                    event.offsetLocation(0f, -scrollOffset[1].toFloat())
                    nestedOffsetY += scrollOffset[1]
                }
                // Subtracting the parent's shift makes the next delta measure the finger's real
                // travel, not the view's own movement.
                lastY = eventY - scrollOffset[1]
                val oldScrollY = scrollY
                result = super.onTouchEvent(event)
                val scrolled = scrollY - oldScrollY
                // What the page did not use goes to the parent: with deltaY 30 and the page
                // already at its end, so scrolled is 0, the parent is offered 30.
                if (dispatchNestedScroll(0, scrolled, 0, deltaY - scrolled, scrollOffset)) {
                    event.offsetLocation(0f, scrollOffset[1].toFloat())
                    nestedOffsetY += scrollOffset[1]
                    lastY -= scrollOffset[1]
                }
            }
            MotionEvent.ACTION_DOWN -> {
                lastY = eventY
                startNestedScroll(View.SCROLL_AXIS_VERTICAL)
                result = super.onTouchEvent(event)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                stopNestedScroll()
                result = super.onTouchEvent(event)
            }
            else -> result = super.onTouchEvent(event)
        }
        event.recycle()
        return result
    }
}
