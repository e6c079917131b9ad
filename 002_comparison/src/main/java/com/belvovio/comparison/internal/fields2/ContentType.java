/*
 * Holds a content type string, and construction with null is rejected through
 * CharUtil.checkNotNull.
 */
package com.belvovio.comparison.internal.fields2;

import com.belvovio.comparison.internal.datetime.CharUtil;

public class ContentType {
    private String contentType;

    ContentType(String contentType) {
        CharUtil.checkNotNull(contentType, "contentType");
        this.contentType = contentType;
    }
}
