package com.belvovio.comparison.options;

import com.belvovio.comparison.utils.DateValue;

import java.util.Date;

/**
 * Represents the metadata of the file author.
 */
public class FileAuthorMetadata {

    /**
     * Initializes a new instance of the {@link FileAuthorMetadata} class.
     */
    public FileAuthorMetadata() {
        // Defaults go through the setters, so a new instance starts with a fixed name in author,
        // last-saved-by and company and with every date non-null.
        this.setAuthor("BelvoVio");
        this.setLastSaveBy("BelvoVio");
        this.setCompany("BelvoVio");
        // Creation and last-save times come from two separate now() calls, so they can differ
        // slightly, and the print time uses a plain new Date().
        this.setCreatedTime(DateValue.now().toDate());
        this.setLastSaveTime(DateValue.now().toDate());
        this.setLastPrintTime(new Date());
    }

    private String author;
    private String lastSaveBy;

    /**
     * Gets the file's author.
     *
     * @return The file's author.
     */
    public final String getAuthor() {
        return author;
    }

    /**
     * Sets the file's author.
     *
     * @param value The file's author.
     */
    public final void setAuthor(String value) {
        author = value;
    }

    /**
     * Gets the person who saved the file last time.
     *
     * @return The person who saved the file last time.
     */
    public final String getLastSaveBy() {
        return lastSaveBy;
    }

    /**
     * Sets the person who saved the file last time.
     *
     * @param value The person who saved the file last time.
     */
    public final void setLastSaveBy(String value) {
        lastSaveBy = value;
    }

    /**
     * Gets the author's company.
     *
     * @return The author's company.
     */
    public final String getCompany() {
        return company;
    }

    /**
     * Sets the author's company.
     *
     * @param value The author's company.
     */
    public final void setCompany(String value) {
        company = value;
    }

    private String company;
    private Date createdTime;

    /**
     * Gets file creation time.
     *
     * @return The file creation time.
     */
    public final Date getCreatedTime() {
        if (createdTime == null) {
            createdTime = new Date();
        }
        // Returns a clone, so changing the returned Date does not change the stored time.
        return (Date) createdTime.clone();
    }

    private Date lastSaveTime;
    private Date lastPrintTime;

    /**
     * Sets file creation time.
     *
     * @param value The file creation time.
     */
    public final void setCreatedTime(Date value) {
        // A null value throws NullPointerException from clone(). Storing a clone keeps later
        // changes to the caller's Date from reaching this object.
        createdTime = (Date) value.clone();
    }

    /**
     * Gets the file last saving time.
     *
     * @return The file last saving time.
     */
    public final Date getLastSaveTime() {
        if (lastSaveTime == null) {
            lastSaveTime = new Date();
        }
        return (Date) lastSaveTime.clone();
    }

    /**
     * Sets the file last saving time.
     *
     * @param value The file last saving time.
     */
    public final void setLastSaveTime(Date value) {
        lastSaveTime = (Date) value.clone();
    }

    /**
     * Gets the file last printing time.
     *
     * @return The file last printing time.
     */
    public final Date getLastPrintTime() {
        if (lastPrintTime == null) {
            lastPrintTime = new Date();
        }
        return (Date) lastPrintTime.clone();
    }

    /**
     * Sets the file last printing time.
     *
     * @param value The file last printing time.
     */
    public final void setLastPrintTime(Date value) {
        lastPrintTime = (Date) value.clone();
    }

    /**
     * Fluent builder for {@link FileAuthorMetadata}.
     */
    public static class Builder {
        /**
         * The builder starts from a default instance, so any field not set keeps the constructor's
         * value.
         */
        private FileAuthorMetadata instance = new FileAuthorMetadata();

        /**
         * Sets the file's author.
         *
         * @param value The file's author.
         * @return {@link Builder} instance.
         */
        public Builder setAuthor(String value) {
            instance.setAuthor(value);
            return this;
        }

        /**
         * Sets the person who saved the file last time.
         *
         * @param value The person who saved the file last time.
         * @return {@link Builder} instance.
         */
        public Builder setLastSaveBy(String value) {
            instance.setLastSaveBy(value);
            return this;
        }

        /**
         * Sets the author's company.
         *
         * @param value The author's company.
         * @return {@link Builder} instance.
         */
        public Builder setCompany(String value) {
            instance.setCompany(value);
            return this;
        }

        /**
         * Sets the file creation time.
         *
         * @param value The file creation time.
         * @return {@link Builder} instance.
         */
        public Builder setCreatedTime(Date value) {
            instance.setCreatedTime(value);
            return this;
        }

        /**
         * Sets the file last saving time.
         *
         * @param value The file last saving time.
         * @return {@link Builder} instance.
         */
        public Builder setLastSaveTime(Date value) {
            instance.setLastSaveTime(value);
            return this;
        }

        /**
         * Sets the file last printing time.
         *
         * @param value The file last printing time.
         * @return {@link Builder} instance.
         */
        public Builder setLastPrintTime(Date value) {
            instance.setLastPrintTime(value);
            return this;
        }

        /**
         * The built instance is handed out and the field cleared, so each builder yields one
         * object. A setter called after build throws NullPointerException, and a second build
         * returns null.
         */
        public final FileAuthorMetadata build() {
            try {
                return instance;
            } finally {
                instance = null;
            }
        }
    }
}
