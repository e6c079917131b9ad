/*
 * Models one defined name: metadata attributes such as name, comment, sheet scope, function flags
 * and shortcut key, plus the element's text in value. The base readElement drives readContent,
 * which reads the attributes in parseAttributes and then, for a non-empty element, takes the value
 * of the node after the start tag as value. write mirrors this. It always emits name, emits the
 * other attributes only when they differ from their defaults, and writes value as the element's
 * content. getName and getValue return those two strings.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.core.office.spreadsheet.system.util.BitOps;
import com.belvovio.comparison.internal.core.office.spreadsheet.system.util.NameIndex;
import com.belvovio.comparison.internal.core.office.spreadsheet.system.base.ElementBase;
import com.belvovio.comparison.internal.core.office.spreadsheet.system.base.xml.ValueConverter;
import com.belvovio.comparison.internal.core.office.spreadsheet.system.base.xml.XmlReader;
import com.belvovio.comparison.internal.core.office.spreadsheet.system.base.xml.XmlWriter;

public class DefinedName extends FormElementBase
{
    private String name;
    private String comment;
    private String customMenu;
    private String description;
    private String help;
    private String statusBar;
    /**
     * A long is used because the default 4294967295 set in resetDefaults does not fit in a Java
     * int. functionGroupId works the same way.
     */
    private long localSheetId;
    private boolean hidden;
    private boolean function;
    private boolean vbProcedure;
    private boolean xlm;
    private long functionGroupId;
    private String shortcutKey;
    private boolean publishToServer;
    private boolean workbookParameter;
    /**
     * Text content of the element; readContent does not touch it when the element is empty.
     */
    private String value;

    private static final NameIndex attributeNames = new NameIndex("name", "comment", "customMenu",
        "description", "help", "statusBar", "localSheetId", "hidden", "function", "vbProcedure", "xlm",
        "functionGroupId", "shortcutKey", "publishToServer", "workbookParameter");

    @Override
    protected void readContent(XmlReader reader)
    {
        reader.getLocalName();
        
        parseAttributes(reader);
        if (reader.isEmptyElement())
            return;
        
        // One read() moves past the start tag, and the value of the node it lands on becomes
        // value.
        reader.read();
        value = reader.getValue();
    }

    private void parseAttributes(XmlReader reader)
    {
        while (reader.moveToNextAttribute())
        {
            if (!"xmlns".equals(reader.getPrefix()))
            {
                switch (attributeNames.indexOf(getAttributeName(reader)))
                {
                    case 0:
                        name = reader.getValue();
                        break;
                    case 1:
                        comment = reader.getValue();
                        break;
                    case 2:
                        customMenu = reader.getValue();
                        break;
                    case 3:
                        description = reader.getValue();
                        break;
                    case 4:
                        help = reader.getValue();
                        break;
                    case 5:
                        statusBar = reader.getValue();
                        break;
                    case 6:
                        // localSheetId and functionGroupId are parsed as unsigned ints and passed
                        // through BitOps.toLong before they are stored in their long fields.
                        localSheetId = BitOps.toLong(ValueConverter.parseUInt(reader.getValue()), 11);
                        break;
                    case 7:
                        hidden = ValueConverter.parseBoolean(reader.getValue());
                        break;
                    case 8:
                        function = ValueConverter.parseBoolean(reader.getValue());
                        break;
                    case 9:
                        vbProcedure = ValueConverter.parseBoolean(reader.getValue());
                        break;
                    case 10:
                        xlm = ValueConverter.parseBoolean(reader.getValue());
                        break;
                    case 11:
                        functionGroupId = BitOps.toLong(ValueConverter.parseUInt(reader.getValue()), 11);
                        break;
                    case 12:
                        shortcutKey = reader.getValue();
                        break;
                    case 13:
                        publishToServer = ValueConverter.parseBoolean(reader.getValue());
                        break;
                    case 14:
                        workbookParameter = ValueConverter.parseBoolean(reader.getValue());
                        break;
                }
            }
        }
        
        // Returns from the last attribute to the element, so readContent's isEmptyElement test and
        // read() start from the element node.
        reader.moveToElement();
    }

    public DefinedName(XmlReader reader)
    {
        readElement(reader);
    }

    public DefinedName()
    {
        init();
    }

    @Override
    protected void resetDefaults()
    {
        // 4294967295 is the largest unsigned 32-bit value. write compares against it and omits
        // localSheetId and functionGroupId while they still hold it.
        localSheetId = 4294967295L;
        hidden = false;
        function = false;
        vbProcedure = false;
        xlm = false;
        functionGroupId = 4294967295L;
        publishToServer = false;
        workbookParameter = false;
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
    public void write(String prefix, XmlWriter writer, String elementName)
    {
        writer.writeStartElement(prefix, elementName, null);
        
        // name has no null check, so it is always passed to writeAttribute. The optional strings
        // below are written only when they are non-null.
        writer.writeAttribute("name", name);

        if (comment != null)
            writer.writeAttribute("comment", comment);

        if (customMenu != null)
            writer.writeAttribute("customMenu", customMenu);

        if (description != null)
            writer.writeAttribute("description", description);

        if (help != null)
            writer.writeAttribute("help", help);

        if (statusBar != null)
            writer.writeAttribute("statusBar", statusBar);

        // Both sides go through the same BitOps.toLong conversion. A parsed localSheetId="2"
        // differs from the default and is written back, while a field still at its reset default
        // writes no attribute.
        if (BitOps.toLong(localSheetId, 10) != BitOps.toLong(4294967295L, 10))
            writer.writeAttribute("localSheetId", ValueConverter.formatLong(localSheetId));

        // Inside the if the flag is true, so the ternary always yields "1". A false flag writes no
        // attribute, the same result as its reset default.
        if (hidden)
            writer.writeAttribute("hidden", hidden ? "1" : "0");

        if (function)
            writer.writeAttribute("function", function ? "1" : "0");

        if (vbProcedure)
            writer.writeAttribute("vbProcedure", vbProcedure ? "1" : "0");

        if (xlm)
            writer.writeAttribute("xlm", xlm ? "1" : "0");

        if (BitOps.toLong(functionGroupId, 10) != BitOps.toLong(4294967295L, 10))
            writer.writeAttribute("functionGroupId", ValueConverter.formatLong(functionGroupId));

        if (shortcutKey != null)
            writer.writeAttribute("shortcutKey", shortcutKey);

        if (publishToServer)
            writer.writeAttribute("publishToServer", publishToServer ? "1" : "0");

        if (workbookParameter)
            writer.writeAttribute("workbookParameter", workbookParameter ? "1" : "0");

        // The text read in readContent is written as the element's content, after the attributes
        // and before the end tag.
        writer.writeString(value);
        
        writer.writeEndElement();
    }

    public String getName()
    {
        return name;
    }

    public String getValue()
    {
        return value;
    }

    public static abstract class DefinedNameHandler extends ElementBase
    {
    }

    public static abstract class DefinedNameFactory extends ElementBase
    {
    }
}
