/*
 * Models one data validation rule that is read from the attributes and formula children of an XML
 * element and written back in the same shape. The type, alert style, IME mode and operator are
 * stored as int codes from their helper parsers. Four flags, five strings and two formula texts
 * complete the rule. The formula texts are gathered from the formula1 and formula2 children, and
 * other children are skipped. write omits every attribute still at its reset default or null,
 * except sqref, and then writes the formulas as text children.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.core.formats.spreadsheet.base.util.NameIndex;
import com.belvovio.comparison.internal.core.formats.spreadsheet.base.system.ElementBase;
import com.belvovio.comparison.internal.core.formats.spreadsheet.base.system.StringUtil;
import com.belvovio.comparison.internal.core.formats.spreadsheet.base.system.xml.ValueConverter;
import com.belvovio.comparison.internal.core.formats.spreadsheet.base.system.xml.XmlReader;
import com.belvovio.comparison.internal.core.formats.spreadsheet.base.system.xml.XmlWriter;

public class DataValidation extends FormElementBase
{
    /**
     * Code from DataValidationType.parse; TYPE_NONE after a reset.
     */
    private int type;
    /**
     * Code from ValidationAlertStyle.parse; ERROR_STYLE_STOP after a reset.
     */
    private int errorStyle;
    /**
     * Code from ImeMode.parse; IME_MODE_NO_CONTROL after a reset.
     */
    private int imeMode;
    /**
     * Code from RangeOperatorType.parse; OPERATOR_BETWEEN after a reset.
     */
    private int operator;
    private boolean allowBlank;
    private boolean showDropDown;
    private boolean showInputMessage;
    private boolean showErrorMessage;
    /**
     * The string attributes are not touched by resetDefaults and stay null unless read; write
     * skips the null ones, except sqref.
     */
    private String errorTitle;
    private String error;
    private String promptTitle;
    private String prompt;
    private String sqref;
    /**
     * Text of the formula1 child element, not an attribute; null when that child is absent.
     */
    private String formula1;
    private String formula2;

    @Override
    protected void readContent(XmlReader reader)
    {
        // Marks which type 15 node ends this element's child loop.
        String startName = reader.getName();

        readAttributes(reader);
        if (reader.isEmpty())
            return;

        boolean skip = false;
        while ((skip && !reader.isFinished() || reader.hasContent())
                && (reader.getNodeType() != 15
                    || !StringUtil.isSameName(reader.getName(), startName)))
        {
            skip = false;

            if (reader.getNodeType() == 1)
            {
                // Indexes 0 and 1 are the formula1 and formula2 children. Any other child name,
                // including the attribute names at indexes 2 and up, goes to the default branch
                // and is skipped.
                switch (ATTRIBUTE_NAMES.indexOf(reader.getName()))
                {
                    case 0:
                        // The first text piece is read here. If the reader then reports the
                        // element empty, that piece is the whole formula.
                        formula1 = reader.readText();
                        if (reader.isEmpty()) {
                            break;
                        }

                        // Otherwise the pieces are joined in order until node type 15 is reached.
                        // For example, pieces A1 and :B2 give A1:B2.
                        while (reader.getNodeType() != 15) {
                            reader.hasContent();
                            formula1 = StringUtil.concat(formula1, reader.readText());
                        }
                        break;

                    case 1:
                        formula2 = reader.readText();
                        if (reader.isEmpty()) {
                            break;
                        }

                        while (reader.getNodeType() != 15) {
                            reader.hasContent();
                            formula2 = StringUtil.concat(formula2, reader.readText());
                        }
                        break;

                    default:
                        reader.skip();
                        skip = true;
                        break;
                }
            }
        }
    }

    /**
     * One table covers both lookups: indexes 0 and 1 are child element names, and indexes 2 to 14
     * are attribute names in the order the cases below use.
     */
    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("formula1",
            "formula2", "type", "errorStyle", "imeMode", "operator",
            "allowBlank", "showDropDown", "showInputMessage",
            "showErrorMessage", "errorTitle", "error", "promptTitle", "prompt",
            "sqref");

    private void readAttributes(XmlReader reader)
    {
        while (reader.hasAttribute())
        {
            // skip predefined namespace
            if (("xmlns".equals(reader.getLocalName())))
                continue;

            // formula1 and formula2 at indexes 0 and 1 have no case here, so the same names given
            // as attributes are ignored, as is any name not in the table.
            switch (ATTRIBUTE_NAMES.indexOf(getAttributeName(reader)))
            {
                case 2:
                    type = DataValidationType.parse(reader.getValue());
                    break;

                case 3:
                    errorStyle = ValidationAlertStyle.parse(reader.getValue());
                    break;

                case 4:
                    imeMode = ImeMode.parse(reader.getValue());
                    break;

                case 5:
                    operator = RangeOperatorType.parse(reader.getValue());
                    break;

                case 6:
                    allowBlank = ValueConverter.parseBoolean(reader.getValue());
                    break;

                case 7:
                    showDropDown = ValueConverter.parseBoolean(reader.getValue());
                    break;

                case 8:
                    showInputMessage = ValueConverter.parseBoolean(reader.getValue());
                    break;

                case 9:
                    showErrorMessage = ValueConverter.parseBoolean(reader.getValue());
                    break;

                case 10:
                    errorTitle = reader.getValue();
                    break;

                case 11:
                    error = reader.getValue();
                    break;

                case 12:
                    promptTitle = reader.getValue();
                    break;

                case 13:
                    prompt = reader.getValue();
                    break;

                case 14:
                    sqref = reader.getValue();
                    break;
            }
        }
        reader.finishAttributes();
    }

    public DataValidation(XmlReader reader)
    {
        readElement(reader);
    }

    public DataValidation()
    {
        init();
    }

    @Override
    protected void resetDefaults()
    {
        // Each int default is the code its parser returns for the default keyword, so write can
        // omit it by a plain comparison.
        type = TYPE_NONE;
        errorStyle = ERROR_STYLE_STOP;
        imeMode = IME_MODE_NO_CONTROL;
        operator = OPERATOR_BETWEEN;
        allowBlank = false;
        showDropDown = false;
        showInputMessage = false;
        showErrorMessage = false;
    }

    @Override
    protected void initChildren()
    {
    }

    @Override
    protected void initLinks()
    {
    }

    @Override
    public void write(String nsp, XmlWriter writer, String name)
    {
        writer.writeStartElement(nsp, name, null);
        // Each enum attribute is written only when it differs from its default. For example, a
        // type parsed from none yields TYPE_NONE and produces no attribute.
        if (type != TYPE_NONE)
            writer.writeAttribute("type", DataValidationType.format(type));

        if (errorStyle != ERROR_STYLE_STOP)
            writer.writeAttribute("errorStyle", ValidationAlertStyle
                    .format(errorStyle));

        if (imeMode != IME_MODE_NO_CONTROL)
            writer.writeAttribute("imeMode", ImeMode.format(imeMode));

        if (operator != OPERATOR_BETWEEN)
            writer.writeAttribute("operator", RangeOperatorType
                    .format(operator));

        // The flags are written only when true, so each ternary always yields 1.
        if (allowBlank)
            writer.writeAttribute("allowBlank", allowBlank ? "1" : "0");

        if (showDropDown)
            writer.writeAttribute("showDropDown", showDropDown ? "1" : "0");

        if (showInputMessage)
            writer.writeAttribute("showInputMessage", showInputMessage ? "1" : "0");

        if (showErrorMessage)
            writer.writeAttribute("showErrorMessage", showErrorMessage ? "1" : "0");

        if (errorTitle != null)
            writer.writeAttribute("errorTitle", errorTitle);

        if (error != null)
            writer.writeAttribute("error", error);

        if (promptTitle != null)
            writer.writeAttribute("promptTitle", promptTitle);

        if (prompt != null)
            writer.writeAttribute("prompt", prompt);

        // sqref is the one attribute written on every call. All attributes come before the formula
        // children because those children are written after them.
        writer.writeAttribute("sqref", sqref);
        // Each formula is written as a ssml text child, only when it was read or set.
        if (formula1 != null)
            writeTextNode("ssml", writer, "formula1", formula1, true);

        if (formula2 != null)
            writeTextNode("ssml", writer, "formula2", formula2, true);

        writer.writeEndElement();
    }

    // Static Fields

    public static final int TYPE_NONE = DataValidationType.parse("none");

    public static final int ERROR_STYLE_STOP = ValidationAlertStyle
            .parse("stop");

    public static final int IME_MODE_NO_CONTROL = ImeMode
            .parse("noControl");

    public static final int OPERATOR_BETWEEN = RangeOperatorType
            .parse("between");

    // Subclasses

    public abstract static class DataValidationVisitor extends ElementBase
    {
    }

    public abstract static class DataValidationFactory extends ElementBase
    {
    }
}
