/*
 * Base class for app-open ad suppliers; holds the Application and the spot settings.
 */
package jp.co.renmeto.app_kit.ad

import android.app.Application

abstract class AdAppOpen(
        /**
         * アプリケーション。
         */
        val application: Application,
        /**
         * 表示箇所、ID, etc の設定情報。
         */
        override val adSpot: AdSpot,
) : AdSupplier
