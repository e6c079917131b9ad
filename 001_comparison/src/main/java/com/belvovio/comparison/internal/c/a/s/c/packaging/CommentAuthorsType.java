/*
 * Describes the presentation comment-authors part through its content type and relationship type,
 * both constant for every instance.
 */
package com.belvovio.comparison.internal.c.a.s.c.packaging;

/**
 Class represents comment authors part.
 */
public class CommentAuthorsType extends PmlCommentsContentType {
    /**
     * Created once at class load, so every call to getRelationshipType returns this same object.
     */
    public static final RelationshipType commentAuthorsRelationshipType =
            new RelationshipType("http://schemas.openxmlformats.org/officeDocument/2006/relationships/commentAuthors");

    @Override
    public String getContentType() {
        return "application/vnd.openxmlformats-officedocument.presentationml.commentAuthors+xml";
    }

    @Override
    public RelationshipType getRelationshipType() {
        return CommentAuthorsType.commentAuthorsRelationshipType;
    }
}
