/*
 * Sets the document title from the first argument when one is given, then returns the stored
 * title, so a field without an argument only reads it.
 */
package com.belvovio.comparison.internal.fields2;

public class TitleField extends Field
{
    @Override
    final FieldResult createResult() throws Exception
    {
        DocumentProperties docProps = getBegin().getDocument().getDocumentProperties();

        if (getText() != null)
        {
            docProps.setTitle(getText());
        }

        return new ValueResult(this, docProps.getTitle());
    }

    public String getText() throws Exception
    {
        return getCodeParser().getArgument(0);
    }
}
