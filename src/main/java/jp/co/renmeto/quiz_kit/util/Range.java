/*
 * A mutable start index and length pair, returned by U.findRange.
 */
package jp.co.renmeto.quiz_kit.util;

public class Range {
	public int start;
	public int length;

	public Range(int start, int length){
		this.start = start;
		this.length = length;
	}
}
