/*
 * Holds a table scenario's attributes. The reading constructor starts from defaults, copies up to
 * nine table attributes into fields and skips any children, and writeElement writes them back. The
 * four copy and border flags default to true and are written only when false, so a value equal to
 * its default is dropped on output. Scenario ranges and is-active are always written. The
 * protected flag has three states so that an absent attribute stays absent.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlConvert;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

public class TableProperties5 extends OdfElementBase
{
	private String scenarioRanges;
    private boolean active;
    private boolean displayBorder;
    private String borderColor;
    private boolean copyBack;
    private boolean copyStyles;
    private boolean copyFormulas;
    private String comment;
    /**
     * -1 means table:protected was absent; 1 writes "true" and any other value writes "false".
     */
    private byte protectedFlag;
    private static final NameIndex attributeNames = new NameIndex("table:scenario-ranges", "table:is-active", "table:display-border", "table:border-color", "table:copy-back", "table:copy-styles", "table:copy-formulas", "table:comment", "table:protected");
    
    public TableProperties5(final XmlReader reader) 
    {
        // Defaults must be set before attributes are parsed, because parsing overwrites only the
        // attributes it finds. An attribute missing from the input keeps its default.
        this.initTableDefaults();
        this.parseAttributes(reader, new OdfElementBase.AttributeValueHandler() {
            @Override
            public boolean handleAttribute(final String name, final String text) {
                switch (TableProperties5.attributeNames.indexOf(name)) {
                    case 0: {
                        TableProperties5.this.scenarioRanges = text;
                        return true;
                    }
                    case 1: {
                        // These booleans use XmlConvert.parseBoolean and give a plain boolean.
                        // table:protected below uses OdfElementBase.parseBoolean, which keeps the
                        // unset state.
                        TableProperties5.this.active = XmlConvert.parseBoolean(text);
                        return true;
                    }
                    case 2: {
                        TableProperties5.this.displayBorder = XmlConvert.parseBoolean(text);
                        return true;
                    }
                    case 3: {
                        TableProperties5.this.borderColor = text;
                        return true;
                    }
                    case 4: {
                        TableProperties5.this.copyBack = XmlConvert.parseBoolean(text);
                        return true;
                    }
                    case 5: {
                        TableProperties5.this.copyStyles = XmlConvert.parseBoolean(text);
                        return true;
                    }
                    case 6: {
                        TableProperties5.this.copyFormulas = XmlConvert.parseBoolean(text);
                        return true;
                    }
                    case 7: {
                        TableProperties5.this.comment = text;
                        return true;
                    }
                    case 8: {
                        TableProperties5.this.protectedFlag = OdfElementBase.parseBoolean(text);
                        return true;
                    }
                    default: {
                        return false;
                    }
                }               
            }
        });
        this.skipChildren(reader);
    }
    
    public TableProperties5() {
        this.initTableDefaults();
    }
    
    private void initTableDefaults() {
        this.displayBorder = true;
        this.copyBack = true;
        this.copyStyles = true;
        this.copyFormulas = true;
        this.protectedFlag = -1;
    }
    
    @Override
    public void writeElement(final String outerPrefix, final XmlWriter writer, final String elementName) {
        writer.writeStartElement(outerPrefix, elementName, null);
        writer.writeAttribute("table:scenario-ranges", this.scenarioRanges);
        // is-active defaults to false yet is always written, unlike the four flags that default to
        // true.
        writer.writeAttribute("table:is-active", this.active ? "true" : "false");
        // This branch runs only when displayBorder is false, so the conditional inside always
        // writes "false". true matches the default and is left out.
        if (!this.displayBorder) {
            writer.writeAttribute("table:display-border", this.displayBorder ? "true" : "false");
        }
        if (this.borderColor != null) {
            writer.writeAttribute("table:border-color", this.borderColor);
        }
        // Example: table:copy-back="false" in the input is written back as "false". "true", or no
        // attribute at all, leaves copyBack true, so nothing is written, and reading the output
        // back gives the same true.
        if (!this.copyBack) {
            writer.writeAttribute("table:copy-back", this.copyBack ? "true" : "false");
        }
        if (!this.copyStyles) {
            writer.writeAttribute("table:copy-styles", this.copyStyles ? "true" : "false");
        }
        if (!this.copyFormulas) {
            writer.writeAttribute("table:copy-formulas", this.copyFormulas ? "true" : "false");
        }
        if (this.comment != null) {
            writer.writeAttribute("table:comment", this.comment);
        }
        // An absent table:protected stays absent because -1 skips the write.
        if (this.protectedFlag != -1) {
            writer.writeAttribute("table:protected", (this.protectedFlag == 1) ? "true" : "false");
        }
        writer.writeEndElement();
    }
}
