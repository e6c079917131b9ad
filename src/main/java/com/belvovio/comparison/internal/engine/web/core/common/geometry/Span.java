/*
 * Two private int bounds, start and end, both starting at -1.
 */
package com.belvovio.comparison.internal.engine.web.core.common.geometry;

public class Span {
    private int start = -1;
    private int end = -1;
}
