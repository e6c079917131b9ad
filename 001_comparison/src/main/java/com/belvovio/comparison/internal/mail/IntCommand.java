/*
 * Holds an owner, a stream, an int value and a name, and on execute begins a request whose first
 * two bytes are 4 and 1, followed by two bytes taken from the value.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.mail.runtime.boxing.BitMask;
import com.belvovio.comparison.internal.enumsupport.ArrayUtil;

class IntCommand extends Command {
    private final SocksProxyHandler owner;
    private final com.belvovio.comparison.internal.mail.enumsupport.io.RandomAccessSource stream;
    private final int value;
    private final String name;
    private byte result = -1;

    public IntCommand(SocksProxyHandler owner, com.belvovio.comparison.internal.mail.enumsupport.io.RandomAccessSource stream, int value, String name) {
        this.owner = owner;
        this.stream = stream;
        this.value = value;
        this.name = name;
    }

    public final byte getResult() {
        return this.result;
    }

    @Override
    protected void execute() {
        com.belvovio.comparison.internal.mail.enumsupport.collections.ByteSequence request = new com.belvovio.comparison.internal.mail.enumsupport.collections.ByteSequence();
        request.addItem(BitMask.of((byte) 4));
        request.addItem(BitMask.of((byte) 1));
        // Only two of the bytes returned by ArrayUtil.toBytes are used, and they are appended
        // index 1 first and index 0 second, which reverses their order in the returned array.
        byte[] valueBytes = ArrayUtil.toBytes(this.value);
        request.addItem(BitMask.of(valueBytes[1]));
        request.addItem(BitMask.of(valueBytes[0]));
        throw new UnsupportedOperationException(StringDecoder.decode(new byte[]{}));
    }
}
