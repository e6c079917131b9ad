/*
 * Signer contract: initialize for signing or verifying, then sign a message or check it against r
 * and s.
 */
package com.belvovio.comparison.internal.shaded.vendor.html.impl.crypto;

import java.math.BigInteger;

public interface DsaSigner
{

    void initialize(boolean forSigning, EncodingHelper param);

    BigInteger[] generateSignature(byte[] message);

    boolean verifySignature(byte[] message, BigInteger r, BigInteger s);
}
