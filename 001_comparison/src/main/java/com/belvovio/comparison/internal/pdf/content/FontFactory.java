package com.belvovio.comparison.internal.pdf.content;

import com.belvovio.comparison.internal.imaging.Vector3D;
import com.belvovio.comparison.internal.c.a.cd.core.exceptions.ParseException2;
import com.belvovio.comparison.internal.c.a.cd.f.fontmetrics.PsFont;
import com.belvovio.comparison.internal.c.a.cd.f.fontmetrics.Type1NamedFont;
import com.belvovio.comparison.internal.c.a.cd.f.fontmetrics.UserFontDictionary;
import com.belvovio.comparison.internal.c.a.cd.core.geometry.Matrix2;
import com.belvovio.comparison.internal.c.a.cd.f.paths.CubicSegment;
import com.belvovio.comparison.internal.c.a.cd.f.paths.PathElement;
import com.belvovio.comparison.internal.c.a.cd.f.paths.PolyLineSegment2;
import com.belvovio.comparison.internal.c.a.cd.f.paths.ShapeGroup;
import com.belvovio.comparison.internal.c.a.cd.f.postscript.Name;
import com.belvovio.comparison.internal.c.a.cd.f.postscript.PostScriptObject;
import com.belvovio.comparison.internal.c.a.cd.f.postscript.PsDictionary;
import com.belvovio.comparison.internal.c.a.cd.core.types.TypeUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.collections3.Dictionary2;

/**
 * Represents a FontFactory which supplies method for font handling routines.
 */
public final class FontFactory {
    /**
     * Finds the first point in the shape group.
     *
     * @param shapeGroup The shape group to search.
     * @return The first point found, or null.
     */
    public static Vector3D findFont(ShapeGroup shapeGroup) {
        if (shapeGroup.childCount() == 0) {
            return null;
        }
        // Children are searched in order, and nested groups are searched depth-first. The first
        // non-null point wins, so later children are never visited.
        for (int i = 0; i < shapeGroup.childCount(); i++) {
            Vector3D p = findFontIn(shapeGroup.getChild(i));
            if (p != null) {
                return p;
            }
        }
        return null;
    }

    /**
     * Finds the first point in the path element.
     *
     * @param element The path element.
     * @return The first point found, or null.
     */
    static Vector3D findFontIn(PathElement element) {
        // Only groups, polyline segments and cubic segments can supply a point; every other
        // element type yields null.
        if (TypeUtils.isOfType(element, ShapeGroup.class)) {
            return findFont((ShapeGroup) element);
        }
        if (TypeUtils.isOfType(element, PolyLineSegment2.class)) {
            return fontFromArray((PolyLineSegment2) element);
        }
        if (TypeUtils.isOfType(element, CubicSegment.class)) {
            return fontFromReference((CubicSegment) element);
        }
        return null;
    }

    /**
     * Returns the first point of the specified segment element.
     *
     * @param element The source element object.
     * @return The first point, or null if the element has no points.
     */
    static Vector3D fontFromArray(PolyLineSegment2 element) {
        // A null or empty point list yields null instead of an index error.
        return (((element.getPoints() == null) || (element.getPoints().size() == 0)) ? null : element.getPoints().get_Item(0));
    }

    /**
     * Returns the end point of the specified segment element.
     *
     * @param element The source element object.
     * @return The end point.
     */
    static Vector3D fontFromReference(CubicSegment element) {
        // Takes the segment's end point, not its start point.
        return element.getSegment().getEndPoint();
    }

    /**
     * Creates transform Matrix object from the specified transform matrix elements.
     *
     * @param matrixArray The transform matrix elements array.
     * @return The matrix object.
     */
    public static Matrix2 matrixFromArray(double[] matrixArray) {
        // Exactly six elements are required, passed to Matrix2 in array order; null or any other
        // length throws ParseException2 before indexing.
        if (matrixArray == null || matrixArray.length != 6) {
            throw new ParseException2("Incorect matrix array.");
        }
        return new Matrix2(matrixArray[0], matrixArray[1], matrixArray[2], matrixArray[3], matrixArray[4],
                matrixArray[5]);
    }

    /**
     * Creates appropriate PostScript Font object from the specified PostScript dictionary.
     *
     * @param fontName   Name of the font.
     * @param fontObject The font dictionary object.
     * @return PostScript Font object.
     */
    public static PsFont createFont(String fontName, PsDictionary fontObject) {
        // Each extract or tryGetValue call fills a one-element array as an out value. Any failed
        // step, or a null dictionary, aborts with the font name in the message.
        Dictionary2[] premoveddictObject = {null};
        if (!PostScriptObject.extractDictionary(fontObject, premoveddictObject)) {
            throw new ParseException2(StringUtils.join("Incorrect dictionary object for font: ", fontName));
        }
        Dictionary2 dictObject = premoveddictObject[0];
        if (dictObject == null) {
            throw new ParseException2(StringUtils.join("Incorrect dictionary object for font: ", fontName));
        }
        PostScriptObject[] preMovedpsObject = {null};
        if (!dictObject.tryGetValue(new Name("FontType"), preMovedpsObject)) {
            throw new ParseException2(StringUtils.join("Incorrect dictionary object for font: ", fontName));
        }
        PostScriptObject psObject = preMovedpsObject[0];
        int[] prermInt = {0};
        if (!PostScriptObject.extractInt(psObject, prermInt)) {
            throw new ParseException2(StringUtils.join("Incorrect dictionary object for font: ", fontName));
        }
        int fontType = prermInt[0];
        // Only FontType 0 and 1 are supported. The original fontObject, not the extracted map,
        // goes to the constructor, which reads it again.
        switch (fontType) {
            case 0:
                return new UserFontDictionary(fontObject);
            case 1:
                return new Type1NamedFont(fontObject);
        }
        throw new ParseException2(StringUtils.join("Unknown font type for font: ", fontName));
    }
}
