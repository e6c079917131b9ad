package com.belvovio.comparison.internal.c.a.s.c.htmlmodel;

/**
 * BaseBlock subclass with no fields or methods of its own.
 */
public class TextRun extends BaseBlock {
}
