/*
 * Resolves the author shown by the field and stores it as the document's author. The field's first
 * argument wins, then a non-empty built-in author, then the default author from the field options.
 */
package com.belvovio.comparison.internal.fields2;

import com.belvovio.comparison.internal.datetime.StringUtil;

public class AuthorField extends Field {
    @Override
    final FieldResult createResult() throws Exception {
        Document2 document = getBegin().getDocument();
        String authorName = getAuthorName();
        // A null argument means none was given; an empty built-in author is skipped in favor of
        // the configured default.
        if (authorName == null) {
            BuiltInProperties properties = document.getBuiltInProperties();
            if (StringUtil.isNotEmpty(properties.getAuthor())) {
                authorName = properties.getAuthor();
            } else {
                authorName = document.getFieldOptions().getDefaultDocumentAuthor();
            }
        }
        // Writing back means an explicit argument replaces the document's author property. A null
        // name leaves the property untouched and becomes the result.
        if (authorName != null) {
            document.getBuiltInProperties().setAuthor(authorName);
        }
        return new ValueResult(this, authorName);
    }

    public String getAuthorName() throws Exception {
        return getCodeParser().getArgument(0, true, false);
    }
}
