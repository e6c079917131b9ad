/*
 * Contract for scanning characters into a buffer, checking acceptance and completion, and
 * transforming byte arrays.
 */
package com.belvovio.comparison.internal.mail;

interface TextScanner
{
	boolean scan(char ch, char[] sb, int[] lenBuf, int lenBufLen);

	byte[] transform(byte[] chars);

	boolean isComplete();

	boolean accepts(char ch);
}
