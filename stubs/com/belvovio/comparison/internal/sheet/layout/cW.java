/*
 * Stand-in for the spreadsheet engine's draw handler: told of each element drawn on a rendered
 * page with its position and size in points.
 */
package com.belvovio.comparison.internal.sheet.layout;

public abstract class cW {
    public abstract void a(cU element, float x, float y, float width, float height);
}
