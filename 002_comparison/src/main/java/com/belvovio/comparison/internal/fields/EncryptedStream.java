/*
 * Runs a block cipher over a length-prefixed byte buffer, with cipher settings taken from an XML
 * key descriptor held in the key bytes. The constructor loads that descriptor into a two-part key
 * schedule, builds a password verifier from one part, and builds the cipher and hash from the
 * other. processBlocks transforms everything after an 8-byte prefix in place and starts a new
 * transform every 4096 bytes. decode returns that result directly, while encode also passes it
 * through the inherited transform.
 */
package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.c.a.t.util.conversion.TypeConverter;
import com.belvovio.comparison.internal.c.a.t.util.crypto.CipherTransform;
import com.belvovio.comparison.internal.c.a.t.util.crypto.HashAlgorithm;
import com.belvovio.comparison.internal.c.a.t.util.crypto.SymmetricCipher;
import com.belvovio.comparison.internal.c.a.t.util.lang.ArrayHelper;
import com.belvovio.comparison.internal.c.a.t.util.lang.ByteConverter;
import com.belvovio.comparison.internal.c.a.t.util.text.TextCodec;
import com.belvovio.comparison.internal.c.a.t.util.xml.dom.core.XmlDocument;

class EncryptedStream extends XorTransform {
    
    private final PasswordVerifier keyStream;
    private IndexPair keySchedule;
    private SymmetricCipher blockCipher;
    private HashAlgorithm keyCipher;
    private int blockSize;

    public EncryptedStream(String password, byte encryptionType, byte[] customKey) {
        super(password, encryptionType, customKey);
        // initKeys must run before the following lines, because they all read keySchedule.
        initKeys();
        keyStream = new PasswordVerifier(password, keySchedule.getRightBorder());
        blockCipher = keySchedule.getLeftBorder().createBlock();
        keyCipher = keySchedule.getLeftBorder().createStrategy();
        // Divides the cipher's reported size by 8, so a reported 128 gives 16-byte steps through
        // the buffer.
        blockSize = blockCipher.getBlockSize() / 8;
    }

    @Override
    public boolean isReversible() {
        return keyStream.verify();
    }

    @Override
    public byte[] encode(byte[] data) {
        return transform(processBlocks(data));
    }

    @Override
    public byte[] decode(byte[] data) {
        return processBlocks(data);
    }

    public byte[] processBlocks(byte[] data) {
        byte[] encryptionKey = keyStream.getVerifierKey();
        byte[] customKey = keySchedule.getLeftBorder().getData();
        long dataIndex = 0L;
        byte[] dynamicKey = deriveKey(customKey, ByteConverter.getBytes(dataIndex));
        CipherTransform cipher = null;

        // Holds the payload after the 8-byte prefix, sized to the next multiple of 16 strictly
        // above its length: a 40-byte input has 32 payload bytes and gets 48.
        byte[] encryptedBlocks = new byte[((data.length - 8) / 0x10 + 1) * 0x10];

        int totalSize = ByteReader.readInt32(data, 0);
        // The size read from the first four bytes must fit in the block buffer; otherwise the call
        // fails before any transform is created.
        if (totalSize < 0 || totalSize > encryptedBlocks.length) {
            throw new IllegalArgumentException("Invalid encrypted data size: " + totalSize);
        }

        ArrayHelper.copy(ArrayHelper.wrap(data), 8, ArrayHelper.wrap(encryptedBlocks), 0, data.length - 8);

        // a new transform with a freshly derived key is used for every 4096-byte segment
        for (int index = 0; index < encryptedBlocks.length; index += cipher.transformBlock(encryptedBlocks, index, blockSize, encryptedBlocks, index)) {
            // cipher starts null, but index 0 passes this check, so a transform exists before the
            // loop update first calls transformBlock. Offsets 0, 4096 and 8192 use counters 0, 1
            // and 2, because each new transform takes the key derived before the counter is
            // bumped.
            if ((index % 0x1000) == 0) {
                cipher = blockCipher.createTransform(encryptionKey, dynamicKey);
                dynamicKey = deriveKey(customKey, ByteConverter.getBytes(++dataIndex));
            }
        }

        byte[] result = new byte[totalSize];

        ArrayHelper.copyFromStart(ArrayHelper.wrap(encryptedBlocks), ArrayHelper.wrap(result), result.length);

        wipeBuffer(result);

        return result;
    }

    /**
     * With no counter bytes, the custom key is only resized to the block length; otherwise the
     * hash of the custom key followed by the counter bytes is resized.
     */
    public byte[] deriveKey(byte[] customKey, byte[] derivedKey) {
        if (derivedKey == null) {
            return ByteArrayResizer.resize(customKey, TypeConverter.castInt(blockSize, 9));
        }
        byte[] newKey = keyCipher.computeHash(ByteConcat.concat(customKey, derivedKey));

        return ByteArrayResizer.resize(newKey, TypeConverter.castInt(blockSize, 9));
    }

    /**
     * Two 16-bit values at offsets 0 and 2 of the key bytes seed the schedule, and the XML after
     * the 8-byte prefix is read with the default codec.
     */
    private void initKeys() {
        String keyString = TextCodec.getDefault().decode(extractPayload());
        XmlDocument xmlDocument = new XmlDocument();
        xmlDocument.load(keyString);

        keySchedule = new IndexPair(ByteReader.readInt16(getKeyBytes(), 0), ByteReader.readInt16(getKeyBytes(), 2));
        keySchedule.setLeftBorder(new RecordHeaderReader(ArgumentReader.getFirstChild(xmlDocument.getRoot(), StringDecoder.decode(new byte[]{}))));
        keySchedule.setRightBorder(new RecordReader(ArgumentReader.getFirstChild(xmlDocument.getRoot(), StringDecoder.decode(new byte[]{}))));
    }

    private byte[] extractPayload() {
        byte[] payload = new byte[getKeyBytes().length - 8];
        ArrayHelper.copy(ArrayHelper.wrap(getKeyBytes()), 8, ArrayHelper.wrap(payload), 0, payload.length);

        return payload;
    }

    private void wipeBuffer(byte[] buffer) {
        if (buffer.length < 0x10) {
            ByteReader.copyBytes(new byte[buffer.length], buffer, 0);
        } else {

            byte[] block = new byte[0x10];
            for (int i = 0; i < buffer.length; i += 0x1000) {
                ByteReader.copyBytes(block, buffer, i);
            }
        }
    }
}
