/*
 * Holds the inputs for protecting a document: file name, creation time, passwords and document id,
 * plus optional security entries, protection and encryption settings, and an extended flag with
 * its compatibility and transform options. The constructors chain from the longest down to the
 * five-argument one, so every instance starts with permission flags of 3000 and signed set to
 * false. Fields that a shorter constructor does not take stay null or false. Only the signed flag
 * and the permission flags can be changed after construction.
 */
package com.belvovio.comparison.internal.c.a.pd.internal.crypto;

import com.belvovio.comparison.internal.pdf.ByteProcessingTask;
import com.belvovio.comparison.internal.pdf.CryptoTransform;
import com.belvovio.comparison.internal.pdf.ProtectionSettings;
import com.belvovio.comparison.internal.pdf.RequestSettings;
import com.belvovio.comparison.internal.c.a.pd.internal.entries.SecurityEntry;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.DateTime;

public class EncryptionOptions {
    /**
     * Applied by the base constructor and therefore by every constructor; setPermissionFlags can
     * replace it afterwards.
     */
    public final static int defaultPermFlags = 3000;
    private String fileName;
    /**
     * Starts as its own DateTime instance so that the constructor can write the given date into it
     * with copyTo rather than keep the caller's object.
     */
    private DateTime createdAt = new DateTime().copy();
    private String userPassword;
    private String ownerPassword;
    private String documentId;
    private ProtectionSettings protection;
    private RequestSettings encryption;
    /**
     * Stored by reference from the longer constructors, so later changes the caller makes to the
     * list show through; it is null after the five-argument constructor.
     */
    private java.util.List<SecurityEntry> entries;
    private boolean extended;
    private ByteProcessingTask compatibility;
    private CryptoTransform options;
    private boolean signed;
    private int permissionFlags;

    public String getFileName() {
        return fileName;
    }

    public DateTime getCreatedAt() {
        return createdAt;
    }

    public String getUserPassword() {
        return userPassword;
    }

    public String getOwnerPassword() {
        return ownerPassword;
    }

    public String getDocumentId() {
        return documentId;
    }

    public ProtectionSettings getProtection() {
        return protection;
    }

    public RequestSettings getEncryption() {
        return encryption;
    }

    public java.util.List<SecurityEntry> getEntries() {
        return entries;
    }

    public final boolean isExtended() {
        return extended;
    }

    public final ByteProcessingTask getCompatibility() {
        return compatibility;
    }

    public final CryptoTransform getOptions() {
        return options;
    }

    public final boolean isSigned() {
        return signed;
    }

    public final void setSigned(boolean value) {
        signed = value;
    }

    public final int getPermissionFlags() {
        return permissionFlags;
    }

    public final void setPermissionFlags(int value) {
        permissionFlags = value;
    }

    public EncryptionOptions(String fileName, DateTime createdAt, String userPassword, String ownerPassword, String documentId) {
        this.fileName = fileName;
        createdAt.copyTo(this.createdAt);
        this.userPassword = userPassword;
        this.ownerPassword = ownerPassword;
        this.documentId = documentId;
        // Every construction path runs these two calls before any longer constructor sets its
        // extra fields.
        setPermissionFlags(defaultPermFlags);
        setSigned(false);
    }

    public EncryptionOptions(String fileName, final DateTime createdAt, String userPassword, String ownerPassword,
                             final String documentId, final java.util.List<SecurityEntry> entries, final ProtectionSettings protection,
                             final RequestSettings encryption) {
        // Passes a copy of the date down, and the base constructor then writes it into the field's
        // own instance.
        this(fileName, createdAt.copy(), userPassword, ownerPassword, documentId);
        this.entries = entries;
        this.protection = protection;
        this.encryption = encryption;
    }

    public EncryptionOptions(String fileName, final DateTime createdAt, String userPassword, String ownerPassword,
                             final String documentId, final java.util.List<SecurityEntry> entries, final ProtectionSettings protection,
                             final RequestSettings encryption, final boolean extended, final ByteProcessingTask compatibility,
                             final CryptoTransform options) {
        // Builds on the eight-argument form, so entries, protection and encryption are set before
        // the extended fields.
        this(fileName, createdAt.copy(), userPassword, ownerPassword, documentId, entries, protection, encryption);
        this.extended = extended;
        this.compatibility = compatibility;
        this.options = options;
    }
}
