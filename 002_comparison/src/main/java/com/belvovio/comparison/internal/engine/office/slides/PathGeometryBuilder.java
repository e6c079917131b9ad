/*
 * Replaces an auto shape's custom geometry with a single path taken from a spreadsheet path or
 * polygon element. Each entry point checks its arguments, clears the geometry through
 * resetGeometry, and measures the element's bounds. It then stores the path with its size divided
 * by 8. Neither method reads the context parameter.
 */
package com.belvovio.comparison.internal.engine.office.slides;

import com.belvovio.comparison.internal.engine.office.slides.collections.generic.GenericList;
import com.belvovio.comparison.internal.spreadsheet.model.PathElement2;
import com.belvovio.comparison.internal.spreadsheet.model.PolygonElement;
import com.belvovio.comparison.internal.engine.office.slides.system.core.MathHelper;
import com.belvovio.comparison.internal.engine.office.slides.system.core.NullArgumentException;
import com.belvovio.comparison.internal.engine.office.slides.system.core.StringUtil;

class PathGeometryBuilder
{
    public static void applyPathElement(AutoFitShape autoShape, PathElement2 pathElementData, PresentationContext ctx)
    {
        if (autoShape == null)
        {
            throw new NullArgumentException("autoShape");
        }

        if (pathElementData == null)
        {
            throw new NullArgumentException("pathElementData");
        }

        resetGeometry(autoShape);

        String pathVal = pathElementData.getText();

        // The bounds come back through single-element arrays, which serve as out parameters for
        // computeBounds and are then copied back into the locals.
        int left = 0, top = 0, right = 0, bottom = 0;

        int[] tempLeft = { left };
        int[] tempTop = { top };
        int[] tempRight = { right };
        int[] tempBottom = { bottom };
        TypeChecks.computeBounds(pathElementData.getPathData(), tempLeft, tempTop, tempRight, tempBottom);
        left = tempLeft[0];
        top = tempTop[0];
        right = tempRight[0];
        bottom = tempBottom[0];

        GenericList<GeometryPath> paths = new GenericList<GeometryPath>();

        // getText must not return null here. An empty text leaves the path list empty, so the
        // geometry ends up with zero paths.
        if (pathVal.length() > 0)
        {
            // Width and height use integer division by 8 before conversion, truncating toward
            // zero: left 0 and right 805 give a width of 100, and top 400 and bottom 0 give a
            // height of 50. Height is top minus bottom, so its sign depends on how computeBounds
            // orders those two values.
            paths.addItem(new GeometryPath(StringUtil.escapeName(pathVal), MathHelper.convert((right - left) / 8), MathHelper.convert((top - bottom) / 8)));
        }

        // The typed array argument sizes the result to the list, so the result has zero or one
        // element.
        autoShape.getFormulaValue().setNames((GeometryPath[]) paths.toArray(new GeometryPath[0]));
    }

    public static void applyPolygonElement(AutoFitShape autoShape, PolygonElement polygonElementData, PresentationContext ctx)
    {
        if (autoShape == null)
        {
            throw new NullArgumentException("autoShape");
        }

        if (polygonElementData == null)
        {
            throw new NullArgumentException("polygonElementData");
        }

        resetGeometry(autoShape);

        GenericList<GeometryPath> paths = new GenericList<GeometryPath>();

        int left = 0, top = 0, right = 0, bottom = 0;
        int[] tempLeft = { left };
        int[] tempTop = { top };
        int[] tempRight = { right };
        int[] tempBottom = { bottom };
        TypeChecks.computeBounds(polygonElementData.getPathData(), tempLeft, tempTop, tempRight, tempBottom);
        left = tempLeft[0];
        top = tempTop[0];
        right = tempRight[0];
        bottom = tempBottom[0];

        // Unlike the path case, a polygon always yields exactly one path, even when its text is
        // empty, and its name is passed through sanitizeName.
        paths.addItem(new GeometryPath(TypeChecks.sanitizeName(polygonElementData.getText()), MathHelper.convert(MathHelper.convert((right - left) / 8)), MathHelper.convert((top - bottom) / 8)));

        autoShape.getFormulaValue().setNames((GeometryPath[]) paths.toArray(new GeometryPath[0]));
    }

    /// <summary>
    /// Reset the geometry setting.
    /// </summary>
    /// <param name="geometry">The geometry</param>
    private static void resetGeometry(AutoFitShape geometry)
    {

        // Clears every geometry field before a new path is set. Guides and references become empty
        // arrays rather than null, the parent goes back to ShapeGeometry.DEFAULT, and names stay
        // null until the caller sets them.
        geometry.getFormulaValue().setKind(0);
        geometry.getFormulaValue().setCells(new GeometryGuide[0]);
        geometry.getFormulaValue().setStyles(null);
        geometry.getFormulaValue().setParent(ShapeGeometry.DEFAULT);
        geometry.getFormulaValue().setReferences(new FormulaToken[0]);
        geometry.getFormulaValue().setNames(null);
        geometry.getFormulaValue().setLowBounds(null);
        geometry.getFormulaValue().setHighBounds(null);
    }
}
