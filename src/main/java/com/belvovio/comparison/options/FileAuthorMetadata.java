package com.belvovio.comparison.options;

import com.belvovio.comparison.utils.TimeStamp;

import java.util.Date;

/**
 * An object of this class using to set metadata to saved result of comparison.
 */
public class FileAuthorMetadata {
    /**
     * Document author.
     */
    private String author;
    /**
     * Last document author.
     */
    private String lastSaveBy;
    /**
     * Company, which document belongs to.
     */
    private String company;
    /**
     * Document create time.
     */
    private Date createdTime;
    /**
     * Document lats save time.
     */
    private Date lastSaveTime;
    /**
     * Document last print time.
     */
    private Date lastPrintTime;
    /**
     * Document title and subject; nothing sets them, so they stay null.
     */
    private String title;
    private String subject;

    /**
     * Every field gets a default here. Created and last-save times come from TimeStamp.now(),
     * while last-print time uses new Date(); all three are taken at construction.
     */
    public FileAuthorMetadata() {
        this.setAuthor("Acme");
        this.setLastSaveBy("Acme");
        this.setCompany("Acme");
        this.setCreatedTime2(TimeStamp.now().toDate());
        this.setLastSaveTime2(TimeStamp.now().toDate());
        this.setLastPrintTime2(new Date());
    }

    /**
     * Gets Document author.
     */
    public final String getAuthor() {
        return author;
    }

    public final void setAuthor(String author) {
        this.author = author;
    }

    /**
     * Gets Last document author.
     */
    public final String getLastSaveBy() {
        return lastSaveBy;
    }

    public final void setLastSaveBy(String lastSaveBy) {
        this.lastSaveBy = lastSaveBy;
    }

    /**
     * Gets Company, which document belongs to.
     */
    public final String getCompany() {
        return company;
    }

    public final void setCompany(String company) {
        this.company = company;
    }

    /**
     * Gets Document create time.
     */
    public final Date getCreatedTime() {
        if (createdTime == null) {
            createdTime = new Date();
        }
        // Returns a copy, so changing the returned Date does not alter the stored value.
        return (Date) createdTime.clone();
    }

    public final void setCreatedTime2(Date createdTime) {
        // Stores a copy of the argument, so later changes to the caller's Date do not leak in; a
        // null argument fails on clone.
        this.createdTime = (Date) createdTime.clone();
    }

    /**
     * Gets Document lats save time.
     */
    public final Date getLastSaveTime() {
        if (lastSaveTime == null) {
            lastSaveTime = new Date();
        }
        return (Date) lastSaveTime.clone();
    }

    public final void setLastSaveTime2(Date lastSaveTime) {
        this.lastSaveTime = (Date) lastSaveTime.clone();
    }

    /**
     * Gets Document last print time.
     */
    public final Date getLastPrintTime() {
        if (lastPrintTime == null) {
            lastPrintTime = new Date();
        }
        return (Date) lastPrintTime.clone();
    }

    public final void setLastPrintTime2(Date lastPrintTime) {
        this.lastPrintTime = (Date) lastPrintTime.clone();
    }

    /**
     * Gets Document title.
     */
    public final String getTitle() {
        return title;
    }

    /**
     * Gets Document subject.
     */
    public final String getSubject() {
        return subject;
    }

    public static class Builder {
        private FileAuthorMetadata instance;

        public Builder() {
            this.instance = new FileAuthorMetadata();
        }

        public Builder setAuthor(String author) {
            instance.setAuthor(author);
            return this;
        }

        public Builder setLastSaveBy(String lastSaveBy) {
            instance.setLastSaveBy(lastSaveBy);
            return this;
        }

        public Builder setCompany(String company) {
            instance.setCompany(company);
            return this;
        }

        public Builder setCreatedTime(Date createdTime) {
            instance.setCreatedTime2(createdTime);
            return this;
        }

        public Builder setLastSaveTime(Date lastSaveTime) {
            instance.setLastSaveTime2(lastSaveTime);
            return this;
        }

        public Builder setLastPrintTime(Date lastPrintTime) {
            instance.setLastPrintTime2(lastPrintTime);
            return this;
        }

        /**
         * Same single-use rule as the options builder: the field is cleared after the first build.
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
