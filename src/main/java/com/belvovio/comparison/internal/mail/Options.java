/*
 * Token type that holds an integer threshold starting at 1.
 */
package com.belvovio.comparison.internal.mail;

public class Options extends com.belvovio.comparison.internal.enumsupport.EmptyToken
{
	private int threshold = 1;
}
