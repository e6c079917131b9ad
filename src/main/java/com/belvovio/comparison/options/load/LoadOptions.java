package com.belvovio.comparison.options.load;

import com.belvovio.comparison.result.FileType;
import lombok.Getter;
import lombok.Setter;

import java.util.ArrayList;
import java.util.List;

/**
 * Represents the base load options.
 */
@Setter
@Getter
public class LoadOptions
{
    // #region Properties

    private boolean loadText = false;

    /**
     * Null unless set through a password constructor, the setter or the Builder.
     */
    private String password;

    /**
     * Starts null. getFontDirectories creates an empty list on first read, so the getter never
     * returns null, even after setFontDirectories(null).
     */
    private List<String> fontDirectories;

    /**
     * UNKNOWN until changed by the FileType constructor, the setter or the Builder.
     */
    private FileType fileType = FileType.UNKNOWN;

    /**
     * External resources are skipped unless this is turned off. whitelistedResources starts as an
     * empty, modifiable list.
     */
    private boolean skipExternalResources = true;

    private List<String> whitelistedResources = new ArrayList<String>();

    // #endregion

    // #region Constructors ................................................................................................................................................................

    /**
     * Initializes a new instance of the {@link LoadOptions} class.
     */
    public LoadOptions()
    {
    }

    /**
     * Initializes a new instance of the {@link LoadOptions} class.
     *
     * @param isLoadText the load text flag
     */
    public LoadOptions(boolean isLoadText)
    {
        this.loadText = isLoadText;
    }

    /**
     * Initializes a new instance of the {@link LoadOptions} class.
     *
     * @param password the key to access to document
     */
    public LoadOptions(String password)
    {
        this.password = password;
    }

    /**
     * Initializes a new instance of the {@link LoadOptions} class.
     *
     * @param isLoadText the load text flag
     * @param password   the key to access to document
     */
    public LoadOptions(boolean isLoadText, String password)
    {
        this.loadText = isLoadText;
        this.password = password;
    }

    /**
     * Initializes a new instance of the {@link LoadOptions} class.
     *
     * @param fileType the file type of the source to use, in case it cannot be determined automatically
     */
    public LoadOptions(FileType fileType)
    {
        this.fileType = fileType;
    }
    //endregion

    // #region Properties ...........................................................................................................................................................................

    /**
     * Gets the password to open the document.
     *
     * @return The password to open the document.
     */
    public final String getPassword()
    {
        return this.password;
    }

    /**
     * Sets the password to open the document.
     *
     * @param value The password.
     */
    public final void setPassword(String value)
    {
        this.password = value;
    }

    /**
     * Gets or sets the folders that contain custom fonts.
     *
     * @return The folders that contain custom fonts.
     */
    public List<String> getFontDirectories()
    {
        // The created list is stored, not returned as a temporary copy, so adding to the returned
        // list changes these options.
        if (fontDirectories == null)
        {
            fontDirectories = new ArrayList<String>();
        }
        return fontDirectories;
    }

    /**
     * Gets or sets the folders that contain custom fonts.
     *
     * @param fontDirectories The folders that contain custom fonts.
     */
    public void setFontDirectories(List<String> fontDirectories)
    {
        // Stored as given, so later changes to the caller's list show through these options.
        this.fontDirectories = fontDirectories;
    }

    /**
     * Gets or sets the file type of the document to load.
     *
     * @return The file type of the document to load.
     */
    public FileType getFileType()
    {
        return this.fileType;
    }

    /**
     * Gets or sets the file type of the document to load.
     *
     * @param value The file type of the document to load.
     */
    public void setFileType(FileType value)
    {
        this.fileType = value;
    }

    // #endregion

    // #region Methods .............................................................................................................................................................................

    public static class Builder
    {
        /**
         * Each Builder mutates one fresh LoadOptions through its setters, starting from the
         * no-argument constructor defaults.
         */
        private LoadOptions instance = new LoadOptions();

        public Builder setLoadText(boolean value)
        {
            this.instance.setLoadText(value);
            return this;
        }

        public Builder setPassword(String value)
        {
            this.instance.setPassword(value);
            return this;
        }

        public Builder setFontDirectories(List<String> value)
        {
            this.instance.setFontDirectories(value);
            return this;
        }

        public Builder setFileType(FileType value)
        {
            this.instance.setFileType(value);
            return this;
        }

        public Builder setSkipExternalResources(boolean value)
        {
            this.instance.setSkipExternalResources(value);
            return this;
        }

        public Builder setWhitelistedResources(List<String> value)
        {
            this.instance.setWhitelistedResources(value);
            return this;
        }

        /**
         * A Builder builds only once. The field is cleared in finally after the instance is
         * returned, so a second build returns null and any later setter call throws
         * NullPointerException.
         */
        public final LoadOptions build()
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
