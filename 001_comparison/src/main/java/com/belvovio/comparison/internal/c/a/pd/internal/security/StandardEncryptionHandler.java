/*
 * Builds an encryption dictionary whose filter, subfilter, version, revision, key length and O, U
 * and Perms values all come from the EncryptionSettings held by the options. The handler only
 * orders the calls, normalises permissions and keeps the computed owner and user values in its
 * fields.
 */
package com.belvovio.comparison.internal.c.a.pd.internal.security;

import com.belvovio.comparison.internal.pdf.EncryptionAlgorithm;
import com.belvovio.comparison.internal.c.a.pd.internal.cryptosettings.EncryptionOptions;
import com.belvovio.comparison.internal.c.a.pd.internal.cryptosettings.EncryptionSettings;
import com.belvovio.comparison.internal.c.a.pd.internal.encoding.PdfString;
import com.belvovio.comparison.internal.c.a.pd.internal.factories.Flags;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.ArtifactFactory;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfName;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfNumber;

public class StandardEncryptionHandler implements EncryptionHandler {
    private static final int PERMISSION_MASK = -4;
    private static final int PERMISSION_BASE = -8000;
    private final EncryptionOptions algorithm;


    private final EncryptionSettings settings;

    private byte[] userKey;
    private byte[] ownerKey;

    public StandardEncryptionHandler(EncryptionOptions algorithm) {
        this.algorithm = algorithm;

        // The settings object is fetched once here, and createDictionary keeps using that
        // instance.
        this.settings = this.algorithm.getSettings();
    }

    @Override
    public final ArtifactFactory createDictionary(String ownerPassword, String userPassword, int permissions,EncryptionAlgorithm encryptionAlgorithm) {


        ArtifactFactory encryptionDictionary = Flags.createDictionary(this.algorithm.getDocument());
        encryptionDictionary.add("Filter", new PdfName(this.settings.getFilter()));
        encryptionDictionary.add("SubFilter", new PdfName(this.settings.getSubFilter()));
        // Permissions are normalised before computePermsValue and the P entry, so both see the
        // same adjusted number.
        permissions = this.computePermissions(permissions);
        // The owner value is computed from both passwords and the user value from the user
        // password alone; no fallback is applied when userPassword is null.
        this.ownerKey = this.settings.computeOwnerValue(ownerPassword, userPassword);
        this.userKey = this.settings.computeUserValue(userPassword);
        encryptionDictionary.add("Perms", Flags.createString(PdfString.fromBytes(this.settings.computePermsValue(permissions)), this.algorithm.getDocument()));
        encryptionDictionary.add("O", Flags.createString(PdfString.fromBytes(this.ownerKey), this.algorithm.getDocument()));
        encryptionDictionary.add("U", Flags.createString(PdfString.fromBytes(this.userKey), this.algorithm.getDocument()));
        encryptionDictionary.add("P", new PdfNumber(permissions));
        encryptionDictionary.add("V", new PdfNumber(this.settings.getVersion()));
        encryptionDictionary.add("R", new PdfNumber(this.settings.getRevision()));
        encryptionDictionary.add("Length", new PdfNumber(this.settings.getKeyLength()));
        return encryptionDictionary;
    }

    // Sets the reserved upper permission bits and clears the two lowest bits.
    private int computePermissions(int permission) {
        // For input 0 the OR gives -8000, whose two lowest bits are already clear; for input 3 it
        // gives -7997.
        permission |= -8000;

        // Continuing the examples, -8000 stays -8000 and -7997 becomes -8000, so bits 0 and 1 of
        // the caller's value never survive.
        permission &= -4;

        return permission;
    }
}
