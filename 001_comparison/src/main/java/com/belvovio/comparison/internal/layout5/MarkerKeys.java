/*
 * Holds three shared String-typed raw keys built from the integer ids 2, 0 and 1; each is created
 * once, when the class is first initialised.
 */
package com.belvovio.comparison.internal.layout5;

class MarkerKeys
{
    public static final TypeKey<String, Integer, String> keyTypeTwo;
    public static final TypeKey<String, Integer, String> keyTypeZero;
    public static final TypeKey<String, Integer, String> keyTypeOne;
    
    static {
        keyTypeTwo = new TypedKey<>(Integer.valueOf(2), String.class).asRaw();
        keyTypeZero = new TypedKey<>(Integer.valueOf(0), String.class).asRaw();
        keyTypeOne = new TypedKey<>(Integer.valueOf(1), String.class).asRaw();
    }
}
