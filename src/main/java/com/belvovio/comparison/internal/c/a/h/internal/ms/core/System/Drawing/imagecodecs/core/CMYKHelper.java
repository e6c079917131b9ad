/*
 * Declares the CMYKHelper class, which has no members.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core;

public class CMYKHelper
{
}
