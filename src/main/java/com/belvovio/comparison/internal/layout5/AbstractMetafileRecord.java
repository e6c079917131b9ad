/*
 * Base named option that starts with flags 0x39 and a decoded name, and is marked active when
 * constructed.
 */
package com.belvovio.comparison.internal.layout5;

abstract class AbstractMetafileRecord extends NamedOption {
    private int flags = 0;

    protected AbstractMetafileRecord() {
        this(0x39);
    }

    private AbstractMetafileRecord(int flags) {
        super(StringDecoder.decode(new byte[] { -79, 97, 17, -29, 19, -19, 9 }), flags);
        setActive(true);
    }
}
