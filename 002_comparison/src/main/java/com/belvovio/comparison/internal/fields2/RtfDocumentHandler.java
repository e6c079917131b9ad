/*
 * Routes RTF parse events for document-level groups. Each hook switches on the current node type
 * and passes any type it does not handle to DrawingHandler. createHandler returns this object for
 * the types it reads itself, so their beginState, readValue and endState calls all come back here.
 * Other group types get their own handler, and the list and list-override handlers all share one
 * tableState. A type-28 group is read in three steps: beginState clears the pair, readValue fills
 * it, and endState stores it.
 */
package com.belvovio.comparison.internal.fields2;

import com.belvovio.comparison.internal.datetime.AttributeIndex;
import com.belvovio.comparison.internal.datetime.ListTableState;

final class RtfDocumentHandler extends DrawingHandler
{
    /**
     * The name and value of the type-28 group being read. They are reset in beginState and added
     * to the document variables in endState.
     */
    private String variableName;
    private String variableValue;
    /**
     * One instance is passed to every ListHandler and ListOverrideHandler this object creates, so
     * both kinds of group work on the same list table state.
     */
    private ListTableState tableState = new ListTableState();
    /**
     * The constructor argument, also given to the base class. Only syncCount reads it here.
     */
    private RtfParserContext context;

    RtfDocumentHandler(RtfParserContext context)
    {
        super(context);
        this.context = context;
    }

    @Override
    final void beginState(RtfControlWord controlWord) throws Exception
    {
        switch (getCurrentNode().getType())
        {
            case 28:
                variableName = null;
                variableValue = null;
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
            case 28:
                // If only one value was read, the variable is added with a null value. If none was
                // read, both name and value are null.
                getDocument().getVariables().add(variableName, variableValue);
                break;

            default:
                super.endState();
                break;
        }
    }

    @Override
    final void syncCount()
    {
        // Copies the style table's current count into the count tracker.
        context.getCountTracker().setCount(context.getStyleTable().getCount());
    }

    @Override
    final void readValue(RtfControlWord controlWord) throws Exception
    {
        switch (getCurrentNode().getType())
        {
            case 113:
                // Parses the text value into the items of the settings' extra data.
                BorderWriter.parseInto(controlWord.getTextValue(), getDocument().getSettings().extraData.getItems());
                break;

            case 114:
                // Decodes the text as hex and stores a 16-bit integer read from it as the settings
                // flags.
                HexReader reader = new HexReader(controlWord.getTextValue());
                getDocument().getSettings().flags.setValue(reader.readInt16());
                break;

            case 26:
                getDocument().getSettings().primaryText = controlWord.getTextValue();
                break;

            case 27:
                getDocument().getSettings().secondaryText = controlWord.getTextValue();
                break;

            case 28:
                // The first value is the name, the second one the value.
                if (variableName == null)
                {
                    variableName = controlWord.getTextValue();
                    return;
                }
                // A third or later value overwrites the value, and the name stays as first read.
                variableValue = controlWord.getTextValue();
                break;

            case 0:
                super.readValue(controlWord);
                break;

            case 88:
            {
                // Unlike the other cases, this adds the raw value, not the text value, to the
                // counters.
                parserContext.getCounters().add(controlWord.getRawValue());
            }
            break;

            default:
                super.readValue(controlWord);
                break;
        }
    }

    @Override
    final void readKeyword(RtfControlWord controlWord) throws Exception
    {
        int codePage;
        // Dispatches on the keyword's position in codePageKeywords. Any index outside 0 to 9 goes
        // to the base class.
        switch (codePageKeywords.indexOf(controlWord.getName()))
        {
            case 0:
                parserContext.getCharacterState().setCodePage(1252);
                break;

            case 1:
                parserContext.getCharacterState().setCodePage(10000);
                break;

            case 2:
                parserContext.getCharacterState().setCodePage(437);
                break;

            case 3:
                parserContext.getCharacterState().setCodePage(850);
                break;

            case 4:
                // A parameter below 0 or above 65535 falls back to 1252. For example,
                // \ansicpg70000 gives code page 1252, and \ansicpg866 gives 866.
                if ((codePage = controlWord.getParameter()) < 0 || codePage > 65535)
                {
                    codePage = 1252;
                }
                parserContext.getCharacterState().setCodePage(codePage);
                break;

            case 5:
                parserContext.getCharacterState().setDefaultFont(controlWord.getParameter());
                break;

            case 6:
                // The four \stshf keywords (indexes 6 to 9) store their parameter in the default
                // character properties under keys 230, 235, 240 and 270, in that order.
                parserContext.getCharacterState().getDefaultProperties().set(230, controlWord.getParameter());
                break;

            case 7:
                parserContext.getCharacterState().getDefaultProperties().set(235, controlWord.getParameter());
                break;

            case 8:
                parserContext.getCharacterState().getDefaultProperties().set(240, controlWord.getParameter());
                break;

            case 9:
                parserContext.getCharacterState().getDefaultProperties().set(270, controlWord.getParameter());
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
            case 27:
            case 26:
            case 28:
            case 88:
            case 104:
            case 113:
            case 114:
                // These node types are handled by this object's own beginState, readValue and
                // endState.
                return this;

            case 134:
                return new ExternalFileHandler(parserContext);

            case 62:
                // Both list handlers get the shared tableState, so list definitions and overrides
                // see each other's entries.
                return new ListHandler(parserContext, tableState);

            case 69:
                return new ListOverrideHandler(parserContext, tableState);

            case 81:
            case 82:
            case 83:
            case 84:
            case 85:
            case 86:
                return new FormFieldListHandler(parserContext);

            case 1:
                return new HeaderGroupHandler(parserContext);

            case 264:
                return new ExtensionGroupHandler(parserContext);

            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
            case 18:
            case 19:
            case 20:
            case 21:
            case 111:
            case 112:
            case 7:
                return new PropertyGroupHandler(parserContext);

            case 22:
                return new ColorTableHandler(parserContext);

            case 8:
                return new GeneratorVersionHandler(parserContext);

            case 40:
            case 39:
            case 38:
            case 37:
            case 36:
            case 35:
            case 34:
            case 33:
                return new ShapeGroupHandler(parserContext);

            case 2:
                return new FontTableHandler(parserContext);

            case 120:
                return new LevelIndexNode(parserContext);

            case 29:
                // The style table's current entry is reset before each new cell context is created
                // for a type-29 group.
                parserContext.getStyleTable().getCurrentEntry().reset();
                return new RtfCellContext(parserContext);

            case 115:
                return new InfoGroupHandler(parserContext);

            default:
                // Any type not listed here is resolved by the base class.
                return super.createHandler(node);
        }
    }

    /**
     * The order sets the indexes matched in readKeyword, so reordering or inserting names changes
     * which branch runs.
     */
    private static final AttributeIndex codePageKeywords = new AttributeIndex("\\ansi", "\\mac", "\\pc", "\\pca", "\\ansicpg", "\\deff", "\\stshfloch", "\\stshfdbch", "\\stshfhich", "\\stshfbi");
}
