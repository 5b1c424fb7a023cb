package jp.co.renmeto.app_kit.ad

/**
 * 広告クラスが呼び出すコールバック。
 */
abstract class AdListener {
    /**
     * 広告をクリックした場合コールされる。
     *
     */
    open fun onAdClicked() {}

    /**
     * バナーを閉じた場合に呼ばれる。
     */
    open fun onAdClosed() {}

    /**
     * 広告が完了した場合に呼ばれる。
     */
    open fun onAdCompleted() {}

    /**
     * 広告のロードが失敗した場合に呼ばれる。
     * @param errorCode エラーコード
     * @param errorDescription エラーの説明
     */
    open fun onAdFailedToLoad(errorCode: Int, errorDescription: String) {}

    /**
     * 広告によってアプリを離れた場合に呼ばれる。
     */
    open fun onAdLeftApplication() {}

    /**
     * 広告がロードされた場合に呼ばれる。
     */
    open fun onAdLoaded() {}

    /**
     * 広告が開かれた場合に呼ばれる。
     */
    open fun onAdOpened() {}

    /**
     * The codes are not in numeric order; the values, not their position, are what callers
     * compare.
     */
    companion object {
        /** Внутренняя ошибка. */
        const val ERROR_CODE_INTERNAL_ERROR = 1

        /** Неверный запрос. */
        const val ERROR_CODE_INVALID_REQUEST = 3

        /** Ошибка сети. */
        const val ERROR_CODE_NETWORK_ERROR = 2

        /** Недостаточно рекламных объявлений. */
        const val ERROR_CODE_NO_FILL = 4
    }
}
