/*
 * Holds a math paragraph made of an optional properties child ("mPr") and any number of run
 * entries ("mr"). Parsing stores each child according to its name. writeElement emits the
 * properties first and then the runs in the order they were added, so the output order does not
 * follow the input order. addRun and setMathProperties let code build the same structure without a
 * reader.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.shared.components.documents.collections.generic.ItemList;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.shared.components.documents.system.array.io.XmlReader;

import java.util.Iterator;

public class MathParagraph extends OdfElementBase {

    private MathPropertiesElement mathProperties;
    private ItemList<MathEntries> runs;

    public MathParagraph(final XmlReader reader) {
        initRuns();
        parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(XmlReader childReader) {
                switch (elementNames.indexOf(reader.getLocalName())) {
                    case 0:
                        // A repeated mPr child replaces the earlier one.
                        mathProperties = new MathPropertiesElement(reader);
                        break;
                    case 1:
                        MathEntries entry = new MathEntries(reader);
                        runs.addItem(entry);
                        break;
                    // Unknown children return false and are left to parseChildren.
                    default:
                        return false;
                }
                return true;
            }
        });
    }

    public MathParagraph() {
        initRuns();
    }

    /**
     * Both constructors share this, so runs exists before parsing or addRun adds to it.
     */
    private void initRuns() {
        runs = new ItemList<MathEntries>();
    }

    @Override
    public void writeElement(String localName, XmlWriter writer, String prefix) {
        writer.writeStartElement(localName, prefix, null);
        // The properties are optional; when they are absent nothing is written for them.
        if (mathProperties != null) {
            mathProperties.writeElement("m", writer, "mPr");
        }




        // Runs are written in the order they were read or added, each with "m" and "mr" as its
        // name arguments.
        Iterator iterator = runs.getIterator();
        try {
            while(iterator.hasNext()) {
                MathEntries mathEntries = (MathEntries) iterator.next();
                mathEntries.writeElement("m", writer, "mr");
            }

        } finally {
            // Disposes the iterator when it implements Disposable, even when writing a run throws.
            if(TypeChecks.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        writer.writeEndElement();
    }

    public final MathPropertiesElement getMathProperties() {
        return mathProperties;
    }

    public final void setMathProperties(MathPropertiesElement value) {
        mathProperties = value;
    }

    public final MathEntries[] getRuns() {
        return runs.toArray(new MathEntries[0]);
    }

    /**
     * Appends an empty run and returns it. The caller fills it after it is already part of the
     * paragraph.
     */
    public final MathEntries addRun() {
        MathEntries entry = new MathEntries();
        runs.addItem(entry);
        return entry;
    }

    private static final NameIndex elementNames = new NameIndex("mPr", "mr");
}
