/*
 * Declares eighteen shared ByteKey constants, FieldKey1 to FieldKey18, each built from a string
 * returned by StringDecoder.decode. They are created once when the class initialises. Because they
 * are public static final, every caller sees the same instances.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.ByteKey;

class StoreOptions {
    /**
     * Initialisation runs in declaration order, starting with FieldKey1. An exception from
     * StringDecoder.decode or the ByteKey constructor here would make class initialisation fail,
     * and after that every later use of StoreOptions would throw.
     */
    public static final ByteKey FieldKey1 = new ByteKey(StringDecoder.decode(new byte[] {}));

    public static final ByteKey FieldKey2 = new ByteKey(StringDecoder.decode(new byte[] {}));

    public static final ByteKey FieldKey3 = new ByteKey(StringDecoder.decode(new byte[] {}));

    public static final ByteKey FieldKey4 = new ByteKey(StringDecoder.decode(new byte[] {}));

    public static final ByteKey FieldKey5 = new ByteKey(StringDecoder.decode(new byte[] {}));
    public static final ByteKey FieldKey6 = new ByteKey(StringDecoder.decode(new byte[] {}));
    public static final ByteKey FieldKey7 = new ByteKey(StringDecoder.decode(new byte[] {}));

    public static final ByteKey FieldKey8 = new ByteKey(StringDecoder.decode(new byte[] {}));

    public static final ByteKey FieldKey9 = new ByteKey(StringDecoder.decode(new byte[] {}));

    public static final ByteKey FieldKey10 = new ByteKey(StringDecoder.decode(new byte[] {}));

    public static final ByteKey FieldKey11 = new ByteKey(StringDecoder.decode(new byte[] {}));

    public static final ByteKey FieldKey12 = new ByteKey(StringDecoder.decode(new byte[] {}));

    public static final ByteKey FieldKey13 = new ByteKey(StringDecoder.decode(new byte[] {}));

    public static final ByteKey FieldKey14 = new ByteKey(StringDecoder.decode(new byte[] {}));

    public static final ByteKey FieldKey15 = new ByteKey(StringDecoder.decode(new byte[] {}));

    public static final ByteKey FieldKey16 = new ByteKey(StringDecoder.decode(new byte[] {}));

    public static final ByteKey FieldKey17 = new ByteKey(StringDecoder.decode(new byte[] {}));

    public static final ByteKey FieldKey18 = new ByteKey(StringDecoder.decode(new byte[] {}));
}
