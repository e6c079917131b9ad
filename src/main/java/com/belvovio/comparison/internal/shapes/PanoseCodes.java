/*
 * Static helpers that map an integer code to a code; most return it unchanged, and three replace
 * one specific value.
 */
package com.belvovio.comparison.internal.shapes;

/**
* Conversions of integer codes; most of them return the code unchanged.
*/
class PanoseCodes {


    public  static int asFamilyKind(int i) { return i; }
    public  static int asSerifStyle(int i) { return i; }
    /**
     * zeroToFour turns 0 into 4, fourToZero turns 4 into 0, and zeroToOne turns 0 into 1. Every
     * other input passes through unchanged.
     */
    public  static int zeroToFour(int i) { return i == 0 ? 4 : i; }
    public  static int fourToZero(int i) { return i == 4 ? 0 : i; }
    public  static int zeroToOne(int i) { return i == 0 ? 1 : i; }

    public  static int asWeight(int i) { return i; }
    public  static int asProportion(int i) { return i; }
    public  static int asContrast(int i) { return i; }
    public  static int asStrokeVariation(int i) { return i; }
    public  static int asArmStyle(int i) { return i; }
    public  static int asLetterForm(int i) { return i; }
    public  static int asMidline(int i) { return i; }
    public  static int asXHeight(int i) { return i; }

    public static int asPanoseClass(int i) { return i; }

    public static int asLetterSpacing(int i) { return i; }

    public static int asTerminal(int i) { return i; }

}
