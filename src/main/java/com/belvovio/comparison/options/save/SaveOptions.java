package com.belvovio.comparison.options.save;

import com.belvovio.comparison.options.FileAuthorMetadata;
import com.belvovio.comparison.options.enums.MetadataType;

/**
 * Represents the base class for all save options classes
 */
public class SaveOptions
{
    // #region Fields

    private MetadataType cloneMetadataType;
    private FileAuthorMetadata fileAuthorMetadata;
    /**
     * Password and folderPath stay null until set.
     */
    private String password;
    private String folderPath;

    // #endregion

    // #region Constructors ............................................................................................................................

    /**
     * Initializes a new instance of the {@link SaveOptions} class
     */
    public SaveOptions()
    {
        // Both defaults go through the final setters, so the two getters return non-null values
        // until a caller stores null.
        this.setCloneMetadataType(MetadataType.DEFAULT);
        this.setFileAuthorMetadata(new FileAuthorMetadata());
    }

    // #endregion

    // #region Properties .........................................................................................................................

    /**
     * Gets or sets how to set the document properties of the result document.
     *
     * @return How to set the document properties of the result document.
     */
    public final MetadataType getCloneMetadataType()
    {
        return cloneMetadataType;
    }

    /**
     * Gets or sets how to set the document properties of the result document.
     *
     * @param cloneMetadataType How to set the document properties of the result document.
     */
    public final void setCloneMetadataType(MetadataType cloneMetadataType)
    {
        this.cloneMetadataType = cloneMetadataType;
    }

    /**
     * Gets the updated file properties which are applied for all changes.
     *
     * @return The updated file properties which are applied for all changes.
     */
    public final FileAuthorMetadata getFileAuthorMetadata()
    {
        return fileAuthorMetadata;
    }

    /**
     * Gets the updated file properties which are applied for all changes.
     *
     * @param fileAuthorMetadata The updated file properties which are applied for all changes.
     */
    public final void setFileAuthorMetadata(FileAuthorMetadata fileAuthorMetadata)
    {
        this.fileAuthorMetadata = fileAuthorMetadata;
    }

    /**
     * Gets the password to protect the result document file
     *
     * @return The password to protect the result document
     */
    public final String getPassword()
    {
        return password;
    }

    /**
     * Sets the password which will be set to save the changed document
     *
     * @param password The password to open the document.
     */
    public final void setPassword(String password)
    {
        this.password = password;
    }

    /**
     * Gets or sets the folder to save the document.
     *
     * @return The folder to save the document.
     */
    public final String getFolderPath()
    {
        return folderPath;
    }

    /**
     * Gets or sets the folder to save the document.
     *
     * @param folderPath The folder to save the document.
     */
    public final void setFolderPath(String folderPath)
    {
        this.folderPath = folderPath;
    }

    // #endregion

    public static class Builder
    {
        /**
         * Starts from the constructor defaults: MetadataType.DEFAULT and a new FileAuthorMetadata.
         */
        private SaveOptions instance = new SaveOptions();

        public Builder setCloneMetadataType(MetadataType value)
        {
            this.instance.setCloneMetadataType(value);
            return this;
        }

        public Builder setFileAuthorMetadata(FileAuthorMetadata value)
        {
            this.instance.setFileAuthorMetadata(value);
            return this;
        }

        public Builder setPassword(String value)
        {
            this.instance.setPassword(value);
            return this;
        }

        public Builder setFolderPath(String value)
        {
            this.instance.setFolderPath(value);
            return this;
        }

        /**
         * A Builder builds only once. The instance is handed out and the field cleared, so a
         * second build returns null and later setters throw NullPointerException.
         */
        public final SaveOptions build()
        {
            try
            {
                return this.instance;
            }
            finally
            {
                this.instance = null;
            }
        }
    }
}
