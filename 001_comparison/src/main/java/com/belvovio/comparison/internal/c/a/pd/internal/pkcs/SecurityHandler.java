/*
 * Wraps an EncryptionHandler that EncryptionHandlerFactory builds from an EncryptionOptions bag,
 * filled from the trailer, the document ID and caller values. The static create method reads the
 * Filter and P entries of the trailer's encryption dictionary. It chooses a constructor from the
 * filter name and turns P into an int permission set. After construction, every getter reads from
 * the handler's state, and every encrypt, decrypt and password check goes straight to the handler.
 * The handler field is therefore the single source of key and dictionary data.
 */
package com.belvovio.comparison.internal.c.a.pd.internal.pkcs;

import com.belvovio.comparison.internal.pdf.EncryptionAlgorithm;
import com.belvovio.comparison.internal.c.a.pd.exceptions.LayerSet;
import com.belvovio.comparison.internal.c.a.pd.exceptions.WriteContext2;
import com.belvovio.comparison.internal.c.a.pd.internal.apstopdf.Log;
import com.belvovio.comparison.internal.c.a.pd.internal.collections.NameIndex;
import com.belvovio.comparison.internal.c.a.pd.internal.crypto.SigningCertificate;
import com.belvovio.comparison.internal.c.a.pd.internal.encryption.EncryptionHandler;
import com.belvovio.comparison.internal.c.a.pd.internal.encryption.EncryptionHandlerFactory;
import com.belvovio.comparison.internal.c.a.pd.internal.encryption.EncryptionOptions;
import com.belvovio.comparison.internal.c.a.pd.internal.encryption.EncryptionSettings;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.ArtifactFactory;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfDictionaryType;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfObject;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.ArgumentException2;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringFormatter;

import java.util.logging.Logger;

public class SecurityHandler {
    private static final Logger logger = Log.getLogger(SecurityHandler.class.getName());
    private final EncryptionHandler handler;
    /**
     * Filter names whose index drives the switch in create: 0 for Adobe.APS, 1 for Standard, 2 for
     * Adobe.PubSec. Any other index falls to the default branch.
     */
    private static final NameIndex knownFilters = new NameIndex("Adobe.APS", "Standard", "Adobe.PubSec");

    public int getKeyLength() {
        return handler.getState().getKeyLength();
    }

    public PdfDictionaryType getEncryptionDictionary() {
        return handler.getState().getDictionary();
    }

    public EncryptionAlgorithm getAlgorithm() {
        return handler.getState().getAlgorithm();
    }

    public byte[] getFileKey() {
        return handler.getState().getFileKey();
    }

    public final String getOwnerKey() {
        return handler.getState().getOwnerKey();
    }

    public final String getUserKey() {
        return handler.getState().getUserKey();
    }

    public final String getOwnerPasswordHash() {
        return handler.getState().getOwnerPasswordHash();
    }

    /**
     * The full constructor used by create. Unlike the other two constructors, it also requires the
     * trailer to carry an encryption dictionary. It hands password, permissions, settings and
     * certificate to the factory in one options object.
     */
    public SecurityHandler(PdfDictionaryType trailer, byte[] documentId, int permissions, String password, EncryptionSettings settings, SigningCertificate certificate) {
        if (trailer == null)
            throw new ArgumentException2("trailerable");
        if (trailer.getEncryptionDictionary() == null)
            throw new ArgumentException2("Document doesn't have encryption dictionary.");

        EncryptionOptions options = new EncryptionOptions();
        options.setFileId(documentId);
        // The trailer itself, not its encryption dictionary, goes to this setter, and the other
        // two constructors do the same.
        options.setEncryptionDictionary(trailer);
        options.setPassword(password);
        options.setPermissions(permissions);
        options.setSettings(settings);
        options.setCertificate(certificate);

        handler = EncryptionHandlerFactory.create(options);
    }

    /**
     * Builds the handler from a fixed EncryptionAlgorithm with no password, permissions, settings
     * or certificate. The trailer's encryption dictionary is not checked here.
     */
    public SecurityHandler(PdfDictionaryType trailer, byte[] documentId, EncryptionAlgorithm algorithm) {
        if (trailer == null)
            throw new ArgumentException2("trailerable");
        EncryptionOptions options = new EncryptionOptions();
        options.setEncryptionDictionary(trailer);
        options.setFileId(documentId);
        options.setAlgorithm(algorithm);

        handler = EncryptionHandlerFactory.create(options);
    }

    public SecurityHandler(PdfDictionaryType trailer, byte[] documentId, EncryptionSettings settings) {
        if (trailer == null)
            throw new ArgumentException2("trailerable");

        EncryptionOptions options = new EncryptionOptions();
        options.setEncryptionDictionary(trailer);
        options.setFileId(documentId);
        // Pairs the Custom algorithm with the caller's settings. No password or permissions are
        // set on this path.
        options.setAlgorithm(EncryptionAlgorithm.Custom);
        options.setSettings(settings);

        handler = EncryptionHandlerFactory.create(options);
    }

    /**
     * Chooses a handler from the Filter name. Adobe.APS gets permissions 0. Standard needs a
     * numeric P and otherwise throws UnsupportedOperationException. Adobe.PubSec needs a
     * certificate and takes P, or 0 if P is absent. Any other filter needs settings and takes P,
     * or 0 if P is absent. A missing Filter throws WriteContext2, as does a missing certificate or
     * missing settings in their branches.
     */
    public static SecurityHandler create(PdfDictionaryType trailer, byte[] documentId, String password, EncryptionSettings settings, SigningCertificate certificate) {
        if (trailer == null)
            throw new ArgumentException2("trailerable");

        ArtifactFactory encryptionDict = trailer.getEncryptionDictionary();
        PdfObject filterObj = encryptionDict.get("Filter");
        if (filterObj == null)
            throw new WriteContext2(StringFormatter.format("Filter type {0}", StringFormatter.NULL_VALUE));
        String filter = filterObj.toString();
        PdfObject pObj = encryptionDict.get("P");
        int p;
        switch (knownFilters.indexOf(filter)) {
            case 0:
                return new SecurityHandler(trailer, documentId, 0, password, null, null);
            case 1:
                if (pObj != null && pObj.isNumber()) {
                    try {
                        // If intValue throws LayerSet, the catch rebuilds the permissions from the
                        // long value through toPermissions.
                        p = pObj.asNumber().intValue();
                        return new SecurityHandler(trailer, documentId, p, password, null, null);
                    } catch (LayerSet ex) {
                        // workaround for unsigned int
                        p = toPermissions(pObj.asNumber().longValue());
                        return new SecurityHandler(trailer, documentId, p, password, null, null);
                    }
                } else
                    throw new UnsupportedOperationException();
            case 2:
                p = 0;
                if (pObj != null && pObj.isNumber())
                    p = pObj.asNumber().intValue();
                if (certificate != null)
                    return new SecurityHandler(trailer, documentId, p, password, null, certificate);
                throw new WriteContext2(StringFormatter.format("Filter type {0}", filter));
            default:
                if (settings != null) {
                    if (pObj != null && pObj.isNumber())
                        return new SecurityHandler(trailer, documentId, pObj.asNumber().intValue(), password, settings, null);
                    else
                        return new SecurityHandler(trailer, documentId, 0, password, settings, null);
                }

                throw new WriteContext2(StringFormatter.format("Filter type {0}", filter));
        }
    }

    /**
     * Maps a P value to a negative int. Only its low 12 bits survive toUnsigned32, and subtracting
     * 4096 treats all higher bits as set. For P = 4294967292 (0xFFFFFFFC), the low 12 bits are
     * 4092, giving 4092 - 4096 = -4, the same as the 32-bit signed reading of that value.
     */
    private static int toPermissions(long p) {
        p = toUnsigned32(p);
        return (int) (p - 4096);
    }

    // keeps only the low 12 bits of the value
    private static long toUnsigned32(long value) {
        // Masking to 32 bits, shifting left by 20 and masking again drops everything above bit 11.
        // The masked long is non-negative, so the right shift by 20 brings those 12 bits back down
        // with no sign fill.
        long ret = ((value & 0xFFFFFFFFL) << 20) & 0xFFFFFFFFL;
        return ((ret) >> 20) & 0xFFFFFFFFL;
    }

    /**
     * The object number and version travel to the handler with the data, and encryptBytes passes
     * the same pair.
     */
    public byte[] decryptBytes(byte[] data, int objectNumber, int version) {
        return handler.decrypt(data, objectNumber, version);
    }

    public byte[] encryptBytes(byte[] data, int objectNumber, int version) {
        return handler.encrypt(data, objectNumber, version);
    }

    public boolean checkUserPassword(String password) {
        return handler.checkUserPassword(password);
    }

    public boolean checkOwnerPassword(String password) {
        return handler.checkOwnerPassword(password);
    }
}
