package com.belvovio.comparison.common.comparisonsettings;

import com.belvovio.comparison.internal.com.aspose.ms.System.DateTime;
import com.belvovio.comparison.utils.DateTimeConverter;
import com.belvovio.comparison.utils.common.Public;

/**
 * Metadata for comparison document 
 * <p/>
 * Author - last editor name
 * <p/>
 * LastSaveBy - last changes saved by another user name
 * <p/>
 * Company - user company 
 * <p/>
 * CreatedTime - created time of the last comparison document
 * <p/>
 * ModifiedTime - modified time of the last comparison document
 * <p/>
 * LastSavedTime - LastSavedTime time of the last comparison document
 */
public class ComparisonMetadata {

    /**
     * These start as the placeholder values the constructor assigns and are null only if a setter
     * is given null.
     */
    private String author;
    private String lastSaveBy;
    private String company;
    private DateTime createdTime;
    private DateTime modifiedTime;
    private DateTime lastSavedTime;

    /**
     * Author - last editor name
     *
     * @return String
     */
    @Public
    public String getAuthor() {
        return this.author;
    }

    @Public
    public void setAuthor(String value) {
        this.author = value;
    }

    /**
     * LastSaveBy - last changes saved by another user name
     *
     * @return String
     */
    @Public
    public String getLastSaveBy() {
        return this.lastSaveBy;
    }

    @Public
    public void setLastSaveBy(String value) {
        this.lastSaveBy = value;
    }

    /**
     * Company - user company
     *
     * @return String
     */
    @Public
    public String getCompany() {
        return this.company;
    }

    @Public
    public void setCompany(String value) {
        this.company = value;
    }

    /**
     * CreatedTime - created time of the last comparison document
     *
     * @return DateTime
     */
    public DateTime getCreatedTime() {
        return createdTime;
    }

    /**
     * CreatedTime - created time of the last comparison document
     *
     * @param value
     */
    public void setCreatedTime(DateTime value) {
        this.createdTime = value;
    }

    /**
     * ModifiedTime - modified time of the last comparison document
     *
     * @return DateTime
     */
    public DateTime getModifiedTime() {
        return modifiedTime;
    }

    /**
     * ModifiedTime - modified time of the last comparison document
     *
     * @param value
     */
    public void setModifiedTime(DateTime value) {
        this.modifiedTime = value;
    }

    /**
     * LastSavedTime - LastSavedTime time of the last comparison document
     *
     * @return DateTime
     */
    public DateTime getLastSavedTime() {
        return lastSavedTime;
    }

    /**
     * LastSavedTime - LastSavedTime time of the last comparison document
     *
     * @param value
     */
    public void setLastSavedTime(DateTime value) {
        this.lastSavedTime = value;
    }

    /**
     * Constructor.
     */
    @Public
    public ComparisonMetadata() {
        // Every new instance carries these placeholder names until the caller replaces them. This
        // includes both instances that ComparisonSettings creates.
        this.setAuthor("Example Vendor");
        this.setLastSaveBy("Example Vendor");
        this.setCompany("Example Vendor");
        // Each timestamp reads the clock in its own call, so the three times can differ by the
        // moments between calls.
        this.setCreatedTime(DateTimeConverter.convert(DateTime.getNow()).toDateTime());
        this.setModifiedTime(DateTimeConverter.convert(DateTime.getNow()).toDateTime());
        this.setLastSavedTime(DateTimeConverter.convert(DateTime.getNow()).toDateTime());
    }
}
