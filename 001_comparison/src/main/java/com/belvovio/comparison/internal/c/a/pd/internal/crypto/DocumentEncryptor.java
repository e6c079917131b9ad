/*
 * Applies a PDF document's security handlers to strings, byte ranges and streams, and answers
 * password and algorithm queries. Two handlers are held separately: encryptor serves the password
 * checks, getAlgorithm and the decrypt methods, while cipher serves isEncrypted, the transform
 * methods and encryptStream. Each data method returns its input unchanged when its handler is null
 * or when the key it checks is "Identity", and otherwise works on bytes obtained through
 * PdfString. The stream methods read the stream from position 0 into a byte array, transform it,
 * and return a new MemoryStream rewound to the start.
 */
package com.belvovio.comparison.internal.c.a.pd.internal.crypto;

import com.belvovio.comparison.internal.pdf.EncryptionAlgorithm;
import com.belvovio.comparison.internal.pdf.EncryptionKey;
import com.belvovio.comparison.internal.pdf.Nullable2;
import com.belvovio.comparison.internal.c.a.pd.internal.apstopdf.Log;
import com.belvovio.comparison.internal.c.a.pd.internal.common.RandomSource;
import com.belvovio.comparison.internal.c.a.pd.internal.encryption.EncryptionSettings;
import com.belvovio.comparison.internal.c.a.pd.internal.model.ArtifactFactory;
import com.belvovio.comparison.internal.c.a.pd.internal.model.PdfDictionaryType;
import com.belvovio.comparison.internal.c.a.pd.internal.model.PdfObject;
import com.belvovio.comparison.internal.c.a.pd.internal.model.SecurityStateException;
import com.belvovio.comparison.internal.c.a.pd.internal.strings.PdfString;
import com.belvovio.comparison.internal.c.a.pd.internal.pkcs.SecurityHandler;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.DateTime;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.MemoryStream;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.Stream;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IOException;
import com.belvovio.comparison.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Security.Cryptography.HashFunction;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringFormatter;

import java.util.logging.Level;
import java.util.logging.Logger;

class DocumentEncryptor implements SignatureSettings {

    /**
     * Read only by getName, which takes its type name the first time name is null; a null source
     * at that moment throws a NullPointerException.
     */
    private PdfDictionaryType source;
    private ArtifactFactory formatInfo;

    public final PdfDictionaryType getSource() {
        return source;
    }

    public void setSource(PdfDictionaryType source) {
        this.source = source;
    }

    public ArtifactFactory getFormatInfo() {
        return formatInfo;
    }

    public void setFormatInfo(ArtifactFactory formatInfo) {
        this.formatInfo = formatInfo;
    }

    private CryptoSettings settings;

    /**
     * When null, the decrypt methods return their input unchanged, but the password checks and
     * getAlgorithm throw SecurityStateException instead.
     */
    private SecurityHandler encryptor;

    public SecurityHandler getEncryptor() {
        return encryptor;
    }

    public void setEncryptor(SecurityHandler encryptor) {
        this.encryptor = encryptor;
    }

    /**
     * A null value here makes isEncrypted false, and makes transformRange, transformString and
     * encryptStream return their input unchanged.
     */
    private SecurityHandler cipher;

    public SecurityHandler getCipher() {
        return cipher;
    }

    public void setCipher(SecurityHandler cipher) {
        this.cipher = cipher;
    }

    private String name;

    @Override
    public String getName() {
        // Caches the first value taken from source, so later changes to source do not alter the
        // name unless setName is called.
        if (name == null) {
            name = source.getTypeName();
        }
        return name;
    }

    @Override
    public void setName(String value) {
        name = value;
    }

    @Override
    public boolean checkOwnerPassword(String password) {
        if (encryptor == null) {
            throw new SecurityStateException("Encryptor doesn't have sufficient data to check the password.");
        }

        return encryptor.checkOwnerPassword(password);
    }

    @Override
    public boolean checkUserPassword(String password) {
        if (encryptor == null) {
            throw new SecurityStateException("Encryptor doesn't have sufficient data to check the password.");
        }

        return encryptor.checkUserPassword(password);
    }

    @Override
    public CryptoSettings getSettings() {
        return settings;
    }

    public void setSettings(CryptoSettings value) {
        settings = value;
    }

    @Override
    public EncryptionAlgorithm getAlgorithm() {
        if (encryptor == null) {
            throw new SecurityStateException("Security properties aren't present.");
        }

        return encryptor.getAlgorithm();
    }

    @Override
    public boolean isEncrypted() {
        return cipher != null;
    }

    @Override
    public void setModified(boolean value) {
    }

    private static final Logger logger = Log.getLogger(DocumentEncryptor.class.getName());

    /**
     * Hashes, with SHA-512, the text made of the current milliseconds, "+", a value from
     * RandomSource, "+", and the milliseconds taken earlier. For example, 5, 42 and 5 give
     * "5+42+5", which PdfString.toBytes turns into the bytes hashed.
     */
    static byte[] generateHashSeed() {
        // Milliseconds since the Unix epoch (ticks are 100 ns since 0001-01-01)
        long date = (DateTime.getNow().copy().getTicks() - 621355968000000000L) / 10000L;
        HashFunction hash = HashAlgorithms.createHashProvider(EncryptionKey.Sha512);

        long currentDate = (DateTime.getNow().copy().getTicks() - 621355968000000000L) / 10000L;
        int rnd = RandomSource.nextInt(0, Integer.MAX_VALUE);
        return hash.computeHash(
                PdfString.toBytes(StringFormatter.concat(new Object[]{currentDate, "+", (long) rnd, "+", date})));
    }

    private EncryptionSettings handler;

    @Override
    public final EncryptionSettings getHandler() {
        return handler;
    }

    @Override
    public final void setHandler(EncryptionSettings value) {
        handler = value;
    }

    private SigningCertificate policy;

    @Override
    public final SigningCertificate getPolicy() {
        return policy;
    }

    @Override
    public final void setPolicy(SigningCertificate value) {
        policy = value;
    }

    @Override
    public final byte[] transformRange(byte[] bytes, Nullable2<Integer> offset, Nullable2<Integer> length) {
        // The bytes go to the cipher only when a cipher exists and both offset and length hold
        // values; the two numbers are unwrapped and passed along with the array.
        return cipher == null || !offset.hasValue() || !length.hasValue()
                ? bytes
                : cipher.decryptBytes(bytes, offset.getValue(),
                length.getValue());
    }

    @Override
    public final String transformString(String text, boolean unknownVal, Nullable2<Integer> offset, Nullable2<Integer> length) {
        // The literal "UnknownVal" is kept as it is only when the flag is true; with the flag
        // false, it goes through the normal checks.
        if ("UnknownVal".equals(text) && unknownVal) {
            return text;
        }

        if (cipher == null || !offset.hasValue() || !length.hasValue()) {
            return text;
        }

        // Reached only after the null check, so getCipher() is non-null here; a user key of
        // "Identity" leaves the text untouched.
        if ("Identity".equals(getCipher().getUserKey())) {
            return text;
        }

        // Converts the text to bytes, runs the cipher over the given offset and length, and
        // converts the result back with PdfString.
        return PdfString.fromBytes(cipher.decryptBytes(PdfString.toBytes(text),
                offset.getValue(), length.getValue()));
    }

    @Override
    public Stream encryptStream(Stream stream, PdfObject parent) {
        if (cipher == null) {
            return stream;
        }

        // if key to encrypt values is "Identity" - then there is nothing to do for us
        if ("Identity".equals(getCipher().getOwnerKey())) {
            return stream;
        }

        try {
            // Rewinds before reading so the buffer holds the content from its start, wherever the
            // caller left the stream; the buffer is sized from the stream length cast to int.
            stream.seek(0L, 0);
            byte[] content = new byte[(int) stream.getLength()];
            stream.read(content, 0, content.length);

            // Both values are wrapped, so transformRange always sees an offset and a length. The
            // parent must have a range here, whereas decryptBytes returns the buffer when the
            // range is null.
            Stream result = new MemoryStream(transformRange(content,
                    new Nullable2<Integer>(parent.getRange().getOffset()),
                    new Nullable2<Integer>(parent.getRange().getLength())));
            // Returns the new stream at position 0 so the caller can read it at once.
            result.seek(0L, 0);
            return result;
        } catch (IOException e) {
            // An IOException during seek or read is logged at INFO level and then surfaces as a
            // NotImplementedException.
            logger.log(Level.INFO, "Exception occur.", e);
            throw new NotImplementedException("Encryption of huge streams is not implemented.");
        }
    }

    @Override
    public byte[] decryptBytes(byte[] buffer, PdfObject parent) {
        if (encryptor == null) {
            return buffer;
        }

        // Objects with no byte range pass through unchanged, as every buffer does when no
        // encryptor is set.
        if (parent.getRange() == null) {
            return buffer;
        }

        return encryptor.encryptBytes(buffer,
                parent.getRange().getOffset(), parent.getRange().getLength());
    }

    @Override
    public String decryptString(String text, PdfObject parent) {
        if (encryptor == null) {
            return text;
        }

        // Only the user key is checked for "Identity" here. Otherwise the text is converted to
        // bytes and passed through decryptBytes, which itself returns early on a null range, and
        // the bytes are converted back.
        if ("Identity".equals(getEncryptor().getUserKey())) {
            return text;
        }

        return PdfString.fromBytes(decryptBytes(PdfString.toBytes(text),
                parent));
    }

    @Override
    public Stream decryptStream(Stream stream, PdfObject parent) {
        if (encryptor == null) {
            return stream;
        }

        // Streams test the owner key for "Identity", while decryptString tests the user key.
        if ("Identity".equals(getEncryptor().getOwnerKey())) {
            return stream;
        }

        try {
            // Reads the stream the same way encryptStream does, but the bytes go through
            // decryptBytes, so a parent without a range yields the original content in a fresh
            // MemoryStream.
            stream.seek(0L, 0);
            byte[] content = new byte[(int) stream.getLength()];
            stream.read(content, 0, content.length);

            Stream result = new MemoryStream(decryptBytes(content, parent));
            result.seek(0L, 0);
            return result;
        } catch (IOException e) {
            logger.log(Level.INFO, "Exception occur.", e);
            throw new NotImplementedException("Decryption of huge streams is not implemented.");
        }
    }
}
