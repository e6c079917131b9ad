/*
 * Collection of line-to rows under an owner node, with removal of a given row and lookup of the
 * first row whose IX matches, giving null if none does.
 */
package com.belvovio.comparison.internal.binary.records;

public class LineCollection extends Collection<GeometryLineTo> {
    private ElementContainer owner;

    LineCollection(ElementContainer owner) {
        this.owner = owner;
    }

    void removeLine(GeometryLineTo line) {
        getInnerList().remove(line);
    }

    GeometryLineTo findByIndex(int index) {
        GeometryLineTo geom = null;
        for (GeometryLineTo item : getInnerList()) {
            if (item.getIX() == index) {
                geom = item;
                break;
            }
        }
        return geom;
    }
}
