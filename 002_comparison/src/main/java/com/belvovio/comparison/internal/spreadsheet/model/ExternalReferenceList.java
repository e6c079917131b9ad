/*
 * Collects an element's externalReference children as ExternalReference objects and writes each
 * one back under the ssml prefix. readContent hands each matching child to the ExternalReference
 * reading constructor and skips any other element. The list has no attributes of its own.
 * resetDefaults supplies the empty list that reading appends to.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.engine.core.shapes.collections.generic.ItemList;
import com.belvovio.comparison.internal.engine.core.shapes.system.util.NameIndex;
import com.belvovio.comparison.internal.engine.core.shapes.system.lang.ElementBase;
import com.belvovio.comparison.internal.engine.core.shapes.system.lang.StringUtil;
import com.belvovio.comparison.internal.engine.core.shapes.system.lang.xml.XmlReader;
import com.belvovio.comparison.internal.engine.core.shapes.system.lang.xml.XmlWriter;

public class ExternalReferenceList extends FormElementBase
{
    private static final NameIndex elementKeys = new NameIndex(
            "externalReference"
    );

    private ItemList<ExternalReference> references;

    private ExternalReference.ExternalReferenceProvider referenceFactory;
    private ExternalReference.ExternalReferenceVisitor referenceVisitor;

    @Override
    protected void readContent(XmlReader reader)
    {
        String nodeName = reader.getLocalName();
        readAttributes(reader);
        if (reader.isEmptyElement())
            return;
        // The flag is raised only in the skip branch, where skip() has already advanced the
        // reader, so the next test avoids a second read().
        boolean readCurrentChild = false;
        // Node type 1 is an element start, 15 an element end.
        while ((readCurrentChild && !reader.isEof() || reader.read()) &&
                (!(reader.getNodeType() == 15 && StringUtil.areEqual(reader.getLocalName(), nodeName))))
        {
            readCurrentChild = false;
            if (reader.getNodeType() == 1)
            {
                switch (elementKeys.indexOf(reader.getLocalName()))
                {
                    case 0:
                        {
                            // The child constructor reads the externalReference element.
                            // readCurrentChild stays false here, so the next pass calls read().
                            ExternalReference externalReference = new ExternalReference(reader);
                            references.addItem(externalReference);
                            break;
                        }
                    default:
                        {
                            // Unknown children are skipped whole, and the flag keeps the next pass
                            // from reading over the node that skip() moved to.
                            reader.skip();
                            readCurrentChild = true;
                            break;
                        }
                }
            }
        }
    }

    /**
     * The list element has no attributes to read.
     */
    private void readAttributes(XmlReader reader)
    {

    }

    public ExternalReferenceList(XmlReader reader)
    {
        super();
        readElement(reader);
    }

    public ExternalReferenceList()
    {
        init();
    }

    @Override
    protected void resetDefaults()
    {
        // The list must be set before readContent appends to it; a reset discards any earlier
        // references.
        references = new ItemList<ExternalReference>();
    }

    @Override
    protected void initChildren()
    {
        // Both are empty anonymous subclasses of the abstract types nested in ExternalReference.
        this.referenceFactory = new ExternalReference.ExternalReferenceProvider()
        {
        };
        this.referenceVisitor = new ExternalReference.ExternalReferenceVisitor()
        {
        };
    }

    @Override
    protected void initLinks()
    {
    }

    @Override
    public void write(String prefix, XmlWriter writer, String name)
    {
        writer.writeStartElement(prefix, name, null);
        // Each reference is written with the prefix ssml and the name externalReference,
        // regardless of the list's own prefix.
        for (ExternalReference item : references)
            item.write("ssml", writer, "externalReference");
        writer.writeEndElement();
    }

    public abstract static class ExternalReferenceListProvider extends ElementBase
    {

    }

    public abstract static class ExternalReferenceVisitorList extends ElementBase
    {
        public abstract void apply(ExternalReferenceList obj);
    }
}
