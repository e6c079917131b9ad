/*
 * Abstract base with no members, extended by TableBlock and TextRun.
 */
package com.belvovio.comparison.internal.c.a.s.c.htmlmodel;

public abstract class BaseBlock {
}
