/*
 * Field whose style is looked up by the update context's style provider from the field's begin
 * node.
 */
package com.belvovio.comparison.internal.fields2;

public class EntryField extends Field {
    @Override
    final Section2 createStyle() throws Exception {
        return getDocumentContext().getStyleProvider().getStyle(getBegin());
    }
}
