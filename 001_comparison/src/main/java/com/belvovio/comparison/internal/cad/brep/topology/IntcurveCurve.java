/*
 * Holds an intcurve record and, only for records of exactly 32 parameters whose address contains
 * "exact_int_cur", builds five sample points from parameters 9 to 23. Every other record keeps an
 * empty point list. Equality compares the base record and then those point lists.
 */
package com.belvovio.comparison.internal.cad.brep.topology;

import com.belvovio.comparison.internal.engine.core.cad.format.collections.Container;
import com.belvovio.comparison.internal.engine.core.cad.format.collections.DoubleList;
import com.belvovio.comparison.internal.engine.core.cad.format.reflection.TypeUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.collections3.ItemList;

public class IntcurveCurve extends EdgeHolder {
    private ItemList<Point2> privatePoints;

    public ItemList<Point2> getPoints() {
        return privatePoints;
    }

    private void setPoints(ItemList<Point2> value) {
        privatePoints = value;
    }

    @Override
    public String typeName() {
        return "intcurve-curve";
    }

    @Override
    public void load(String address, Container br, DoubleList parameters, ItemList<String> refs) {
        super.load(address, br, parameters, refs);

        // The list is replaced on every load, so reloading does not pile up points, and a record
        // that does not match ends with an empty list rather than null.
        this.setPoints(new ItemList<Point2>());

        if ((parameters.size() != 32) || (!StringUtils.startsWith(address, "exact_int_cur") && !StringUtils.contains(address, "exact_int_cur"))) {
            return;
        }

        // Steps of three starting at 9 read five points, with the last one from indices 21 to 23.
        for (int i = 9; i < 24; i += 3) {
            Point2 point = new Point2();
            DoubleList par1 = new DoubleList();

            par1.add(parameters.get(i));
            par1.add(parameters.get(i + 1));
            par1.add(parameters.get(i + 2));

            // Only the three coordinates are passed; the address, container and references are
            // null.
            point.load(null, null, par1, null);
            this.getPoints().addItem(point);
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (!super.equals(obj)) {
            return false;
        }

        IntcurveCurve curve = TypeUtils.asType(obj, IntcurveCurve.class);
        if (curve == null) {
            return false;
        }

        return itemsEqual(this.getPoints(), curve.getPoints());
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }
}
