/*
 * Renders a 750×1334 award certificate bitmap from an AwardCertificateInfo and caches it.
 * generate() allocates the bitmap and its canvas once, then draws the background, app name, title
 * and message in that order, so the text lands over the image. Later calls return the cached
 * bitmap unchanged. Every text helper goes through drawText, which does nothing while shareCanvas
 * is null, so the draw helpers only take effect inside generate(). getShare() derives a half-size
 * copy from the cached image.
 */
package jp.co.renmeto.quiz_kit.service.award

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint

import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.award.AwardCertificateInfo

class AwardCertificateGenerator(private val mContext: Context, private val mInfo: AwardCertificateInfo) {
  companion object {
    /** 賞状の幅 */
    private const val AWARD_WIDTH = 750
    /** 賞状の高さ */
    private const val AWARD_HEIGHT = 1334
  }

  /** 共有用イメージ */
  private var shareBitmap: Bitmap? = null
  /** 共有用イメージのキャンバス */
  private var shareCanvas: Canvas? = null

  /**
   * アプリ名を描画
   */
  private fun drawInAppName() {
    val appName = mContext.getString(R.string.qk_app_name)
    this.drawText(appName, 54, 370.0f)
  }

  /**
   * 背景を描画
   */
  private fun drawInBackground() {
    this.shareCanvas?.let { canvas ->
      val opt = BitmapFactory.Options()
      opt.inMutable = true
      // The drawable is looked up by a name built from level: for example, level 3 resolves
      // "qk_award_certificate_level_3" in this package.
      val awardImageId = mContext.resources.getIdentifier("qk_award_certificate_level_" + this.mInfo.level, "drawable", mContext.packageName)
      val decodedBitmap = BitmapFactory.decodeResource(mContext.resources, awardImageId)
      // Scaled to exactly the certificate size with filtering off, then drawn at the origin so it
      // covers the whole canvas.
      val awardBitmap = Bitmap.createScaledBitmap(decodedBitmap, AWARD_WIDTH, AWARD_HEIGHT, false)
      val paint = Paint()
      paint.isAntiAlias = true
      (canvas).drawBitmap(awardBitmap, 0.0f, 0.0f, paint)
    }
  }

  /**
   * 本文を描画
   */
  private fun drawInMessage() {
    // Three message lines at size 48, spaced 60 px apart starting at 660.
    this.drawText(this.mInfo.messageTop, 48, 660.0f)
    this.drawText(this.mInfo.messageMiddle, 48, 720.0f)
    this.drawText(this.mInfo.messageBottom, 48, 780.0f)
  }

  /**
   * タイトルを描画（10文字を超える場合は2行に分ける）
   */
  private fun drawInTitle() {
    // Titles longer than 10 characters are split at length / 2. A 15-character title puts
    // characters 0–6 at y 440 and 7–14 at y 510, so the two lines straddle the single-line
    // position 475.
    if (this.mInfo.title.length <= 10) {
      this.drawText(this.mInfo.title, 54, 475.0f)
    } else {
      val titleLength = this.mInfo.title.length
      this.drawText(this.mInfo.title.subSequence(0, titleLength / 2).toString(), 54, 440.0f)
      this.drawText(this.mInfo.title.subSequence(titleLength / 2, titleLength).toString(), 54, 510.0f)
    }
  }

  /**
   * 文字列を白で縁取りして中央揃えで描画する
   */
  private fun drawText(text: String, size: Int, y: Float) {
    shareCanvas?.let {
      val strokePaint = Paint()
      strokePaint.isAntiAlias = true
      strokePaint.color = Color.WHITE
      strokePaint.textSize = size.toFloat()
      val textPaint = Paint()
      textPaint.isAntiAlias = true
      textPaint.color = Color.BLACK
      textPaint.textSize = size.toFloat()
      // Centers horizontally: a text measuring 300 px starts at (750 − 300) × 0.5 = 225. Both
      // paints share textSize, so the stroke paint's width matches the black text.
      val x = (AWARD_WIDTH - strokePaint.measureText(text)) * 0.5f
      // fontMetrics.ascent is negative, so the baseline lies below y by the ascent height and y
      // marks the top of the text.
      val baseline = y - textPaint.fontMetrics.ascent
      // Sixteen white copies at offsets of up to 4 px form an outline. The black text is drawn
      // last, so it sits on top.
      it.drawText(text, x - 4.0f, baseline, strokePaint)
      it.drawText(text, x + 4.0f, baseline, strokePaint)
      it.drawText(text, x, baseline - 4.0f, strokePaint)
      it.drawText(text, x, baseline + 4.0f, strokePaint)
      it.drawText(text, x - 2.0f, baseline - 2.0f, strokePaint)
      it.drawText(text, x + 2.0f, baseline + 2.0f, strokePaint)
      it.drawText(text, x + 2.0f, baseline - 2.0f, strokePaint)
      it.drawText(text, x - 2.0f, baseline + 2.0f, strokePaint)
      it.drawText(text, x - 1.0f, baseline - 3.0f, strokePaint)
      it.drawText(text, x - 3.0f, baseline - 1.0f, strokePaint)
      it.drawText(text, x + 1.0f, baseline + 3.0f, strokePaint)
      it.drawText(text, x + 3.0f, baseline + 1.0f, strokePaint)
      it.drawText(text, x + 1.0f, baseline - 3.0f, strokePaint)
      it.drawText(text, x + 3.0f, baseline - 1.0f, strokePaint)
      it.drawText(text, x - 1.0f, baseline + 3.0f, strokePaint)
      it.drawText(text, x - 3.0f, baseline + 1.0f, strokePaint)
      it.drawText(text, x, baseline, textPaint)
    }
  }

  /**
   * 賞状画像の生成・取得
   */
  fun generate(): Bitmap {
    if (this.shareBitmap == null) {
      val bitmap = Bitmap.createBitmap(AWARD_WIDTH, AWARD_HEIGHT, Bitmap.Config.ARGB_8888)
      shareCanvas = Canvas(bitmap)
      this.shareBitmap = bitmap
      this.drawInBackground()
      this.drawInAppName()
      this.drawInTitle()
      this.drawInMessage()
    }
    return this.shareBitmap ?: throw NullPointerException()
  }

  /**
   * 共有画像の生成・取得
   */
  fun getShare(): Bitmap {
    // 375×667 is half the certificate size in each dimension. A new scaled bitmap is produced on
    // every call, while the full-size one stays cached.
    return Bitmap.createScaledBitmap(this.generate(), 375, 667, false)
  }
}
