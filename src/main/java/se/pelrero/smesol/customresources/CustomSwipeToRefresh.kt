/*
 * Swipe-to-refresh container that hands a drag to its child views when the drag turns sideways or
 * refresh is switched off. The hosting Context must implement SMESOLActionListener, and a declined
 * gesture stays declined until the next ACTION_DOWN.
 */
package se.pelrero.smesol.customresources

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import se.pelrero.smesol.SMESOLActionListener

class CustomSwipeToRefresh @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null ) : SwipeRefreshLayout(context, attrs) {

    private val touchSlop: Int
    private var previousX: Float = 0.toFloat()
    /**
     * Set on the first rejected move, so later moves of the same gesture are rejected without
     * checking again.
     */
    private var declined: Boolean = false
    private var smesolActionListener:SMESOLActionListener

    init {
        val configuration = ViewConfiguration.get(getContext())
        this.touchSlop = configuration.scaledTouchSlop
        this.smesolActionListener = context as SMESOLActionListener
    }

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                this.previousX = event.getX()
                this.declined = false
            }

            MotionEvent.ACTION_MOVE -> {
                val eventX = event.getX()
                // Only horizontal travel counts: with a slop of 16, a down at x=100 and a move to
                // x=120 give 20, which declines the gesture.
                val xDiff = Math.abs(eventX - previousX)

                // Horizontal drags and disabled refresh are left to the children
                if (declined || xDiff > touchSlop  || !smesolActionListener.getshowRefresh()!!) {
                    this.declined = true
                    return false
                }
            }
        }
        return super.onInterceptTouchEvent(event)
    }
}
