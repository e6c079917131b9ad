/*
 * Abstract test of whether a document node matches and whether content exists.
 */
package com.belvovio.comparison.internal.css;

abstract class ContentMatcher {
    abstract boolean matches(DocNode item) throws Exception;

    abstract boolean hasContent();
}
