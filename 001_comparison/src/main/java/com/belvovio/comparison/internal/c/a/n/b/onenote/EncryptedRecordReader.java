/*
 * Chooses a node reader for each header in a node list by its FileNodeId, and handles protected
 * content. The reader created for node 0x7c is remembered as the encryption data. Each later 0xb0
 * node is then read through a linked reader carrying a Decryptor built from that data, with the
 * factory's name as the password. Because the choice depends on earlier nodes, order matters: an
 * 0xb0 node seen before any 0x7c node gets a plain stream reader. IDs not listed here fall back to
 * the base class.
 */
package com.belvovio.comparison.internal.c.a.n.b.onenote;

import com.belvovio.comparison.internal.c.a.n.b.agileencryption.BoolEquality;
import com.belvovio.comparison.internal.c.a.n.b.agileencryption.Decryptor;
import com.belvovio.comparison.internal.c.a.n.b.agileencryption.ExceptionFactory;
import com.belvovio.comparison.internal.c.a.n.b.fileDataStore.FileNodeHeader;
import com.belvovio.comparison.internal.c.a.n.b.fileDataStore.ObjectNode;
import com.belvovio.comparison.internal.c.a.n.b.streams.MemoryStream;
import com.belvovio.comparison.internal.c.a.n.b.model.RecordContext2;
import com.belvovio.comparison.internal.c.a.n.b.text.StringHelper;
import com.belvovio.comparison.internal.c.a.n.b.util.MathUtil;
import com.belvovio.comparison.internal.c.a.n.system.exceptions.InvalidOperationException;

class EncryptedRecordReader extends AbstractFileNodeListReader {
    /**
     * Null until a 0x7c header is selected; whether it is null decides which reader an 0xb0 header
     * gets.
     */
    private DataSpaceReader encryptionData;
    /**
     * Built on the first 0xb0 node that follows encryption data, then reused for every later one
     * handled by this instance.
     */
    private Decryptor decryptor;

    public EncryptedRecordReader(NodeReaderFactory factory, RecordContext2 context) {
        super(factory, context);
    }

    @Override
    protected NodeReader<ObjectNode> selectNodeReader(FileNodeHeader header) {
        switch ((int) header.getFileNodeId()) {
            case 0x14:
                return getFactory().createObjectRecordReader(header);
            case 0x1b:
                return getFactory().createImageRecordReader(header);
            case 0x1c:
                return getFactory().createSimpleRecordReader(header);
            case 0x1e:
                return getFactory().createRectRecordReader(header);
            case 0x1f:
                return getFactory().createExtendedRecordReader(header);
            case 0x2d:
                return getFactory().createByteRecordReader(header);
            case 0x2e:
                return getFactory().createLongRecordReader(header);
            case 0x41:
                return getFactory().createFlagsByteRecordReader(header);
            case 0x42:
                return getFactory().createBitfieldRecordReader(header);
            case 0x59:
                return getFactory().createObjectRefReader(header);
            case 0x5a:
                return getFactory().createObjectIdReader(header);
            case 0x5c:
                return getFactory().createSizedDataReader(header);
            case 0x5d:
                return getFactory().createExtendedObjectReader(header);
            case 0x7c: {
                NodeReader<ObjectNode> node = getFactory().createDataSpaceNodeReader(header);
                // The same instance is returned for reading and kept here, and resolveDecryptor
                // later takes its bytes from getStorage().
                encryptionData = MathUtil.castTo(node, DataSpaceReader.class);
                return node;
            }
            case 0x84:
                return getFactory().createListRecordReader(header);
            case 0xb0:
                // The decryptor is resolved at selection time, so a missing password or missing
                // data throws before this node's payload is read.
                return encryptionData == null
                        ? getFactory().createStreamRecordReader(header)
                        : getFactory().createLinkedReader(header, resolveDecryptor(getFactory().getName()));
        }

        return super.selectNodeReader(header);
    }

    /**
     * Returns the cached Decryptor when present. Otherwise it requires encryption data and a
     * non-null password, builds the decryptor from the stored bytes with
     * BoolEquality.createDecryptor, sets the password and caches it.
     */
    private Decryptor resolveDecryptor(String password) {
        if (decryptor == null) {
            if (encryptionData == null) {
                throw new InvalidOperationException("EncryptionData is not specified.");
            }

            if (password == null) {
                String[] constructorParameters = {
                        "Password is not specified for password protected document.",
                        " To set the password use LoadOptions->DocumentPassword property." };
                throw ExceptionFactory.createException(StringHelper.join(constructorParameters));
            }

            // The stream wraps the encryption data's raw bytes and is disposed in the finally
            // block even if creating the decryptor or setting the password throws.
            MemoryStream stream = new MemoryStream(encryptionData.getStorage().getData());
            try {
                Decryptor created = BoolEquality.createDecryptor(stream);
                created.setPassword(password);
                // Assigned only after setPassword returns, so a failure leaves the cache null and
                // the next 0xb0 node tries again.
                decryptor = created;
            } finally {
                if (stream != null) {
                    stream.dispose();
                }
            }
        }

        return decryptor;
    }
}
