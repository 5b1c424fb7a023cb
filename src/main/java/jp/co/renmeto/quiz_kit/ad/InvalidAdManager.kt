/*
 * Adds nothing to AdManager: spots start as AdSpot.nullAdSpot and setNormalOrJHModeAd is a no-op.
 */
package jp.co.renmeto.quiz_kit.ad

import android.app.Application

class InvalidAdManager(application: Application): AdManager(application)
