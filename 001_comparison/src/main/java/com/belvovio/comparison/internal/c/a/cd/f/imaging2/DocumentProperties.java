/*
 * Stores seven string properties behind the WhipCanvas accessors, each getter returning the field
 * its matching setter writes, with no validation or defaults, so unset values stay null.
 */
package com.belvovio.comparison.internal.c.a.cd.f.imaging2;

import com.belvovio.comparison.internal.c.a.cd.f.dwfwhip.WhipCanvas;

public class DocumentProperties implements WhipCanvas {
    private String title;
    private String author;
    private String subject;
    private String keywords;
    private String creator;
    private String producer;
    private String creationDate;

    /**
     * Accessors pair with fields as follows: fileName with title, code with author, value with
     * subject, name with keywords, mimeType with creator, author with producer, lastAuthor with
     * creationDate.
     */
    @Override
    public final String getFileName() {
        return title;
    }

    @Override
    public final void setFileName(String value) {
        title = value;
    }

    @Override
    public final String getCode() {
        return author;
    }

    @Override
    public final void setCode(String value) {
        author = value;
    }

    @Override
    public final String getValue() {
        return subject;
    }

    @Override
    public final void setValue(String value) {
        subject = value;
    }

    @Override
    public final String getName() {
        return keywords;
    }

    @Override
    public final void setName(String value) {
        keywords = value;
    }

    @Override
    public final String getMimeType() {
        return creator;
    }

    @Override
    public final void setMimeType(String value) {
        creator = value;
    }

    /**
     * getAuthor reads producer, not the author field, which getCode returns.
     */
    @Override
    public final String getAuthor() {
        return producer;
    }

    @Override
    public final void setAuthor(String value) {
        producer = value;
    }

    @Override
    public final String getLastAuthor() {
        return creationDate;
    }

    @Override
    public final void setLastAuthor(String value) {
        creationDate = value;
    }
}
