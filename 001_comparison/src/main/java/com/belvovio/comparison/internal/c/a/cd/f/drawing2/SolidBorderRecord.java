/*
 * Subclass of BorderRecord that adds no members of its own.
 */
package com.belvovio.comparison.internal.c.a.cd.f.drawing2;

public class SolidBorderRecord extends BorderRecord
{
}
