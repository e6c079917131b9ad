/*
 * Declares a fixed catalogue of shared TypedKey constants, each pairing a byte code with the Java
 * class of the value it stands for, and sometimes with a third byte argument. All fields are
 * public, static and final, so each key is created once when the class is initialised and is then
 * reached through the class name. The second type parameter is Byte for every key, while the value
 * type varies among Integer, String, Date, Boolean, Double, BigDecimal, BooleanPair,
 * FormattedNumber, CalendarRule and ValueHandle. No two keys in this class share a byte code, and
 * the codes are not declared in numeric order.
 */
package com.belvovio.comparison.internal.layout5;

import java.math.BigDecimal;
import java.util.Date;

// Typed keys, each identified by a byte code and the class of its value.
public class TypeTags{
    /**
     * Codes 0 to 127 fit a Java byte unchanged, so the (byte) casts here and below keep each
     * literal's value; only intTagNeg128 uses a negative code.
     */
    public static final TypedKey<Integer, Byte> integerTag0 = new TypedKey<>((byte)0, Integer.class);
    public static final TypedKey<Integer, Byte> integerTag1 = new TypedKey<>((byte)1, Integer.class);
    public static final TypedKey<Integer, Byte> integerTag3 = new TypedKey<>((byte)3, Integer.class);
    public static final TypedKey<BooleanPair, Byte> objectTag4 = new TypedKey<>((byte)4, BooleanPair.class);
    public static final TypedKey<Date, Byte> dateTag5 = new TypedKey<>((byte)5, Date.class);
    public static final TypedKey<String, Byte> stringTag6 = new TypedKey<>((byte)6, String.class);
    public static final TypedKey<String, Byte> stringTag7 = new TypedKey<>((byte)7, String.class);
    public static final TypedKey<String, Byte> stringTag8 = new TypedKey<>((byte)8, String.class);
    public static final TypedKey<String, Byte> stringTag9 = new TypedKey<>((byte)9, String.class);
    /**
     * Code 2 is declared after codes 3 to 9, so declaration order is no guide to code order.
     * Nothing in this class checks uniqueness: a new key must be checked by hand against every
     * code here, including gaps such as 44 to 47 that no key in this class takes.
     */
    public static final TypedKey<String, Byte> stringTag2 = new TypedKey<>((byte)2, String.class);
    public static final TypedKey<Integer, Byte> integerTag10 = new TypedKey<>((byte)10, Integer.class);
    public static final TypedKey<Integer, Byte> integerTag11 = new TypedKey<>((byte)11, Integer.class);
    /**
     * This Date key passes a third byte argument of 2, as do dateTag17, dateTag18, dateTag54 and
     * objectTag98; the other Date keys, such as dateTag5 and dateTag13, use the two-argument
     * constructor.
     */
    public static final TypedKey<Date, Byte> dateTag12 = new TypedKey<>((byte)12, Date.class, (byte)2);
    public static final TypedKey<Date, Byte> dateTag13 = new TypedKey<>((byte)13, Date.class);
    /**
     * The FormattedNumber keys split by arity: codes 14, 16, 56 and 59 pass a third byte argument
     * of 1, while the others, such as 15, 40 and 105, use the two-argument form. The value class
     * is FormattedNumber whatever the field's prefix says.
     */
    public static final TypedKey<FormattedNumber, Byte> listTag14 = new TypedKey<>(
        (byte)14, FormattedNumber.class, (byte)1);
    public static final TypedKey<FormattedNumber, Byte> listTag15 = new TypedKey<>(
        (byte)15, FormattedNumber.class);
    public static final TypedKey<FormattedNumber, Byte> listTag16 = new TypedKey<>(
        (byte)16, FormattedNumber.class, (byte)1);
    public static final TypedKey<Date, Byte> dateTag17 = new TypedKey<>((byte)17, Date.class, (byte)2);
    public static final TypedKey<Date, Byte> dateTag18 = new TypedKey<>((byte)18, Date.class, (byte)2);
    public static final TypedKey<BooleanPair, Byte> objectTag19 = new TypedKey<>(
        (byte)19, BooleanPair.class);
    public static final TypedKey<BooleanPair, Byte> objectTag20 = new TypedKey<>(
        (byte)20, BooleanPair.class);
    public static final TypedKey<BooleanPair, Byte> objectTag21 = new TypedKey<>(
        (byte)21, BooleanPair.class);
    /**
     * Code 33 is declared between codes 21 and 22; each key's code comes from its literal, not
     * from where it sits in the class.
     */
    public static final TypedKey<Boolean, Byte> booleanTag33 = new TypedKey<>((byte)33, Boolean.class);
    public static final TypedKey<BooleanPair, Byte> objectTag22 = new TypedKey<>(
        (byte)22, BooleanPair.class);
    public static final TypedKey<BooleanPair, Byte> objectTag23 = new TypedKey<>(
        (byte)23, BooleanPair.class);
    public static final TypedKey<BooleanPair, Byte> objectTag24 = new TypedKey<>(
        (byte)24, BooleanPair.class);
    public static final TypedKey<BooleanPair, Byte> objectTag25 = new TypedKey<>(
        (byte)25, BooleanPair.class);
    public static final TypedKey<BooleanPair, Byte> objectTag26 = new TypedKey<>(
        (byte)26, BooleanPair.class);
    /**
     * The Boolean keys take codes 27, 29, 30, 32, 33, 116 and 121, and every one uses the
     * two-argument constructor.
     */
    public static final TypedKey<Boolean, Byte> booleanTag27 = new TypedKey<>((byte)27, Boolean.class);
    public static final TypedKey<BooleanPair, Byte> objectTag28 = new TypedKey<>((byte)28, BooleanPair.class);
    public static final TypedKey<Boolean, Byte> booleanTag29 = new TypedKey<>((byte)29, Boolean.class);
    public static final TypedKey<Boolean, Byte> booleanTag30 = new TypedKey<>((byte)30, Boolean.class);
    /**
     * Code 32 is declared before 31, another case where order and code differ.
     */
    public static final TypedKey<Boolean, Byte> booleanTag32 = new TypedKey<>((byte)32, Boolean.class);
    public static final TypedKey<String, Byte> stringTag31 = new TypedKey<>((byte)31, String.class);
    public static final TypedKey<String, Byte> stringTag34 = new TypedKey<>((byte)34, String.class);
    public static final TypedKey<Integer, Byte> integerTag35 = new TypedKey<>((byte)35, Integer.class);
    /**
     * Unlike every other Integer key, this one passes the primitive int.class. In Java, int.class
     * and Integer.class are distinct Class objects, so any code that compares value classes by
     * equality will see this key as different even though both are typed Integer. (byte)-128 is
     * Byte.MIN_VALUE, the only negative code here.
     */
    public static final TypedKey<Integer, Byte> intTagNeg128 = new TypedKey<>((byte)-128, int.class);
    public static final TypedKey<Date, Byte> dateTag36 = new TypedKey<>((byte)36, Date.class);
    public static final TypedKey<Date, Byte> dateTag37 = new TypedKey<>((byte)37, Date.class);
    public static final TypedKey<Date, Byte> dateTag38 = new TypedKey<>((byte)38, Date.class);
    public static final TypedKey<Date, Byte> dateTag39 = new TypedKey<>((byte)39, Date.class);
    public static final TypedKey<FormattedNumber, Byte> listTag40 = new TypedKey<>(
        (byte)40, FormattedNumber.class);
    public static final TypedKey<FormattedNumber, Byte> listTag41 = new TypedKey<>(
        (byte)41, FormattedNumber.class);
    public static final TypedKey<FormattedNumber, Byte> listTag42 = new TypedKey<>(
        (byte)42, FormattedNumber.class);
    /**
     * The Double keys take codes 43, 48, 68, 69, 70, 86 and 87; codes 44 to 47 are left without a
     * key in this class.
     */
    public static final TypedKey<Double, Byte> doubleTag43 = new TypedKey<>(
        (byte)43, Double.class);
    /**
     * The four ValueHandle keys take codes 124 to 127, the top of the byte range, and are declared
     * in the order 126, 127, 124, 125.
     */
    public static final TypedKey<ValueHandle, Byte> referenceTag126 = new TypedKey<>(
        (byte)126, ValueHandle.class);
    public static final TypedKey<ValueHandle, Byte> referenceTag127 = new TypedKey<>(
        (byte)127, ValueHandle.class);
    public static final TypedKey<ValueHandle, Byte> referenceTag124 = new TypedKey<>(
        (byte)124, ValueHandle.class);
    public static final TypedKey<ValueHandle, Byte> referenceTag125 = new TypedKey<>(
        (byte)125, ValueHandle.class);
    public static final TypedKey<Double, Byte> doubleTag48 = new TypedKey<>((byte)48, Double.class);
    public static final TypedKey<Integer, Byte> integerTag49 = new TypedKey<>((byte)49, Integer.class);
    public static final TypedKey<Integer, Byte> integerTag50 = new TypedKey<>((byte)50, Integer.class);
    public static final TypedKey<Integer, Byte> integerTag51 = new TypedKey<>((byte)51, Integer.class);
    /**
     * The BigDecimal keys take codes 52, 53, 57, 58, 64, 67 and 107, and none passes a third
     * argument.
     */
    public static final TypedKey<BigDecimal, Byte> decimalTag52 = new TypedKey<>(
        (byte)52, BigDecimal.class);
    public static final TypedKey<BigDecimal, Byte> decimalTag53 = new TypedKey<>(
        (byte)53, BigDecimal.class);
    public static final TypedKey<Date, Byte> dateTag54 = new TypedKey<>((byte)54, Date.class, (byte)2);
    public static final TypedKey<Date, Byte> dateTag55 = new TypedKey<>((byte)55, Date.class);
    public static final TypedKey<FormattedNumber, Byte> listTag56 = new TypedKey<>(
        (byte)56, FormattedNumber.class, (byte)1);
    public static final TypedKey<BigDecimal, Byte> decimalTag57 = new TypedKey<>(
        (byte)57, BigDecimal.class);
    public static final TypedKey<BigDecimal, Byte> decimalTag58 = new TypedKey<>(
        (byte)58, BigDecimal.class);
    public static final TypedKey<FormattedNumber, Byte> listTag59 = new TypedKey<>(
        (byte)59, FormattedNumber.class, (byte)1);
    public static final TypedKey<FormattedNumber, Byte> listTag60 = new TypedKey<>(
        (byte)60, FormattedNumber.class);
    /**
     * Code 62 is declared before 61, so a scan of declarations will not meet the codes in rising
     * order.
     */
    public static final TypedKey<FormattedNumber, Byte> listTag62 = new TypedKey<>(
        (byte)62, FormattedNumber.class);
    public static final TypedKey<FormattedNumber, Byte> listTag61 = new TypedKey<>(
        (byte)61, FormattedNumber.class);
    public static final TypedKey<FormattedNumber, Byte> listTag63 = new TypedKey<>(
        (byte)63, FormattedNumber.class);
    public static final TypedKey<BigDecimal, Byte> decimalTag64 = new TypedKey<>(
        (byte)64, BigDecimal.class);
    public static final TypedKey<FormattedNumber, Byte> listTag65 = new TypedKey<>(
        (byte)65, FormattedNumber.class);
    public static final TypedKey<FormattedNumber, Byte> listTag66 = new TypedKey<>(
        (byte)66, FormattedNumber.class);
    public static final TypedKey<BigDecimal, Byte> decimalTag67 = new TypedKey<>(
        (byte)67, BigDecimal.class);
    public static final TypedKey<Double, Byte> doubleTag68 = new TypedKey<>(
        (byte)68, Double.class);
    public static final TypedKey<Double, Byte> doubleTag69 = new TypedKey<>(
        (byte)69, Double.class);
    public static final TypedKey<Double, Byte> doubleTag70 = new TypedKey<>(
        (byte)70, Double.class);
    public static final TypedKey<Integer, Byte> integerTag71 = new TypedKey<>((byte)71, Integer.class);
    /**
     * The only CalendarRule key in the class; its field prefix does not reflect the value class.
     */
    public static final TypedKey<CalendarRule, Byte> mapTag72 = new TypedKey<>(
        (byte)72, CalendarRule.class);
    public static final TypedKey<Date, Byte> dateTag73 = new TypedKey<>((byte)73, Date.class);
    public static final TypedKey<Date, Byte> dateTag74 = new TypedKey<>((byte)74, Date.class);
    public static final TypedKey<BooleanPair, Byte> objectTag75 = new TypedKey<>(
        (byte)75, BooleanPair.class);
    public static final TypedKey<BooleanPair, Byte> objectTag76 = new TypedKey<>(
        (byte)76, BooleanPair.class);
    public static final TypedKey<FormattedNumber, Byte> listTag77 = new TypedKey<>(
        (byte)77, FormattedNumber.class);
    public static final TypedKey<Date, Byte> dateTag78 = new TypedKey<>((byte)78, Date.class);
    public static final TypedKey<Date, Byte> dateTag79 = new TypedKey<>((byte)79, Date.class);
    /**
     * Codes 80 to 82 form a contiguous run of String keys.
     */
    public static final TypedKey<String, Byte> stringTag80 = new TypedKey<>((byte)80, String.class);
    public static final TypedKey<String, Byte> stringTag81 = new TypedKey<>((byte)81, String.class);
    public static final TypedKey<String, Byte> stringTag82 = new TypedKey<>((byte)82, String.class);
    public static final TypedKey<BooleanPair, Byte> objectTag83 = new TypedKey<>(
        (byte)83, BooleanPair.class);
    public static final TypedKey<BooleanPair, Byte> objectTag84 = new TypedKey<>(
        (byte)84, BooleanPair.class);
    public static final TypedKey<BooleanPair, Byte> objectTag85 = new TypedKey<>(
        (byte)85, BooleanPair.class);
    public static final TypedKey<Double, Byte> doubleTag86 = new TypedKey<>(
        (byte)86, Double.class);
    public static final TypedKey<Double, Byte> doubleTag87 = new TypedKey<>(
        (byte)87, Double.class);
    public static final TypedKey<Integer, Byte> integerTag88 = new TypedKey<>(
        (byte)88, Integer.class);
    public static final TypedKey<Integer, Byte> integerTag89 = new TypedKey<>(
        (byte)89, Integer.class);
    public static final TypedKey<FormattedNumber, Byte> listTag90 = new TypedKey<>(
        (byte)90, FormattedNumber.class);
    public static final TypedKey<FormattedNumber, Byte> listTag91 = new TypedKey<>(
        (byte)91, FormattedNumber.class);
    /**
     * Code 93 has no key in this class; the next declared code is 94.
     */
    public static final TypedKey<BooleanPair, Byte> objectTag92 = new TypedKey<>(
        (byte)92, BooleanPair.class);
    public static final TypedKey<String, Byte> stringTag94 = new TypedKey<>((byte)94, String.class);
    public static final TypedKey<Date, Byte> dateTag95 = new TypedKey<>((byte)95, Date.class);
    public static final TypedKey<Date, Byte> dateTag96 = new TypedKey<>((byte)96, Date.class);
    public static final TypedKey<Integer, Byte> integerTag97 = new TypedKey<>(
        (byte)97, Integer.class);
    /**
     * Among the BooleanPair keys, this is the only one with a third byte argument, here 2. All the
     * others, from objectTag4 to objectTag110, use the two-argument form.
     */
    public static final TypedKey<BooleanPair, Byte> objectTag98 = new TypedKey<>(
        (byte)98, BooleanPair.class, (byte)2);
    public static final TypedKey<BooleanPair, Byte> objectTag99 = new TypedKey<>(
        (byte)99, BooleanPair.class);
    public static final TypedKey<String, Byte> stringTag100 = new TypedKey<>(
        (byte)100, String.class);
    public static final TypedKey<String, Byte> stringTag101 = new TypedKey<>(
        (byte)101, String.class);
    public static final TypedKey<String, Byte> stringTag102 = new TypedKey<>(
        (byte)102, String.class);
    public static final TypedKey<Date, Byte> dateTag103 = new TypedKey<>((byte)103, Date.class);
    public static final TypedKey<Date, Byte> dateTag104 = new TypedKey<>((byte)104, Date.class);
    public static final TypedKey<FormattedNumber, Byte> listTag105 = new TypedKey<>(
        (byte)105, FormattedNumber.class);
    public static final TypedKey<FormattedNumber, Byte> listTag106 = new TypedKey<>(
        (byte)106, FormattedNumber.class);
    public static final TypedKey<BigDecimal, Byte> decimalTag107 = new TypedKey<>(
        (byte)107, BigDecimal.class);
    public static final TypedKey<BooleanPair, Byte> objectTag108 = new TypedKey<>(
        (byte)108, BooleanPair.class);
    /**
     * Code 109 is skipped between objectTag108 and objectTag110.
     */
    public static final TypedKey<BooleanPair, Byte> objectTag110 = new TypedKey<>(
        (byte)110, BooleanPair.class);
    public static final TypedKey<String, Byte> stringTag111 = new TypedKey<>(
        (byte)111, String.class);
    /**
     * Code 113 is declared before 112.
     */
    public static final TypedKey<String, Byte> stringTag113 = new TypedKey<>(
        (byte)113, String.class);
    public static final TypedKey<String, Byte> stringTag112 = new TypedKey<>(
        (byte)112, String.class);
    /**
     * Codes 114, 115 and 117 to 120 have no key in this class, so the Boolean codes jump from 116
     * to 121.
     */
    public static final TypedKey<Boolean, Byte> booleanTag116 = new TypedKey<>(
        (byte)116, Boolean.class);
    public static final TypedKey<Boolean, Byte> booleanTag121 = new TypedKey<>(
        (byte)121, Boolean.class);
    /**
     * The highest String code in the class; the String keys span codes 2 to 123, and code 122 is
     * left without a key.
     */
    public static final TypedKey<String, Byte> stringTag123 = new TypedKey<>(
        (byte)123, String.class);
}
