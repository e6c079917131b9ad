package com.belvovio.comparison.internal.c.a.i.fileformats.webp;

/**
 * Base interface for WebP frame.
 **/
public interface IFrame
{
}
