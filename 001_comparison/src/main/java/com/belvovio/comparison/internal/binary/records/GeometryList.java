/*
 * Ordered list of geometry sections under one owner node, with lookup by position or by IX and a
 * count of sections not marked deleted.
 */
package com.belvovio.comparison.internal.binary.records;

public class GeometryList extends Collection {
    private ElementContainer owner;

    GeometryList(ElementContainer owner) {
        this.owner = owner;
    }

    /**
     * Attaches the section's path to the owner before storing it, and returns its position, for
     * example 0 for the first add.
     */
    public int addShape(Geometry2 shape) {
        shape.getPath().attachTo(owner);
        getInnerList().add(shape);
        return getInnerList().size() - 1;
    }

    /**
     * Gives null when isExist rejects the index.
     */
    Geometry2 getAt(int index) {
        Geometry2 result = null;
        if (isExist(index)) {
            result = (Geometry2) get(index);
        }
        return result;
    }

    /**
     * First section with a matching IX, or null if none matches.
     */
    Geometry2 findByIndex(int index) {
        Geometry2 res = null;
        for (Geometry2 geom : getInnerList()) {
            if (geom.getIX() == index) {
                res = geom;
                break;
            }
        }
        return res;
    }

    /**
     * Has a side effect, because a matching third guide gets the value 2 before counting. With
     * four sections, one with Del 2 and one whose third guide holds the broken reference, the
     * result is 4 - 2 = 2.
     */
    int countValid() {
        int itemsToDelete = 0;
        for (int i = 0; i < getInnerList().size(); i++) {
            Geometry2 geom = (Geometry2) get(i);
            // a third guide whose formula points at a broken reference marks the geometry as deleted
            if (!geom.getGuide3().getUfe().isEmpty() && "NOT(REF())".equals(geom.getGuide3().getUfe().getFormulaText()) &&
                    "#REF!".equals(geom.getGuide3().getUfe().getErrorText())) {
                geom.getGuide3().setValue(2);
            }
            if (geom.getDel() == 2 || geom.getGuide3().getValue() == 2) {
                itemsToDelete++;
            }
        }
        return getInnerList().size() - itemsToDelete;
    }

    @Override
    public int add(Object value) {
        return addShape((Geometry2) value);
    }
}
