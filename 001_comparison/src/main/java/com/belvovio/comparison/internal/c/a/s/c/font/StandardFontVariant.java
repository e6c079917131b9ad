/*
 * StandardFont subclass adding no members, so it keeps that class's behavior.
 */
package com.belvovio.comparison.internal.c.a.s.c.font;

public class StandardFontVariant extends StandardFont
{
}
