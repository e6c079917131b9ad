/*
 * Reads the list override table, creating a List2 for each type-70 group and adding it to the
 * document's lists when the group closes. The group's \listid and \ls values are copied onto the
 * list. If ListHandler stored a style under that definition id, the style's paragraph properties
 * receive the override's list id. Level-override groups go to ListLevelOverrideHandler together
 * with the current list.
 */
package com.belvovio.comparison.internal.fields2;

import com.belvovio.comparison.internal.datetime.IntObjectMap;

final class ListOverrideHandler extends ControlHandler
{
    private IntObjectMap listProperties;
    private List2 currentOverride;
    private static final com.belvovio.comparison.internal.datetime.AttributeIndex KEYWORDS = new com.belvovio.comparison.internal.datetime.AttributeIndex("\\listid", "\\ls");

    ListOverrideHandler(com.belvovio.comparison.internal.fields2.RtfParserContext parserContext, IntObjectMap listProperties)
    {
        super(parserContext);
        this.listProperties = listProperties;
    }

    @Override
    final void onGroupStart(RtfControlWord controlWord)
    {
        if (this.currentNode().getType() == 70)
        {
            this.currentOverride = new List2(this.getDocument(), 0);
        }
    }

    @Override
    final void onGroupEnd()
    {
        if (this.currentNode().getType() == 70)
        {
            this.getDocument().getLists().addList(this.currentOverride);
            Style2 style;
            // The lookup succeeds only if the list table, which fills listProperties, was read
            // first.
            if ((style = (Style2) this.listProperties.get(this.currentOverride.getDefinitionId())) != null)
            {
                style.getParagraphProperties().setListId(this.currentOverride.getListId());
            }
        }

    }

    @Override
    final void onControlWord(RtfControlWord controlWord) throws Exception
    {
        switch (KEYWORDS.indexOf(controlWord.getName()))
        {
        case 0:
            this.currentOverride.setDefinitionId(controlWord.getIntValue());
            break;
        case 1:
            this.currentOverride.setListId(controlWord.getIntValue());
            break;
        default:
            this.handleUnknownControlWord(controlWord);
            break;
        }

    }

    @Override
    final com.belvovio.comparison.internal.fields2.ControlHandler createHandler(RtfNode node)
    {
        switch (node.getType())
        {
        case 70:
            return this;
        case 71:
            return new ListLevelOverrideHandler(this.parserContext, this.currentOverride);
        default:
            return null;
        }
    }
}
