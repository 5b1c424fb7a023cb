package jp.co.renmeto.quiz_kit.challenge.shikaku

import jp.co.renmeto.quiz_kit.challenge.html_mc.HtmlMcResultText
import jp.co.renmeto.quiz_kit.challenge.result2.ResultFormat
import jp.co.renmeto.quiz_kit.model.challenge.Challenge

/**
 * 資格問題の結果: the HTML multiple-choice result (choices marked maru/batsu, memo, explanation).
 */
class ShikakuBokiShiwakeAnswerRenderer(challenge: Challenge) : ResultFormat by HtmlMcResultText()
