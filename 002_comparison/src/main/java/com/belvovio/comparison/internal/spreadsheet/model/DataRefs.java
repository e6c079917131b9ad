/*
 * Reads an element whose customizable count attribute comes with a list of dataRef children, each
 * parsed into a SheetRef, and writes both back. Reading handles the attributes first and then
 * loops over the children, appending a SheetRef for each dataRef and skipping any other child.
 * write leaves out count when it matches the default set in resetDefaults, then writes the
 * references in list order as ssml dataRef.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.core.formats.spreadsheet.base.util.BitOps;
import com.belvovio.comparison.internal.core.formats.spreadsheet.base.util.NameIndex;
import com.belvovio.comparison.internal.core.formats.spreadsheet.base.system.ElementBase;
import com.belvovio.comparison.internal.core.formats.spreadsheet.base.system.StringUtil;
import com.belvovio.comparison.internal.core.formats.spreadsheet.base.system.xml.ValueConverter;
import com.belvovio.comparison.internal.core.formats.spreadsheet.base.system.xml.XmlReader;
import com.belvovio.comparison.internal.core.formats.spreadsheet.base.system.xml.XmlWriter;
import com.belvovio.comparison.internal.core.formats.spreadsheet.collections.generic.ItemList;

import java.util.Iterator;

public class DataRefs extends FormElementBase
{
    /**
     * Defaults to 4294967295, which is 2^32 − 1; write omits the attribute when the value still
     * matches that default.
     */
    private long count;
    private ItemList<SheetRef> dataRefs;

    private SheetRef.SheetRefMarker factory;
    private SheetRef.SheetRefListener visitor;

    @Override
    protected void readContent(XmlReader reader)
    {
        // Only the closing node with this name, at node type 15, ends the child loop.
        String startName = reader.getName();

        readAttributes(reader);
        if (reader.isEmpty())
            return;

        boolean skip = false;
        // A skipped child sets skip, so the following test checks isFinished and does not call
        // hasContent for that pass.
        while ((skip && !reader.isFinished() || reader.hasContent())
                && (reader.getNodeType() != 15
                    || !StringUtil.isSameName(reader.getName(), startName)))
        {
            skip = false;

            if (reader.getNodeType() == 1)
            {
                switch (ELEMENT_NAMES.indexOf(reader.getName()))
                {
                    case 0:
                        // SheetRef consumes its own element from the shared reader before the loop
                        // resumes.
                        SheetRef dataRef = new SheetRef(reader);
                        dataRefs.addItem(dataRef);
                        break;

                    default:
                        reader.skip();
                        skip = true;
                        break;
                }
            }
        }
    }

    /**
     * Index 0 is the dataRef child element, used by readContent, and index 1 is the count
     * attribute, used by readAttributes.
     */
    private static final NameIndex ELEMENT_NAMES = new NameIndex("dataRef",
            "count");

    private void readAttributes(XmlReader reader)
    {
        while (reader.hasAttribute())
        {
            // skip predefined namespace
            if (("xmlns".equals(reader.getLocalName())))
                continue;

            // Only index 1, count, has a case; index 0 and unknown attribute names are dropped.
            switch (ELEMENT_NAMES.indexOf(getAttributeName(reader)))
            {
                case 1:
                    // The attribute text is normalized by ValueConverter and then passed to
                    // BitOps.convert with 11 before it is stored.
                    count = BitOps.convert(ValueConverter.normalize(reader
                            .getValue()), 11);
                    break;
            }
        }
        reader.finishAttributes();
    }

    public DataRefs(XmlReader reader)
    {
        readElement(reader);
    }

    public DataRefs()
    {
        init();
    }

    @Override
    protected void resetDefaults()
    {
        // Starts from the same value that write compares against, so an element read without a
        // count attribute writes none back.
        count = 4294967295L;
        dataRefs = new ItemList<SheetRef>();
    }

    @Override
    protected void initChildren()
    {
        factory = new SheetRef.SheetRefMarker()
        {
        };
        visitor = new SheetRef.SheetRefListener()
        {
        };
    }

    @Override
    protected void initLinks()
    {
    }

    @Override
    public void write(String nsp, XmlWriter writer, String name)
    {
        writer.writeStartElement(nsp, name, null);
        // Both sides go through BitOps.convert with 10 before the comparison. The attribute is
        // written only when the results differ; for example, a count of 3 is written through
        // formatLong, while the default is left out.
        if (BitOps.convert(Long.valueOf(count), 10) != BitOps.convert(
                Long.valueOf(4294967295L), 10))
            writer.writeAttribute("count", ValueConverter.formatLong(count));

        Iterator itr = dataRefs.iterator();
        while (itr.hasNext())
        {
            SheetRef dataRef = (SheetRef) itr.next();
            dataRef.write("ssml", writer, "dataRef");
        }
        writer.writeEndElement();
    }

    public abstract static class DataRefsVisitor extends ElementBase
    {
    }

    public abstract static class DataRefsFactory extends ElementBase
    {
    }
}
