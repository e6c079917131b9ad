/*
 * A single-method transform from one token string to another string.
 */
package com.belvovio.comparison.internal.css;

interface StringTransform
{
	String apply(String tokenValue);
}
