package com.belvovio.comparison.internal.c.a.s.c.htmlmodel;

/**
 * Layout subclass that declares no fields or methods of its own.
 */
public class ImageBlock extends Layout {
}
