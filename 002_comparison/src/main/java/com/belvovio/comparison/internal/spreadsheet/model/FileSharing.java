/*
 * Holds three file sharing attributes: a read-only recommendation flag, a user name and a
 * reservation password kept as an int. They are read from XML attributes, and child elements are
 * skipped. write emits each one only when it differs from its default: the flag when true, the
 * name when non-null, and the password when it is not 0xFFFF.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.engine.core.shapes.system.util.BitOps;
import com.belvovio.comparison.internal.engine.core.shapes.system.util.NameIndex;
import com.belvovio.comparison.internal.engine.core.shapes.system.lang.ElementBase;
import com.belvovio.comparison.internal.engine.core.shapes.system.lang.HexFormatter;
import com.belvovio.comparison.internal.engine.core.shapes.system.lang.IntParser;
import com.belvovio.comparison.internal.engine.core.shapes.system.lang.StringUtil;
import com.belvovio.comparison.internal.engine.core.shapes.system.lang.xml.ValueConverter;
import com.belvovio.comparison.internal.engine.core.shapes.system.lang.xml.XmlReader;
import com.belvovio.comparison.internal.engine.core.shapes.system.lang.xml.XmlWriter;

public class FileSharing extends FormElementBase
{
    private static final NameIndex attrKeys = new NameIndex(
            "readOnlyRecommended",
            "userName",
            "reservationPassword"
    );

    private boolean readOnlyRecommended;
    private String userName;
    /**
     * After resetDefaults this is 0xFFFF, which write treats as no password; a parsed value
     * replaces it.
     */
    private int reservationPassword;

    @Override
    protected void readContent(XmlReader reader)
    {
        String nodeName = reader.getLocalName();
        readAttributes(reader);
        if (reader.isEmptyElement())
            return;
        // Raised after skip() has moved the reader, so the next pass does not call read() and lose
        // a node.
        boolean readCurrentChild = false;
        // Node type 1 is an element start, 15 an element end.
        while ((readCurrentChild && !reader.isEof() || reader.read()) &&
                (!(reader.getNodeType() == 15 && StringUtil.areEqual(reader.getLocalName(), nodeName))))
        {
            readCurrentChild = false;
            if (reader.getNodeType() == 1)
            {
                // Child element names are looked up in the attribute table, but with only a
                // default branch every child is skipped.
                switch (attrKeys.indexOf(reader.getLocalName()))
                {
                    default:
                        {
                            reader.skip();
                            readCurrentChild = true;
                            break;
                        }
                }
            }
        }
    }

    private void readAttributes(XmlReader reader)
    {
        while (reader.moveToNextAttribute())
        {
            // Namespace declarations carry the xmlns prefix and are not sharing settings.
            if ("xmlns".equals(reader.getPrefix())) continue;
            // Unknown attribute names match no case and leave the field at its current value.
            switch (attrKeys.indexOf(getAttributeName(reader)))
            {
                case 0:
                    {
                        this.readOnlyRecommended = ValueConverter.toBoolean(reader.getValue());
                        break;
                    }
                case 1:
                    {
                        this.userName = reader.getValue();
                        break;
                    }
                case 2:
                    {
                        // 515: hexadecimal number style
                        this.reservationPassword = IntParser.parse(reader.getValue(), 515);
                        break;
                    }
            }
        }
        // Moves back from the last attribute to the element, so readContent's isEmptyElement check
        // applies to the element.
        reader.moveToElement();
    }

    public FileSharing(XmlReader reader)
    {
        super();
        readElement(reader);
    }

    public FileSharing()
    {
        init();
    }

    @Override
    protected void resetDefaults()
    {
        this.readOnlyRecommended = false;
        // This sentinel is the value write compares against to leave reservationPassword out.
        this.reservationPassword = 0xFFFF;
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
    public void write(String prefix, XmlWriter writer, String name)
    {
        writer.writeStartElement(prefix, name, null);
        // The flag is written only when true, so the ternary always yields "1" here; the false
        // default is left out.
        if(readOnlyRecommended)
            writer.writeAttributeString("readOnlyRecommended", readOnlyRecommended ? "1" : "0");

        if(userName != null)
            writer.writeAttributeString("userName", userName);

        // Both sides go through the same BitOps.toInt call, so the test asks whether the password
        // differs from the 0xFFFF default. The value is then masked to its low 16 bits and
        // formatted with the X4 pattern.
        if(BitOps.toInt(reservationPassword, 8) != BitOps.toInt(0xFFFF, 8))
            writer.writeAttributeString("reservationPassword", HexFormatter.format(BitOps.castToInt(reservationPassword, 8) & 0xFFFF, "X4"));
        writer.writeEndElement();
    }

    public abstract static  class FileSharingProvider extends ElementBase
    {

    }

    public abstract static class FileSharingVisitor extends ElementBase
    {
        public abstract void apply(FileSharing obj);
    }
}
