/*
 * Subclass of ImageRecord that adds no members of its own.
 */
package com.belvovio.comparison.internal.c.a.cd.f.drawing2;

public class GroupShape extends ImageRecord
{
}
