package com.belvovio.comparison.internal.c.a.s;

/**
 * This class allows to manage commentary authors of a document.
 */
public interface ICommentAuthor {
    /**
     * Gets the comment author&apos;s name.
     *
     * @return
     */
    String getName();

    /**
     * Gets or sets the comment author&apos;s initials.
     *
     * @return
     */
    String getInitials();

    /**
     * Gets or sets the comment author&apos;s initials.
     *
     * @param value
     */
    void setInitials(String value);

    /**
     * Returns collection of comments for current author.
     *
     * @return
     */
    ICommentCollection getComments();
}
