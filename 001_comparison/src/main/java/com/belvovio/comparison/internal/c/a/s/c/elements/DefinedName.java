/*
 * Models a defined name: a name, optional metadata attributes and its text content. The reading
 * constructor first sets defaults, then lets parseAttributes feed each attribute to a handler that
 * stores it by its index in ATTRIBUTE_NAMES, and finally reads the element body as text.
 * writeElement reverses this. It always writes name, and writes each other attribute only when it
 * is set or differs from its default, so values equal to the defaults are left out of the output.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlConvert;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

public class DefinedName extends ElementBase {

    private String name;
    private String comment;
    private String customMenu;
    private String description;
    private String help;
    private String statusBar;
    private long localSheetId;
    private boolean hidden;
    private boolean function;
    private boolean vbProcedure;
    private boolean xlm;
    private long functionGroupId;
    private String shortcutKey;
    private boolean publishToServer;
    private boolean workbookParameter;
    private String text;

    /**
     * Positions here must line up with the case numbers in the attribute handler; inserting a name
     * shifts every later case.
     */
    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex(
            "name", "comment", "customMenu", "description", "help", "statusBar",
            "localSheetId", "hidden", "function", "vbProcedure", "xlm",
            "functionGroupId", "shortcutKey", "publishToServer", "workbookParameter");

    public DefinedName(final XmlReader reader) {
        // Defaults must be in place before parsing so that attributes missing from the input keep
        // them instead of Java's zero values; without this an absent localSheetId would read as 0
        // and then be written back out.
        initDefaults();
        parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String name, String value) {
                switch (ATTRIBUTE_NAMES.indexOf(name)) {
                    case 0:
                        DefinedName.this.name = value;
                        return true;
                    case 1:
                        DefinedName.this.comment = value;
                        return true;
                    case 2:
                        DefinedName.this.customMenu = value;
                        return true;
                    case 3:
                        DefinedName.this.description = value;
                        return true;
                    case 4:
                        DefinedName.this.help = value;
                        return true;
                    case 5:
                        DefinedName.this.statusBar = value;
                        return true;
                    case 6:
                        DefinedName.this.localSheetId = ElementBase.parseUnsignedLong(value);
                        return true;
                    case 7:
                        DefinedName.this.hidden = XmlConvert.parseBoolean(value);
                        return true;
                    case 8:
                        DefinedName.this.function = XmlConvert.parseBoolean(value);
                        return true;
                    case 9:
                        DefinedName.this.vbProcedure = XmlConvert.parseBoolean(value);
                        return true;
                    case 10:
                        DefinedName.this.xlm = XmlConvert.parseBoolean(value);
                        return true;
                    case 11:
                        DefinedName.this.functionGroupId = ElementBase.parseUnsignedLong(value);
                        return true;
                    case 12:
                        DefinedName.this.shortcutKey = value;
                        return true;
                    case 13:
                        DefinedName.this.publishToServer = XmlConvert.parseBoolean(value);
                        return true;
                    case 14:
                        DefinedName.this.workbookParameter = XmlConvert.parseBoolean(value);
                        return true;
                }
                // Returning false reports that the attribute name did not match any entry in
                // ATTRIBUTE_NAMES.
                return false;
            }
        });

        // An empty element has no content to read, so text stays null.
        if (reader.isEmpty()) {
            return;
        }

        // Start contents
        reader.advance();

        text = reader.readString();
    }

    public DefinedName() {
        initDefaults();
    }

    /**
     * Shared by both constructors; the string fields are not touched here and stay null until
     * parsed.
     */
    private void initDefaults() {
        // 4294967295 marks an unset id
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
    public void writeElement(String namespace, XmlWriter writer, String localName) {
        writer.startElement(namespace, localName, null);
        // name is written with no null check, unlike the optional string attributes below.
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
        // Only the low 32 bits are compared, so any value whose low 32 bits are all ones counts as
        // unset. With the default 4294967295 the attribute is omitted, while a parsed 0 is written
        // as localSheetId="0".
        if ((localSheetId & 0xffffffffL) != 4294967295L)
            writer.writeAttribute("localSheetId", XmlConvert.toUnsignedString(localSheetId));
        // Flags are written only when true; a false flag is omitted and, when read back, stays
        // false through initDefaults.
        if (hidden)
            writer.writeAttribute("hidden", hidden ? "1" : "0");
        if (function)
            writer.writeAttribute("function", function ? "1" : "0");
        if (vbProcedure)
            writer.writeAttribute("vbProcedure", vbProcedure ? "1" : "0");
        if (xlm)
            writer.writeAttribute("xlm", xlm ? "1" : "0");
        if ((functionGroupId & 0xffffffffL) != 4294967295L)
            writer.writeAttribute("functionGroupId", XmlConvert.toUnsignedString(functionGroupId));
        if (shortcutKey != null)
            writer.writeAttribute("shortcutKey", shortcutKey);
        if (publishToServer)
            writer.writeAttribute("publishToServer", publishToServer ? "1" : "0");
        if (workbookParameter)
            writer.writeAttribute("workbookParameter", workbookParameter ? "1" : "0");
        // Text content follows all attributes; writeString is called even when text is null, as it
        // is after reading an empty element.
        writer.writeString(text);
        writer.endElement();
    }

    public final String getName() {
        return name;
    }

    public final String getText() {
        return text;
    }
}
