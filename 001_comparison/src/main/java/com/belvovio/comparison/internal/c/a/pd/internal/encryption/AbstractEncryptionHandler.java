/*
 * Base for password-based handlers that build a Standard-filter encryption dictionary.
 * createDictionary fixes the order of work: check the configured algorithm, pick the hash
 * provider, normalise permissions, let the subclass compute keys, write O, U, P and R, then let
 * the subclass add its own entries. Subclasses share state with the base class through the
 * protected fields; computeKeys fills ownerValue and userValue, and the base class reads them back
 * right after.
 */
package com.belvovio.comparison.internal.c.a.pd.internal.encryption;

import com.belvovio.comparison.internal.pdf.EncryptionAlgorithm;
import com.belvovio.comparison.internal.pdf.EncryptionKey;
import com.belvovio.comparison.internal.c.a.pdf.exceptions.ArgumentException2;
import com.belvovio.comparison.internal.c.a.pd.internal.crypto.HashAlgorithms;
import com.belvovio.comparison.internal.c.a.pd.internal.cryptosettings.CryptoUtils;
import com.belvovio.comparison.internal.c.a.pd.internal.cryptosettings.EncryptionOptions;
import com.belvovio.comparison.internal.c.a.pd.internal.encoding.PdfString;
import com.belvovio.comparison.internal.c.a.pd.internal.factories.Flags;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.ArtifactFactory;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfName;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfNumber;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Security.Cryptography.HashFunction;
import com.belvovio.comparison.internal.c.a.pd.internal.security.EncryptionHandler;

public abstract class AbstractEncryptionHandler implements EncryptionHandler {
    protected final EncryptionOptions algorithm;
    /**
     * Assigned inside createDictionary from the configured algorithm, not by the constructor, so
     * it is set before computeKeys runs.
     */
    protected HashFunction hashAlgorithm;
    protected final boolean encryptMetadata;


    protected int getRevision() {
        return revision;
    }

    /**
     * Only the shown constructor assigns it, to 2; getRevision feeds it into the R entry.
     */
    private int revision;


    protected byte[] fileKey;
    protected byte[] documentId;
    /**
     * createDictionary writes ownerValue and userValue into O and U straight after computeKeys
     * returns, so computeKeys has to assign both.
     */
    protected byte[] ownerValue;
    protected byte[] permissionsKey;
    protected byte[] userValue;

    AbstractEncryptionHandler(EncryptionOptions algorithm){

        this.algorithm = algorithm;
        this.encryptMetadata =true;

        this.revision = 2;
    }

    @Override
    public final ArtifactFactory createDictionary(String ownerPassword, String userPassword, int permissions, EncryptionAlgorithm encryptionAlgorithm) {
        // A value of -1 means no algorithm was chosen; the check comes before any dictionary is
        // built, so nothing is created on failure.
        if (this.algorithm.getAlgorithm().getValue() == -1) {
            throw new ArgumentException2("Crypto algorithm is not specified");
        } else {
            switch (this.algorithm.getAlgorithm()) {
                case RC4x128:
                case RC4x40:
                case AESx128:
                    // Both RC4 sizes and 128-bit AES share the default provider, while 256-bit AES
                    // gets a SHA-256 provider; any other algorithm leaves hashAlgorithm as it was.
                    this.hashAlgorithm = HashAlgorithms.createDefaultHashProvider();
                    break;
                case AESx256:
                    this.hashAlgorithm = HashAlgorithms.createHashProvider(EncryptionKey.Sha256);
                    break;
                default:
                    break;
            }

            ArtifactFactory encryptionDictionary = Flags.createDictionary(this.algorithm.getDocument());
            encryptionDictionary.add("Filter", new PdfName("Standard"));
            // Permissions are normalised and stored back on the options before computeKeys,
            // because the P entry below reads them from there; 40-bit RC4 has its own adjustment.
            this.algorithm.setPermissions(this.algorithm.getAlgorithm() == EncryptionAlgorithm.RC4x40 ? CryptoUtils.adjustRc4x40Permissions(permissions) : CryptoUtils.adjustPermissions(permissions));
            // A null user password falls back to the owner password, so in that case both values
            // derive from one secret.
            if(userPassword == null)
                userPassword = ownerPassword;
            this.computeKeys(ownerPassword, userPassword, encryptionDictionary);
            encryptionDictionary.add("O", Flags.createString(PdfString.fromBytes(this.ownerValue), this.algorithm.getDocument()));
            encryptionDictionary.add("U", Flags.createString(PdfString.fromBytes(this.userValue), this.algorithm.getDocument()));
            encryptionDictionary.add("P", new PdfNumber(this.algorithm.getPermissions()));
            encryptionDictionary.add("R", new PdfNumber(this.getRevision()));
            this.addEncryptionEntries(encryptionDictionary);
            return encryptionDictionary;
        }
    }


    protected abstract void addEncryptionEntries(ArtifactFactory dict);


    protected abstract void computeKeys(String ownerPassword, String userPassword, ArtifactFactory dict);

    protected final int getKeyLength() {
        return CryptoUtils.getKeyLength(this.algorithm.getAlgorithm());
    }
}
