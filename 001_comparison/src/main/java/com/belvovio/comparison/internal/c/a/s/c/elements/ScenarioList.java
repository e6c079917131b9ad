/*
 * Reads and writes a list of Scenario children together with the current, show and sqref
 * attributes. initFields runs before attributes and then children are read, so a missing current
 * or show keeps the unset marker and is left out on write. Scenarios are kept in read order and
 * written back as ssml:scenario elements after the attributes.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.a.a.ItemList;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.c.a.s.d.a.a.EncodingHelper;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

import java.util.Iterator;

public class ScenarioList extends OdfElementBase {
    /**
     * These index attributes are held as longs so that unsigned 32-bit values fit.
     */
    private long currentIndex;
    private long showIndex;
    private String sqref;
    private ItemList<Scenario> scenarios;

    /**
     * Indices 0 to 2 are attribute names and 3 is the child name; the two switches select from
     * different ranges of the same table.
     */
    private static final NameIndex scenarioKeys = new NameIndex(new String[]{"current", "show", "sqref", "scenario"});

    public ScenarioList(XmlReader reader) {
        initFields();

        parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String name, String value) {
                switch (scenarioKeys.indexOf(name)) {
                    case 0:
                        currentIndex = parseUnsignedLong(value);
                        return true;

                    case 1:
                        showIndex = parseUnsignedLong(value);
                        return true;

                    case 2:
                        sqref = value;
                        return true;

                    default:
                        return false;
                }
            }
        });

        parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(XmlReader child) {
                // Only scenario children are stored, each appended in input order; other names
                // return false.
                switch (scenarioKeys.indexOf(reader.getLocalName())) {
                    case 3: {
                        Scenario scenario = new Scenario(reader);
                        scenarios.addItem(scenario);
                        return true;
                    }

                    default:
                        return false;
                }
            }
        });
    }

    /**
     * A list built with this constructor has no attributes and no scenarios, so writeTo emits a
     * bare element.
     */
    public ScenarioList() {
        initFields();
    }

    private void initFields() {
        // 0xFFFFFFFF marks an attribute that is not set
        currentIndex = 0xFFFFFFFFL;
        showIndex = 0xFFFFFFFFL;
        scenarios = new ItemList<Scenario>();
    }

    @Override
    public void writeTo(String prefix, XmlWriter writer, String elemName) {
        writer.startElement(prefix, elemName, null);
        // current read as "2" is written back as current="2", while an absent current stays
        // 0xFFFFFFFF and is skipped.
        if ((currentIndex & 0xFFFFFFFFL) != 0xFFFFFFFFL)
            writer.writeAttribute("current", EncodingHelper.formatUnsigned(currentIndex));
        if ((showIndex & 0xFFFFFFFFL) != 0xFFFFFFFFL)
            writer.writeAttribute("show", EncodingHelper.formatUnsigned(showIndex));
        // sqref has no default and is written only when the input supplied it.
        if (sqref != null)
            writer.writeAttribute("sqref", sqref);
        // The finally block disposes a Disposable iterator even if writing a scenario throws.
        Iterator iterator = scenarios.createIterator();
        try {
            while (iterator.hasNext())
                ((Scenario) iterator.next()).writeTo("ssml", writer, "scenario");
        } finally {
            if (TypeChecks.isInstanceOf(iterator, Disposable.class))
                ((Disposable) iterator).dispose();
        }
        writer.endElement();
    }
}
