/*
 * Shared base for the version-step handlers: it never flags operators on a page, and gives
 * subclasses applyEncryption to re-encrypt a document whose revision matches. When the base class
 * is fixing, the old Encrypt entry is detached, the document is written once into a memory buffer,
 * and a new encryption dictionary is built and registered. Whether fixing or not, a matching
 * revision always produces an error report with the handler's message.
 */
package com.belvovio.comparison.internal.c.a.pd.e.textfilter;

import com.belvovio.comparison.internal.pdf.annotation2.PdfPage;
import com.belvovio.comparison.internal.pdf.annotation2.OperatorCollection;
import com.belvovio.comparison.internal.c.a.pd.e.crypto.CryptoSupport;
import com.belvovio.comparison.internal.c.a.pd.e.encryption.EncryptDictBuilder;
import com.belvovio.comparison.internal.c.a.pd.e.runtime.lang.StringUtils;
import com.belvovio.comparison.internal.c.a.pd.e.compliance.ComplianceUtils;
import com.belvovio.comparison.internal.c.a.pd.e.compliance.StructuralIntegrityBuilder;
import com.belvovio.comparison.internal.c.a.pd.e.fonts.TreeCleaner;
import com.belvovio.comparison.internal.c.a.pd.e.io.ByteBuffer2;
import com.belvovio.comparison.internal.c.a.pd.e.objects.PdfDictionary;
import com.belvovio.comparison.internal.c.a.pd.e.objects.PdfFieldRef;
import com.belvovio.comparison.internal.c.a.pd.e.objects.PdfObjectRef;
import com.belvovio.comparison.internal.c.a.pd.e.filters.FilterFactory;

public abstract class EncryptionFilterHandler extends PdfaValidatorBase {

    /**
     * Always returns false, so subclasses report nothing from operator checks unless they override
     * this.
     */
    @Override
    protected boolean checkFilter(OperatorCollection operatorCollection, PdfPage page) {
        return false;
    }

    /**
     * encryptType is compared with the dictionary's R entry and encryptAlgorithm goes to
     * EncryptDictBuilder; the method does nothing when the document has no encryption or no
     * encryption dictionary.
     */
    protected void applyEncryption(int encryptType, int encryptAlgorithm, String message) {
        if (document.getEncrypt() == null)
            return;

        if (document.getEncryptDict() == null)
            return;

        // check revision
        PdfDictionary encryptionDictionary = document.getEncryptDict();
        PdfObjectRef r = encryptionDictionary.getRef("R");
        if (!r.isPresent()) {
            // A missing R is reported with the final flag false, unlike the true used for the
            // change message, and stops all further work.
            report("Error", null, null, null, "Encryption dictionary does not contain 'Revision'", false);
            return;
        }

        byte rvalue = (byte) r.getNumber().intValue();

        // Any revision other than encryptType leaves the document untouched and reports nothing.
        if (rvalue != encryptType)
            return;

        if (isFixing()) {
            // Permissions, the user password and the old O string are read before the old
            // encryption is switched off, because the new dictionary and the restored O entry are
            // built from them; the owner password is replaced with an empty string.
            int permission = encryptionDictionary.get("P").getNumber().intValue();
            String userPassword = getDocument().getSecurity().getUserPassword();
            String ownerPassword = StringUtils.EMPTY;
            String oString = encryptionDictionary.get("O").toString();
            getDocument().getSecurity().setEncryptionActive(false);
            TreeCleaner.forCatalog(document.getCatalog()).clean();
            // The old Encrypt object is kept as an ordinary object before its trailer key is
            // removed, so the trailer no longer points to it.
            if (getDocument().getTrailer().containsKey("Encrypt")) {
                getDocument().getObjects().add(getDocument().getTrailer().get("Encrypt").getObject());
                getDocument().getTrailer().remove("Encrypt");
            }
            // The writer runs against a throwaway buffer; both writer and buffer are released in
            // finally blocks even if execute throws.
            ByteBuffer2 baos = new ByteBuffer2();
            try {
                StructuralIntegrityBuilder pdfWriter = FilterFactory.create(baos, document);
                try {
                    pdfWriter.execute();
                } finally {
                    if (pdfWriter != null)
                        pdfWriter.dispose();
                }
            } finally {
                if (baos != null)
                    baos.close();
            }
            CryptoSupport.prepare(getDocument().getTrailer());
            // The document ID is read only after CryptoSupport.prepare; the first entry of the
            // trailer ID array is decoded from hex, so an ID array with at least one element must
            // exist here.
            byte[] docId = ComplianceUtils.decodeHex(getDocument().getTrailer()
                    .getRef("ID").asArray().get(0).getFontRef().toString());
            EncryptDictBuilder builder = new EncryptDictBuilder(getDocument(), docId, encryptAlgorithm);
            PdfDictionary newDic = builder.buildEncryptDict(userPassword, ownerPassword, permission, encryptAlgorithm);
            // The new dictionary becomes a new object with the next free number and generation 0,
            // and the trailer Encrypt key is pointed at it.
            PdfFieldRef fieldRef = FilterFactory.create(getDocument(),
                    getDocument().getObjects().nextId(), 0, newDic);
            getDocument().getObjects().register(fieldRef);
            getDocument().getTrailer().putObject("Encrypt", fieldRef);
            // The saved user password is set again and encryption is switched back on only after
            // the new dictionary is in place.
            getDocument().getSecurity().setUserPassword(userPassword);
            getDocument().getSecurity().setEncryptionActive(true);
            // The old dictionary gets its O entry back from the saved string, made through factory
            // code 2.
            encryptionDictionary.putItem("O", FilterFactory.createObject(2, new Object[]{getDocument(), oString}));
        }

        // Reached both when fixing and when only checking, as long as R matched encryptType.
        report("Error", null, null, null, message, true);
    }

}
