package com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core;

/**
 * Base class for sources.
 */
abstract public class Source {
}
