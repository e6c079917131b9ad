/*
 * Declares factories for a glyph path of one UTF-16 character and for a curve path.
 */
package com.belvovio.comparison.internal.shapes;

interface PathFactory {

    LayoutProvider<Vector3F> glyphPath(char singleUtf16Char, float cellSize, float itemsCount);

    LayoutProvider<Vector2F> curvePath(float cellSize, float itemsCount, float spacing);
}
