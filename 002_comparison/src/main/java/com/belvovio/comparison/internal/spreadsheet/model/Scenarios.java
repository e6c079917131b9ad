/*
 * Reads and writes a container element that holds a list of Scenario children plus the current,
 * show and sqref attributes. Construction from a reader fills the fields from the current element.
 * readContent reads the attributes, then builds a Scenario for each "scenario" child and skips any
 * other child. write emits current and show only when they differ from the resetDefaults value and
 * sqref only when non-null, then each Scenario under "scenario" in list order, so reading and
 * writing use the same names.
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

public class Scenarios extends FormElementBase {
    /**
     * Index 0 names the child element; indices 1 to 3 name the attributes.
     */
    private static final NameIndex attributeNames;
    private long current;
    private long show;
    private String sqref;
    private ItemList<Scenario> scenarios;
    private Scenario.ScenarioFactory scenarioFactory;
    private Scenario.ScenarioHandler scenarioHandler;

    @Override
    protected void readContent(final XmlReader reader) {
        // The tag name of this element, used to stop at its own end tag.
        final String name = reader.getLocalName();
        this.readAttributes(reader);
        if (reader.isEmptyElement()) {
            return;
        }
        // When the last child was skipped, read() is not called before the next test unless the
        // reader is at end of input, so the node the reader rests on after skip() is tested as is.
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
            switch (Scenarios.attributeNames.indexOf(reader.getLocalName())) {
                case 0: {
                    final Scenario element = new Scenario(reader);
                    this.scenarios.addItem(element);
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
            // Attributes with the xmlns prefix declare namespaces and are not stored.
            if ("xmlns".equals(reader.getPrefix())) {
                continue;
            }
            switch (Scenarios.attributeNames.indexOf(this.getAttributeName(reader))) {
                case 1: {
                    this.current = BitOps.toLong(ValueConverter.parseUInt(reader.getValue()), 11);
                    break;
                }
                case 2: {
                    this.show = BitOps.toLong(ValueConverter.parseUInt(reader.getValue()), 11);
                    break;
                }
                case 3: {
                    this.sqref = reader.getValue();
                    break;
                }
            }
        }
        // Returns the reader to the element so that isEmptyElement in readContent refers to it.
        reader.moveToElement();
    }

    public Scenarios(final XmlReader xmlReader) {
        this.readElement(xmlReader);
    }

    public Scenarios() {
        this.init();
    }

    @Override
    protected void resetDefaults() {
        // Both values start at 4294967295, which write treats as unset. A "current" of 0 read from
        // XML is therefore still written back as current="0".
        this.current = 4294967295L;
        this.show = 4294967295L;
        this.scenarios = new ItemList<Scenario>();
    }

    @Override
    protected void initChildren() {
        this.scenarioFactory = new Scenario.ScenarioFactory() {};
        this.scenarioHandler = new Scenario.ScenarioHandler() {};
    }

    @Override
    protected void initLinks() {
    }

    @Override
    public void write(final String prefix, final XmlWriter xmlWriter, final String localName) {
        xmlWriter.writeStartElement(prefix, localName, null);
        // The field and the default pass through the same BitOps conversion before they are
        // compared.
        if (BitOps.toLong(this.current, 10) != BitOps.toLong(4294967295L, 10)) {
            xmlWriter.writeAttributeString("current", ValueConverter.formatLong(this.current));
        }
        if (BitOps.toLong(this.show, 10) != BitOps.toLong(4294967295L, 10)) {
            xmlWriter.writeAttributeString("show", ValueConverter.formatLong(this.show));
        }
        if (this.sqref != null) {
            xmlWriter.writeAttributeString("sqref", this.sqref);
        }
        final Iterator<Scenario> iterator = this.scenarios.iterator();
        while (iterator.hasNext()) {
            iterator.next().write("ssml", xmlWriter, "scenario");
        }
        xmlWriter.writeEndElement();
    }

    static {
        attributeNames = new NameIndex(new String[] { "scenario", "current", "show", "sqref" });
    }

    public abstract static class ScenariosFactory extends ElementBase
    {
    }

    public abstract static class ScenariosHandler extends ElementBase
    {
        /**
         * Subclasses must implement applyTo, which receives the Scenarios instance; this class
         * creates none.
         */
        public abstract void applyTo(final Scenarios p0);
    }
}
