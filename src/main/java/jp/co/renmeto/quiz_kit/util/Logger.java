/*
 * Both methods take a template and arguments and do nothing with them.
 */
package jp.co.renmeto.quiz_kit.util;

import android.content.Context;

public class Logger {

	public static void logWithContext(Context context, String template, Object... args){
	}

	public static void log(String template, Object... args) {
	}
}
