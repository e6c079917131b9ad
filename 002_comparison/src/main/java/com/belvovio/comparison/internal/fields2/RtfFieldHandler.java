/*
 * Tracks RTF field groups for the node builder. A type-41 group opens a field in beginState and
 * closes it in endState. Keywords set the dirty or locked flag on the builder's current field, if
 * one is open. \fldedit and \fldpriv are handed to the parser context's ignore list. Shape groups
 * inside a field are handed to ShapeGroupHandler.
 */
package com.belvovio.comparison.internal.fields2;

import com.belvovio.comparison.internal.datetime.AttributeIndex;

final class RtfFieldHandler extends DrawingHandler
{

    RtfFieldHandler(RtfParserContext context)
    {
        super(context);
    }

    @Override
    final void beginState(RtfControlWord controlWord) throws Exception
    {
        switch (getCurrentNode().getType())
        {
            case 43:
                getNodeBuilder().setCurrentNode(null);
                break;

            case 41:
                // Paired with endField in endState for the same node type, so each type-41 group
                // opens and closes exactly one field.
                getNodeBuilder().startField();
                break;

            default:
                super.beginState(controlWord);
                break;
        }
    }

    @Override
    final void endState() throws Exception
    {
        switch (getCurrentNode().getType())
        {
            case 41:
                getNodeBuilder().endField();
                break;

            default:
                super.endState();
                break;
        }
    }

    @Override
    final void readKeyword(RtfControlWord controlWord) throws Exception
    {
        switch (fieldKeywords.indexOf(controlWord.getName()))
        {
            case 0:
                // A flag keyword that arrives while no field is open is dropped, not passed to the
                // base class.
                if (getNodeBuilder().getCurrentField() != null)
                {
                    getNodeBuilder().getCurrentField().isDirty(true);
                }
                break;

            case 1:
                if (getNodeBuilder().getCurrentField() != null)
                {
                    getNodeBuilder().getCurrentField().isLocked(true);
                }
                break;

            case 2:
            case 3:
                // Both keywords are handed to the parser context's ignore list and not passed to
                // the base class.
                parserContext.ignoreKeyword(controlWord.getName());
                break;

            default:
                super.readKeyword(controlWord);
                break;
        }
    }

    @Override
    final ControlHandler createHandler(RtfNode node) throws Exception
    {
        switch (node.getType())
        {
            case 43:
            case 42:
                // Types 42 and 43 stay with this handler; other types are resolved below or by the
                // base class.
                return this;

            case 40:
            case 39:
            case 38:
            case 37:
            case 36:
            case 35:
            case 34:
            case 33:
                // The same range of node types that RtfDocumentHandler sends to ShapeGroupHandler.
                return new ShapeGroupHandler(parserContext);

            default:
                return super.createHandler(node);
        }
    }

    private static final AttributeIndex fieldKeywords = new AttributeIndex("\\flddirty", "\\fldlock", "\\fldedit", "\\fldpriv");
}
