/*
 * Sends one method-selection request over the stream and keeps the second byte of the two-byte
 * reply as the result. The request is version byte 5, then a count, then one method byte for each
 * authentication bit set in the owner's getAuthMethod.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.mail.runtime.boxing.BitMask;

class FlagsCommand extends Command {
    private final SocksProxyHandler owner;
    private final com.belvovio.comparison.internal.mail.enumsupport.io.RandomAccessSource stream;
    private byte result = -1;

    public FlagsCommand(SocksProxyHandler owner, com.belvovio.comparison.internal.mail.enumsupport.io.RandomAccessSource stream) {
        this.owner = owner;
        this.stream = stream;
    }

    public final byte getResult() {
        return this.result;
    }

    @Override
    protected void execute() {
        // Reset first, so an exception during the write or read leaves -1 instead of the previous
        // reply.
        this.result = -1;
        com.belvovio.comparison.internal.mail.enumsupport.collections.ByteSequence request = new com.belvovio.comparison.internal.mail.enumsupport.collections.ByteSequence();
        request.addItem(BitMask.of((byte) 5));
        com.belvovio.comparison.internal.mail.enumsupport.collections.ByteSequence methodList = new com.belvovio.comparison.internal.mail.enumsupport.collections.ByteSequence();
        byte authMethod = this.owner.getAuthMethod();
        // Bit 1 adds method 0 and bit 2 adds method 2; with both set the request is 5, 2, 0, 2,
        // and with neither set it is 5, 0.
        if ((authMethod & 1) == 1) {
            methodList.addItem(BitMask.of((byte) 0));
        }

        if ((authMethod & 2) == 2) {
            methodList.addItem(BitMask.of((byte) 2));
        }

        byte[] methods = BitMask.convert(methodList.toArray(BitMask.typeOf(Byte.TYPE)), byte[].class);
        request.addItem(BitMask.of((byte) methods.length));
        request.addBytes(com.belvovio.comparison.internal.enumsupport.ArrayUtils.wrap(methods));
        byte[] requestBytes = BitMask.convert(request.toArray(BitMask.typeOf(Byte.TYPE)), byte[].class);
        this.stream.write(requestBytes, 0, requestBytes.length);
        byte[] response = new byte[2];
        // Only the second reply byte is kept; the first is read and dropped.
        this.stream.read(response, 0, response.length);
        this.result = response[1];
    }
}
