/*
 * Implements Crystals Dilithium key generation, signing and verification for modes 2, 3 and 5. The
 * constructor fixes the parameter set and derives the sizes that generateKeyPair, sign and verify
 * depend on. Polynomial arithmetic, packing and matrix sampling are handed to helper objects built
 * with this engine. The xof field carries state across generateKeyPair, absorbKeyContext and
 * absorbMessage, while sign and verify hash through a Shake256 passed in, which copyXof can
 * supply.
 */
package com.belvovio.comparison.internal.crypto.internal;

import java.security.SecureRandom;

final class DilithiumEngine {

    /**
     * Created once per engine and never reset in this class, so each call that feeds it keeps
     * extending the same running state.
     */
    private final Shake256 xof = new Shake256(256);
    private final int hintLength;

    protected final NttTables getNtt() {
        return ntt;
    }

    final int getZBytes() {
        return zBytes;
    }

    final int getW1Bytes() {
        return w1Bytes;
    }

    final int getT1Bytes() {
        return t1Bytes;
    }

    final int getRows() {
        return rows;
    }

    final int getCols() {
        return cols;
    }

    final int getEta() {
        return eta;
    }

    final int getTau() {
        return tau;
    }

    final int getGamma1() {
        return gamma1;
    }

    final int getGamma2() {
        return gamma2;
    }

    final int getOmega() {
        return omega;
    }

    final int getCTildeLength() {
        return cTildeLength;
    }

    final int getPackedVectorBytes() {
        return packedVectorBytes;
    }

    final int getZChunks() {
        return zChunks;
    }

    /**
     * Bytes per packed response polynomial: 576 in mode 2 and 640 in modes 3 and 5, which is 256
     * coefficients at 18 or 20 bits.
     */
    private final int zBytes;
    private final int w1Bytes;
    private final int t1Bytes;
    private final int rows;
    private final int cols;
    private final int eta;
    private final int tau;
    /**
     * Equals tau times eta in every mode (39 × 2 = 78, 49 × 4 = 196, 60 × 2 = 120). sign and
     * verify subtract it from gamma1 and gamma2 to get their rejection margins.
     */
    private final int beta;
    private final int gamma1;
    private final int gamma2;
    private final int omega;
    private final int cTildeLength;
    private final int packedVectorBytes;
    /**
     * Challenge bytes, plus one packed response per column, plus hint bytes. Mode 2 gives 32 + 4 ×
     * 576 + 84 = 2420.
     */
    private final int signatureLength;

    private final NttTables ntt;
    private final int zChunks;

    DilithiumEngine(int mode, SecureRandom random) {

        // parameter set of the requested security mode
        switch (mode) {
            case 2:
                this.rows = 4;
                this.cols = 4;
                this.eta = 2;
                this.tau = 39;
                this.beta = 78;
                this.gamma1 = 131072;
                this.gamma2 = 95232;
                this.omega = 80;
                this.zBytes = 576;
                this.w1Bytes = 192;
                this.t1Bytes = 96;
                this.cTildeLength = 32;
                break;
            case 3:
                this.rows = 6;
                this.cols = 5;
                this.eta = 4;
                this.tau = 49;
                this.beta = 196;
                this.gamma1 = 524288;
                this.gamma2 = 261888;
                this.omega = 55;
                this.zBytes = 640;
                this.w1Bytes = 128;
                this.t1Bytes = 128;
                this.cTildeLength = 48;
                break;
            default:
                throw new IllegalArgumentException("The mode " + mode + "is not supported by Crystals Dilithium!");
            case 5:
                this.rows = 8;
                this.cols = 7;
                this.eta = 2;
                this.tau = 60;
                this.beta = 120;
                this.gamma1 = 524288;
                this.gamma2 = 261888;
                this.omega = 75;
                this.zBytes = 640;
                this.w1Bytes = 128;
                this.t1Bytes = 96;
                this.cTildeLength = 64;
        }

        ntt = new NttTables.NttBuilder();
        this.hintLength = this.omega + rows;
        // 32 seed bytes plus 320 bytes per row; mode 2 gives 32 + 4 × 320 = 1312.
        this.packedVectorBytes = 32 + rows * 320;
        this.signatureLength = cTildeLength + cols * zBytes + hintLength;
        // Only the two gamma1 values set in the switch are accepted. zChunks is a ceiling
        // division, so with a chunkSize of 100, 576 bytes would need 6 chunks.
        if (gamma1 == 131072) {
            zChunks = (576 + ntt.chunkSize - 1) / ntt.chunkSize;
        } else if (gamma1 == 524288) {
            zChunks = (640 + ntt.chunkSize - 1) / ntt.chunkSize;
        } else {
            throw new RuntimeException("Wrong Dilithium Gamma1!");
        }

    }


    /**
     * Reads the first 32 bytes of seed, so a shorter array throws. Returns eight arrays: the six
     * parts from packKeys, then the packed t1, then the caller's seed array itself.
     */
    final byte[][] generateKeyPair(byte[] seed) {
        byte[] expandedSeed = new byte[128];
        byte[] keyHash = new byte[64];
        byte[] matrixSeed = new byte[32];
        byte[] noiseSeed = new byte[64];
        byte[] signingSeed = new byte[32];

        MatrixSampler matrix = new MatrixSampler(this);

        Polynomial secretPoly = new Polynomial(this);
        PolyVector secretVector = new PolyVector(this);
        PolyVector product = new PolyVector(this);
        PolyVector remainder = new PolyVector(this);

        xof.update(seed, 0, 32);
        // Absorbing rows and cols makes the hash input differ between modes, so the same seed
        // expands differently in modes 2, 3 and 5.
        xof.absorbByte((byte) rows);
        xof.absorbByte((byte) cols);
        xof.squeeze(expandedSeed, 0, 128);
        // The 128 squeezed bytes are split as 0–31 for the matrix seed, 32–95 for the noise seed
        // and 96–127 for the signing seed.
        System.arraycopy(expandedSeed, 0, matrixSeed, 0, 32);
        System.arraycopy(expandedSeed, 32, noiseSeed, 0, 64);
        System.arraycopy(expandedSeed, 96, signingSeed, 0, 32);

        matrix.setSeed(matrixSeed);

        secretPoly.sampleEta(noiseSeed, (short) 0);
        secretVector.sample(noiseSeed, (short) cols);

        Polynomial transformed = new Polynomial(this);
        secretPoly.copyTo(transformed);
        transformed.ntt();
        // These steps run in place and in order: matrix times the transformed secret, reduction,
        // then adding the second secret vector. powerTwoRound then leaves the high part in product
        // and the low part in remainder.
        matrix.multiply(product, transformed);
        product.reduce();
        product.addQ();
        product.add(secretVector);
        product.normalize();
        product.powerTwoRound(remainder);

        byte[] packedT1 = Packing.packT1(product, this);
        // keyHash is 64 bytes squeezed after absorbing the matrix seed followed by the packed high
        // part.
        xof.update(matrixSeed, 0, 32);
        xof.update(packedT1, 0, packedT1.length);
        xof.squeeze(keyHash, 0, 64);
        byte[][] keys = Packing.packKeys(matrixSeed, keyHash, signingSeed, remainder, secretPoly, secretVector, this);
        return new byte[][]{keys[0], keys[1], keys[2], keys[3], keys[4], keys[5], packedT1, seed};
    }

    /**
     * Rebuilds the packed high part from stored key parts by repeating generateKeyPair's steps
     * from matrix multiplication to packT1. It does not touch the shared xof.
     */
    final byte[] recoverW1(byte[] matrixSeed, byte[] secretBytes, byte[] errorBytes, byte[] remainderBytes) {
        MatrixSampler matrix = new MatrixSampler(this);
        Polynomial secretPoly = new Polynomial(this);
        PolyVector secretVector = new PolyVector(this);
        PolyVector product = new PolyVector(this);
        PolyVector remainder = new PolyVector(this);

        Packing.unpackSecret(remainder, secretPoly, secretVector, remainderBytes, secretBytes, errorBytes, this);

        matrix.setSeed(matrixSeed);

        Polynomial transformed = new Polynomial(this);
        secretPoly.copyTo(transformed);
        transformed.ntt();
        matrix.multiply(product, transformed);
        product.reduce();
        product.addQ();
        product.add(secretVector);
        product.normalize();
        product.powerTwoRound(remainder);
        byte[] packedT1;
        return packedT1 = Packing.packT1(product, this);

    }

    final Shake256 copyXof() {
        return new Shake256(xof);
    }

    /**
     * Absorbs exactly 64 bytes of keyHash. A non-null context then adds a zero byte, its length as
     * a single byte (low 8 bits) and the context bytes; a null context adds nothing.
     */
    final void absorbKeyContext(byte[] keyHash, boolean flag, byte[] context) {
        this.xof.update(keyHash, 0, 64);
        if (context != null) {
            this.xof.absorbByte((byte) 0);
            this.xof.absorbByte((byte) context.length);
            this.xof.update(context, 0, context.length);
        }

    }

    /**
     * Unlike absorbKeyContext, this absorbs the whole keyHash and then the message. It squeezes a
     * 64-byte digest and feeds it back into the same xof before the optional context, which is
     * framed the same way.
     */
    final void absorbMessage(byte[] keyHash, byte[] message, boolean flag, byte[] context) {
        byte[] digest = new byte[64];
        this.xof.update(keyHash, 0, keyHash.length);
        this.xof.update(message, 0, message.length);
        this.xof.squeeze(digest, 0, 64);
        this.xof.update(digest, 0, 64);
        if (context != null) {
            this.xof.absorbByte((byte) 0);
            this.xof.absorbByte((byte) context.length);
            this.xof.update(context, 0, context.length);
        }

    }

    /**
     * Takes 64 bytes from the Shake256 it is given, not from the engine's own xof.
     */
    final static byte[] squeezeDigest(Shake256 shake) {
        byte[] digest = new byte[64];
        shake.squeeze(digest, 0, 64);
        return digest;
    }

    /**
     * Returns a signatureLength-byte signature, or null when 1000 masks all fail the bounds. The
     * signature array doubles as scratch space: packed w1 is written at its start, hashed, and
     * then overwritten by the challenge bytes.
     */
    final byte[] sign(byte[] messageDigest, Shake256 shake, byte[] matrixSeed, byte[] key, byte[] remainderBytes, byte[] secretBytes, byte[] errorBytes, byte[] randomness) {
        byte[] signature = new byte[this.signatureLength];
        byte[] maskSeed = new byte[64];
        short nonce = 0;
        Polynomial secretPoly = new Polynomial(this);
        Polynomial mask = new Polynomial(this);
        Polynomial response = new Polynomial(this);
        PolyVector secretVector = new PolyVector(this);
        PolyVector errorVector = new PolyVector(this);
        PolyVector commitment = new PolyVector(this);
        PolyVector lowPart = new PolyVector(this);
        PolyVector scratch = new PolyVector(this);

        Packing challenge = new Packing(this);
        MatrixSampler matrix = new MatrixSampler(this);
        Packing.unpackSecret(secretVector, secretPoly, errorVector, remainderBytes, secretBytes, errorBytes, this);
        // The 128-byte seed input holds the first 32 bytes of key, then 32 bytes of randomness at
        // offset 32, then the 64-byte message digest at offset 64. Hashing it yields the 64-byte
        // mask seed.
        byte[] seedInput = ByteArrays.copyOf(key, 128);
        System.arraycopy(randomness, 0, seedInput, 32, 32);
        System.arraycopy(messageDigest, 0, seedInput, 64, 64);

        shake.update(seedInput, 0, 128);
        shake.squeeze(maskSeed, 0, 64);

        matrix.setSeed(matrixSeed);

        secretPoly.ntt();
        errorVector.setZero();
        secretVector.setZero();
        int attempts = 0;

        // retry with a new mask until all bounds hold, giving up after 1000 attempts
        while(true) {
            // The outer loop body runs only once, because the inner loop exits only after its
            // 1000th attempt, and null is returned then.
            while(attempts < 1000) {
                ++attempts;
                short currentNonce = nonce;
                // Each attempt takes a new nonce, so every retry samples a different mask; 1000
                // attempts stay far inside the short range.
                nonce = (short)(nonce + 1);
                mask.sampleMask(maskSeed, currentNonce);
                mask.copyTo(response);
                response.ntt();
                matrix.multiply(commitment, response);
                commitment.reduce();
                commitment.addQ();
                commitment.normalize();
                commitment.decompose(lowPart);
                // The packed high bits, rows × w1Bytes bytes (768 in mode 2), are hashed after the
                // digest. The first cTildeLength output bytes become the challenge seed.
                commitment.packW1(this, signature, 0);
                shake.update(messageDigest, 0, 64);
                shake.update(signature, 0, rows * w1Bytes);
                shake.squeeze(signature, 0, cTildeLength);
                challenge.loadBytes(signature, 0, cTildeLength);
                challenge.prepare();
                response.addProduct(challenge, secretPoly);
                response.normalize();
                response.subtract(mask);
                response.reduce();
                // Bounds are checked in this order: response below gamma1 − beta (130994 in mode
                // 2), low part below gamma2 − beta (95154), scratch below gamma2, then at most
                // omega hints. Any failure moves on to the next attempt.
                if (!response.exceeds(this.gamma1 - this.beta)) {
                    scratch.mulBy(challenge, errorVector);
                    scratch.addQ();
                    lowPart.addTo(scratch);
                    lowPart.reduce();
                    if (!lowPart.exceeds(this.gamma2 - this.beta)) {
                        scratch.mulBy(challenge, secretVector);
                        scratch.addQ();
                        scratch.reduce();
                        if (!scratch.exceeds(this.gamma2)) {
                            lowPart.add(scratch);
                            lowPart.normalize();
                            int hintCount = scratch.countHints(lowPart, commitment);
                            if (hintCount <= this.omega) {
                                Packing.packSignature(signature, response, scratch, this);
                                return signature;
                            }
                        }
                    }
                }
            }

            return null;
        }
    }

    final boolean verify(byte[] signature, int length, Shake256 shake, byte[] matrixSeed, byte[] publicBytes) {
        // Holds 64 bytes squeezed from shake followed by the packed w1, so it is 64 + rows ×
        // w1Bytes bytes (832 in mode 2). It is never shorter than cTildeLength, because the
        // challenge is squeezed back into it.
        byte[] buffer = new byte[Math.max(64 + rows * w1Bytes, cTildeLength)];
        shake.squeezeAll(buffer, 0);

        return verifyInternal(buffer, signature, length, shake, matrixSeed, publicBytes);
    }

    private boolean verifyInternal(byte[] buffer, byte[] signature, int length, Shake256 shake, byte[] matrixSeed, byte[] publicBytes) {
        // A wrong length, a failed unpack or an over-bound response each return false before any
        // matrix work is done.
        if (length != this.signatureLength) {
            return false;
        } else {
            PolyVector hints = new PolyVector(this);
            Polynomial response;
            if (!Packing.unpackSignature(response = new Polynomial(this), hints, signature, this)) {
                return false;
            } else if (response.exceeds(this.gamma1 - this.beta)) {
                return false;
            } else {

                Packing challenge = new Packing(this);
                MatrixSampler matrix = new MatrixSampler(this);

                PolyVector t1Vector = new PolyVector(this);
                PolyVector commitment = new PolyVector(this);
                PolyVector unpacked = Packing.unpackT1(t1Vector, publicBytes, this);
                challenge.loadBytes(signature, 0, cTildeLength);

                matrix.setSeed(matrixSeed);
                response.ntt();
                matrix.multiply(commitment, response);

                challenge.prepare();

                unpacked.negate();
                unpacked.setZero();
                unpacked.mulBy(challenge, unpacked);

                commitment.addTo(unpacked);

                commitment.reduce();
                commitment.addQ();
                commitment.normalize();
                commitment.useHint(commitment, hints);

                // Packs the recomputed high part at offset 64, behind the squeezed bytes, and
                // rehashes both. The signature is accepted only when the first cTildeLength output
                // bytes match the challenge at the start of the signature.
                commitment.packW1(this, buffer, 64);

                shake.update(buffer, 0, 64 + rows * w1Bytes);
                shake.squeeze(buffer, 0, cTildeLength);
                return ByteArrays.regionEquals(cTildeLength, signature, 0, buffer, 0);
            }
        }
    }


}
