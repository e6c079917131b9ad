package com.belvovio.comparison.internal.gif.block;

import com.belvovio.comparison.internal.c.a.s.b.a.a.a.a.h.a.gif.GifBlockFactory;

/**
 * Provides a function that creates GIF block instances.
 */
public abstract class GifExtensionBlock implements GifBlockFactory {
}
