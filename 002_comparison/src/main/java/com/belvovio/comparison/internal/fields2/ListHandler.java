/*
 * Reads the list table: each type-63 group becomes an RtfListDefinition, filled from control words
 * and text, and added to the document's lists when the group closes. Name text (type 64) and
 * list-style text (type 65) arrive through onText. A style parsed from type-65 text is added to
 * the document styles and recorded in the shared listProperties map under the list's definition
 * id, where ListOverrideHandler later looks it up. References made with \liststyleid are collected
 * in listsByIndex and resolved only when the enclosing type-62 group ends.
 */
package com.belvovio.comparison.internal.fields2;

import com.belvovio.comparison.internal.datetime.IntObjectMap;

final class ListHandler extends ControlHandler
{
    /**
     * Shared with ListOverrideHandler; maps a definition id to the Style2 built from that list's
     * style text.
     */
    private IntObjectMap listProperties;
    /**
     * Maps a \liststyleid value to the list that referenced it.
     */
    private IntObjectMap listsByIndex;
    /**
     * Set at each type-63 group start and used by every later control word, text and level handler
     * until the next such group.
     */
    private com.belvovio.comparison.internal.fields2.RtfListDefinition currentList;
    private static final com.belvovio.comparison.internal.datetime.AttributeIndex KEYWORDS = new com.belvovio.comparison.internal.datetime.AttributeIndex("\\listid", "\\listtemplateid", "\\listsimple", "\\listhybrid", "\\listrestarthdn", "\\liststyleid");

    ListHandler(com.belvovio.comparison.internal.fields2.RtfParserContext parserContext, IntObjectMap listProperties)
    {
        super(parserContext);
        this.listProperties = listProperties;
        this.listsByIndex = new IntObjectMap();
    }

    @Override
    final void onGroupStart(com.belvovio.comparison.internal.fields2.RtfControlWord controlWord)
    {
        switch (this.currentNode().getType())
        {
        case 63:
            this.currentList = new com.belvovio.comparison.internal.fields2.RtfListDefinition(this.getDocument());
            break;
        case 72:
            // Type-72 groups flag the parser context as inside a list for their duration;
            // onGroupEnd clears the flag.
            this.parserContext.setInsideList(true);
        }
    }

    @Override
    final void onGroupEnd()
    {
        if (this.currentNode().getType() == 63)
        {
            (this.getDocument().getLists()).addListDefinition(this.currentList);
        }
        else if (this.currentNode().getType() == 72)
        {
            this.parserContext.setInsideList(false);
        }

        // Resolution waits for the type-62 group to close, so definitions that appear after a
        // reference have also been added. Example: a list with \liststyleid5 gets the style index
        // of the definition whose id is 5.
        if (this.currentNode().getType() != 62)
        {
            return;
        }
        RtfListDefinition styleDefinition;
        IntObjectMap.Enumerator entries = this.listsByIndex.getEnumerator();
        while (entries.moveNext())
        {
            int styleListId = entries.getKey();
            styleDefinition = this.getDocument().getLists().getListDefinitionById(styleListId);
            RtfListDefinition referencingList;
            (referencingList = (RtfListDefinition) entries.getValue()).setStyleIndex(styleDefinition.getStyleIndex());
        }
    }

    @Override
    final void onControlWord(com.belvovio.comparison.internal.fields2.RtfControlWord controlWord) throws Exception
    {
        switch (KEYWORDS.indexOf(controlWord.getName()))
        {
        case 0:
            this.currentList.setDefinitionId(controlWord.getIntValue());
            break;
        case 1:
            this.currentList.setTemplateId(controlWord.getIntValue());
            break;
        case 2:
            // \listsimple with a true value gives type 0 and with a false value type 1;
            // \listhybrid always gives 2.
            this.currentList.setListType(controlWord.getBoolValue() ? 0 : 1);
            break;
        case 3:
            this.currentList.setListType(2);
            break;
        case 4:
            this.currentList.setRestartHdn(true);
            break;
        case 5:
            // Only records the reference; the style index is copied when the type-62 group ends.
            this.listsByIndex.set(controlWord.getIntValue(), this.currentList);
            break;
        default:
            this.handleUnknownControlWord(controlWord);
            break;
        }
    }

    @Override
    final void onText(com.belvovio.comparison.internal.fields2.RtfControlWord controlWord) throws Exception
    {
        switch (this.currentNode().getType())
        {
        case 64:
            this.currentList.setName(com.belvovio.comparison.internal.datetime.StringCompare.trim(controlWord.getText()));
            break;
        case 65:
            String styleText;
            // Empty or blank style text adds no style. Otherwise the text is normalized and parsed
            // into a new Style2, which gets type 12, is added to the document styles, and has its
            // index stored on the list.
            if (com.belvovio.comparison.internal.datetime.TextUtil.isNotEmpty(styleText = com.belvovio.comparison.internal.datetime.StringCompare.trim(controlWord.getText())))
            {
                Style2 style = com.belvovio.comparison.internal.fields2.Style2.create(4);
                com.belvovio.comparison.internal.fields2.BorderWriter.parseStyle(StyleTextUtil.normalize(styleText), this.getDocument().getStyles(), false, false, true, style);
                style.setType(12);
                this.getDocument().getStyles().add(style, null);
                this.currentList.setStyleIndex(style.getStyleIndex());
                // The key is the definition id read so far, so \listid must come before this text
                // for ListOverrideHandler to find the style.
                this.listProperties.add(this.currentList.getDefinitionId(), style);
            }
            break;
        }

    }

    @Override
    final com.belvovio.comparison.internal.fields2.ControlHandler createHandler(com.belvovio.comparison.internal.fields2.RtfNode node)
    {
        // Definition, name, style-text, type-72 and type-100 groups stay with this handler. Each
        // level group gets a new ListLevelHandler that appends to the current list's levels, and
        // unknown types return null.
        switch (node.getType())
        {
        case 63:
        case 64:
        case 65:
            return this;
        case 66:
            return new ListLevelHandler(this.parserContext, this.currentList.getLevels());
        case 72:
        case 100:
            return this;
        case 102:
            return new ListTemplateHandler(this.parserContext);
        default:
            return null;
        }
    }
}
