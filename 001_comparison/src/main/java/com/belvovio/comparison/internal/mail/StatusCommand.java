/*
 * Holds an owner, a stream, a value and a name, and on execute starts a request made of the bytes
 * 5, 1 and 0.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.mail.runtime.boxing.BitMask;

class StatusCommand extends Command {
    private final SocksProxyHandler owner;
    private byte result = -1;
    private final com.belvovio.comparison.internal.mail.enumsupport.io.RandomAccessSource stream;
    private int value;
    private String name;

    public StatusCommand(SocksProxyHandler owner, com.belvovio.comparison.internal.mail.enumsupport.io.RandomAccessSource stream, int value, String name) {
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
        // Unlike FlagsCommand, these bytes are fixed and do not depend on the owner, the value or
        // the name.
        com.belvovio.comparison.internal.mail.enumsupport.collections.ByteSequence request = new com.belvovio.comparison.internal.mail.enumsupport.collections.ByteSequence();
        request.addItem(BitMask.of((byte) 5));
        request.addItem(BitMask.of((byte) 1));
        request.addItem(BitMask.of((byte) 0));
        throw new UnsupportedOperationException(StringDecoder.decode(new byte[]{}));
    }
}
