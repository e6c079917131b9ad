/*
 * Four private int edge fields, each starting at -1, with no methods.
 */
package com.belvovio.comparison.internal.engine.web.core.common.geometry;

public class Box {
    private int top = -1;
    private int left = -1;
    private int bottom = -1;
    private int right = -1;
}
