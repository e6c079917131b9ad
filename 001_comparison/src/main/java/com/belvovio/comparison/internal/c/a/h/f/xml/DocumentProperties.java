/*
 * Holds a document's descriptive metadata: text fields such as author, title, subject and
 * keywords, plus revision, creation and modification times. The creation and modification times
 * are filled by copying into the DateTime objects the fields already hold, not by replacing them.
 */
package com.belvovio.comparison.internal.c.a.h.f.xml;

import com.belvovio.comparison.internal.engine.core.document.processing.runtime.system.DateTime;

public class DocumentProperties {
    private String author;
    private String title;
    private String subject;
    private String keywords;
    private String category;
    private String company;
    private String description;
    private String manager;
    private String companyName;
    private String version;
    private DateTime revision = DateTime.MIN_VALUE.copy();
    private DateTime created = DateTime.MIN_VALUE.copy();
    private DateTime modified = DateTime.MIN_VALUE.copy();

    public String getAuthor() {
        return this.author;
    }

    public void setAuthor(String value) {
        this.author = value;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String value) {
        this.title = value;
    }

    public String getKeywords() {
        return this.keywords;
    }

    public void setKeywords(String value) {
        this.keywords = value;
    }

    public String getSubject() {
        return this.subject;
    }

    public void setSubject(String value) {
        this.subject = value;
    }

    public String getCategory() {
        return this.category;
    }

    public void setCategory(String value) {
        this.category = value;
    }

    public String getCompany() {
        return this.company;
    }

    public String getDescription() {
        return this.description;
    }

    public String getManager() {
        return this.manager;
    }

    public String getCompanyName() {
        return this.companyName;
    }

    public String getVersion() {
        return this.version;
    }

    public DateTime getRevision() {
        return this.revision;
    }

    /**
     * The getter returns the held DateTime object itself, so a caller that changes that object
     * changes this instance's creation time too.
     */
    public DateTime getCreated() {
        return this.created;
    }

    /**
     * The argument is copied into the existing field object through value.copyTo, so the field
     * reference stays fixed; a null argument throws NullPointerException.
     */
    public void copyCreated(DateTime value) {
        value.copyTo(this.created);
    }

    public DateTime getModified() {
        return this.modified;
    }

    /**
     * Same pattern as copyCreated, for the modification time.
     */
    public void copyModified(DateTime value) {
        value.copyTo(this.modified);
    }
}
