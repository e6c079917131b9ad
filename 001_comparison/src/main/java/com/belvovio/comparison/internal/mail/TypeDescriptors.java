/*
 * Holds eighteen shared ByteKey constants, each built from a StringDecoder.decode result when the
 * class initializes. All are public static final, so every caller sees one instance per key for
 * the life of the loaded class.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.ByteKey;

public class TypeDescriptors {
    /**
     * Built in declaration order during static initialization. An unchecked exception from
     * decoding or from the ByteKey constructor surfaces as ExceptionInInitializerError on the
     * first use of TypeDescriptors, and later uses then fail with NoClassDefFoundError.
     */
    public static final ByteKey descriptor01 = new ByteKey(StringDecoder.decode(new byte[] {}));

    public static final ByteKey descriptor02 = new ByteKey(StringDecoder.decode(new byte[] {}));

    public static final ByteKey descriptor03 = new ByteKey(StringDecoder.decode(new byte[] {}));
    public static final ByteKey descriptor04 = new ByteKey(StringDecoder.decode(new byte[] {}));
    public static final ByteKey descriptor05 = new ByteKey(StringDecoder.decode(new byte[] {}));
    public static final ByteKey descriptor06 = new ByteKey(StringDecoder.decode(new byte[] {}));
    public static final ByteKey descriptor07 = new ByteKey(StringDecoder.decode(new byte[] {}));

    public static final ByteKey descriptor08 = new ByteKey(StringDecoder.decode(new byte[] {}));

    public static final ByteKey descriptor09 = new ByteKey(StringDecoder.decode(new byte[] {}));
    
    public static final ByteKey descriptor10 = new ByteKey(StringDecoder.decode(new byte[] {}));

    public static final ByteKey descriptor11 = new ByteKey(StringDecoder.decode(new byte[] {}));
    
    public static final ByteKey descriptor12 = new ByteKey(StringDecoder.decode(new byte[] {}));

    public static final ByteKey descriptor13 = new ByteKey(StringDecoder.decode(new byte[] {}));
    public static final ByteKey descriptor14 = new ByteKey(StringDecoder.decode(new byte[] {}));
    public static final ByteKey descriptor15 = new ByteKey(StringDecoder.decode(new byte[] {}));
    public static final ByteKey descriptor16 = new ByteKey(StringDecoder.decode(new byte[] {}));
    public static final ByteKey descriptor17 = new ByteKey(StringDecoder.decode(new byte[] {}));
    public static final ByteKey descriptor18 = new ByteKey(StringDecoder.decode(new byte[] {}));
}
