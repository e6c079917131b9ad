/*
 * Eight typed keys that pair each byte code from 0 through 7 with the value class it carries:
 * Integer for 0, Double for 1, DateTime for 3, and Measure for 2 and 4 through 7. Each key is
 * built as a TypedKey and exposed as a TypeKey through asRaw.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.system.core.DateTime;
import com.belvovio.comparison.internal.layout5.system.core.Measure;

class ValueTypeKeys {
    public static final TypeKey<Integer, Byte, Integer> intKey = new TypedKey<>((byte)0,Integer.class).asRaw();
    public static final TypeKey<Double, Byte, Double> doubleKey = new TypedKey<>((byte)1,Double.class).asRaw();
    public static final TypeKey<Measure, Byte, Measure> unitKeyA = new TypedKey<>((byte)2,Measure.class).asRaw();
    public static final TypeKey<DateTime, Byte, DateTime> unitKeyB = new TypedKey<>((byte)3,DateTime.class).asRaw();
    /**
     * Codes 2 and 4 through 7 all carry Measure, so these keys differ only in their byte code, not
     * in value class.
     */
    public static final TypeKey<Measure, Byte, Measure> unitKeyC = new TypedKey<>((byte)4,Measure.class).asRaw();
    public static final TypeKey<Measure, Byte, Measure> unitKeyD = new TypedKey<>((byte)5,Measure.class).asRaw();
    public static final TypeKey<Measure, Byte, Measure> unitKeyE = new TypedKey<>((byte)6,Measure.class).asRaw();
    public static final TypeKey<Measure, Byte, Measure> unitKeyF = new TypedKey<>((byte)7,Measure.class).asRaw();
}
