/*
 * Covers every code from 0 to 64 exactly once, 65 constants in all, and in each the key's first
 * type argument is the same class passed to the constructor. The constants are built once, in
 * declaration order, when the class initializes; that order departs from numeric order only at
 * codes 10, 60 and 61. ChangeHandlerFactory gives handlers to 21 of these codes, and each
 * handler's value parameter has the type declared here for its code, so changing a code's class
 * here leaves that handler out of step unless it changes too.
 */
package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.fields.support.lang.Coordinate;
import com.belvovio.comparison.internal.fields.support.lang.Geometry;

// Typed property keys, each bound to a numeric code and its value class.
class TypeCodeTable {

    /**
     * Codes 0 to 3 have no case in ChangeHandlerFactory.createHandler, so it returns null for
     * them; their value classes are String, Integer, RevisionNode and Calculation.
     */
    public static final PropertyKey<String, Integer> textCode0 = new PropertyKey<String, Integer>(Integer.valueOf(0), String.class);
    public static final PropertyKey<Integer, Integer> integerCode1 = new PropertyKey<Integer, Integer>(Integer.valueOf(1), Integer.class);
    public static final PropertyKey<RevisionNode, Integer> docKindCode2 = new PropertyKey<RevisionNode, Integer>(Integer.valueOf(2), RevisionNode.class);
    public static final PropertyKey<Calculation, Integer> pageKindCode3 = new PropertyKey<Calculation, Integer>(Integer.valueOf(3), Calculation.class);
    /**
     * Code 4 is handled: the Integer is unboxed and passed to onElementIntC, so this key's Integer
     * class and the handler's Integer parameter must agree.
     */
    public static final PropertyKey<Integer, Integer> integerCode4 = new PropertyKey<Integer, Integer>(Integer.valueOf(4), Integer.class);
    /**
     * Codes 5 and 7 carry Geometry, forwarded unchanged to onElementDecimalC and
     * onElementDecimalE.
     */
    public static final PropertyKey<Geometry, Integer> nodeKindCode5 = new PropertyKey<Geometry, Integer>(Integer.valueOf(5), Geometry.class);
    /**
     * Codes 6 and 8 carry Coordinate, going to onElementMarkD and onElementMarkC.
     */
    public static final PropertyKey<Coordinate, Integer> leafKindCode6 = new PropertyKey<Coordinate, Integer>(Integer.valueOf(6), Coordinate.class);
    public static final PropertyKey<Geometry, Integer> nodeKindCode7 = new PropertyKey<Geometry, Integer>(Integer.valueOf(7), Geometry.class);
    public static final PropertyKey<Coordinate, Integer> leafKindCode8 = new PropertyKey<Coordinate, Integer>(Integer.valueOf(8), Coordinate.class);
    /**
     * Code 9 carries a RectangleValue to onElementTimeD; code 10 is declared further down, as
     * objectCode10.
     */
    public static final PropertyKey<RectangleValue, Integer> objectCode9 = new PropertyKey<RectangleValue, Integer>(Integer.valueOf(9), RectangleValue.class);
    /**
     * Codes 11 and 12 have no handler case; 11 is a Double and 12 a Boolean.
     */
    public static final PropertyKey<Double, Integer> numberCode11 = new PropertyKey<Double, Integer>(Integer.valueOf(11), Double.class);
    public static final PropertyKey<Boolean, Integer> flagCode12 = new PropertyKey<Boolean, Integer>(Integer.valueOf(12), Boolean.class);
    /**
     * Code 13, a Geometry, goes to onElementDecimalA.
     */
    public static final PropertyKey<Geometry, Integer> nodeKindCode13 = new PropertyKey<Geometry, Integer>(Integer.valueOf(13), Geometry.class);
    /**
     * Codes 14 to 16, one Integer and two Doubles, get no handler from createHandler.
     */
    public static final PropertyKey<Integer, Integer> integerCode14 = new PropertyKey<Integer, Integer>(Integer.valueOf(14), Integer.class);
    public static final PropertyKey<Double, Integer> numberCode15 = new PropertyKey<Double, Integer>(Integer.valueOf(15), Double.class);
    public static final PropertyKey<Double, Integer> numberCode16 = new PropertyKey<Double, Integer>(Integer.valueOf(16), Double.class);
    /**
     * Code 17, a RectangleValue, goes to onElementTimeI.
     */
    public static final PropertyKey<RectangleValue, Integer> objectCode17 = new PropertyKey<RectangleValue, Integer>(Integer.valueOf(17), RectangleValue.class);
    /**
     * Codes 18 through 31 have no case in createHandler, which yields null for each of them
     * whatever its value class.
     */
    public static final PropertyKey<Coordinate, Integer> leafKindCode18 = new PropertyKey<Coordinate, Integer>(Integer.valueOf(18), Coordinate.class);
    public static final PropertyKey<RectangleValue, Integer> objectCode19 = new PropertyKey<RectangleValue, Integer>(Integer.valueOf(19), RectangleValue.class);
    public static final PropertyKey<String, Integer> textCode20 = new PropertyKey<String, Integer>(Integer.valueOf(20), String.class);
    public static final PropertyKey<String, Integer> textCode21 = new PropertyKey<String, Integer>(Integer.valueOf(21), String.class);
    public static final PropertyKey<String, Integer> textCode22 = new PropertyKey<String, Integer>(Integer.valueOf(22), String.class);
    public static final PropertyKey<RectangleValue, Integer> objectCode23 = new PropertyKey<RectangleValue, Integer>(Integer.valueOf(23), RectangleValue.class);
    public static final PropertyKey<Boolean, Integer> flagCode24 = new PropertyKey<Boolean, Integer>(Integer.valueOf(24), Boolean.class);
    public static final PropertyKey<Boolean, Integer> flagCode25 = new PropertyKey<Boolean, Integer>(Integer.valueOf(25), Boolean.class);
    public static final PropertyKey<RectangleValue, Integer> objectCode26 = new PropertyKey<RectangleValue, Integer>(Integer.valueOf(26), RectangleValue.class);
    public static final PropertyKey<Integer, Integer> integerCode27 = new PropertyKey<Integer, Integer>(Integer.valueOf(27), Integer.class);
    public static final PropertyKey<Boolean, Integer> flagCode28 = new PropertyKey<Boolean, Integer>(Integer.valueOf(28), Boolean.class);
    public static final PropertyKey<Boolean, Integer> flagCode29 = new PropertyKey<Boolean, Integer>(Integer.valueOf(29), Boolean.class);
    public static final PropertyKey<String, Integer> textCode30 = new PropertyKey<String, Integer>(Integer.valueOf(30), String.class);
    public static final PropertyKey<Boolean, Integer> flagCode31 = new PropertyKey<Boolean, Integer>(Integer.valueOf(31), Boolean.class);
    /**
     * Code 32, a Geometry, goes to onElementDecimalD.
     */
    public static final PropertyKey<Geometry, Integer> nodeKindCode32 = new PropertyKey<Geometry, Integer>(Integer.valueOf(32), Geometry.class);
    /**
     * Code 33, a RectangleValue, goes to onElementTimeE.
     */
    public static final PropertyKey<RectangleValue, Integer> objectCode33 = new PropertyKey<RectangleValue, Integer>(Integer.valueOf(33), RectangleValue.class);
    /**
     * Code 34 is a Double with no handler case.
     */
    public static final PropertyKey<Double, Integer> numberCode34 = new PropertyKey<Double, Integer>(Integer.valueOf(34), Double.class);
    /**
     * Codes 35 to 39 are all handled: 35, 38 and 39 carry RectangleValue to onElementTimeC,
     * onElementTimeG and onElementTimeB, while 36 and 37 carry Geometry to onElementDecimalB and
     * onElementDecimalF.
     */
    public static final PropertyKey<RectangleValue, Integer> objectCode35 = new PropertyKey<RectangleValue, Integer>(Integer.valueOf(35), RectangleValue.class);
    public static final PropertyKey<Geometry, Integer> nodeKindCode36 = new PropertyKey<Geometry, Integer>(Integer.valueOf(36), Geometry.class);
    public static final PropertyKey<Geometry, Integer> nodeKindCode37 = new PropertyKey<Geometry, Integer>(Integer.valueOf(37), Geometry.class);
    public static final PropertyKey<RectangleValue, Integer> objectCode38 = new PropertyKey<RectangleValue, Integer>(Integer.valueOf(38), RectangleValue.class);
    public static final PropertyKey<RectangleValue, Integer> objectCode39 = new PropertyKey<RectangleValue, Integer>(Integer.valueOf(39), RectangleValue.class);
    /**
     * Codes 40 to 46 have no handler case.
     */
    public static final PropertyKey<Boolean, Integer> flagCode40 = new PropertyKey<Boolean, Integer>(Integer.valueOf(40), Boolean.class);
    public static final PropertyKey<Coordinate, Integer> leafKindCode41 = new PropertyKey<Coordinate, Integer>(Integer.valueOf(41), Coordinate.class);
    public static final PropertyKey<Coordinate, Integer> leafKindCode42 = new PropertyKey<Coordinate, Integer>(Integer.valueOf(42), Coordinate.class);
    public static final PropertyKey<Coordinate, Integer> leafKindCode43 = new PropertyKey<Coordinate, Integer>(Integer.valueOf(43), Coordinate.class);
    public static final PropertyKey<RectangleValue, Integer> objectCode44 = new PropertyKey<RectangleValue, Integer>(Integer.valueOf(44), RectangleValue.class);
    public static final PropertyKey<Boolean, Integer> flagCode45 = new PropertyKey<Boolean, Integer>(Integer.valueOf(45), Boolean.class);
    public static final PropertyKey<Double, Integer> numberCode46 = new PropertyKey<Double, Integer>(Integer.valueOf(46), Double.class);
    /**
     * Code 47 is the only Double code that createHandler handles; it is unboxed to double for
     * onElementDouble, so a null value would throw NullPointerException.
     */
    public static final PropertyKey<Double, Integer> numberCode47 = new PropertyKey<Double, Integer>(Integer.valueOf(47), Double.class);
    /**
     * Codes 48 and 49 are unhandled.
     */
    public static final PropertyKey<Boolean, Integer> flagCode48 = new PropertyKey<Boolean, Integer>(Integer.valueOf(48), Boolean.class);
    public static final PropertyKey<Double, Integer> numberCode49 = new PropertyKey<Double, Integer>(Integer.valueOf(49), Double.class);
    /**
     * Code 50 carries a RectangleValue to onElementTimeA.
     */
    public static final PropertyKey<RectangleValue, Integer> objectCode50 = new PropertyKey<RectangleValue, Integer>(Integer.valueOf(50), RectangleValue.class);
    /**
     * Code 51 is unboxed from Integer and passed to onElementIntA; with code 4 these are the only
     * Integer codes handled.
     */
    public static final PropertyKey<Integer, Integer> integerCode51 = new PropertyKey<Integer, Integer>(Integer.valueOf(51), Integer.class);
    /**
     * Codes 52 to 56 have no handler case.
     */
    public static final PropertyKey<Double, Integer> numberCode52 = new PropertyKey<Double, Integer>(Integer.valueOf(52), Double.class);
    public static final PropertyKey<Double, Integer> numberCode53 = new PropertyKey<Double, Integer>(Integer.valueOf(53), Double.class);
    public static final PropertyKey<Integer, Integer> integerCode54 = new PropertyKey<Integer, Integer>(Integer.valueOf(54), Integer.class);
    public static final PropertyKey<RectangleValue, Integer> objectCode55 = new PropertyKey<RectangleValue, Integer>(Integer.valueOf(55), RectangleValue.class);
    public static final PropertyKey<RectangleValue, Integer> objectCode56 = new PropertyKey<RectangleValue, Integer>(Integer.valueOf(56), RectangleValue.class);
    /**
     * Code 10 sits out of numeric order here; it is handled, passing its RectangleValue to
     * onElementTimeF.
     */
    public static final PropertyKey<RectangleValue, Integer> objectCode10 = new PropertyKey<RectangleValue, Integer>(Integer.valueOf(10), RectangleValue.class);
    /**
     * Codes 57 to 59 are unhandled.
     */
    public static final PropertyKey<Coordinate, Integer> leafKindCode57 = new PropertyKey<Coordinate, Integer>(Integer.valueOf(57), Coordinate.class);
    public static final PropertyKey<String, Integer> textCode58 = new PropertyKey<String, Integer>(Integer.valueOf(58), String.class);
    public static final PropertyKey<String, Integer> textCode59 = new PropertyKey<String, Integer>(Integer.valueOf(59), String.class);
    /**
     * Code 61 is declared before code 60; 61 sends a Geometry to onElementDecimalG and 60 a
     * RectangleValue to onElementTimeH.
     */
    public static final PropertyKey<Geometry, Integer> nodeKindCode61 = new PropertyKey<Geometry, Integer>(Integer.valueOf(61), Geometry.class);
    public static final PropertyKey<RectangleValue, Integer> objectCode60 = new PropertyKey<RectangleValue, Integer>(Integer.valueOf(60), RectangleValue.class);
    /**
     * Codes 62 to 64, the highest here, are Integers with no handler case.
     */
    public static final PropertyKey<Integer, Integer> integerCode62 = new PropertyKey<Integer, Integer>(Integer.valueOf(62), Integer.class);
    public static final PropertyKey<Integer, Integer> integerCode63 = new PropertyKey<Integer, Integer>(Integer.valueOf(63), Integer.class);
    public static final PropertyKey<Integer, Integer> integerCode64 = new PropertyKey<Integer, Integer>(Integer.valueOf(64), Integer.class);

}
