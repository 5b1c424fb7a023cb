package jp.co.renmeto.quiz_kit.ad

import android.app.Application

/**
 * The manager chosen when qk_ad_movie_reward_enabled is true: the valid manager, whose
 * challenge_answer movie-reward spot then serves the movie-reward ads. Loaded by name, so it keeps
 * a public constructor taking an Application.
 */
class ADFMovieRewardValidAdManager(application: Application): ValidAdManager(application)
