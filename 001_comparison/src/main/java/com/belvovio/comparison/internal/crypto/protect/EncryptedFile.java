/*
 * Reads a container whose 24-byte header is followed by an optional block of stored key bytes and
 * then a data block, and turns the data block into a parsed FormatException2 content object. The
 * static open methods read the whole file into memory and pass it to the data constructor. That
 * constructor runs parse and throws when parse reports failure. When key bytes are present, parse
 * derives a 16-byte key from them and the password, decrypts the data from its ninth byte onward
 * and parses it. If that parse fails, it retries once with a partly cleared key.
 */
package com.belvovio.comparison.internal.crypto.protect;

import com.belvovio.comparison.internal.imaging.runtime.io.DataStream;
import com.belvovio.comparison.internal.imaging.system.encryption.CipherAlgorithm;
import com.belvovio.comparison.internal.imaging.system.encryption.StreamParser;
import com.belvovio.comparison.internal.imaging.system.exceptions.ArgumentNullException2;
import com.belvovio.comparison.internal.imaging.system.exceptions.security.cryptography.InvalidDataException;
import com.belvovio.comparison.internal.c.a.cd.f.files.FileOperations;
import com.belvovio.comparison.internal.imaging.system.security.FormatException2;
import com.belvovio.comparison.internal.imaging.system.security.HashTransform;
import com.belvovio.comparison.internal.imaging.system.text.AsciiDecoder;
import com.belvovio.comparison.internal.imaging.system.types.TypeUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ArrayUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ByteArrayUtil;

import java.util.Arrays;

/**
 * Represents encrypted stream file.
 */
public class EncryptedFile
{
    /**
     * Version number read from the file header; 2 by default.
     */
    private int version;

    /**
     * If true, document was encrypted
     */
    private boolean encrypted;

    /**
     * Parsed Stream element. Returned only if document was not encrypted or if
     * valid password was provided.
     */
    private FormatException2 content;

    /**
     * Returns parsed Stream element. Returned only if document was not
     * encrypted or if valid password was provided.
     */
    public FormatException2 getContent()
    {
        return content;
    }

    /**
     * True if the content was not encrypted or could only be read with the
     * fallback key.
     */
    private boolean usedFallback;

    /**
     * Create file object with empty stream content based on default values.
     */
    public EncryptedFile()
    {
        // Only the version is set here; content stays null, so getContent returns null for an
        // object built this way.
        this.version = 2;

    }

    /**
     * Create file object with content obtained from the given data buffer.
     *
     * @param data
     *            The data.
     * @param password
     *            The password.
     */
    public EncryptedFile(byte[] data, String password)
    {
        if (data == null)
        {
            throw new ArgumentNullException2("data");
        }

        // parse returns false for a short buffer, a wrong signature, a non-zero second word,
        // out-of-range sizes, a key block with no password, or null parsed content; all of these
        // become this one exception, while a failing fallback parse throws from StreamParser.parse
        // instead.
        if (!this.parse(data, password))
        {
            throw new InvalidDataException("Invalid data and/or password");
        }
    }

    /**
     * Derives the content key from the stored key bytes and the password.
     *
     * @param ciphertext
     *            Stored key bytes.
     * @param password
     *            Password/passphrase.
     *
     * @return Encryption key.
     */
    private byte[] decrypt(byte[] ciphertext, String password)
    {
        // get password bytes
        byte[] key = AsciiDecoder.getInstance().getBytes(password);
        // The hash is fed the stored key bytes first and the password bytes last, and only the
        // first 16 bytes of the digest become the cipher key, so changing either input or their
        // order gives a different key.
        HashTransform hashTransform = HashTransform.create();
        hashTransform.transformBlock(ciphertext, 0, ciphertext.length, ciphertext, 0);
        hashTransform.transformFinalBlock(key, 0, key.length);
        byte[] decrypt = new byte[16];
        System.arraycopy(hashTransform.getHash(), 0, decrypt, 0, 16);
        hashTransform.clear();
        // Only the local copy of the password bytes is wiped here; the returned key is cleared
        // later by parse.
        Arrays.fill(key, (byte) 0);
        return decrypt;
    }

    /**
     * Parses and optionally decrypts the specified data.
     *
     * @param data
     *            The data.
     * @param password
     *            The password.
     */
    private boolean parse(byte data[], String password)
    {
        // The fixed header is six 4-byte fields: signature at 0, a word that must be zero at 4,
        // version at 8, encrypted flag at 12, key size at 16 and data size at 20.
        if (data.length < 24)
        {
            return false;
        }
        // The signature is read as an unsigned 32-bit value and compared after TypeUtils.convert;
        // any other value rejects the buffer before anything else is stored.
        if (ByteArrayUtil.toUInt32(data, 0) != TypeUtils.convert(Long.valueOf(2964713758L), 10))
        {
            return false;
        }
        if (ByteArrayUtil.toUInt32(data, 4) != 0)
        {
            return false;
        }
        this.version = ByteArrayUtil.toInt32(data, 8);
        // The encrypted flag is only recorded; whether decryption runs is decided by keySize
        // below, not by this flag.
        this.encrypted = ByteArrayUtil.toUInt32(data, 12) == 1;
        // get sizes
        int keySize = ByteArrayUtil.toInt32(data, 16);
        int dataSize = ByteArrayUtil.toInt32(data, 20);
        // Both sizes are checked against what follows the header so that the copies below stay in
        // bounds; a 40-byte buffer leaves 16 bytes, so keySize 8 with dataSize 8 passes while
        // dataSize 9 fails, and subtracting instead of adding keySize + dataSize avoids int
        // overflow.
        if (keySize < 0 || dataSize < 0 || keySize > data.length - 24 || dataSize > data.length - 24 - keySize)
        {
            return false;
        }
        byte[] plainText = new byte[dataSize];

        // The data block starts right after the key bytes; bytes beyond dataSize are ignored.
        System.arraycopy(data, 24 + keySize, plainText, 0, dataSize);

        // if file was encrypted
        if (keySize > 0)
        {
            // without a password the data cannot be read
            if (password == null)
            {
                return false;
            }

            byte[] key = new byte[keySize];
            System.arraycopy(data, 24, key, 0, keySize);
            // The stored key bytes are not themselves decrypted; they are hashed together with the
            // password to form the cipher key.
            byte[] decryptedKey = this.decrypt(key, password);

            CipherAlgorithm alg = CipherAlgorithm.create();
            // Decryption runs in place from offset 8, so the first 8 bytes of the data block are
            // passed to the parser as stored.
            alg.createDecryptor(decryptedKey, null).transform(plainText, 8, plainText.length - 8, plainText, 8);

            try
            {
                // try to parse decrypted data.
                this.content = StreamParser.parse(plainText);
                // usedFallback is false only when the first derived key yields parseable content.
                this.usedFallback = false;
            }
            catch (InvalidDataException invalidFileFormat)
            {
                this.usedFallback = true;
                // if parsing failed, restore the encrypted data and retry with the fallback key
                System.arraycopy(data, 24 + keySize, plainText, 0, dataSize);

                // the fallback key has part of its bytes cleared
                ArrayUtils.clear(ArrayUtils.asArray(decryptedKey), 5, 11);

                // decrypt the data
                CipherAlgorithm alg1 = CipherAlgorithm.create();
                // A new cipher is created for the retry with the altered key; if this parse also
                // throws, the exception leaves parse and the constructor.
                alg1.createDecryptor(decryptedKey, null).transform(plainText, 8, plainText.length - 8, plainText, 8);
                // parse the decrypted data
                this.content = StreamParser.parse(plainText);
            }
            ArrayUtils.clear(ArrayUtils.asArray(decryptedKey), 0, decryptedKey.length);
        }
        else
        {
            // if the content was not encrypted
            this.usedFallback = true;
            // With no key bytes the data block is parsed as stored, whatever the header's
            // encrypted flag says.
            this.content = StreamParser.parse(plainText);
            ArrayUtils.clear(ArrayUtils.asArray(plainText), 0, plainText.length);
        }
        ArrayUtils.clear(ArrayUtils.asArray(data), 0, data.length);
        // A parser result of null counts as failure, which makes the constructor throw.
        return this.content != null;
    }

    /**
     * Open encrypted file without password.
     *
     * @param filename File path
     * @return EncryptedFile instance
     */
    public static EncryptedFile open(String filename) { return openWithPassword(filename, null); }

    /**
     * Open encrypted file with password
     *
     * @param filename File path
     * @param password Password
     * @return EncryptedFile instance
     */
    public static EncryptedFile openWithPassword(String filename, String password)
    {
        if (filename == null)
        {
            throw new ArgumentNullException2("filename");
        }
        byte[] data = null;
        DataStream stream = FileOperations.openStreamWithFlags(filename, 3, 1, 1);
        try
        {
            // The whole file is read into one array sized from the stream length, so it must fit
            // in an int-sized array.
            data = new byte[(int) stream.getLength()];

            // fill byte array
            stream.read(data, 0, data.length);
            stream.close();
        }
        finally
        {
            // dispose runs in finally, so the stream is released even when reading throws.
            if (stream != null)
            {
                stream.dispose();
            }
        }
        // Parsing happens in the constructor, so a wrong password or malformed file surfaces here
        // as InvalidDataException.
        return new EncryptedFile(data, password);
    }
}
