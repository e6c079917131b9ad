/*
 * Wraps one relationship identifier that is read from and written to an element's "r:id"
 * attribute. readContent reads the attributes through parseAttributes and then skips every child
 * element, because the child switch has only a default case. write emits the element with that
 * single attribute and no content.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.core.office.spreadsheet.system.util.NameIndex;
import com.belvovio.comparison.internal.core.office.spreadsheet.system.base.ElementBase;
import com.belvovio.comparison.internal.core.office.spreadsheet.system.base.StringUtil;
import com.belvovio.comparison.internal.core.office.spreadsheet.system.base.xml.XmlReader;
import com.belvovio.comparison.internal.core.office.spreadsheet.system.base.xml.XmlWriter;

public class RelationshipId extends FormElementBase
{
    private String relationshipId;

    /**
     * The single name is used for both the attribute lookup and the child lookup, but only the
     * attribute switch has a case for it.
     */
    private static final NameIndex attributeNames = new NameIndex("r:id");

    @Override
    protected void readContent(XmlReader reader)
    {
        String startName = reader.getLocalName();
        parseAttributes(reader);
        if (reader.isEmptyElement())
            return;

        // skip marks that reader.skip() has already moved the reader on, so the next pass checks
        // the current node rather than calling read().
        boolean skip = false;
        // read child elements up to the matching end element
        while ((skip && !reader.isEof() || reader.read())
            && (reader.getNodeType() != 15 || !StringUtil.areEqual(reader.getLocalName(), startName)))
        {
            skip = false;
            if (reader.getNodeType() == 1)
            {
                switch (attributeNames.indexOf(reader.getLocalName()))
                {
                    default:
                        reader.skip();
                        skip = true;
                        break;
                }
            }
        }
    }

    private void parseAttributes(XmlReader reader)
    {
        while (reader.moveToNextAttribute())
        {
            if (!"xmlns".equals(reader.getPrefix()))
            {
                // Attribute names are resolved through getAttributeName, and only a result equal
                // to "r:id" is stored.
                switch (attributeNames.indexOf(getAttributeName(reader)))
                {
                    case 0:
                        relationshipId = reader.getValue();
                        break;
                }
            }
        }
        
        reader.moveToElement();
    }

    public RelationshipId(XmlReader reader)
    {
        readElement(reader);
    }

    public RelationshipId()
    {
        init();
    }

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
    public void write(String prefix, XmlWriter writer, String elementName)
    {
        writer.writeStartElement(prefix, elementName, null);
        
        // Written on every call, with relationshipId passed as it stands.
        writer.writeAttribute("r:id", relationshipId);

        writer.writeEndElement();
    }

    public static abstract class RelationshipHandler extends ElementBase
    {
        /**
         * Implementers receive the whole RelationshipId object through visit.
         */
        public abstract void visit(RelationshipId relationshipId);
    }

    public static abstract class RelationshipFactory extends ElementBase
    {
    }
}
