/*
 * Reads a form field's ffData element into one new FormFieldProperties and passes it to the reader
 * with setFormFields once the element is exhausted. Each child is dispatched by its position in
 * FORM_FIELD_TAGS. helpText and statusText are read through their attributes, while textInput,
 * checkBox and ddList each get a nested loop over their own children using the same tag list. The
 * DocumentSettings argument is used only to convert the checkBox size through readSize.
 */
package com.belvovio.comparison.internal.fields2;

import com.belvovio.comparison.internal.datetime.AttributeIndex;

final class FormFieldReader
{
    static void readFormFields(XmlReader2 reader, DocumentSettings settings)
    {
        // One object collects every child, so a repeated tag calls its setter again. The object is
        // still passed on when ffData has no children, carrying whatever state a new
        // FormFieldProperties starts with.
        FormFieldProperties field = new FormFieldProperties();
        while (reader.isElement("ffData"))
        {
            switch (FormFieldReader.FORM_FIELD_TAGS.indexOf(reader.getLocalName()))
            {
                case 0:
                {
                    // attributeValue is given null as its default, so a missing val attribute
                    // reaches the setter as null; the macro, textInput default and format values
                    // behave the same way.
                    field.setName(reader.attributeValue("val", null));
                    break;
                }
                case 1:
                {
                    field.setEnabled(reader.readBoolean());
                    break;
                }
                case 2:
                {
                    field.setLocked(reader.readBoolean());
                    break;
                }
                case 3:
                {
                    field.setEntryMacro(reader.attributeValue("val", null));
                    break;
                }
                case 4:
                {
                    field.setExitMacro(reader.attributeValue("val", null));
                    break;
                }
                case 5:
                {
                    // The flag is switched on before the attributes are read, so a helpText
                    // element with no type attribute counts as enabled. A type with any value
                    // other than exactly "text" turns it back off.
                    field.setHelpTextEnabled(true);
                    while (reader.nextElement())
                    {
                        switch (FormFieldReader.FORM_FIELD_TAGS.indexOf(reader.getLocalName()))
                        {
                            case 10:
                            {
                                field.setHelpTextEnabled("text".equals(reader.getValue()));
                                break;
                            }
                            case 11:
                            {
                                field.setHelpText(reader.getValue());
                                break;
                            }
                            default:
                            {
                                // Attributes other than type and val leave the field unchanged.
                                reader.getLocalName();
                                break;
                            }
                        }
                    }
                    break;
                }
                case 6:
                {
                    // This follows the same rule as helpText: enabled by default, and disabled by
                    // any type value other than "text".
                    field.setStatusTextEnabled(true);
                    while (reader.nextElement())
                    {
                        switch (FormFieldReader.FORM_FIELD_TAGS.indexOf(reader.getLocalName()))
                        {
                            case 10:
                            {
                                field.setStatusTextEnabled("text".equals(reader.getValue()));
                                break;
                            }
                            case 11:
                            {
                                field.setStatusText(reader.getValue());
                                break;
                            }
                            default:
                            {
                                reader.getLocalName();
                                break;
                            }
                        }
                    }
                    break;
                }
                case 7:
                {
                    while (reader.isElement("textInput"))
                    {
                        switch (FormFieldReader.FORM_FIELD_TAGS.indexOf(reader.getLocalName()))
                        {
                            case 10:
                            {
                                // The type child's val string is converted by
                                // CalendarConverter.parseTextInputType before it is stored; a
                                // missing val passes null into that conversion.
                                field.setTextInputType(CalendarConverter.parseTextInputType(reader.attributeValue("val", null)));
                                break;
                            }
                            case 12:
                            {
                                field.setTextInputLength(reader.readInt());
                                break;
                            }
                            case 13:
                            {
                                field.setTextInputDefault(reader.attributeValue("val", null));
                                break;
                            }
                            case 14:
                            {
                                field.setTextInputFormat(reader.attributeValue("val", null));
                                break;
                            }
                            default:
                            {
                                reader.skipElement();
                                break;
                            }
                        }
                    }
                    break;
                }
                case 8:
                {
                    while (reader.isElement("checkBox"))
                    {
                        switch (FormFieldReader.FORM_FIELD_TAGS.indexOf(reader.getLocalName()))
                        {
                            case 13:
                            {
                                field.setCalcOnExit(reader.readBoolean());
                                break;
                            }
                            case 15:
                            {
                                // Checked is reset to false before the size is stored. A sizeAuto
                                // child that comes after the size child therefore decides the
                                // final checked state, while one that comes before it is
                                // overridden.
                                field.setChecked(false);
                                field.setMaxLength(reader.readSize(settings));
                                break;
                            }
                            case 16:
                            {
                                field.setChecked(reader.readBoolean());
                                break;
                            }
                            case 17:
                            {
                                field.setTabStop(reader.readBoolean());
                                break;
                            }
                            default:
                            {
                                reader.skipElement();
                                break;
                            }
                        }
                    }
                    break;
                }
                case 9:
                {
                    while (reader.isElement("ddList"))
                    {
                        switch (FormFieldReader.FORM_FIELD_TAGS.indexOf(reader.getLocalName()))
                        {
                            case 13:
                            {
                                field.setCheckBoxSize(reader.readInt());
                                break;
                            }
                            case 18:
                            {
                                field.setDropDownIndex(reader.readInt());
                                break;
                            }
                            case 19:
                            {
                                // Each listEntry passes its val, possibly null, to add on the list
                                // returned by getDropDownItems, in the order the entries are read.
                                field.getDropDownItems().add(reader.attributeValue("val", null));
                                break;
                            }
                            default:
                            {
                                reader.skipElement();
                                break;
                            }
                        }
                    }
                    break;
                }
                default:
                {
                    reader.skipElement();
                    break;
                }
            }
        }
        // The reader receives the field only after the whole ffData element has been consumed.
        reader.setFormFields(field);
    }

    /**
     * Positions in this list are the case labels of every switch above, including the nested ones,
     * so type is always 10 and val 11 wherever they are matched. Inserting a name shifts every
     * later label.
     */
    private static final AttributeIndex FORM_FIELD_TAGS = new AttributeIndex("name", "enabled", "calcOnExit", "entryMacro", "exitMacro", "helpText", "statusText", "textInput", "checkBox", "ddList", "type", "val", "maxLength", "default", "format", "size", "sizeAuto", "checked", "result", "listEntry");
}
