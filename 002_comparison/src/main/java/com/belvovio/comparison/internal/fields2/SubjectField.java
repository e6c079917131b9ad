/*
 * Writes the first argument, when present, into the document's subject property, then returns the
 * subject, so a field without an argument just reads the stored value.
 */
package com.belvovio.comparison.internal.fields2;

public class SubjectField extends Field
{
    @Override
    final FieldResult createResult() throws Exception
    {
        DocumentProperties docProps = getBegin().getDocument().getDocumentProperties();

        if (getText() != null)
            docProps.setSubject(getText());

        return new ValueResult(this, docProps.getSubject());
    }

    public String getText() throws Exception
    {
        return getCodeParser().getArgument(0);
    }
}
