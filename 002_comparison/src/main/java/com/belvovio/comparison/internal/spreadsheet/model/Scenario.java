/*
 * Reads and writes a scenario element: its name, locked, hidden, count, user and comment
 * attributes and a list of CellUpdate children, each read from and written as an "inputCells"
 * element. readContent reads the attributes first, then builds a CellUpdate for each "inputCells"
 * child and skips every other child element. write always emits name, the flags only when true,
 * count only when it differs from the resetDefaults value, and user and comment only when
 * non-null. The cell updates follow in list order.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.lib.office.shapes.collections.generic.ItemList;
import com.belvovio.comparison.internal.lib.office.shapes.base.util.BitOps;
import com.belvovio.comparison.internal.lib.office.shapes.base.util.NameIndex;
import com.belvovio.comparison.internal.lib.office.shapes.base.common.ElementBase;
import com.belvovio.comparison.internal.lib.office.shapes.base.common.StringUtil;
import com.belvovio.comparison.internal.lib.office.shapes.base.common.xml.ValueConverter;
import com.belvovio.comparison.internal.lib.office.shapes.base.common.xml.XmlReader;
import com.belvovio.comparison.internal.lib.office.shapes.base.common.xml.XmlWriter;

import java.util.Iterator;

public class Scenario extends FormElementBase {
    /**
     * Index 0 is the child element name and indices 1 to 6 are attribute names. Each switch acts
     * only on its own indices.
     */
    private static final NameIndex attributeNames;
    private String name;
    private boolean locked;
    private boolean hidden;
    private long count;
    private String user;
    private String comment;
    private ItemList<CellUpdate> inputCells;
    private CellUpdate.CellUpdateFactory inputCellFactory;
    private CellUpdate.CellUpdateHandler inputCellHandler;

    @Override
    protected void readContent(final XmlReader reader) {
        // This local shadows the name field. It is the element's own tag name, kept to find the
        // closing tag, while the field is filled only from the name attribute.
        final String name = reader.getLocalName();
        this.readAttributes(reader);
        if (reader.isEmptyElement()) {
            return;
        }
        // After a skip, read() is not called on the next test unless input has ended, so the node
        // that follows the skipped child is examined rather than passed over.
        boolean skipped = false;
        // Node type 1 is a start element, 15 an end element
        while (skipped && !reader.isEof() || reader.read()) {
            if (reader.getNodeType() == 15 && StringUtil.areEqual(reader.getLocalName(), name)) {
                return;
            }
            skipped = false;
            if (reader.getNodeType() != 1) {
                continue;
            }
            switch (Scenario.attributeNames.indexOf(reader.getLocalName())) {
                case 0: {
                    final CellUpdate element = new CellUpdate(reader);
                    this.inputCells.addItem(element);
                    break;
                }
                default: {
                    reader.skip();
                    skipped = true;
                    break;
                }
            }
        }
    }

    private void readAttributes(final XmlReader reader) {
        while (reader.moveToNextAttribute()) {
            // Namespace declarations are not scenario data and are passed over.
            if ("xmlns".equals(reader.getPrefix())) {
                continue;
            }
            switch (Scenario.attributeNames.indexOf(this.getAttributeName(reader))) {
                case 1: {
                    this.name = reader.getValue();
                    break;
                }
                case 2: {
                    this.locked = ValueConverter.parseBoolean(reader.getValue());
                    break;
                }
                case 3: {
                    this.hidden = ValueConverter.parseBoolean(reader.getValue());
                    break;
                }
                case 4: {
                    this.count = BitOps.toLong(ValueConverter.parseUInt(reader.getValue()), 11);
                    break;
                }
                case 5: {
                    this.user = reader.getValue();
                    break;
                }
                case 6: {
                    this.comment = reader.getValue();
                    break;
                }
            }
        }
        // Moves the reader back from the attributes to the element before the empty-element check.
        reader.moveToElement();
    }

    public Scenario(final XmlReader xmlReader) {
        this.readElement(xmlReader);
    }

    public Scenario() {
        this.init();
    }

    @Override
    protected void resetDefaults() {
        // name, user and comment are not reset here and stay null on a fresh object. With count at
        // 4294967295 and both flags false, a default Scenario writes none of the optional
        // attributes.
        this.locked = false;
        this.hidden = false;
        this.count = 4294967295L;
        this.inputCells = new ItemList<CellUpdate>();
    }

    @Override
    protected void initChildren() {
        this.inputCellFactory = new CellUpdate.CellUpdateFactory() {};
        this.inputCellHandler = new CellUpdate.CellUpdateHandler() {};
    }

    @Override
    protected void initLinks() {
    }

    @Override
    public void write(final String prefix, final XmlWriter xmlWriter, final String localName) {
        xmlWriter.writeStartElement(prefix, localName, null);
        // Unlike the other attributes, name has no omit check and is written whatever the field
        // holds.
        xmlWriter.writeAttributeString("name", this.name);
        if (this.locked) {
            xmlWriter.writeAttributeString("locked", this.locked ? "1" : "0");
        }
        if (this.hidden) {
            xmlWriter.writeAttributeString("hidden", this.hidden ? "1" : "0");
        }
        // A count of 0 is written; only the default value is left out.
        if (BitOps.toLong(this.count, 10) != BitOps.toLong(4294967295L, 10)) {
            xmlWriter.writeAttributeString("count", ValueConverter.formatLong(this.count));
        }
        if (this.user != null) {
            xmlWriter.writeAttributeString("user", this.user);
        }
        if (this.comment != null) {
            xmlWriter.writeAttributeString("comment", this.comment);
        }
        final Iterator<CellUpdate> iterator = this.inputCells.iterator();
        while (iterator.hasNext()) {
            // Each CellUpdate is written under the "inputCells" name, the same name readContent
            // matches at index 0, so the output reads back into this list.
            iterator.next().write("ssml", xmlWriter, "inputCells");
        }
        xmlWriter.writeEndElement();
    }

    static {
        attributeNames = new NameIndex(new String[] { "inputCells", "name", "locked", "hidden", "count", "user", "comment" });
    }

    public abstract static class ScenarioFactory extends ElementBase
    {
    }

    public abstract static class ScenarioHandler extends ElementBase
    {
    }
}
