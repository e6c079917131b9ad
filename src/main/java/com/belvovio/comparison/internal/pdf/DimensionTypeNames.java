/*
 * Converts PolygonIntent values to a display name or a slug and parses either form back; Undefined
 * converts to null, and unrecognized text parses to Undefined.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.helpers.KeyIndex;

class DimensionTypeNames {
    /**
     * PolygonCloud appears once, since both output methods spell it "PolygonCloud"; each dimension
     * kind lists its display name, then its slug.
     */
    private static final KeyIndex nameAliases = new KeyIndex(new String[] { "PolygonCloud", "PolyLineDimension", "polyline-dimension", "PolygonDimension", "polygon-dimension" });

    public static String toDisplayString(PolygonIntent polygonIntent) {
        switch (polygonIntent) {
            case Undefined:
                return null;
            case PolygonCloud:
                return "PolygonCloud";
            case PolyLineDimension:
                return "PolyLineDimension";
            case PolygonDimension:
                return "PolygonDimension";
            default:
                throw new UnsupportedOperationException("Unknown enum element");
        }
    }

    /**
     * Each non-null result of this method or toDisplayString is in nameAliases, so it parses back
     * to the same value: "polyline-dimension" is index 2 and gives PolyLineDimension.
     */
    public static String toSlug(PolygonIntent polygonIntent) {
        switch (polygonIntent) {
            case Undefined:
                return null;
            case PolygonCloud:
                return "PolygonCloud";
            case PolyLineDimension:
                return "polyline-dimension";
            case PolygonDimension:
                return "polygon-dimension";
            default:
                throw new UnsupportedOperationException("Unknown enum element");
        }
    }

    public static PolygonIntent fromString(String name) {
        switch (nameAliases.indexOf(name)) {
            case 0:
                return PolygonIntent.PolygonCloud;
            case 1:
            case 2:
                return PolygonIntent.PolyLineDimension;
            case 3:
            case 4:
                return PolygonIntent.PolygonDimension;
            default:
                return PolygonIntent.Undefined;
        }
    }

}
