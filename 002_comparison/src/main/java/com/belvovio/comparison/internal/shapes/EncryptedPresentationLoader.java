package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.runtime.system.io.InputOutputStream;
import com.belvovio.comparison.internal.shapes.compound.CompoundFileException;
import com.belvovio.comparison.internal.shapes.compound.CompoundFileSystem;

/**
 * Loads encrypted presentations and document properties  from encrypted presentations.
 */
public final class EncryptedPresentationLoader implements IEncryptionInfo {
	
    private Presentation owner;

    private com.belvovio.comparison.internal.ppt.records.StreamHolder documentProperties;
    private boolean encrypted;
    private String encryptionPassword;
    private boolean encryptDocumentProperties = true;

    /**
     *
     * @return the encryptDocumentProperties
     */
    @Override
    public boolean getEncryptDocumentProperties() {
        return encryptDocumentProperties;
    }

/**
         * Gets a value indicating whether the presentation is encrypted.
         */
    @Override
    public boolean isEncrypted() {
        return encrypted;
    }

    /**
     * Gets a value indicating whether only the document properties were loaded.
     */
    @Override
    public boolean isOnlyDocumentPropertiesLoaded() {
        return documentProperties != null;
    }

    /**
   * Protects presentation with specified password.
   */
    public void encrypt(String password) {
        this.encrypted = true;
        this.encryptionPassword = password;
    }

    EncryptedPresentationLoader(Presentation presentation) {
        this.owner = presentation;
    }

    /**
     * Gets the encryption password.
     */
    @Override
    public String getEncryptionPassword() {
        return encryptionPassword;
    }

    void readEncryptionInfo(InputOutputStream data) {
        data.setPosition(0);
        CompoundFileSystem fs = openFileSystem(data);
        String entryName = "EncryptedPackage";
        if (fs.getRoot().hasEntry(entryName)) {
            entryName = "EncryptionInfo";
            if (fs.getRoot().hasEntry(entryName)) {
                this.encryptDocumentProperties = !(fs.getRoot().hasEntry("\u0005SummaryInformation") || fs.getRoot().hasEntry("]ocumentSummaryInformation"));
                if (!this.encryptDocumentProperties) {
                    owner.readSummaryInformation(fs);
                }
            }
        }
    }

    private static CompoundFileSystem openFileSystem(InputOutputStream data) {
        try {
            return new CompoundFileSystem(data);
        } catch (CompoundFileException ex) {
            throw new EncryptedDocumentException(ex.getMessage(), ex);
        } catch (RuntimeException aex) {
            throw new LoadException("Can't read MSCDFileSystem.", aex);
        }
    }

    void loadDocumentProperties(CompoundFileSystem fs) {
        encryptDocumentProperties = !(fs.getRoot().hasEntry("\u0005SummaryInformation") || fs.getRoot().hasEntry("]ocumentSummaryInformation"));
        if (owner.getLoadOptions().getOnlyLoadDocumentProperties()) {
            if (encryptDocumentProperties) {
                documentProperties = null;
                throw new InvalidPasswordException(com.belvovio.comparison.internal.shapes.runtime.system.StringUtil.concat("Can't load document properties. ", "Document properties are encrypted. ", "Set LoadOptions.OnlyLoadDocumentProperties to false ", "and try to load presentation with right password."));
            }
            documentProperties = new com.belvovio.comparison.internal.ppt.records.StreamHolder(fs, true);
            owner.readSummaryInformation(fs);
        } else {
            throw new InvalidPasswordException(com.belvovio.comparison.internal.shapes.runtime.system.StringUtil.concat("Presentation is encrypted but LoadOptions.Password is null. ", "Set right password or set LoadOptions.OnlyLoadDocumentProperties to true."));
        }
    }


}
