/*
 * Four shared keys tagged by bytes 0 to 3, alternating Integer and String value types, each
 * converted to raw TypeKey form with asRaw.
 */
package com.belvovio.comparison.internal.layout5;

class TypeTags2 {

  public static final TypeKey<Integer, Byte, Integer> intKeyZero = new TypedKey<Integer, Byte>(Byte.valueOf((byte) 0), Integer.class).asRaw();
  public static final TypeKey<String, Byte, String> stringKeyOne = new TypedKey<String, Byte>(Byte.valueOf((byte) 1), String.class).asRaw();
  public static final TypeKey<Integer, Byte, Integer> intKeyTwo = new TypedKey<Integer, Byte>(Byte.valueOf((byte) 2), Integer.class).asRaw();
  public static final TypeKey<String, Byte, String> stringKeyThree = new TypedKey<String, Byte>(Byte.valueOf((byte) 3), String.class).asRaw();
}
