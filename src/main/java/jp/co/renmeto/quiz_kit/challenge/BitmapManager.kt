package jp.co.renmeto.quiz_kit.challenge

/**
 * Holder slot for the bitmaps of a question view; the views keep a reference only.
 */
class BitmapManager
