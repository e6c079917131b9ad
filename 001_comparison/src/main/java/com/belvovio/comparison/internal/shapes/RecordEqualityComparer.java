/*
 * Supplies value equality and hashing for RecordData to the TextCodec base. computeHash and
 * valuesEqual cast their arguments and delegate to hashOf and areEqual, which read the same
 * fourteen fields in the same order, so records that compare equal also hash alike. Any field
 * added to one method must be added to the other to keep that rule.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.c.a.s.c.media.Compare;
import com.belvovio.comparison.internal.core.engine.shapes.system.array.ArrayHelper;
import com.belvovio.comparison.internal.system.array.EnumNameUtils;
import com.belvovio.comparison.internal.system.array.FlagConverter;
import com.belvovio.comparison.internal.system.array.FloatHelper;

class RecordEqualityComparer extends TextCodec {

    /**
     * Compares field by field and stops at the first mismatch; floats and arrays go through
     * Compare helpers, flags through ==, and the reference through Compare.equalsReference. A null
     * record throws NullPointerException at its first getter.
     */
    protected boolean areEqual(RecordData record1, RecordData record2) {
        return Compare.equalsNullable(record1.getFirstFloat(), record2.getFirstFloat())
                && Compare.equalsNullable(record1.getSecondFloat(), record2.getSecondFloat())
                && Compare.equalsNullable(record1.getThirdFloat(), record2.getThirdFloat())
                && Compare.equalsNullable(record1.getFourthFloat(), record2.getFourthFloat())
                && Compare.equalsNullable(record1.getFifthFloat(), record2.getFifthFloat())
                && Compare.equalsNullableValue(record1.getFirstArray(), record2.getFirstArray())
                && Compare.equalsNullable(record1.getSixthFloat(), record2.getSixthFloat())
                && Compare.equalsNullableValue(record1.getSecondArray(), record2.getSecondArray())
                && record1.getFlags() == record2.getFlags()
                && Compare.equalsNullableValue(record1.getThirdArray(), record2.getThirdArray())
                && Compare.equalsNullableValue(record1.getFourthArray(), record2.getFourthArray())
                && Compare.equalsReference(record1.getReference(), record2.getReference())
                && Compare.equalsNullableValue(record1.getFifthArray(), record2.getFifthArray())
                && Compare.equalsNullableValue(record1.getSixthArray(), record2.getSixthArray());
    }

    /**
     * Folds each field's hash into a running int: start at -324743029, then for every following
     * field multiply by 486187739 and add that field's hash, thirteen multiplications in all. With
     * two fields of hashes a and b the same scheme gives (-324743029 + a) * 486187739 + b. Int
     * arithmetic wraps silently on overflow, so any int, negative included, can result.
     */
    protected int hashOf(RecordData record1) {
        return (((((((((((((-324743029 + FloatHelper.hashFloat(record1.getFirstFloat())) * 486187739
                + FloatHelper.hashFloat(record1.getSecondFloat())) * 486187739
                + FloatHelper.hashFloat(record1.getThirdFloat())) * 486187739
                + FloatHelper.hashFloat(record1.getFourthFloat())) * 486187739
                + FloatHelper.hashFloat(record1.getFifthFloat())) * 486187739
                + ArrayHelper.hashArray(record1.getFirstArray())) * 486187739
                + FloatHelper.hashFloat(record1.getSixthFloat())) * 486187739
                + ArrayHelper.hashArray(record1.getSecondArray())) * 486187739
                + EnumNameUtils.hashFlag(record1.getFlags())) * 486187739
                + ArrayHelper.hashArray(record1.getThirdArray())) * 486187739
                + ArrayHelper.hashArray(record1.getFourthArray())) * 486187739
                + FlagConverter.toHash(record1.getReference())) * 486187739
                + ArrayHelper.hashArray(record1.getFifthArray())) * 486187739
                + ArrayHelper.hashArray(record1.getSixthArray());
    }

    /**
     * Both TextCodec hooks cast to RecordData, so any other argument type throws
     * ClassCastException.
     */
    @Override
    protected int computeHash(Object obj) {
        return hashOf((RecordData) obj);
    }

    @Override
    protected boolean valuesEqual(Object a, Object b) {
        return areEqual((RecordData) a, (RecordData) b);
    }

    public static final RecordEqualityComparer INSTANCE = new RecordEqualityComparer();
}
