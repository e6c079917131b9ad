/*
 * Static table of 79 typed keys, each pairing a one-byte code with the Java class of the value
 * kept under that code. The codes run from 0 to 80, with 76 and 77 absent. Each code appears once,
 * and each constant's name ends in its own code, so KEY_60 carries 60. Declaration order does not
 * follow code order. Nothing in the class checks that codes are unique, so a new key needs an
 * unused code, such as 76, 77 or one above 80.
 */
package com.belvovio.comparison.internal.layout5;

import java.util.Date;
import java.util.UUID;

public class TypeCodes {
    /**
     * BooleanPair is the most frequent value class, with 26 keys. It covers whole runs of codes:
     * 37 to 45, 47 to 50, 60 to 63 and 73 to 75.
     */
    public static final TypedKey<BooleanPair, Byte> KEY_60 = new TypedKey<>((byte) 60, BooleanPair.class);
    public static final TypedKey<BooleanPair, Byte> KEY_63 = new TypedKey<>((byte) 63, BooleanPair.class);
    public static final TypedKey<BooleanPair, Byte> KEY_34 = new TypedKey<>((byte) 34, BooleanPair.class);
    /**
     * 16 keys carry String values, and codes 2 to 8 are all String keys.
     */
    public static final TypedKey<String, Byte> KEY_8 = new TypedKey<>((byte) 8, String.class);
    public static final TypedKey<BooleanPair, Byte> KEY_52 = new TypedKey<>((byte) 52, BooleanPair.class);
    public static final TypedKey<BooleanPair, Byte> KEY_56 = new TypedKey<>((byte) 56, BooleanPair.class);
    /**
     * 17 keys carry Integer values, among them the runs 15 to 17 and 25 to 29.
     */
    public static final TypedKey<Integer, Byte> KEY_51 = new TypedKey<>((byte) 51, Integer.class);
    /**
     * Code 21 is the only CalendarRule key. Its class is written with the full package name even
     * though it sits in this package, which changes nothing at run time.
     */
    public static final TypedKey<com.belvovio.comparison.internal.layout5.CalendarRule, Byte> KEY_21 = new TypedKey<>((byte) 21, com.belvovio.comparison.internal.layout5.CalendarRule.class);
    public static final TypedKey<String, Byte> KEY_5 = new TypedKey<>((byte) 5, String.class);
    public static final TypedKey<String, Byte> KEY_67 = new TypedKey<>((byte) 67, String.class);
    public static final TypedKey<String, Byte> KEY_6 = new TypedKey<>((byte) 6, String.class);
    /**
     * 12 keys hold java.util.Date values, including the pairs 23 and 24, 53 and 54, and 65 and 66.
     */
    public static final TypedKey<Date, Byte> KEY_9 = new TypedKey<>((byte) 9, Date.class);
    public static final TypedKey<Integer, Byte> KEY_16 = new TypedKey<>((byte) 16, Integer.class);
    public static final TypedKey<String, Byte> KEY_19 = new TypedKey<>((byte) 19, String.class);
    public static final TypedKey<Integer, Byte> KEY_17 = new TypedKey<>((byte) 17, Integer.class);
    public static final TypedKey<String, Byte> KEY_18 = new TypedKey<>((byte) 18, String.class);
    public static final TypedKey<Integer, Byte> KEY_20 = new TypedKey<>((byte) 20, Integer.class);
    public static final TypedKey<Date, Byte> KEY_54 = new TypedKey<>((byte) 54, Date.class);
    public static final TypedKey<Integer, Byte> KEY_22 = new TypedKey<>((byte) 22, Integer.class);
    /**
     * 80 is the highest code. Every code is below 128, so each (byte) cast keeps its value; a code
     * of 200 would become -56.
     */
    public static final TypedKey<String, Byte> KEY_80 = new TypedKey<>((byte) 80, String.class);
    public static final TypedKey<Integer, Byte> KEY_27 = new TypedKey<>((byte) 27, Integer.class);
    public static final TypedKey<Date, Byte> KEY_24 = new TypedKey<>((byte) 24, Date.class);
    public static final TypedKey<Integer, Byte> KEY_29 = new TypedKey<>((byte) 29, Integer.class);
    /**
     * Codes 30 and 31 are the only Double keys.
     */
    public static final TypedKey<Double, Byte> KEY_31 = new TypedKey<>((byte) 31, Double.class);
    public static final TypedKey<Double, Byte> KEY_30 = new TypedKey<>((byte) 30, Double.class);
    public static final TypedKey<Date, Byte> KEY_23 = new TypedKey<>((byte) 23, Date.class);
    public static final TypedKey<Integer, Byte> KEY_58 = new TypedKey<>((byte) 58, Integer.class);
    public static final TypedKey<Integer, Byte> KEY_28 = new TypedKey<>((byte) 28, Integer.class);
    /**
     * Codes 32 and 33 are the only keys whose value class is Byte, the same type the code itself
     * uses.
     */
    public static final TypedKey<Byte, Byte> KEY_32 = new TypedKey<>((byte) 32, Byte.class);
    public static final TypedKey<Integer, Byte> KEY_36 = new TypedKey<>((byte) 36, Integer.class);
    public static final TypedKey<Date, Byte> KEY_59 = new TypedKey<>((byte) 59, Date.class);
    public static final TypedKey<Date, Byte> KEY_14 = new TypedKey<>((byte) 14, Date.class);
    public static final TypedKey<BooleanPair, Byte> KEY_45 = new TypedKey<>((byte) 45, BooleanPair.class);
    public static final TypedKey<Integer, Byte> KEY_15 = new TypedKey<>((byte) 15, Integer.class);
    public static final TypedKey<BooleanPair, Byte> KEY_35 = new TypedKey<>((byte) 35, BooleanPair.class);
    public static final TypedKey<String, Byte> KEY_72 = new TypedKey<>((byte) 72, String.class);
    public static final TypedKey<BooleanPair, Byte> KEY_37 = new TypedKey<>((byte) 37, BooleanPair.class);
    public static final TypedKey<BooleanPair, Byte> KEY_75 = new TypedKey<>((byte) 75, BooleanPair.class);
    public static final TypedKey<String, Byte> KEY_68 = new TypedKey<>((byte) 68, String.class);
    public static final TypedKey<String, Byte> KEY_70 = new TypedKey<>((byte) 70, String.class);
    public static final TypedKey<Date, Byte> KEY_71 = new TypedKey<>((byte) 71, Date.class);
    public static final TypedKey<Date, Byte> KEY_11 = new TypedKey<>((byte) 11, Date.class);
    public static final TypedKey<String, Byte> KEY_7 = new TypedKey<>((byte) 7, String.class);
    public static final TypedKey<BooleanPair, Byte> KEY_55 = new TypedKey<>((byte) 55, BooleanPair.class);
    public static final TypedKey<Integer, Byte> KEY_25 = new TypedKey<>((byte) 25, Integer.class);
    public static final TypedKey<Integer, Byte> KEY_26 = new TypedKey<>((byte) 26, Integer.class);
    public static final TypedKey<BooleanPair, Byte> KEY_47 = new TypedKey<>((byte) 47, BooleanPair.class);
    public static final TypedKey<BooleanPair, Byte> KEY_50 = new TypedKey<>((byte) 50, BooleanPair.class);
    public static final TypedKey<BooleanPair, Byte> KEY_48 = new TypedKey<>((byte) 48, BooleanPair.class);
    public static final TypedKey<BooleanPair, Byte> KEY_49 = new TypedKey<>((byte) 49, BooleanPair.class);
    public static final TypedKey<BooleanPair, Byte> KEY_38 = new TypedKey<>((byte) 38, BooleanPair.class);
    public static final TypedKey<String, Byte> KEY_64 = new TypedKey<>((byte) 64, String.class);
    public static final TypedKey<BooleanPair, Byte> KEY_73 = new TypedKey<>((byte) 73, BooleanPair.class);
    public static final TypedKey<BooleanPair, Byte> KEY_39 = new TypedKey<>((byte) 39, BooleanPair.class);
    public static final TypedKey<BooleanPair, Byte> KEY_40 = new TypedKey<>((byte) 40, BooleanPair.class);
    public static final TypedKey<Integer, Byte> KEY_57 = new TypedKey<>((byte) 57, Integer.class);
    public static final TypedKey<BooleanPair, Byte> KEY_61 = new TypedKey<>((byte) 61, BooleanPair.class);
    public static final TypedKey<BooleanPair, Byte> KEY_62 = new TypedKey<>((byte) 62, BooleanPair.class);
    public static final TypedKey<Integer, Byte> KEY_10 = new TypedKey<>((byte) 10, Integer.class);
    public static final TypedKey<Integer, Byte> KEY_1 = new TypedKey<>((byte) 1, Integer.class);
    public static final TypedKey<BooleanPair, Byte> KEY_12 = new TypedKey<>((byte) 12, BooleanPair.class);
    /**
     * Codes 0 and 79 use plain Boolean, separate from the BooleanPair keys.
     */
    public static final TypedKey<Boolean, Byte> KEY_0 = new TypedKey<>((byte) 0, Boolean.class);
    public static final TypedKey<BooleanPair, Byte> KEY_41 = new TypedKey<>((byte) 41, BooleanPair.class);
    public static final TypedKey<BooleanPair, Byte> KEY_42 = new TypedKey<>((byte) 42, BooleanPair.class);
    public static final TypedKey<BooleanPair, Byte> KEY_43 = new TypedKey<>((byte) 43, BooleanPair.class);
    public static final TypedKey<Date, Byte> KEY_13 = new TypedKey<>((byte) 13, Date.class);
    public static final TypedKey<Date, Byte> KEY_53 = new TypedKey<>((byte) 53, Date.class);
    public static final TypedKey<String, Byte> KEY_4 = new TypedKey<>((byte) 4, String.class);
    public static final TypedKey<BooleanPair, Byte> KEY_44 = new TypedKey<>((byte) 44, BooleanPair.class);
    public static final TypedKey<String, Byte> KEY_69 = new TypedKey<>((byte) 69, String.class);
    public static final TypedKey<Date, Byte> KEY_66 = new TypedKey<>((byte) 66, Date.class);
    public static final TypedKey<Date, Byte> KEY_65 = new TypedKey<>((byte) 65, Date.class);
    public static final TypedKey<String, Byte> KEY_3 = new TypedKey<>((byte) 3, String.class);
    public static final TypedKey<String, Byte> KEY_2 = new TypedKey<>((byte) 2, String.class);
    public static final TypedKey<BooleanPair, Byte> KEY_74 = new TypedKey<>((byte) 74, BooleanPair.class);
    public static final TypedKey<Integer, Byte> KEY_46 = new TypedKey<>((byte) 46, Integer.class);
    public static final TypedKey<Byte, Byte> KEY_33 = new TypedKey<>((byte) 33, Byte.class);
    /**
     * Code 78 is the only UUID key.
     */
    public static final TypedKey<UUID, Byte> KEY_78 = new TypedKey<>((byte) 78, UUID.class);
    public static final TypedKey<Boolean, Byte> KEY_79 = new TypedKey<>((byte) 79, Boolean.class);

    /**
     * The empty private constructor blocks instantiation, so the keys are reached only as static
     * fields, each built once when the class initialises.
     */
    private TypeCodes() {
    }
}
