/*
 * Models an element that carries one relationship id, taken from its r:id attribute and written
 * back. readContent reads the attributes and then skips every child element, because its switch
 * has only a default branch. write emits the r:id attribute and no content.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.engine.core.shapes.system.util.NameIndex;
import com.belvovio.comparison.internal.engine.core.shapes.system.lang.ElementBase;
import com.belvovio.comparison.internal.engine.core.shapes.system.lang.StringUtil;
import com.belvovio.comparison.internal.engine.core.shapes.system.lang.xml.XmlReader;
import com.belvovio.comparison.internal.engine.core.shapes.system.lang.xml.XmlWriter;

public class ExternalReference extends FormElementBase
{
    private static final NameIndex attrKeys = new NameIndex(
            "r:id"
    );

    private String relationId;

    @Override
    protected void readContent(XmlReader reader)
    {
        String nodeName = reader.getLocalName();
        readAttributes(reader);
        if (reader.isEmptyElement())
            return;
        // Set after skip() has moved the reader on, so the next test checks only isEof instead of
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
            // Attributes with the xmlns prefix are namespace declarations, not data.
            if ("xmlns".equals(reader.getPrefix())) continue;
            // Any attribute other than r:id matches no case and is dropped.
            switch (attrKeys.indexOf(getAttributeName(reader)))
            {
                case 0:
                    {
                        this.relationId = reader.getValue();
                        break;
                    }
            }
        }
        // Puts the reader back on the element, so the isEmptyElement check in readContent refers
        // to the element and not to the last attribute.
        reader.moveToElement();
    }


    public ExternalReference(XmlReader reader)
    {
        super();
        readElement(reader);
    }

    public ExternalReference()
    {
        init();
    }

    /**
     * Nothing to reset; relationId stays null until an r:id attribute is read.
     */
    @Override
    protected void resetDefaults()
    {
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
        // The relationship id is the element's only output; no child elements are written.
        writer.writeAttributeString("r:id", relationId);
        writer.writeEndElement();
    }

    public abstract static class ExternalReferenceProvider extends ElementBase
    {

    }

    public abstract static class ExternalReferenceVisitor extends ElementBase
    {
    }
}
