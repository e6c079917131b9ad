package com.belvovio.comparison.options.load;

import com.belvovio.comparison.result.FileType;

import java.util.ArrayList;
import java.util.List;

/**
 * Fields not given to a constructor keep their defaults: no password, text loading off, type
 * UNKNOWN and no font folders until first read.
 */
public class LoadOptions {
    private String password;
    private List<String> fontDirectories;
    private boolean loadText = false;
    private FileType fileType = FileType.UNKNOWN;

    public LoadOptions() { }

    public LoadOptions(final boolean isLoadText) {
        loadText = isLoadText;
    }

    public LoadOptions(final String password) {
        this.password = password;
    }

    public LoadOptions(final boolean isLoadText, final String password) {
        loadText = isLoadText;
        this.password = password;
    }

    public LoadOptions(final FileType fileType) {
        this.fileType = fileType;
    }

    /**
     * Determine whether document will be loaded with Load Text option.
     */
    public boolean isLoadText() {
        return loadText;
    }
    public void setLoadText(final boolean value) {
        loadText = value;
    }

    /**
     * Gets password of a document to be loaded.
     */
    public final String getPassword() {
        return password;

    }
    public final void setPassword(final String value) {
        password = value;
    }

    /**
     * Returns a {@code List} value containing file-system folder paths which will be searched for fonts.
     * An empty list is created on first access if none was set.
     */
    public List<String> getFontDirectories() {
        // Created lazily and returned as the live list, so paths added to the result stay in these
        // options. Setting null brings back a fresh empty list on the next read.
        if (fontDirectories == null) {
            fontDirectories = new ArrayList<String>();
        }
        return fontDirectories;
    }
    /**
     * Sets a {@code List} value containing file-system folder paths which will be searched for fonts.
     */
    public void setFontDirectories(final List<String> value) {
        fontDirectories = value;
    }

    /**
     * Gets a document type the component will assume when loading the document.
     */
    public FileType getFileType() {
        return fileType;
    }
    /**
     * Sets a document type the component will assume when loading the document.
     */
    public void setFileType(final FileType value) {
        fileType = value;
    }

    /**
     * The builder class for LoadOptions
     */
    public static class Builder {
        private LoadOptions instance = new LoadOptions();

        /**
         * Sets isLoadText value
         */
        public Builder setLoadText(final boolean value) {
            instance.setLoadText(value);
            return this;
        }

        /**
         * Sets password value
         */
        public Builder setPassword(final String value) {
            instance.setPassword(value);
            return this;
        }

        /**
         * Sets fontDirectories value
         */
        public Builder setFontDirectories(final List<String> value)
        {
            instance.setFontDirectories(value);
            return this;
        }

        /**
         * Sets fileType value
         */
        public Builder setFileType(final FileType value) {
            instance.setFileType(value);
            return this;
        }
        /**
         * Returns configured LoadOptions
         */
        public final LoadOptions build() {
            // The builder hands out its single instance and then drops it, so it is single-use: a
            // second build returns null and any setter called after build throws
            // NullPointerException.
            try {
                return instance;
            }
            finally {
                instance = null;
            }
        }
    }
}
