/*
 * Holds a spreadsheet scenario: its name, locked and hidden flags, a count, user and comment text,
 * and a list of input cell records. The reading constructor sets the defaults, reads the
 * attributes and then adds one RecordChange for each inputCells child, in document order.
 * writeElement writes the attributes and then the records in list order. The list is created in
 * initDefaults, so both constructors must call it before any record is added.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.core.office.common.runtime.system.xml.XmlConvert;
import com.belvovio.comparison.internal.core.office.common.runtime.system.xml.XmlReader;
import com.belvovio.comparison.internal.core.office.common.util.collections.ItemList;

import java.util.Iterator;

/// <summary>
/// This class represents the &lt;scenario&gt; element.
/// </summary>
public class Scenario extends OdfElementBase {
    private String name;
    private boolean locked;
    private boolean hidden;
    /**
     * Stored in a long so the full unsigned 32-bit range fits; 0xFFFFFFFF marks the count as not
     * set.
     */
    private long count;
    private String user;
    private String comment;
    private ItemList<RecordChange> inputCells;


    public Scenario(XmlReader reader) {
        super();
        initDefaults();

        // Parse all attributes
        parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String attrName, String attrValue) {
                switch (attributeNames.indexOf(attrName)) {
                    case 0: {
                        name = attrValue;
                        return true;
                    }
                    case 1: {
                        locked = XmlConvert.toBoolean(attrValue);
                        return true;
                    }
                    case 2: {
                        hidden = XmlConvert.toBoolean(attrValue);
                        return true;
                    }
                    case 3: {
                        // A parsed value equal to 0xFFFFFFFF cannot be told apart from the unset
                        // marker, so it is dropped on write.
                        count = OdfElementBase.parseUnsignedLong(attrValue);
                        return true;
                    }
                    case 4: {
                        user = attrValue;
                        return true;
                    }
                    case 5: {
                        comment = attrValue;
                        return true;
                    }
                    default: {
                        return false;
                    }
                }
            }
        });
        // Parse child elements, if any
        parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(XmlReader childReader) {
                switch (attributeNames.indexOf(reader.getLocalName())) {
                    case 6: {
                        // Each inputCells child adds a new record, so repeated children build up
                        // instead of replacing each other; for example, three children give a list
                        // of three.
                        RecordChange recordChange = new RecordChange(reader);
                        inputCells.addItem(recordChange);
                        return true;
                    }
                    default: {
                        return false;
                    }
                }
            }
        });
    }


    /**
     * One table serves both switches: indexes 0 to 5 are attributes and index 6 is the inputCells
     * child element.
     */
    private static final NameIndex attributeNames = new NameIndex(
            "name",
            "locked",
            "hidden",
            "count",
            "user",
            "comment",
            "inputCells");


    public Scenario() {
        initDefaults();
    }


    /**
     * Apart from the count sentinel, the defaults match what is left out on write, so unset or
     * false values read back the same.
     */
    private void initDefaults() {
        locked = false;
        hidden = false;
        count = 0xFFFFFFFFL;
        inputCells = new ItemList<RecordChange>();
    }


    @Override
    public void writeElement(String elementName, XmlWriter writer, String prefix) {
        writer.writeStartElement(elementName, prefix, null);

        // Save all attributes
        writer.writeAttribute("name", name);
        // The flags are written only when true; a false flag is left out and reads back as the
        // false default.
        if (locked)
            writer.writeAttribute("locked", locked ? "1" : "0");
        if (hidden)
            writer.writeAttribute("hidden", hidden ? "1" : "0");
        // The mask keeps only the low 32 bits; for example, a count of 5 is written as "5", while
        // the unset value 0xFFFFFFFF is skipped.
        if ((count & 0xffffffffL) != 0xFFFFFFFFL)
            writer.writeAttribute("count", XmlConvert.longToString(count));
        if (user != null)
            writer.writeAttribute("user", user);
        if (comment != null)
            writer.writeAttribute("comment", comment);

        // Save child elements
        Iterator<RecordChange> iterator = inputCells.getIterator();
        // The finally block disposes the iterator when it implements Disposable, even if writing a
        // record throws.
        try {
            while (iterator.hasNext()) {
                RecordChange element = iterator.next();
                element.writeElement("ssml", writer, "inputCells");
            }
        } finally {
            if (TypeChecks.isInstanceOf(iterator, Disposable.class))
                ((Disposable) iterator).dispose();
        }

        writer.writeEndElement();
    }
}
