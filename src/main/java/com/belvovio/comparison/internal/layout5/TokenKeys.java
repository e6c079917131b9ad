/*
 * Holds thirty-three string keys that StringDecoder produces once, when the class is first
 * initialized. They are then shared unchanged by other classes of this package, the only code that
 * can reach this package-private class.
 */
package com.belvovio.comparison.internal.layout5;

/**
 * Token keys.
 */
class TokenKeys {
    /**
     * These are blank finals assigned in the static block, so each needs exactly one assignment
     * there. Their values come from a method call, so they are not compile-time constants; callers
     * read them at run time instead of having them inlined.
     */
    public static final String Label01;
    public static final String Label02;
    public static final String Label03;
    public static final String Label04;
    public static final String Label05;
    public static final String Label06;
    public static final String Label07;
    public static final String Label08;
    public static final String Label09;
    public static final String Label10;
    public static final String Label11;
    public static final String Label12;
    public static final String Label13;
    public static final String Label14;
    public static final String Label15;
    public static final String Label16;
    public static final String Label17;
    public static final String Label18;
    public static final String Label19;
    public static final String Label20;
    public static final String Label21;
    public static final String Label22;
    public static final String Label23;
    public static final String Label24;
    public static final String Label25;
    public static final String Label26;
    public static final String Label27;
    public static final String Label28;
    public static final String Label29;
    public static final String Label30;
    public static final String Label31;
    public static final String Label32;
    public static final String Label33;
    static {
        // The decode calls run once, in the written order, on first use of the class. If any call
        // throws, initialization fails with ExceptionInInitializerError, and later uses of the
        // class fail with NoClassDefFoundError.
        Label01 = StringDecoder.decode(new byte[]{});

        Label02 = StringDecoder.decode(new byte[]{});

        Label03 = StringDecoder.decode(new byte[]{});

        Label04 = StringDecoder.decode(new byte[]{});

        Label05 = StringDecoder.decode(new byte[]{});

        Label06 = StringDecoder.decode(new byte[]{});

        Label07 = StringDecoder.decode(new byte[]{});

        Label08 = StringDecoder.decode(new byte[]{});

        Label09 = StringDecoder.decode(new byte[]{});

        Label10 = StringDecoder.decode(new byte[]{});

        Label11 = StringDecoder.decode(new byte[]{});

        Label12 = StringDecoder.decode(new byte[]{});

        Label13 = StringDecoder.decode(new byte[]{});

        Label14 = StringDecoder.decode(new byte[]{});

        Label15 = StringDecoder.decode(new byte[]{});

        Label16 = StringDecoder.decode(new byte[]{});

        Label17 = StringDecoder.decode(new byte[]{});

        Label18 = StringDecoder.decode(new byte[]{});

        Label19 = StringDecoder.decode(new byte[]{});

        Label20 = StringDecoder.decode(new byte[]{});

        Label21 = StringDecoder.decode(new byte[]{});

        Label22 = StringDecoder.decode(new byte[]{});

        Label23 = StringDecoder.decode(new byte[]{});

        Label24 = StringDecoder.decode(new byte[]{});

        Label25 = StringDecoder.decode(new byte[]{});

        Label26 = StringDecoder.decode(new byte[]{});

        Label27 = StringDecoder.decode(new byte[]{});

        Label28 = StringDecoder.decode(new byte[]{});

        Label29 = StringDecoder.decode(new byte[]{});

        Label30 = StringDecoder.decode(new byte[]{});

        Label31 = StringDecoder.decode(new byte[]{});

        Label32 = StringDecoder.decode(new byte[]{});

        // A new key needs both a field and an assignment here, since the compiler rejects a blank
        // final left unassigned.
        Label33 = StringDecoder.decode(new byte[]{});
    }
}
