/*
 * Lists four rule constants, NONE, CASCADE, SET_NULL and SET_DEFAULT.
 */
package com.belvovio.comparison.internal.c.a.w.net.System.Data;

public enum Rule
{
	NONE,
	CASCADE,
	SET_NULL,
	SET_DEFAULT
}
