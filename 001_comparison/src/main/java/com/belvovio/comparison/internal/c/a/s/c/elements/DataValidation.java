/*
 * Holds one data validation rule. The reading constructor first sets defaults, then fills enum
 * codes, flags and strings from the reader's attributes and from the formula1 and formula2 child
 * elements. writeElement writes the rule back as an element, but only with the values that differ
 * from those defaults. So a rule that is read and written again loses any attribute that only
 * restated a default. Attribute names and child names share one NameIndex, and positions in it
 * drive both parsing switches.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.c.a.s.d.a.a.Convert;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

public class DataValidation extends OdfElementBase {
    private int type;
    private int errorStyle;
    private int imeMode;
    private int operator;
    private boolean allowBlank;
    private boolean showDropDown;
    private boolean showInputMessage;
    private boolean showErrorMessage;
    private String errorTitle;
    private String errorText;
    private String promptTitle;
    private String promptText;
    /**
     * Cell range text. Unlike the other strings, writeElement always writes it, with no null
     * check.
     */
    private String sqref;
    /**
     * Formula texts from the child elements. Null means the child was absent, and then nothing is
     * written for it.
     */
    private String formula1;
    private String formula2;
    /**
     * Each default is computed by parsing the name the format uses. So each comparison in
     * writeElement checks against the same code the parser returns for that name.
     */
    public static final int DEFAULT_TYPE = FieldType.parse("none");
    public static final int DEFAULT_ERROR_STYLE = MessageLevelEnum.parse("stop");
    public static final int DEFAULT_IME_MODE = ImeModeValues.parseImeMode("noControl");
    public static final int DEFAULT_OPERATOR = ConditionalOperator.parseOperator("between");
    /**
     * Position in this list is the case number in both switches: 0 to 12 are attribute names and
     * 13 and 14 are the formula child names. The attribute error fills errorText and prompt fills
     * promptText.
     */
    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("type", "errorStyle", "imeMode"
            , "operator", "allowBlank", "showDropDown", "showInputMessage", "showErrorMessage", "errorTitle", "error"
            , "promptTitle", "prompt", "sqref", "formula1", "formula2");

    @Override
    public void writeElement(String prefix, XmlWriter xmlWriter, String name) {
        xmlWriter.writeStartElement(prefix, name, null);
        // Each enum attribute is written only when its code differs from the default. For example,
        // an operator parsed from between equals DEFAULT_OPERATOR and is left out.
        if (this.type != DEFAULT_TYPE) {
            xmlWriter.writeAttribute("type", FieldType.toName(this.type));
        }

        if (this.errorStyle != DEFAULT_ERROR_STYLE) {
            xmlWriter.writeAttribute("errorStyle", MessageLevelEnum.format(this.errorStyle));
        }

        if (this.imeMode != DEFAULT_IME_MODE) {
            xmlWriter.writeAttribute("imeMode", ImeModeValues.formatImeMode(this.imeMode));
        }

        if (this.operator != DEFAULT_OPERATOR) {
            xmlWriter.writeAttribute("operator", ConditionalOperator.operatorName(this.operator));
        }

        // Flags are written only when true, so the written value is always 1. A false flag is left
        // out, which matches the false set in initDefaults.
        if (this.allowBlank) {
            xmlWriter.writeAttribute("allowBlank", this.allowBlank ? "1" : "0");
        }

        if (this.showDropDown) {
            xmlWriter.writeAttribute("showDropDown", this.showDropDown ? "1" : "0");
        }

        if (this.showInputMessage) {
            xmlWriter.writeAttribute("showInputMessage", this.showInputMessage ? "1" : "0");
        }

        if (this.showErrorMessage) {
            xmlWriter.writeAttribute("showErrorMessage", this.showErrorMessage ? "1" : "0");
        }

        if (this.errorTitle != null) {
            xmlWriter.writeAttribute("errorTitle", this.errorTitle);
        }

        if (this.errorText != null) {
            xmlWriter.writeAttribute("error", this.errorText);
        }

        if (this.promptTitle != null) {
            xmlWriter.writeAttribute("promptTitle", this.promptTitle);
        }

        if (this.promptText != null) {
            xmlWriter.writeAttribute("prompt", this.promptText);
        }

        xmlWriter.writeAttribute("sqref", this.sqref);
        // The formulas are written as ssml-prefixed text children, formula1 before formula2, after
        // all attributes.
        if (this.formula1 != null) {
            this.writeText("ssml", xmlWriter, "formula1", this.formula1, true);
        }

        if (this.formula2 != null) {
            this.writeText("ssml", xmlWriter, "formula2", this.formula2, true);
        }

        xmlWriter.writeEndElement();
    }

    /**
     * initDefaults runs first so that attributes missing from the input keep their defaults.
     * Running it after parsing would overwrite values that were just read.
     */
    public DataValidation(XmlReader xmlReader){
        this.initDefaults();
        this.parseAttributes(xmlReader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String name, String value) {
                // Names outside 0 to 12 return false and store nothing, and that includes the two
                // formula names.
                switch (ATTRIBUTE_NAMES.indexOf(name)) {
                    case 0:
                        DataValidation.this.type = FieldType.parse(value);
                        return true;
                    case 1:
                        DataValidation.this.errorStyle = MessageLevelEnum.parse(value);
                        return true;
                    case 2:
                        DataValidation.this.imeMode = ImeModeValues.parseImeMode(value);
                        return true;
                    case 3:
                        DataValidation.this.operator = ConditionalOperator.parseOperator(value);
                        return true;
                    case 4:
                        DataValidation.this.allowBlank = Convert.toBoolean(value);
                        return true;
                    case 5:
                        DataValidation.this.showDropDown = Convert.toBoolean(value);
                        return true;
                    case 6:
                        DataValidation.this.showInputMessage = Convert.toBoolean(value);
                        return true;
                    case 7:
                        DataValidation.this.showErrorMessage = Convert.toBoolean(value);
                        return true;
                    case 8:
                        DataValidation.this.errorTitle = value;
                        return true;
                    case 9:
                        DataValidation.this.errorText = value;
                        return true;
                    case 10:
                        DataValidation.this.promptTitle = value;
                        return true;
                    case 11:
                        DataValidation.this.promptText = value;
                        return true;
                    case 12:
                        DataValidation.this.sqref = value;
                        return true;
                    default:
                        return false;
                }
            }
        });
        this.parseChildren(xmlReader, new ElementHandler() {
            @Override
            public boolean handleElement(XmlReader reader) {
                // Child names are looked up in the same index, and only formula1 (13) and formula2
                // (14) are taken.
                switch (ATTRIBUTE_NAMES.indexOf(xmlReader.getLocalName())) {
                    case 13:
                        // The first readString result is the starting text. For an empty element
                        // that is all. Otherwise the loop advances with read and appends each
                        // further readString result until the reader stands on node type 15, so
                        // text split over several nodes is joined into one string.
                        DataValidation.this.formula1 = xmlReader.readString();
                        if (xmlReader.isEmptyElement()) {
                            break;
                        }

                        // node type 15 is the end element
                        while (xmlReader.getNodeType() != 15) {
                            xmlReader.read();
                            DataValidation.this.formula1 = StringUtil.concat(DataValidation.this.formula1, xmlReader.readString());
                        }
                        break;
                    case 14:
                        // This is the same joining loop as for formula1, filling formula2.
                        DataValidation.this.formula2 = xmlReader.readString();
                        if (xmlReader.isEmptyElement()) {
                            break;
                        }

                        while (xmlReader.getNodeType() != 15) {
                            xmlReader.read();
                            DataValidation.this.formula2 = StringUtil.concat(DataValidation.this.formula2, xmlReader.readString());
                        }
                        break;
                    default:
                        return false;
                }

                return true;
            }
        });
    }

    public DataValidation() {
        this.initDefaults();
    }

    /**
     * The strings and formulas are not set here and stay null until they are parsed or assigned.
     */
    private void initDefaults() {
        this.type = DEFAULT_TYPE;
        this.errorStyle = DEFAULT_ERROR_STYLE;
        this.imeMode = DEFAULT_IME_MODE;
        this.operator = DEFAULT_OPERATOR;
        this.allowBlank = false;
        this.showDropDown = false;
        this.showInputMessage = false;
        this.showErrorMessage = false;
    }
}
