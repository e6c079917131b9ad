/*
 * Models a command element with an optional type and command string and a cBhvr child that holds
 * an AnimateEffect. Reading takes the type and cmd attributes and returns to the element. It then
 * builds the AnimateEffect from a cBhvr child and skips any other child until a node of type 15
 * with this element's name. write emits only the attributes that are set, then always writes the
 * animation as cBhvr under the prefix p.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.spreadsheet.runtime.util.NameIndex;
import com.belvovio.comparison.internal.spreadsheet.runtime.lang.StringUtil;
import com.belvovio.comparison.internal.spreadsheet.runtime.lang.xml.XmlReader;
import com.belvovio.comparison.internal.spreadsheet.runtime.lang.xml.XmlWriter;

public class CommandBehavior extends FormElementBase {
    private byte type;
    private String command;
    private AnimateEffect animation;
    /**
     * Index 0 names the child element, and indexes 1 and 2 name the attributes. The attribute
     * switch ignores 0, and the child switch skips 1 and 2.
     */
    private static final NameIndex cmdKeys = new NameIndex("cBhvr", "type", "cmd");

    @Override
    protected void readContent(XmlReader xmlReader) {
        String elementName = xmlReader.getName();
        this.readAttributes(xmlReader);
        if (!xmlReader.isEmptyElement()) {
            // after skip() the reader already stands on the next node, so read() is not called again
            boolean skipped = false;
            while (skipped && !xmlReader.isEof() || xmlReader.read()) {
                skipped = false;
                if (xmlReader.getNodeType() == 15 && StringUtil.areEqual(xmlReader.getName(), elementName)) {
                    return;
                }

                if (xmlReader.getNodeType() == 1) {
                    switch (cmdKeys.indexOf(xmlReader.getName())) {
                        case 0:
                            // The AnimateEffect built from the reader replaces the empty one, and
                            // a later cBhvr replaces an earlier one.
                            this.animation = new AnimateEffect(xmlReader);
                            break;
                        default:
                            xmlReader.skip();
                            skipped = true;
                    }
                }
            }

        }
    }

    private void readAttributes(XmlReader xmlReader) {
        while (xmlReader.moveToNextAttribute()) {
            if (!"xmlns".equals(xmlReader.getPrefix())) {
                switch (cmdKeys.indexOf(this.getAttributeName(xmlReader))) {
                    case 1:
                        // The codec turns the type name into a byte, and the same codec formats it
                        // back in write.
                        this.type = CommandTypeCodec.parse(xmlReader.getValue());
                        break;
                    case 2:
                        this.command = xmlReader.getValue();
                }
            }
        }

        xmlReader.moveToElement();
    }

    public CommandBehavior(XmlReader xmlReader) {
        this.readElement(xmlReader);
    }

    public CommandBehavior() {
        this.init();
    }

    @Override
    protected void resetDefaults() {
        // -1 means there is no type attribute, so write leaves it out. command uses null for the
        // same purpose.
        this.type = -1;
    }

    @Override
    protected void initChildren() {
    }

    @Override
    protected void initLinks() {
        this.animation = new AnimateEffect();
    }

    @Override
    public void write(String prefix, XmlWriter xmlWriter, String localName) {
        xmlWriter.writeStartElement(prefix, localName, null);
        if (this.type != -1) {
            xmlWriter.writeAttribute("type", CommandTypeCodec.format(this.type));
        }

        if (this.command != null) {
            xmlWriter.writeAttribute("cmd", this.command);
        }

        // The animation child follows all attributes and is written even when it was never read
        // from XML.
        this.animation.write("p", xmlWriter, "cBhvr");
        xmlWriter.writeEndElement();
    }

    public byte getType() {
        return this.type;
    }

    public void setType(byte type) {
        this.type = type;
    }

    public String getCommand() {
        return this.command;
    }

    public void setCommand(String command) {
        this.command = command;
    }

    public AnimateEffect getAnimation() {
        return this.animation;
    }
}
