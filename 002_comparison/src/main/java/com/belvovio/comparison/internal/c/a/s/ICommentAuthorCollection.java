package com.belvovio.comparison.internal.c.a.s;

/**
 * Represents the collection of { @link ICommentAuthor } elements.
 */
public interface ICommentAuthorCollection
        extends IGenericCollection<ICommentAuthor> {
    /**
     * Returns an existing or a newly created
     * { @link ICommentAuthor } with specified name and initials.
     *
     * @param name
     * The name.
     *
     * @param initials
     * The initials.
     *
     * @return
     */
    ICommentAuthor addAuthor(String name, String initials);

    /**
     * Returns an array of authors with specified name.
     *
     * @param name
     * The name.
     *
     * @return
     */
    ICommentAuthor[] findByName(String name);

    /**
     * Returns an array with one author with specified parameters.
     *
     * @param name
     * The name.
     *
     * @param initials
     * The initials.
     *
     * @return
     */
    ICommentAuthor[] findByNameAndInitials(String name, String initials);
}
