/*
 * A comment that adds an author setter to the Comment contract.
 */
package com.belvovio.comparison.internal.document.render;

public interface AuthoredComment extends Comment {

    void setAuthor(String value);
}
