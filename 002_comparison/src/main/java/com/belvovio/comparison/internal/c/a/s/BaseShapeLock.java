/*
 * Stores shape lock flags as bits in one int mask, with a separate fill lock set and geometry lock
 * set. isLocked and setLocked test, set or clear a single flag bit by its position; toMask ORs
 * several positions together, and getNoLocks reports whether no bit is set.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.internal.ObjectUtils.TypeChecks;

public class BaseShapeLock implements IBaseShapeLock {
    private int lockMask;
    private int lockSign = 65535;
    private FillLockSet fillLocks = new FillLockSet();
    private GeometryLockSet geometryLocks = new GeometryLockSet();

    BaseShapeLock() {
    }

    BaseShapeLock(int lockSign) {
        this.lockSign = lockSign;
    }

    FillLockSet getFillLocks() {
        return this.fillLocks;
    }

    GeometryLockSet getGeometryLocks() {
        return this.geometryLocks;
    }

    @Override
    public boolean getNoLocks() {
        return (TypeChecks.truncateBits(Integer.valueOf(this.lockMask), 8) == 0);
    }

    /**
     * ORs one bit per flag position, so flags 0 and 2 combine bits 1 and 4; no arguments give 0.
     */
    static int toMask(byte... values) {
        int result = 0;

        for( byte value : values ) {
            result = TypeChecks.truncateBits(TypeChecks.zeroExtend(result, 8) | TypeChecks.zeroExtend(TypeChecks.truncateBits(1 << value, 9), 8), 9);
        }

        return result;
    }

    boolean isLocked(byte flag) {
        int toExtend = this.lockMask;
        return ((TypeChecks.zeroExtend(Integer.valueOf(toExtend), 8) & (1 << flag)) != 0);
    }

    void setLocked(byte flag, boolean value) {
        int m = TypeChecks.truncateBits(1 << flag, 9);

        if( value ) {
            this.lockMask = TypeChecks.truncateBits(TypeChecks.zeroExtend(this.lockMask, 8) | TypeChecks.zeroExtend(m, 8), 9);
        } else {
            // Clearing ANDs the mask with the inverted flag bit, so every other flag bit stays
            // unchanged.
            this.lockMask = TypeChecks.truncateBits(TypeChecks.zeroExtend(this.lockMask, 8) & TypeChecks.zeroExtend(TypeChecks.truncateBits(~TypeChecks.zeroExtend(m, 8), 9), 8), 9);
        }
    }
}
