/*
 * Holds four recovery flags read from XML attributes and writes them back only where they differ
 * from their defaults. readContent reads the attributes and skips every child element, because the
 * switch over child names has only a default branch. resetDefaults sets autoRecover on and the
 * other three flags off, and write relies on exactly those values to decide what to leave out.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.engine.core.shapes.system.util.NameIndex;
import com.belvovio.comparison.internal.engine.core.shapes.system.lang.ElementBase;
import com.belvovio.comparison.internal.engine.core.shapes.system.lang.StringUtil;
import com.belvovio.comparison.internal.engine.core.shapes.system.lang.xml.ValueConverter;
import com.belvovio.comparison.internal.engine.core.shapes.system.lang.xml.XmlReader;
import com.belvovio.comparison.internal.engine.core.shapes.system.lang.xml.XmlWriter;

public class RecoverySettings extends FormElementBase
{
    private static final NameIndex attrKeys = new NameIndex(
            "autoRecover",
            "crashSave",
            "dataExtractLoad",
            "repairLoad"
    );

    /**
     * True by default, so this is the one flag that is written when it is false.
     */
    private boolean autoRecover;
    private boolean crashSave;
    private boolean dataExtractLoad;
    private boolean repairLoad;

    @Override
    protected void readContent(XmlReader reader)
    {
        String nodeName = reader.getLocalName();
        readAttributes(reader);
        if (reader.isEmptyElement())
            return;
        // Set only after skip() has moved the reader on, so the next test checks isEof instead of
        // calling read().
        boolean readCurrentChild = false;
        // Node type 1 is an element start, 15 an element end.
        while ((readCurrentChild && !reader.isEof() || reader.read()) &&
                (!(reader.getNodeType() == 15 && StringUtil.areEqual(reader.getLocalName(), nodeName))))
        {
            readCurrentChild = false;
            if (reader.getNodeType() == 1)
            {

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
            if ("xmlns".equals(reader.getPrefix())) continue;
            // Names outside attrKeys match no case and are ignored; each matched value goes
            // through ValueConverter.toBoolean.
            switch (attrKeys.indexOf(getAttributeName(reader)))
            {
                case 0:
                    {
                        this.autoRecover = ValueConverter.toBoolean(reader.getValue());
                        break;
                    }
                case 1:
                    {
                        this.crashSave = ValueConverter.toBoolean(reader.getValue());
                        break;
                    }
                case 2:
                    {
                        this.dataExtractLoad = ValueConverter.toBoolean(reader.getValue());
                        break;
                    }
                case 3:
                    {
                        this.repairLoad = ValueConverter.toBoolean(reader.getValue());
                        break;
                    }
            }
        }
        // Returns to the element so readContent's isEmptyElement check is about the element and
        // not the last attribute.
        reader.moveToElement();
    }

    public RecoverySettings(XmlReader reader)
    {
        super();
        readElement(reader);
    }

    public RecoverySettings()
    {
        init();
    }

    @Override
    protected void resetDefaults()
    {
        // These defaults must match the conditions in write, or a round trip would drop attributes
        // or add them.
        this.autoRecover = true;
        this.crashSave = false;
        this.dataExtractLoad = false;
        this.repairLoad = false;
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
        // Written only when off, so the ternary always gives "0". For example, autoRecover="0"
        // crashSave="1" is written back as those two attributes, while an instance left at its
        // defaults writes a bare element.
        if(!autoRecover)
            writer.writeAttributeString("autoRecover", autoRecover ? "1" : "0");
        // The other three flags default to false and are each written as "1" only when set.
        if(crashSave)
            writer.writeAttributeString("crashSave", crashSave ? "1" : "0");
        if(dataExtractLoad)
            writer.writeAttributeString("dataExtractLoad", dataExtractLoad ? "1" : "0");
        if(repairLoad)
            writer.writeAttributeString("repairLoad", repairLoad ? "1" : "0");
        writer.writeEndElement();
    }

    public abstract static  class RecoverySettingsProvider extends ElementBase
    {

    }

    public abstract static class RecoverySettingsVisitor extends ElementBase
    {
        public abstract void apply(RecoverySettings obj);
    }
}
