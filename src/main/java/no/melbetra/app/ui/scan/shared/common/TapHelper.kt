package no.melbetra.app.ui.scan.shared.common

import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import java.util.concurrent.ArrayBlockingQueue

/**
 * Queues single taps on the view they listen to, to be taken one by one on the GL thread.
 */
class TapHelper(context: Context) : View.OnTouchListener {
    private val queuedSingleTaps = ArrayBlockingQueue<MotionEvent>(16)
    private val gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onSingleTapUp(e: MotionEvent): Boolean {
            // A full queue drops the tap.
            queuedSingleTaps.offer(MotionEvent.obtain(e))
            return true
        }

        override fun onDown(e: MotionEvent): Boolean = true
    })

    /**
     * The oldest queued tap, or null when there is none.
     */
    fun poll(): MotionEvent? = queuedSingleTaps.poll()

    override fun onTouch(view: View, motionEvent: MotionEvent): Boolean = gestureDetector.onTouchEvent(motionEvent)
}
