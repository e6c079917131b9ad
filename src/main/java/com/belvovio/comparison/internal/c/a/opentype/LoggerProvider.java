/*
 * Single-method contract that supplies a Logger2 instance.
 */
package com.belvovio.comparison.internal.c.a.opentype;

interface LoggerProvider
{
	Logger2 getLogger();
}
