/*
 * Describes how one CSV row's string fields become an object of type T. CSVObjectLoader calls it
 * once per data row, passing a Context.
 */
package jp.co.renmeto.quiz_kit.util;

import android.content.Context;

import java.lang.reflect.InvocationTargetException;

import jp.co.renmeto.quiz_kit.model.QuizCategory;

public interface CSVObjectFactory<T> {
	public T createFromCSVArray(String[] csvArray, Context context) throws IllegalAccessException, InstantiationException, InvocationTargetException, QuizCategory.QuizCategoryInitializationExeception;
}
