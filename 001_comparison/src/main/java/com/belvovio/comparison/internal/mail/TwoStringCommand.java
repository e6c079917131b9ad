/*
 * Sends the owner's user name and password over the stream as one request and reports success when
 * the second byte of the two-byte reply is zero. The request is byte 1, then the user bytes
 * preceded by their length, then the password bytes preceded by their length, with each string
 * encoded by ByteEncodings.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.mail.runtime.boxing.BitMask;
import com.belvovio.comparison.internal.mail.runtime.text.ByteEncodings;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils;

class TwoStringCommand extends Command {
    private final SocksProxyHandler owner;
    private final com.belvovio.comparison.internal.mail.enumsupport.io.RandomAccessSource stream;
    private boolean result;

    public TwoStringCommand(SocksProxyHandler owner, com.belvovio.comparison.internal.mail.enumsupport.io.RandomAccessSource stream) {
        this.owner = owner;
        this.stream = stream;
    }

    public final boolean getResult() {
        return this.result;
    }

    @Override
    protected void execute() {
        // Cleared first, so an exception while writing or reading leaves the result false.
        this.result = false;
        com.belvovio.comparison.internal.mail.enumsupport.collections.ByteSequence request = new com.belvovio.comparison.internal.mail.enumsupport.collections.ByteSequence();
        request.addItem(BitMask.of((byte) 1));
        String user = this.owner.getUser();
        // A missing user or password is sent as a zero-length field instead of failing, e.g. user
        // "bob" with no password gives 1, 3, b, o, b, 0.
        if (user == null) {
            user = StringUtils.EMPTY;
        }

        byte[] userBytes = ByteEncodings.getInstance().encode(user);
        // The (byte) cast keeps only the low 8 bits of the length, e.g. 300 becomes 44, while all
        // 300 bytes are still appended.
        request.addItem(BitMask.of((byte) userBytes.length));
        request.addBytes(com.belvovio.comparison.internal.enumsupport.ArrayUtils.wrap(userBytes));
        String password = this.owner.getPassword();
        if (password == null) {
            password = StringUtils.EMPTY;
        }

        byte[] passwordBytes = ByteEncodings.getInstance().encode(password);
        request.addItem(BitMask.of((byte) passwordBytes.length));
        request.addBytes(com.belvovio.comparison.internal.enumsupport.ArrayUtils.wrap(passwordBytes));
        byte[] requestBytes = BitMask.convert(request.toArray(BitMask.typeOf(Byte.TYPE)), byte[].class);
        this.stream.write(requestBytes, 0, requestBytes.length);
        byte[] response = new byte[2];
        this.stream.read(response, 0, response.length);
        // Any nonzero second byte counts as failure; the first reply byte is not checked.
        this.result = response[1] == 0;
    }
}
