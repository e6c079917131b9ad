/*
 * Abstract holder of a document's active flag, title, author and creation value. getCreated
 * converts the stored AddressList to a Date through AddressList.toDate, reading it via
 * getCreatedValue, which subclasses in the package can override.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.AddressList;

import java.util.Date;

public abstract class DocumentInfo {
    private boolean active;
    private String title;
    private String author;
    private AddressList created;

    public final boolean isActive() {
        return active;
    }

    public final String getTitle() {
        return title;
    }

    public final String getAuthor() {
        return author;
    }

    public final Date getCreated() {
        return AddressList.toDate(getCreatedValue());
    }

    AddressList getCreatedValue() {
        return created;
    }
}
