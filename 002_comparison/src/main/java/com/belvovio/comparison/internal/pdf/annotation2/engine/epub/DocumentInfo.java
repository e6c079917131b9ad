/*
 * Carries the metadata of one root file, which EpubConverter passes to ContentSink.onDocumentInfo
 * before any page is delivered. Scalar fields are written only through setters. The entries list
 * is created with each instance and never replaced. getEntries returns that same list, so callers
 * fill it by adding items to it.
 */
package com.belvovio.comparison.internal.pdf.annotation2.engine.epub;

import com.belvovio.comparison.internal.pdf.annotation2.engine.collections.ArrayList2;

public class DocumentInfo {
    private String id;
    /**
     * Held apart from the entries list; setRootEntry does not add the value to entries, so a
     * caller that wants it listed must add it there as well.
     */
    private StartOp rootEntry;
    private String title;
    private String author;
    private String subject;
    private final ArrayList2<StartOp> entries = new ArrayList2();
    private String keywords;
    private String creator;
    private String producer;
    private String created;
    private String modified;
    private String revision;
    private String category;
    private String comment;

    public void setId(String value) {
        this.id = value;
    }

    public void setRootEntry(StartOp value) {
        this.rootEntry = value;
    }

    public void setTitle(String value) {
        this.title = value;
    }

    public void setAuthor(String value) {
        this.author = value;
    }

    public void setSubject(String value) {
        this.subject = value;
    }

    public ArrayList2<StartOp> getEntries() {
        return this.entries;
    }

    public void setKeywords(String value) {
        this.keywords = value;
    }

    public void setCreator(String value) {
        this.creator = value;
    }

    public void setProducer(String value) {
        this.producer = value;
    }

    public void setCreated(String value) {
        this.created = value;
    }

    public void setModified(String value) {
        this.modified = value;
    }

    public void setRevision(String value) {
        this.revision = value;
    }

    public void setCategory(String value) {
        this.category = value;
    }

    public void setComment(String value) {
        this.comment = value;
    }
}
