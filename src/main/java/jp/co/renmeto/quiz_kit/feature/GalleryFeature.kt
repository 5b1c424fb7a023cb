/*
 * Reads the gallery flag from resources and, when it is on, finds and caches the single quiz
 * category the gallery uses. Both results are read through the static properties, which stay false
 * and null until initGallery runs.
 */
package jp.co.renmeto.quiz_kit.feature

import android.content.Context
import jp.co.renmeto.quiz_kit.QuizKit
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.QuizCategory
import jp.co.renmeto.quiz_kit.model.Subject

object GalleryFeature {

    @JvmStatic
    val  isGalleryEnabled: Boolean
        get() = galleryEnabled

    /**
     * ギャラリー用のクイズカテゴリーを探す
     *
     *  複数の教科にギャラリー用のクイズカテゴリがある場合
     *    ギャラリー動作は複数教科に対応しないとし、見つからなかった扱い(null)とする
     *  1つの教科だけにある場合
     *    その先頭のクイズカテゴリーをギャラリー用のクイズカテゴリーとする
     */
    private fun findGalleryCategory(subjects: List<Subject>): QuizCategory? {
        var categories: List<QuizCategory> = emptyList()
        // The subjects are taken from the QuizKit model. Example: subjects whose gallery
        // categories are [], [c1, c2] and [] give c1. If a later subject also had any gallery
        // categories, the result would be null.
        for (subject in QuizKit.getInstance().getModel().getSubjects()) {
            if (categories.isEmpty()) {
                categories = subject.getGalleryQuizCategories()
            }
            else {
                val newCategories = subject.getGalleryQuizCategories()
                if (!newCategories.isEmpty()) {
                    return null
                }
            }
        }

        var galleryCategory: QuizCategory? = null
        if (!categories.isEmpty()) {
            galleryCategory = categories.get(0)
        }
        return galleryCategory
    }

    @JvmStatic
    val galleryCategory: QuizCategory?
        get() = cachedGalleryCategory

    /**
     * Initialize gallery settings from resources
     */
    @JvmStatic
    fun initGallery(context: Context, subjects: List<Subject>) {
        galleryEnabled = context.getResources().getBoolean(R.bool.qk_gallery_enabled)
        // When the flag is off, the cached category keeps whatever value it already had and is not
        // cleared.
        if (galleryEnabled) {
            cachedGalleryCategory = findGalleryCategory(subjects)
        }
    }

    private var galleryEnabled = false
    private var cachedGalleryCategory: QuizCategory? = null
}
