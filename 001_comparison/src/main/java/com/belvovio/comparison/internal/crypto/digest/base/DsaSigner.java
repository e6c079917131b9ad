/*
 * Signs data in two stages. A signing stream feeds the digest, then getSignature finalizes the
 * digest, has the signature generator sign the hash, and DER-encodes the two integers it returns.
 * An instance and the copies that withRandom returns share the same signer, digest and key
 * objects. A stream is only handed out once a SecureRandom is attached, so callers must first call
 * withRandom or an attachRandom method and then use the object it returns.
 */
package com.belvovio.comparison.internal.crypto.digest.base;

import com.belvovio.comparison.internal.crypto.asn.LoadOptions2;
import com.belvovio.comparison.internal.crypto.asn.AnnotationBase;
import com.belvovio.comparison.internal.crypto.asn.AsnInteger;
import com.belvovio.comparison.internal.crypto.digest.AlgorithmSpec;
import com.belvovio.comparison.internal.crypto.digest.CryptoStateException;
import com.belvovio.comparison.internal.crypto.digest.SigningStream;
import com.belvovio.comparison.internal.crypto.digest.CryptoSignatureException;

import java.io.IOException;
import java.math.BigInteger;
import java.security.SecureRandom;

class DsaSigner<T extends AlgorithmSpec> extends OutputSignerBase {
    private final com.belvovio.comparison.internal.crypto.digest.primitives.SignatureGenerator signer;
    private final com.belvovio.comparison.internal.crypto.digest.primitives.Digest digest;
    private final T key;
    private final RandomInitializer randomInit;
    /**
     * Set only by the constructor. The four-argument constructor leaves it false.
     */
    private final boolean randomAttached;

    DsaSigner(com.belvovio.comparison.internal.crypto.digest.primitives.SignatureGenerator signer, com.belvovio.comparison.internal.crypto.digest.primitives.Digest digest, T key, RandomInitializer randomInit) {
        this(false, signer, digest, key, randomInit);
    }

    DsaSigner(boolean randomAttached, com.belvovio.comparison.internal.crypto.digest.primitives.SignatureGenerator signer, com.belvovio.comparison.internal.crypto.digest.primitives.Digest digest, T key, RandomInitializer randomInit) {
        this.randomAttached = randomAttached;
        this.signer = signer;
        this.digest = digest;
        this.key = key;
        this.randomInit = randomInit;
    }

    public SigningStream createSigningEngine() {
        if (!this.randomAttached) {
            // Reached by any instance that was not returned from withRandom.
            throw new CryptoStateException("Signer requires a SecureRandom to be attached before use");
        } else {
            return new com.belvovio.comparison.internal.crypto.digest.primitives.streams.DigestSigningStream(this.digest);
        }
    }

    public byte[] getSignature() throws CryptoSignatureException {
        byte[] hash = new byte[this.digest.getDigestSize()];
        // The hash covers everything written into this.digest, which is the same digest object the
        // signing stream was given.
        this.digest.doFinal(hash, 0);

        try {
            return this.encodeSignature(this.signer.generateSignature(hash));
        } catch (Exception e) {
            // Any failure in signing or encoding, including the IOException from DER encoding, is
            // wrapped together with its message and cause.
            throw new CryptoSignatureException("Unable to create signature: " + e.getMessage(), e);
        }
    }

    // Encodes the (r, s) pair as a DER sequence of two integers.
    private byte[] encodeSignature(BigInteger[] values) throws IOException {
        AnnotationBase sequence = new AnnotationBase();
        sequence.add(new AsnInteger(values[0]));
        sequence.add(new AsnInteger(values[1]));
        return (new LoadOptions2(sequence)).getEncoded("DER");
    }

    public DsaSigner<T> withRandom(SecureRandom random) {
        // The random is installed on the shared signer itself, so this instance's signer changes
        // as well. Only the returned copy is flagged as attached.
        this.randomInit.initRandom(this.signer, random);
        return new DsaSigner<T>(true, this.signer, this.digest, this.key, this.randomInit);
    }

    @Override
    public OutputSignerBase attachRandom(SecureRandom random) {
        return this.withRandom(random);
    }

    @Override
    public Object attachRandomAsObject(SecureRandom random) {
        return this.withRandom(random);
    }

    /**
     * Strategy passed in at construction that installs a SecureRandom on the signature generator
     * when withRandom is called.
     */
    interface RandomInitializer {
        void initRandom(com.belvovio.comparison.internal.crypto.digest.primitives.SignatureGenerator signer, SecureRandom random);
    }
}
