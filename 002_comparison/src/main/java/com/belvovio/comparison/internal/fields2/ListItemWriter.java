/*
 * Template for writing one list item: writeListItem asks isSimpleItem, writes a simple item with
 * writeItem, and otherwise calls endItem first and then writeNested with the same arguments.
 * Subclasses supply every step.
 */
package com.belvovio.comparison.internal.fields2;

/**
 * Writes list items to output.
 
 */
abstract class ListItemWriter
{
    protected abstract void writeItem(Paragraph para, CharacterProps charProps, int nestingLevel) throws Exception;

    abstract void beginList() throws Exception;

    abstract void endItem() throws Exception;

    protected abstract void writeNested(Paragraph para, CharacterProps charProps,
                                               int nestingLevel) throws Exception;

    protected abstract boolean isSimpleItem(Paragraph para, CharacterProps charProps) throws Exception;

    final void writeListItem(Paragraph para, CharacterProps charProps, int nestingLevel) throws Exception
    {
        ListLookup.of(para).isListItem();
        
        if (isSimpleItem(para, charProps))
        {
            writeItem(para, charProps, nestingLevel);
        }
        else
        {
            endItem();

            writeNested(para, charProps, nestingLevel);
        }
    }
}
