// Stand-in for the RSA signature check of the licence file (licensing2.SignatureVerifier), which
// stands nowhere in the tree. It checks a PKCS #1 v1.5 signature over the SHA-1 digest of the data
// with the public key, through the tree's RsaPublicKey and IntArrays, and counts a mismatch in
// ByteConverter.
package com.belvovio.comparison.internal.licensing2;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

final class SignatureVerifier {

    /** The DER prefix of a SHA-1 DigestInfo. */
    private static final int[] SHA1_PREFIX = {0x30, 0x21, 0x30, 0x09, 0x06, 0x05, 0x2b, 0x0e, 0x03, 0x02, 0x1a, 0x05, 0x00, 0x04, 0x14};

    private final RsaPublicKey key;

    SignatureVerifier(byte[] modulus, byte[] exponent) {
        key = new RsaPublicKey(modulus, exponent);
    }

    void verifySignature(byte[] data, byte[] signature) {
        int size = (key.getModulus().bitLength() + 7) / 8;
        if (signature.length == 0 || signature.length > size
                || !matches(IntArrays.padTo(IntArrays.applyPublicKey(key, IntArrays.trimLeadingZeros(toInts(signature))), size), sha1(data))) {
            ByteConverter.setErrorCount(ByteConverter.getErrorCount() + 1);
        }
    }

    /** The block must read 00 01 FF .. FF 00, the SHA-1 DigestInfo prefix and the digest. */
    private static boolean matches(int[] block, byte[] digest) {
        int tail = SHA1_PREFIX.length + digest.length;
        int pad = block.length - tail - 1;
        if (pad < 10 || block[0] != 0 || block[1] != 1 || block[pad] != 0) {
            return false;
        }
        for (int i = 2; i < pad; i++) {
            if (block[i] != 0xff) {
                return false;
            }
        }
        for (int i = 0; i < tail; i++) {
            int expected = i < SHA1_PREFIX.length ? SHA1_PREFIX[i] : digest[i - SHA1_PREFIX.length] & 0xff;
            if (block[pad + 1 + i] != expected) {
                return false;
            }
        }
        return true;
    }

    private static int[] toInts(byte[] bytes) {
        int[] result = new int[bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            result[i] = bytes[i] & 0xff;
        }
        return result;
    }

    private static byte[] sha1(byte[] data) {
        try {
            return MessageDigest.getInstance("SHA-1").digest(data);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
