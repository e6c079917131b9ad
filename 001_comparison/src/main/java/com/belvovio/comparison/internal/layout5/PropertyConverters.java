/*
 * Seven constant keys, each built as a TypedKey from a distinct integer index from 0 to 6 and a
 * value class, then exposed through asRaw().
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.system.core.DateTime;
import com.belvovio.comparison.internal.layout5.system.core.Measure;

class PropertyConverters {
    public static final TypeKey<String, Integer, String> stringConverter = new TypedKey<String, Integer, String>(Integer.valueOf(0), String.class).asRaw();
    public static final TypeKey<Measure, Integer, Measure> mConverter = new TypedKey<Measure, Integer, Measure>(Integer.valueOf(6), Measure.class).asRaw();
    public static final TypeKey<Double, Integer, Double> doubleConverter = new TypedKey<Double, Integer, Double>(Integer.valueOf(3), Double.class).asRaw();
    /**
     * The field names do not follow the value class. shortConverter (index 2) and byteConverter
     * (index 1) both carry DateTime, and objectConverter carries FormattedNumber.
     */
    public static final TypeKey<DateTime, Integer, DateTime> shortConverter = new TypedKey<DateTime, Integer, DateTime>(Integer.valueOf(2), DateTime.class).asRaw();
    public static final TypeKey<Integer, Integer, Integer> intConverter = new TypedKey<Integer, Integer, Integer>(Integer.valueOf(4), Integer.class).asRaw();
    public static final TypeKey<DateTime, Integer, DateTime> byteConverter = new TypedKey<DateTime, Integer, DateTime>(Integer.valueOf(1), DateTime.class).asRaw();
    public static final TypeKey<FormattedNumber, Integer, FormattedNumber> objectConverter = new TypedKey<FormattedNumber, Integer, FormattedNumber>(Integer.valueOf(5), FormattedNumber.class).asRaw();
}
