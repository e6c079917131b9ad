package com.belvovio.comparison.internal.c.a.e;

/**
 Represents a set of {@link Thumbnail} objects.
 */
public class ThumbnailSet
{
}
