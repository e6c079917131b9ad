/*
 * Builds editable-range start and end nodes from RTF groups. beginState creates each node and
 * appends it for a type-54 or type-55 group. Later keyword and value calls in the same group then
 * fill in that node. Type-53 values are collected into the parser context's tab-stop list. A start
 * value without an editor group takes its single user from that list by index, so those entries
 * must be read before the start value that refers to them.
 */
package com.belvovio.comparison.internal.fields2;

import com.belvovio.comparison.internal.datetime.AttributeIndex;

final class RtfEditableRangeHandler extends DrawingHandler
{
    /**
     * The node most recently created by beginState. readKeyword and readValue write to it, so they
     * rely on beginState having run for the current group.
     */
    private EditableRangeStart startRange;
    private EditableRangeEnd endRange;

    RtfEditableRangeHandler(RtfParserContext context)
    {
        super(context);
    }

    @Override
    final void beginState(RtfControlWord controlWord) throws Exception
    {
        switch (getCurrentNode().getType())
        {
            case 54:
                startRange = new EditableRangeStart(getDocument());
                getNodeBuilder().appendNode(startRange);
                break;

            case 55:
                endRange = new EditableRangeEnd(getDocument());
                getNodeBuilder().appendNode(endRange);
                break;

            default:
                super.beginState(controlWord);
                break;
        }
    }

    @Override
    final void readKeyword(RtfControlWord controlWord) throws Exception
    {
        switch (getCurrentNode().getType())
        {
            case 54:
                // \bkmkcolf sets the first column and \bkmkcoll the last. Other keywords in a
                // start group are dropped, not passed to the base class.
                switch (rangeKeywords.indexOf(controlWord.getName()))
                {
                    case 0:
                        startRange.setFirstColumn(controlWord.getParameter());
                        break;

                    case 1:
                        startRange.setLastColumn(controlWord.getParameter());
                        break;
                }
                break;

            case 55:
            	// Every keyword inside an end group is ignored.
            	break;

            default:
                super.readKeyword(controlWord);
                break;
        }
    }

    @Override
    final void readValue(RtfControlWord controlWord) throws Exception
    {
        String value;
        switch (getCurrentNode().getType())
        {
            case 54:
                // The value must be exactly 16 characters, or parsing stops with an exception.
                if ((value = controlWord.getTextValue()).length() != 16)
                {
                    throw new IllegalArgumentException("incorrect EditableRangeStartValue format");
                }

                // The value starts with either an editor group or a 1-based editor index; the id follows.
                int editorGroup = EditorGroupParser.parse(value.substring(0, 4));
                // The hex reader walks the full value. Its first byte is masked to 0–255 and
                // reduced by one, so 0x01 gives index 0 and 0x00 gives -1. Three bytes are then
                // skipped and a 16-bit id is read.
                HexReader reader = new HexReader(value);
                int editorIndex = (reader.readByte() & 0xff) - 1;
                reader.skip(3);
                short id = reader.readInt16();

                // Integer.MIN_VALUE from the group parser means no editor group was found. In that
                // case the group is set to 0 and the user name is looked up in the collected list.
                if (editorGroup != Integer.MIN_VALUE)
                {
                    startRange.setEditorGroup(editorGroup);
                    startRange.setSingleUser("");
                }
                else
                {
                    startRange.setEditorGroup(0);
                    startRange.setSingleUser(parserContext.getTabStops().get(editorIndex));
                }
                startRange.setId(id);
                break;

            case 55:
                if ((value = controlWord.getTextValue()).length() != 16)
                {
                    throw new IllegalArgumentException("incorrect EditableRangeEndValue format");
                }

                HexReader endReader = new HexReader(value);
                // The end value discards its first 32-bit integer; the id follows it.
                endReader.readInt32();
                short endId = endReader.readInt16();
                endRange.setId(endId);
                break;

            case 53:
                // Appends to the list that start values index into, so the order in which these
                // values arrive decides each entry's index.
                parserContext.getTabStops().add(controlWord.getTextValue());
                break;

            default:
                super.readValue(controlWord);
                break;
        }
    }

    @Override
    final ControlHandler createHandler(RtfNode node) throws Exception
    {
        switch (node.getType())
        {
            case 53:
            case 54:
            case 55:
                // These three types are parsed by this object itself.
                return this;

            default:
                return super.createHandler(node);
        }
    }

    /**
     * Index 0 maps to the first column and index 1 to the last, as matched in readKeyword.
     */
    private static final AttributeIndex rangeKeywords = new AttributeIndex("\\bkmkcolf", "\\bkmkcoll");
}
