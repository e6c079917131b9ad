/*
 * Shows the document's comments property. It first replaces that property with the field's raw
 * first argument when one is present; with no argument the stored comments are shown unchanged.
 */
package com.belvovio.comparison.internal.fields2;

public class CommentsField extends Field {
    @Override
    final FieldResult createResult() throws Exception {
        Document2 document = getBegin().getDocument();
        BuiltInProperties info = document.getBuiltInProperties();
        if (getText() != null) {
            info.setComments(getText());
        }
        return new ValueResult(this, info.getComments());
    }

    public String getText() throws Exception {
        return getCodeParser().getRawArgument(0);
    }
}
