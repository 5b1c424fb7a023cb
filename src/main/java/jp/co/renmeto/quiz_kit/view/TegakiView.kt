/*
 * Collects finger strokes into a Path in half-resolution coordinates, paints that path onto an
 * offscreen bitmap on every draw, and stretches the bitmap over the whole view. onSizeChanged must
 * run first, because it sizes the bounds and creates the bitmap and its canvas. ACTION_DOWN,
 * ACTION_MOVE and ACTION_UP map to startStroke, continueStroke and endStroke, which share path,
 * lastX, lastY and drawing.
 */
package jp.co.renmeto.quiz_kit.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import jp.co.renmeto.quiz_kit.util.U

/**
 * Handwriting view. Strokes are drawn into a bitmap at a reduced scale and
 * stretched back to the view bounds when drawn.
 */
class TegakiView @kotlin.jvm.JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : View(context, attrs, defStyle) {

    private val bounds: Rect
    private val scaledBounds: Rect
    // Downscale factor: a 1080x1920 view gets a 540x960 bitmap, and touch coordinates and stroke
    // width are divided by it.
    private val scale = 2
    private val path = Path()
    private val bitmapPaint: Paint
    // With touchEventPropagationArea null, every touch is forwarded here and still drawn;
    // otherwise only touches inside the area while no stroke is in progress are forwarded, and
    // those are not drawn.
    var touchEventPropagationView: View? = null
    var touchEventPropagationArea: Rect? = null
    private var bitmap: Bitmap? = null
    private var canvas: Canvas? = null
    private val strokePaint: Paint
    // drawing spans ACTION_DOWN to ACTION_UP; dirty is set by each stroke start and cleared only
    // by clearDrawing.
    private var drawing: Boolean = false
    private var dirty: Boolean = false
    private var lastX: Float = 0.toFloat()
    private var lastY: Float = 0.toFloat()

    init {
        this.bounds = Rect(0, 0, 0, 0)
        this.scaledBounds = Rect(0, 0, 0, 0)
        bitmapPaint = Paint(Paint.DITHER_FLAG)
        bitmapPaint.color = Color.WHITE
        strokePaint = Paint()
        strokePaint.isAntiAlias = true
        strokePaint.isDither = true
        strokePaint.color = Color.BLUE
        strokePaint.style = Paint.Style.STROKE
        strokePaint.strokeJoin = Paint.Join.ROUND
        strokePaint.strokeCap = Paint.Cap.ROUND
        strokePaint.strokeWidth = U.UI.strokeWidth.toFloat() / scale
    }

    // Swapping in a blank bitmap of scaledBounds size also erases every committed stroke; the old
    // one is recycled, so it must not be drawn again.
    private fun recreateBitmap() {
        if (bitmap != null) {
            bitmap!!.recycle()
        }
        bitmap = Bitmap.createBitmap(scaledBounds.width(), scaledBounds.height(), Bitmap.Config.ARGB_8888)
        if (bitmap != null) {
            canvas = Canvas(bitmap!!)
        }
    }

    private fun continueStroke(viewX: Float, viewY: Float) {
        val x = viewX / scale
        val y = viewY / scale
        if (drawing) {
            val dx = Math.abs(x - lastX)
            val dy = Math.abs(y - lastY)
            // At scale 2, a move from view (100,100) to (106,100) is 3 scaled pixels, so it is
            // dropped and lastX stays put.
            if (dx >= 4 || dy >= 4) {
                // Curves to the midpoint with the previous point as control; endStroke adds the
                // tail from there to lastX, lastY.
                path.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2)
                lastX = x
                lastY = y
            }
        }
    }

    private fun startStroke(viewX: Float, viewY: Float) {
        val x = viewX / scale
        val y = viewY / scale
        dirty = true
        if (!drawing) {
            path.reset()
            path.moveTo(x, y)
            lastX = x
            lastY = y
            drawing = true
        }
    }

    private fun endStroke() {
        if (drawing) {
            path.lineTo(lastX, lastY)
            if (canvas != null) {
                // onDraw has already been painting this path into the bitmap each frame, so this
                // commits it once more before the reset.
                canvas!!.drawPath(path, strokePaint)
            }
            path.reset()
            drawing = false
        }
    }

    @Synchronized fun clearDrawing() {
        if (!dirty) {
            return
        }
        dirty = false
        path.reset()
        refreshBitmap()
        invalidate()
    }

    // Does nothing until onSizeChanged has created a canvas.
    fun refreshBitmap() {
        if (canvas == null) {
            return
        }
        recreateBitmap()
    }

    override fun onDraw(canvas: Canvas) {
        // Painting the live path into the bitmap before blitting is what makes a stroke visible
        // while it is being drawn.
        val c = this.canvas
        if (c != null) {
            c.drawPath(path, strokePaint)
        }
        val bmp = this.bitmap
        if (bmp != null) {
            canvas.drawBitmap(bmp, null, bounds, bitmapPaint)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        bounds.set(0, 0, w, h)
        scaledBounds.set(0, 0, w / scale, h / scale)
        recreateBitmap()
    }

    override fun onTouchEvent(e: MotionEvent): Boolean {
        var handled = false
        val x = e.x
        val y = e.y
        if (touchEventPropagationView != null) {
            val area = touchEventPropagationArea
            if (area != null) {
                if (!drawing && area.contains(x.toInt(), y.toInt())) {
                    touchEventPropagationView!!.onTouchEvent(e)
                    handled = true
                }
            } else {
                touchEventPropagationView!!.onTouchEvent(e)
            }
        }
        if (handled) {
            return true
        }
        // Touches that begin outside the view are consumed without drawing; once a stroke has
        // started, outside points still extend it.
        if (!drawing && !bounds.contains(e.x.toInt(), e.y.toInt())) {
            return true
        }
        if (x < bounds.left || bounds.right.toFloat() < x) {
        }
        if (y < bounds.top || bounds.bottom.toFloat() < y) {
        }
        val x0 = e.x - bounds.left
        val y0 = e.y - bounds.top
        when (e.action) {
            MotionEvent.ACTION_DOWN -> {
                startStroke(x0, y0)
                invalidate()
            }
            MotionEvent.ACTION_MOVE -> {
                continueStroke(x0, y0)
                invalidate()
            }
            MotionEvent.ACTION_UP -> {
                endStroke()
                invalidate()
            }
        }
        return true
    }

    fun setTextColor(color: Int) {
        strokePaint.color = color
    }
}
