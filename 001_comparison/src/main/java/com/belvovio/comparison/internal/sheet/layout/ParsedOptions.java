/*
 * Holds the options read from a tagged field stream. readFrom reads fields until it meets field
 * number 0, stores the known field numbers in the matching members and skips every other field by
 * its wire type.
 */
package com.belvovio.comparison.internal.sheet.layout;

class ParsedOptions
{
    int code;
    boolean visible;
    boolean locked;
    boolean hidden;
    boolean bold;
    boolean italic;
    boolean underline;
    String fontName;
    String text;

    /**
     * readStart is called before the first field is read. Members whose field is absent keep their
     * current values, and a repeated field number overwrites the earlier value, so the last one
     * wins.
     */
    void readFrom(MessageReader reader)
    {
        reader.readStart();
        while (true)
        {
            FieldTag field = reader.readField();
            switch (field.number)
            {
                case 0:
                    return;
                case 1:
                    code = reader.readInt();
                    break;
                case 9:
                    visible = reader.readBoolean();
                    break;
                case 10:
                    locked = reader.readBoolean();
                    break;
                case 11:
                    hidden = reader.readBoolean();
                    break;
                case 12:
                    bold = reader.readBoolean();
                    break;
                case 13:
                    italic = reader.readBoolean();
                    break;
                case 14:
                    underline = reader.readBoolean();
                    break;
                case 15:
                    fontName = reader.readString();
                    break;
                case 16:
                    text = reader.readString();
                    break;
                default:
                    // Skipping by wire type keeps the reader aligned on the next field's tag, even
                    // for numbers not listed here.
                    reader.skip(field.wireType);
                    break;
            }
        }
    }
}
