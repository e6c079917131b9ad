/*
 * Masks record bodies and checks a payload against a marker string, both with one byte mask made
 * from the key XOR 255. transformBody XORs the data of three token kinds with that mask and
 * returns an empty array instead of null. isValid accepts when payload and marker are both null.
 * Otherwise it needs a payload of at least 63 bytes: it unmasks the payload, gathers characters in
 * ORDER sequence, cuts at the first NUL and compares the result with marker.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.common.lang.EmptyValues;
import com.belvovio.comparison.internal.layout5.common.text.encoding.core.StringAccumulator;

final class XorKeyedSource implements Source2 {

    private final String marker;
    private final byte mask;
    private final byte[] payload;
    private static final byte[] ORDER = {};

    public XorKeyedSource(String marker, byte key, byte[] payload) {
        this.marker = marker;
        // XOR with 255 flips every bit, so a key of 0x0F gives a mask of 0xF0.
        this.mask = (byte) (key ^ 255);
        this.payload = payload;

    }

    @Override
    public final byte[] transformBody(EntryContainer elementDef, RecordBuffer args) {
        byte[] output = args.getData();
        // Data of any other kind is returned unchanged.
        if (output != null && (TokenKeys.Label26.equals(args.getKind())
                || TokenKeys.Label24.equals(args.getKind())
                || TokenKeys.Label30.equals(args.getKind()))) {
            output = ByteArrayUtils.xorBytes(output, mask);
        }

        if (output == null) {
            output = ArrayHelper.newByteArray();
        }

        return output;
    }

    @Override
    public final boolean isValid() {
        if (payload == null && marker == null) {
            return true;
        }

        if (payload != null && payload.length >= 63) {
            StringAccumulator sb = new StringAccumulator();
            byte[] bytes = ByteArrayUtils.xorBytes(payload, mask);

            for (int i = 0; i < ORDER.length; i++) {
                sb.append((char) (bytes[ORDER[i] & 0xff] & 255));
            }

            String decoded = sb.toString();
            int delimiterIndex = EmptyValues.indexOf(decoded, '\0');

            // If the gathered text has no NUL character, the check fails.
            if (delimiterIndex == -1) {
                return false;
            }

            decoded = EmptyValues.substring(decoded, 0, delimiterIndex);
            return EmptyValues.areEqual(decoded, marker);
        }

        return false;
    }
}
