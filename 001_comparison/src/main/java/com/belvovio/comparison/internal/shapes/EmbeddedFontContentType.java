/*
 * Reports one fixed content type string, the MIME type for font objects.
 */
package com.belvovio.comparison.internal.shapes;

class EmbeddedFontContentType extends ContentTypeBase {

    @Override
    public String getContentType() {
        return "application/vnd.ms-fontobject";
    }
}
