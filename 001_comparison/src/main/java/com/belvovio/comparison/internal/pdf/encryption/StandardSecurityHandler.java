/*
 * Builds the encryption dictionary and per-object RC4 keys for a PDF from the document's
 * EncryptionInfo and file id. The constructor first picks the revision and key length, then fixes
 * the permission bits and derives the owner hash. From the padded user password, owner hash,
 * permissions and id it derives the file key, and from that key the user hash. Each step consumes
 * the previous step's output, so their order matters. writeDictionary emits the resulting entries,
 * and createObjectKey turns the file key plus an object number and generation into an
 * Rc4Encryptor.
 */
package com.belvovio.comparison.internal.pdf.encryption;

import com.belvovio.comparison.internal.engine.core.html.rendering.pdf.PdfDocument;
import com.belvovio.comparison.internal.engine.core.html.rendering.pdf.PdfObject;
import com.belvovio.comparison.internal.engine.core.html.rendering.pdf.StyleNode;
import com.belvovio.comparison.internal.engine.core.html.system.crypto.Md5Hash;
import com.belvovio.comparison.internal.engine.core.html.system.crypto.Rc4Cipher;
import com.belvovio.comparison.internal.engine.core.html.system.platform.lang.ArrayHelper;
import com.belvovio.comparison.internal.engine.core.html.system.platform.lang.FloatFormatter;
import com.belvovio.comparison.internal.engine.core.html.system.platform.lang.StringUtils;
import com.belvovio.comparison.internal.engine.core.html.system.platform.lang.TiffImageException;
import com.belvovio.comparison.internal.engine.core.html.system.platform.lang.UnsupportedTypeException;
import com.belvovio.comparison.internal.engine.core.html.system.platform.lang.text.EncodingHelper;
import com.belvovio.comparison.internal.engine.core.html.system.util.AssociatedPerson;
import com.belvovio.comparison.internal.c.a.h.f.xml.BinaryUtils;

// Implements the standard PDF security handler (RC4 encryption)
public class StandardSecurityHandler extends PdfObject {
    /**
     * Fixed 32-byte table that fills out passwords shorter than 32 bytes and also serves as direct
     * input when the user hash is built.
     */
    private static final byte[] padding = new byte[] {
            0x28, (byte)0xBF, 0x4E, 0x5E,
            0x4E, 0x75, (byte)0x8A, 0x41,
            0x64, 0x00, 0x4E, 0x56,
            (byte)0xFF, (byte)0xFA, 0x01, 0x08,
            0x2E, 0x2E, 0x00, (byte)0xB6,
            (byte)0xD0, 0x68, 0x3E, (byte)0x80,
            0x2F, 0x0C, (byte)0xA9, (byte)0xFE,
            0x64, 0x53, 0x69, 0x7A
    };

    /**
     * Extra bytes mixed into object keys only when revision is 4.
     */
    private static final byte[] aesSalt = new byte[] { 0x00, 0x00, 0x00, 0x00 };

    /**
     * Scratch buffer that createObjectKey refills with object number and generation bytes on every
     * call.
     */
    private final byte[] keyBuffer = new byte[5];
    // Encryption algorithm parameters
    private int keyLength; // bits
    /**
     * 2 for 40-bit keys, 3 for 128-bit keys, as chosen by setEncryptionMode.
     */
    private int revision;
    /**
     * Permission flags after the reserved bits are forced; written as /P and hashed into the file
     * key.
     */
    private int mPermissions;

    // Encryption handler data
    private byte[] ownerHash;
    /**
     * 32 bytes, written as /U.
     */
    private byte[] userHash;
    /**
     * keyLength / 8 bytes, i.e. 5 or 16, derived once in the constructor.
     */
    private byte[] encryptionKey;

    private final Rc4Cipher rc4 = new Rc4Cipher();

    public StandardSecurityHandler(PdfDocument document, byte[] id) {
        super(document);

        EncryptionInfo documentEncryption = document.getSettings().getEncryptionInfo();
        // Must come before the permission masking below, which depends on the revision it sets.
        setEncryptionMode(documentEncryption.getEncryptionAlgorithm());
        // Example: permissions 4 at revision 3 become 4 | 0xFFFFF0C0 = 0xFFFFF0C4, unchanged by
        // clearing the low two bits, which is -3900 as a signed int.
        this.mPermissions = documentEncryption.getPermissions();
        {
            // Set the reserved high-order permission bits to 1
            mPermissions |= (revision == 3 || revision == 4) ? 0xFFFFF0C0 : 0xFFFFFFC0;
            // Clear the two lowest (reserved) bits
            mPermissions &= ~3;
        }

        // A missing user password becomes an empty array, so its padded form is the pad table
        // alone. A missing owner password is replaced by the file id bytes.
        byte[] tmpUserPass = BinaryUtils.hasLength(documentEncryption.getUserPassword()) ? EncodingHelper.getEncoding().getBytes(documentEncryption.getUserPassword()) : AssociatedPerson.EMPTY_BYTE_ARRAY;
        byte[] tmpOwnerPass = BinaryUtils.hasLength(documentEncryption.getOwnerPassword()) ? EncodingHelper.getEncoding().getBytes(documentEncryption.getOwnerPassword()) : id;

        computeOwnerAndUserHashes(tmpUserPass, tmpOwnerPass);

        // Calculating key
        computeEncryptionKey(id, tmpUserPass);

        // Calculating user hash
        computeUserHash(id);
    }

    /**
     * Example: a 5-byte password yields those 5 bytes followed by the first 27 pad bytes.
     * Passwords longer than 32 bytes are cut to 32, and null or empty gives the whole pad table.
     */
    private static byte[] padPassword(byte[] password) {
        byte[] result = new byte[32];
        if (password == null || password.length == 0) {
            ArrayHelper.copy(ArrayHelper.wrap(padding), 0, ArrayHelper.wrap(result), 0, 32);
            return result;
        }
        ArrayHelper.copy(ArrayHelper.wrap(password), 0, ArrayHelper.wrap(result), 0, FloatFormatter.min(password.length, 32));
        if (password.length < 32) {
            ArrayHelper.copy(ArrayHelper.wrap(padding), 0, ArrayHelper.wrap(result), password.length, 32-password.length);
        }
        return result;
    }

    @Override
    public void writeDictionary(StyleNode output) {
        output.beginObject(this);

        output.beginDictionary();
        output.write("/Filter /Standard");
        output.writeStringEntry("/O", StringUtils.format("<{0}>", new Object[]{BinaryUtils.bytesToHexString(ownerHash)}));
        output.writeStringEntry("/U", StringUtils.format("<{0}>", new Object[]{BinaryUtils.bytesToHexString(userHash)}));
        output.writeIntEntry("/P", mPermissions);
        output.writeIntEntry("/R", revision);
        // Revision 2 writes /V 1. Revision 3 writes /V 2 with /Length 128. Any other revision
        // throws here.
        switch (revision) {
            case 2:
                output.writeIntEntry("/V", 1);
                break;
            case 3:
                output.writeIntEntry("/V", 2);
                output.writeIntEntry("/Length", 128);
                break;
            default:
                throw new TiffImageException("Unexpected encryption method.");
        }
        output.endDictionary();

        output.endObject();
    }

    /**
     * Packs the low three bytes of id and the low two bytes of generation little-endian; e.g. id
     * 0x012345, generation 0 gives 45 23 01 00 00, hashed after the file key.
     */
    public Rc4Encryptor createObjectKey(int id, int generation) {
        keyBuffer[0] = (byte) id;
        keyBuffer[1] = (byte) (id >> 8);
        keyBuffer[2] = (byte) (id >> 16);

        keyBuffer[3] = (byte) generation;
        keyBuffer[4] = (byte) (generation >> 8);

        Md5Hash md5 = new Md5Hash();
        md5.update(encryptionKey, encryptionKey.length);
        md5.update(keyBuffer, keyBuffer.length);
        if (this.revision == 4) {
            md5.update(aesSalt, keyBuffer.length);
        }
        md5.finish();

        byte[] random = md5.getDigest();
        // Key length is the file key plus 5, capped at the 16-byte digest; e.g. a 40-bit key gives
        // 10 bytes, a 128-bit key gives 21, cut to 16.
        int length = encryptionKey.length + 5;
        if (length > 16) {
            length = 16;
        }
        return new Rc4Encryptor(random, length);
    }

    private void setEncryptionMode(int encryptionAlgorithm) {
        // Any code other than 0 or 1 throws, so the handler cannot be constructed.
        switch (encryptionAlgorithm) {
            case 0: // RC4, 40-bit
                keyLength = 40;
                revision = 2;
                break;
            case 1: // RC4, 128-bit
                keyLength = 128;
                revision = 3;
                break;
            default:
                throw new UnsupportedTypeException("Invalid encryption mode.");
        }
    }

    /**
     * Derives the 32-byte owner hash from the padded owner password and the padded user password;
     * keyLength and revision must already be set.
     */
    private void computeOwnerAndUserHashes(byte[] userPassword, byte[] ownerPassword) {
        ownerHash = new byte[32];

        // Step 1
        byte[] paddedOwner = padPassword(ownerPassword);
        // The constructor passes the file id when no owner password is set, so this branch runs
        // only if that id is also null or empty.
        if (ownerPassword == null || ownerPassword.length == 0) {
            // If the owner password isn't defined, the user password is used instead
            paddedOwner = padPassword(userPassword);
        }

        // Step 2
        Md5Hash md5 = new Md5Hash();
        // 16-byte MD5 of the padded owner password; its first bytes become the RC4 key.
        byte[] hash = md5.computeHash(paddedOwner);

        // Step 3
        byte[] paddedUser = padPassword(userPassword);

        // Step 4 and 5
        if ((revision == 3) || (revision == 4)) {
            byte[] ownerKey = new byte[keyLength / 8];
            Md5Hash rounds = new Md5Hash();
            try {
                for (int i = 0; i < 50; i++) {
                    // Each round hashes only the first ownerKey.length bytes and writes the result
                    // back over the start of hash.
                    ArrayHelper.copy(ArrayHelper.wrap(rounds.computeHash(hash, 0, ownerKey.length)), 0, ArrayHelper.wrap(hash), 0, ownerKey.length);
                }
            } finally {
                if (rounds != null) {
                    rounds.dispose();
                }
            }
            ArrayHelper.copy(ArrayHelper.wrap(paddedUser), 0, ArrayHelper.wrap(ownerHash), 0, 32);
            for (int i = 0; i < 20; i++) {
                for (int j = 0; j < ownerKey.length; j++) {
                    // Example: round 0 uses the hash bytes unchanged, while round 3 flips the two
                    // lowest bits of every key byte.
                    ownerKey[j] = (byte) ((hash[j] & 0xFF) ^ i);
                }
                rc4.setKey(ownerKey);
                rc4.encryptInPlace(ownerHash);
            }
        } else {
            // Revision 2 keys RC4 once from the first 5 hash bytes and encrypts the padded user
            // password a single time.
            rc4.initialize(hash, 0, 5);
            rc4.encrypt(paddedUser, ownerHash);
        }
    }

    /**
     * Needs ownerHash already computed, since it is hashed into the key.
     */
    private void computeEncryptionKey(byte[] fileId, byte[] userPassword) {
        encryptionKey = new byte[keyLength / 8];
        Md5Hash md5 = new Md5Hash();

        // Step 3
        byte[] paddedPass = padPassword(userPassword);

        // Step 4
        md5.update(paddedPass, paddedPass.length);

        // Step 5
        md5.update(ownerHash, ownerHash.length);

        // Step 6 and 7
        byte[] tmp = new byte[] { (byte) mPermissions, (byte) (mPermissions >> 8), (byte) (mPermissions >> 16), (byte) (mPermissions >> 24) };
        md5.update(tmp, tmp.length);

        // Step 8
        if (fileId != null) {
            md5.update(fileId, fileId.length);
        }

        md5.finish();
        byte[] rr = md5.getDigest();

        // Step 9 and 10
        byte[] keyBuffer = new byte[encryptionKey.length];
        // Takes the first keyLength / 8 digest bytes: 5 for revision 2, all 16 for revision 3.
        ArrayHelper.copy(ArrayHelper.wrap(rr), 0, ArrayHelper.wrap(keyBuffer), 0, encryptionKey.length);

        if ((revision == 3) || (revision == 4)) {
            Md5Hash rounds = new Md5Hash();
            try {
                for (int i = 0; i < 50; i++) {
                    // Revision 3 and 4 rehash the whole key buffer 50 more times, each result
                    // replacing it.
                    ArrayHelper.copy(ArrayHelper.wrap(rounds.computeHash(keyBuffer)), 0, ArrayHelper.wrap(keyBuffer), 0, encryptionKey.length);
                }
            } finally {
                if (rounds != null) {
                    rounds.dispose();
                }
            }
        }

        ArrayHelper.copy(ArrayHelper.wrap(keyBuffer), 0, ArrayHelper.wrap(encryptionKey), 0, encryptionKey.length);
    }

    /**
     * Builds the 32-byte user hash from the finished file key; computeEncryptionKey must run
     * first.
     */
    private void computeUserHash(byte[] fileId) {
        userHash = new byte[32];

        // Revision 3 or 4 hashes the pad table with the file id and keeps 16 bytes, zeroing the
        // other 16. It then RC4-encrypts the first 16 bytes 20 times with the file key XORed with
        // the round index.
        if ((revision == 3) || (revision == 4)) {
            Md5Hash md5 = new Md5Hash();
            md5.update(padding, padding.length);
            md5.update(fileId, fileId.length);
            md5.finish();
            byte[] hash = md5.getDigest();

            ArrayHelper.copy(ArrayHelper.wrap(hash), 0, ArrayHelper.wrap(userHash), 0, 16);
            for (int i = 16; i < 32; i++) {
                userHash[i] = 0;
            }

            for (int i = 0; i < 20; i++) {
                for (int j = 0; j < encryptionKey.length; j++) {
                    // The digest array is reused as the round key; with a 16-byte file key every
                    // byte is overwritten each round.
                    hash[j] = (byte) ((encryptionKey[j] & 0xFF) ^ i);
                }
                rc4.initialize(hash, 0, encryptionKey.length);
                rc4.encryptRange(userHash, 0, 16);
            }
        }
        else {
            // Revision 2 encrypts the pad table once with the file key to give all 32 bytes.
            rc4.setKey(encryptionKey);
            rc4.encrypt(padding, userHash);
        }
    }
}
