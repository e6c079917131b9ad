package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.vendor.office.shapes.common.properties.DocumentProperties;
import com.belvovio.comparison.internal.vendor.office.shapes.common.storage.CompoundFileException;
import com.belvovio.comparison.internal.vendor.office.shapes.common.storage.CompoundFileSystem;
import com.belvovio.comparison.internal.vendor.office.shapes.common.streams.ImageResource;
import com.belvovio.comparison.internal.system.array.StringUtil;

public final class DocumentEncryption implements ProtectionSettings {
    private SpreadsheetLoader owner;

    private boolean passwordSet;
    private String password;
    private boolean documentPropertiesVisible = true;
    private boolean onlyLoadProperties;
    private DocumentProperties documentProperties;

    @Override
    public final boolean isDocumentPropertiesVisible() {
        return documentPropertiesVisible;
    }

    @Override
    public final boolean isPasswordSet() {
        return passwordSet;
    }

    @Override
    public final boolean hasDocumentProperties() {
        return documentProperties != null;
    }

    public final boolean isWriteProtected() {
        return owner.getPackage().getProtection().isEnabled() || owner.getDocumentInfo().getModifyVerifier().isSet();
    }

    @Override
    public final void setPassword(String value) {
        passwordSet = true;
        password = value;
    }

    DocumentEncryption(SpreadsheetLoader owner) {
        this.owner = owner;
    }

    @Override
    public final String getPassword() {
        return password;
    }

    @Override
    public final boolean isOnlyLoadProperties() {
        return onlyLoadProperties;
    }

    @Override
    public final void setOnlyLoadProperties(boolean value) {
        onlyLoadProperties = value;
    }

    final void readFileSystem(ImageResource stream) {
        stream.setPosition(0);
        CompoundFileSystem fileSystem;
        try {
            fileSystem = new CompoundFileSystem(stream);
        } catch (CompoundFileException e) {
            throw new FileCorruptedException(e.getMessage(), e);
        } catch (RuntimeException e) {
            throw new FileReadException("Can't read MSCDFileSystem.", e);
        }
        if (fileSystem.getRoot().containsEntry("EncryptedPackage") && fileSystem.getRoot().containsEntry("EncryptionInfo")) {
            // true when neither summary information stream is present
            documentPropertiesVisible = !fileSystem.getRoot().containsEntry("\u0005SummaryInformation") &&
                    !fileSystem.getRoot().containsEntry("]ocumentSummaryInformation");

            if (!documentPropertiesVisible) {
                owner.attachStorage(fileSystem);
            }
        }
    }

    final void loadProperties(CompoundFileSystem fileSystem) {
        documentPropertiesVisible = !fileSystem.getRoot().containsEntry("\u0005SummaryInformation") &&
                !fileSystem.getRoot().containsEntry("]ocumentSummaryInformation");

        if (owner.getLoadOptions().getOnlyLoadDocumentProperties()) {
            if (documentPropertiesVisible) {
                documentProperties = null;
                throw new PresentationException(StringUtil.concat("Can't load document properties. ",
                        "Document properties are encrypted. ",
                        "Set LoadOptions.OnlyLoadDocumentProperties to false ",
                        "and try to load presentation with right password."));
            } else {
                documentProperties = new DocumentProperties(fileSystem, true);
                owner.attachStorage(fileSystem);
            }
        } else {
            throw new PresentationException(StringUtil.concat("Presentation is encrypted but LoadOptions.Password is null. ",
                    "Set right password or set LoadOptions.OnlyLoadDocumentProperties to true."));
        }
    }

    final void checkPasswordRequired() {
        if (getPassword() == null) {
            throw new PresentationException(StringUtil.concat("Presentation is encrypted but LoadOptions.Password is null. ",
                    "Load presentation with right password or remove presentation encryption."));
        }
    }
}
