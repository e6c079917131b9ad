/*
 * Sorts writers for output so that a fixed set of type codes comes first, in a set order, followed
 * by other writers. Writers of types without a priority are compared with each other by position,
 * and only against a prioritized writer by their raw type code.
 */
package com.belvovio.comparison.internal.cad.objectwriters;

import com.belvovio.comparison.internal.c.a.cd.internal.exceptions.ParseException2;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ByteArrayUtil;

import java.util.Comparator;

/**
 * Orders writers by a fixed priority of their type codes, falling back to
 * the type code itself or, when neither has a priority, to the handle value.
 */
class EntityComparator implements Comparator {
    /**
     * Throws ParseException2 on a null argument. For example, type 48 maps to -22 and type 66 to
     * -15, so 48 sorts first. Two type-10 writers have no priority and are ordered by position,
     * for example 0x1F before 0x20.
     */
    public final int compareEntities(CadObjectBase2 x, CadObjectBase2 y) {
        if (x == null) {
            throw new ParseException2("First object to compare is null.");
        }
        if (y == null) {
            throw new ParseException2("Second object to compare is null.");
        }
        if (x == y) {
            return 0;
        }
        int xTypeCode = typeOrder(x);
        int yTypeCode = typeOrder(y);
        if (xTypeCode == yTypeCode && xTypeCode == 0) {
            // Both positions are turned into bytes and read back as a long before the signed
            // comparison.
            long xValue = ByteArrayUtil.readLongAt(ByteArrayUtil.toBytes(x.getPosition()), 0);
            long yValue = ByteArrayUtil.readLongAt(ByteArrayUtil.toBytes(y.getPosition()), 0);
            if (xValue == yValue) {
                return 0;
            }
            if (xValue < yValue) {
                return -1;
            }
            return 1;
        } else {
            // Mixed case: the unprioritized side falls back to its raw type code. For example,
            // type 66 (-15) against type 10 compares -15 with 10, so the type-66 writer goes
            // first.
            if (xTypeCode == 0) {
                xTypeCode = x.getTypeCode();
            }
            if (yTypeCode == 0) {
                yTypeCode = y.getTypeCode();
            }
            if (xTypeCode == yTypeCode) {
                return 0;
            }
            if (xTypeCode < yTypeCode) {
                return -1;
            }
            return 1;
        }
    }

    /**
     * Maps the prioritized codes to ranks from -22 (type 48, first) up to -10 (type 42, last). Any
     * other code maps to 0, meaning no priority.
     */
    private int typeOrder(CadObjectBase2 x) {
        switch (x.getTypeCode()) {
            case 4:
                return -13;
            case 5:
                return -12;
            case 42:
                return -10;
            case 48:
                return -22;
            case 49:
                return -11;
            case 50:
                return -21;
            case 52:
                return -20;
            case 56:
                return -19;
            case 60:
                return -18;
            case 62:
                return -17;
            case 64:
                return -16;
            case 66:
                return -15;
            case 67:
                return -14;
            default:
                return 0;
        }
    }

    @Override
    public int compare(Object o, Object o2) {
        // The raw Comparator entry point; arguments that are not CadObjectBase2 throw
        // ClassCastException from the cast.
        return compareEntities((CadObjectBase2) o, (CadObjectBase2) o2);
    }
}
