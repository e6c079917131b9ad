package com.belvovio.comparison.internal.c.a.cd.f.typography;

/**
 * Describes the segment entity.
 */
public class TextSegment implements Element2 {
}
