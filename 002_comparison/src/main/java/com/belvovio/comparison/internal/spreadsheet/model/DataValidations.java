/*
 * Reads an element holding a list of data validation rules along with its disablePrompts, xWindow,
 * yWindow and count attributes, and writes it back. readContent handles the attributes first, then
 * builds a DataValidation for each dataValidation child and skips other children. The three
 * numeric attributes are parsed through ValueConverter.normalize and BitOps.convert with 11.
 * resetDefaults sets them to 4294967295, which is 2^32 − 1. write leaves out each numeric
 * attribute that still matches that default, and disablePrompts when it is false. It then writes
 * every rule in list order as ssml dataValidation.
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

public class DataValidations extends FormElementBase
{
    /**
     * Written only when true, so its output is always 1.
     */
    private boolean disablePrompts;
    /**
     * xWindow, yWindow and count share the default 4294967295 that write uses to decide whether to
     * omit them.
     */
    private long xWindow;
    private long yWindow;
    private long count;
    private ItemList<DataValidation> dataValidations;

    private DataValidation.DataValidationFactory factory;
    private DataValidation.DataValidationVisitor visitor;

    @Override
    protected void readContent(XmlReader reader)
    {
        // The closing node of type 15 with this name ends the child loop; type 15 nodes of nested
        // rules have other names.
        String startName = reader.getName();

        readAttributes(reader);
        if (reader.isEmpty())
            return;

        boolean skip = false;
        // After a skipped child, only isFinished is checked and hasContent is not called for that
        // pass.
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
                        // Each rule parses itself, attributes and formula children included, from
                        // the shared reader.
                        DataValidation dataValidation = new DataValidation(reader);
                        dataValidations.addItem(dataValidation);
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
     * Index 0 is the dataValidation child element, and indexes 1 to 4 are the attribute names
     * matched in readAttributes.
     */
    private static final NameIndex ELEMENT_NAMES = new NameIndex(
            "dataValidation", "disablePrompts", "xWindow", "yWindow", "count");

    private void readAttributes(XmlReader reader)
    {
        while (reader.hasAttribute())
        {
            // skip predefined namespace
            if (("xmlns".equals(reader.getLocalName())))
                continue;

            // Index 0 has no case here, so an attribute named dataValidation is ignored, as is any
            // name not in the table.
            switch (ELEMENT_NAMES.indexOf(getAttributeName(reader)))
            {
                case 1:
                    disablePrompts = ValueConverter.parseBoolean(reader.getValue());
                    break;

                case 2:
                    // Normalized text is converted with BitOps.convert and 11; the same conversion
                    // is used for yWindow and count.
                    xWindow = BitOps.convert(ValueConverter.normalize(reader
                            .getValue()), 11);
                    break;

                case 3:
                    yWindow = BitOps.convert(ValueConverter.normalize(reader
                            .getValue()), 11);
                    break;

                case 4:
                    count = BitOps.convert(ValueConverter.normalize(reader
                            .getValue()), 11);
                    break;
            }
        }
        reader.finishAttributes();
    }

    public DataValidations(XmlReader reader)
    {
        readElement(reader);
    }

    public DataValidations()
    {
        init();
    }

    @Override
    protected void resetDefaults()
    {
        disablePrompts = false;
        // These match the values that write compares against, so an element read without these
        // attributes writes none of them back.
        xWindow = 4294967295L;
        yWindow = 4294967295L;
        count = 4294967295L;
        dataValidations = new ItemList<DataValidation>();
    }

    @Override
    protected void initChildren()
    {
        factory = new DataValidation.DataValidationFactory()
        {
        };
        visitor = new DataValidation.DataValidationVisitor()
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
        if (disablePrompts)
            writer.writeAttribute("disablePrompts", disablePrompts ? "1" : "0");

        // Both sides pass through BitOps.convert with 10. The attribute appears only when the
        // results differ; for example, an xWindow of 120 is written, while the default is not.
        if (BitOps.convert(Long.valueOf(xWindow), 10) != BitOps.convert(
                Long.valueOf(4294967295L), 10))
            writer.writeAttribute("xWindow", ValueConverter.formatLong(xWindow));

        if (BitOps.convert(Long.valueOf(yWindow), 10) != BitOps.convert(
                Long.valueOf(4294967295L), 10))
            writer.writeAttribute("yWindow", ValueConverter.formatLong(yWindow));

        if (BitOps.convert(Long.valueOf(count), 10) != BitOps.convert(
                Long.valueOf(4294967295L), 10))
            writer.writeAttribute("count", ValueConverter.formatLong(count));

        // Rules are written in the order they were read or added, each under the fixed name
        // dataValidation.
        Iterator itr = dataValidations.iterator();
        while (itr.hasNext())
        {
            DataValidation dataValidation = (DataValidation) itr.next();
            dataValidation.write("ssml", writer, "dataValidation");
        }
        writer.writeEndElement();
    }

    /**
     * Declares a visit method for DataValidations; the factory type below declares none.
     */
    public abstract static class DataValidationsVisitor extends ElementBase
    {
        public abstract void visit(DataValidations tag);
    }

    public abstract static class DataValidationsFactory extends ElementBase
    {
    }
}
