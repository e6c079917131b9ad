/*
 * Derives a key from the stream header's payload bytes and a name, then uses it to decrypt three
 * blocks from the header and to check one against another. The constructor runs initKey, so the
 * header must carry a non-empty payload. Each block gets its own IV: the key concatenated with a
 * fixed per-block constant, hashed, and padded to blockSize. The IV and the header payload build a
 * decryptor from the provider. The digest, expected digest and payload are each decrypted lazily
 * on first request and then cached. verify hashes the decrypted digest and compares the result
 * byte by byte with the decrypted expected digest. Each DigestEngine and decryptor is disposed
 * after its single use, and dispose releases only the provider.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.core.Defaults;
import com.belvovio.comparison.internal.layout5.core.crypto.CipherProvider;
import com.belvovio.comparison.internal.layout5.core.crypto.CipherTransform;
import com.belvovio.comparison.internal.layout5.core.crypto.DigestEngine;
import com.belvovio.comparison.internal.layout5.core.text.encoding.unicode.Descriptor;
import com.belvovio.comparison.internal.parser.errors.LicenseException;

final class KeyedPayloadVerifier implements Defaults.CloseableIterator {
    private static final byte[] digestData = {};
    private static final byte[] expectedData = {};
    private static final byte[] payloadData = {};
    private final StreamHeader config;
    private final String name;
    private final CipherProvider provider;
    /**
     * Each of these three caches stays null until its getter first runs and then holds that
     * decrypted block for the life of the object.
     */
    private byte[] digest;
    private byte[] expectedDigest;
    private byte[] payload;
    private final long blockSize;
    /**
     * Assigned once by initKey during construction; decryptBlock reads it for every IV.
     */
    private byte[] key;

    public KeyedPayloadVerifier(String name, StreamHeader streamHeader) {
        this.name = name;
        config = streamHeader;
        provider = config.createEncoder();
        initKey();
        // The masks read the pixel count as an unsigned 32-bit value before dividing, so 128 gives
        // 16 bytes, and -1 gives 4294967295 / 8 = 536870911 instead of a negative size.
        blockSize = ((streamHeader.getPixelCount() & 4294967295L) / (long) 8) & 4294967295L;
    }

    private byte[] getDigest() {
        if (digest == null) {
            final byte[] digestDataIv = decryptBlock(digestData);
            final CipherTransform digestDataDecryptor = provider.createDecryptor(digestDataIv, config.getPayload());
            try {
                digest = transformBlock(config.getSecondaryBytes(), digestDataDecryptor);
            } finally {
                if (digestDataDecryptor != null) {
                    digestDataDecryptor.dispose();
                }
            }
        }
        return digest;
    }

    private byte[] getExpectedDigest() {
        if (expectedDigest == null) {
            final byte[] digestDataIv = decryptBlock(expectedData);
            final CipherTransform digestDataDecryptor = provider.createDecryptor(digestDataIv, config.getPayload());
            try {
                expectedDigest = transformBlock(config.getTertiaryBytes(), digestDataDecryptor);
            } finally {
                if (digestDataDecryptor != null) {
                    digestDataDecryptor.dispose();
                }
            }
        }
        return expectedDigest;
    }

    @Override
    public final void dispose() {
        provider.dispose();
    }

    /**
     * Builds an IV from the stored key and the given constant through a fresh hash, sized to
     * blockSize by padTo; it needs key, so it must not run before initKey.
     */
    private byte[] decryptBlock(byte[] data) {
        final DigestEngine engine = config.getColorSpace();
        try {
            return ByteArrayUtils.padTo(engine.computeHash(CollectionHelper.concatBytes(this.key, data)), blockSize);
        } finally {
            if (engine != null) {
                engine.dispose();
            }
        }

    }

    public final byte[] getPayload() {
        if (payload != null) {
            return payload;
        }
        final byte[] payloadDataIv = decryptBlock(payloadData);
        final CipherTransform payloadDataDecryptor = provider.createDecryptor(payloadDataIv, config.getPayload());
        try {
            payload = transformBlock(config.getPrimaryBytes(), payloadDataDecryptor);
            return payload;
        } finally {
            if (payloadDataDecryptor != null) {
                payloadDataDecryptor.dispose();
            }
        }
    }

    /**
     * The result is true only when every byte of the engine's hash equals the byte at the same
     * position of the expected digest; the mask compares bytes as unsigned values 0 to 255.
     */
    public final boolean verify() {
        final DigestEngine engine = config.getColorSpace();
        try {
            final byte[] digest = getDigest();
            engine.transformFinalBlock(digest, 0, digest.length);
            final byte[] expectedDigest = getExpectedDigest();

            // The loop runs over the engine's hash length, so the expected digest must be at least
            // that long.
            for (int i = 0; i < engine.getHash().length; ++i) {
                if ((expectedDigest[i] & 255) != (engine.getHash()[i] & 255)) {
                    return false;
                }
            }

            return true;
        } finally {
            if (engine != null) {
                engine.dispose();
            }
        }
    }

    private void initKey() {
        // A null or empty header payload stops construction with LicenseException before any
        // hashing is done.
        if (config.getPayload() == null || config.getPayload().length == 0) {
            throw new LicenseException(StringDecoder.decode(new byte[]{}));
        }

        final byte[] namePayload = Descriptor.getInstance().getBytes(name);
        final DigestEngine engine = config.getColorSpace();
        try {
            // Hash the payload with the name, then re-hash once per iteration with the iteration index prepended
            byte[] keyCandidate = engine.computeHash(CollectionHelper.concatBytes(config.getPayload(), namePayload));
            // The round count is the header's created-time field read as an unsigned 32-bit value;
            // a value of 0 leaves the key as the first hash, and 3 applies three more hashes with
            // prefixes from indices 0, 1 and 2.
            for (int i = 0; (long) i < (config.getCreatedTime() & 4294967295L); ++i) {
                final byte[] intBytes = Defaults.ByteConverter.getBytes(i);
                keyCandidate = engine.computeHash(CollectionHelper.concatBytes(intBytes, keyCandidate));
            }
            key = keyCandidate;
        } finally {
            if (engine != null) {
                engine.dispose();
            }
        }

    }

    /**
     * Runs the whole input through the decryptor in one final-block call.
     */
    private byte[] transformBlock(byte[] truss, CipherTransform transform) {
        return transform.transformFinalBlock(truss, 0, truss.length);
    }
}
