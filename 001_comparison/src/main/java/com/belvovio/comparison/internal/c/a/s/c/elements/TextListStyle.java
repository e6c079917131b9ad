/*
 * Holds a default paragraph-properties entry, nine per-level entries and an extension list for a
 * text list style. The reader constructor maps each child to a field by its position in an
 * eleven-name NameIndex. Add methods create missing entries one at a time, and getters return them
 * or null. writeElement emits the non-null children in the fixed NameIndex order under the a
 * prefix and declares the DrawingML namespace on the start element when it is needed.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;
import com.belvovio.comparison.internal.core.api.shared.system.base.xml.XmlReader;

public class TextListStyle extends ElementBase {

    /**
     * Positions 0-9 in childNames line up with defPPr and lvl1pPr through lvl9pPr, and position 10
     * with extLst; the constructor switch and writeElement rely on that order.
     */
    private ParagraphProperties2 defPPr;

    private ParagraphProperties2 lvl1pPr;

    private ParagraphProperties2 lvl2pPr;

    private ParagraphProperties2 lvl3pPr;

    private ParagraphProperties2 lvl4pPr;

    private ParagraphProperties2 lvl5pPr;

    private ParagraphProperties2 lvl6pPr;

    private ParagraphProperties2 lvl7pPr;

    private ParagraphProperties2 lvl8pPr;

    private ParagraphProperties2 lvl9pPr;

    /**
     * Only parsing sets this field; no add method or getter exists for it here.
     */
    private ExtensionList4 extLst;

    private static final NameIndex childNames;

    /**
     * Fills only the fields whose child elements appear, and everything else stays null.
     */
    public TextListStyle(XmlReader reader) {
        parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(XmlReader child) {
                // A repeated child replaces the earlier one, and an unknown name returns false so
                // parseChildren decides what happens to it.
                switch (childNames.indexOf(reader.getLocalName())) {
                    case 0:
                        defPPr = new ParagraphProperties2(reader);
                        break;
                    case 1:
                        lvl1pPr = new ParagraphProperties2(reader);
                        break;
                    case 2:
                        lvl2pPr = new ParagraphProperties2(reader);
                        break;
                    case 3:
                        lvl3pPr = new ParagraphProperties2(reader);
                        break;
                    case 4:
                        lvl4pPr = new ParagraphProperties2(reader);
                        break;
                    case 5:
                        lvl5pPr = new ParagraphProperties2(reader);
                        break;
                    case 6:
                        lvl6pPr = new ParagraphProperties2(reader);
                        break;
                    case 7:
                        lvl7pPr = new ParagraphProperties2(reader);
                        break;
                    case 8:
                        lvl8pPr = new ParagraphProperties2(reader);
                        break;
                    case 9:
                        lvl9pPr = new ParagraphProperties2(reader);
                        break;
                    case 10:
                        extLst = new ExtensionList4(reader);
                        break;
                    default:
                        return false;
                }
                return true;
            }
        });
    }

    /**
     * Starts with every child null, so writing it straight away gives an empty element.
     */
    public TextListStyle() {
    }

    @Override
    public void writeElement(String ns, XmlWriter writer, String name) {
        // Declare the DrawingML namespace unless it is already bound to the "a" prefix
        if (!"a".equals(writer.lookupPrefix("http://schemas.openxmlformats.org/drawingml/2006/main")))
            writer.writeStartElement(ns, name, "http://schemas.openxmlformats.org/drawingml/2006/main");
        else
            writer.writeStartElement(ns, name, null);

        // The output order is fixed whatever the input order was: a style read as lvl3pPr then
        // defPPr is written defPPr then lvl3pPr.
        if (defPPr != null)
            defPPr.writeElement("a", writer, "defPPr");

        // Each level entry is written only when present, so a style holding only lvl1pPr and
        // lvl2pPr produces just those two children.
        if (lvl1pPr != null)
            lvl1pPr.writeElement("a", writer, "lvl1pPr");

        if (lvl2pPr != null)
            lvl2pPr.writeElement("a", writer, "lvl2pPr");

        if (lvl3pPr != null)
            lvl3pPr.writeElement("a", writer, "lvl3pPr");

        if (lvl4pPr != null)
            lvl4pPr.writeElement("a", writer, "lvl4pPr");

        if (lvl5pPr != null)
            lvl5pPr.writeElement("a", writer, "lvl5pPr");

        if (lvl6pPr != null)
            lvl6pPr.writeElement("a", writer, "lvl6pPr");

        if (lvl7pPr != null)
            lvl7pPr.writeElement("a", writer, "lvl7pPr");

        if (lvl8pPr != null)
            lvl8pPr.writeElement("a", writer, "lvl8pPr");

        if (lvl9pPr != null)
            lvl9pPr.writeElement("a", writer, "lvl9pPr");

        // extLst always comes last, after all the level entries.
        if (extLst != null)
            extLst.writeElement("a", writer, "extLst");

        writer.writeEndElement();
    }

    /**
     * Creates an empty entry and returns it for the caller to fill. It throws
     * DuplicateElementException when one is already present, whether parsed or added.
     */
    public final ParagraphProperties2 addDefPPr() {
        if (defPPr != null)
            throw new DuplicateElementException("Only one <defPPr> element can be added.");

        defPPr = new ParagraphProperties2();
        return defPPr;
    }

    /**
     * Each level add method follows the same rule of at most one entry per level, so calling
     * addLvl1pPr twice throws on the second call.
     */
    public final ParagraphProperties2 addLvl1pPr() {
        if (lvl1pPr != null)
            throw new DuplicateElementException("Only one <lvl1pPr> element can be added.");

        lvl1pPr = new ParagraphProperties2();
        return lvl1pPr;
    }

    public final ParagraphProperties2 addLvl2pPr() {
        if (lvl2pPr != null)
            throw new DuplicateElementException("Only one <lvl2pPr> element can be added.");

        lvl2pPr = new ParagraphProperties2();
        return lvl2pPr;
    }

    public final ParagraphProperties2 addLvl3pPr() {
        if (lvl3pPr != null)
            throw new DuplicateElementException("Only one <lvl3pPr> element can be added.");

        lvl3pPr = new ParagraphProperties2();
        return lvl3pPr;
    }

    public final ParagraphProperties2 addLvl4pPr() {
        if (lvl4pPr != null)
            throw new DuplicateElementException("Only one <lvl4pPr> element can be added.");

        lvl4pPr = new ParagraphProperties2();
        return lvl4pPr;
    }

    public final ParagraphProperties2 addLvl5pPr() {
        if (lvl5pPr != null)
            throw new DuplicateElementException("Only one <lvl5pPr> element can be added.");

        lvl5pPr = new ParagraphProperties2();
        return lvl5pPr;
    }

    public final ParagraphProperties2 addLvl6pPr() {
        if (lvl6pPr != null)
            throw new DuplicateElementException("Only one <lvl6pPr> element can be added.");

        lvl6pPr = new ParagraphProperties2();
        return lvl6pPr;
    }

    public final ParagraphProperties2 addLvl7pPr() {
        if (lvl7pPr != null)
            throw new DuplicateElementException("Only one <lvl7pPr> element can be added.");

        lvl7pPr = new ParagraphProperties2();
        return lvl7pPr;
    }

    public final ParagraphProperties2 addLvl8pPr() {
        if (lvl8pPr != null)
            throw new DuplicateElementException("Only one <lvl8pPr> element can be added.");

        lvl8pPr = new ParagraphProperties2();
        return lvl8pPr;
    }

    /**
     * Level 9 is the highest level this class holds.
     */
    public final ParagraphProperties2 addLvl9pPr() {
        if (lvl9pPr != null)
            throw new DuplicateElementException("Only one <lvl9pPr> element can be added.");

        lvl9pPr = new ParagraphProperties2();
        return lvl9pPr;
    }

    /**
     * Getters return the stored entry, or null when it was neither parsed nor added; call the
     * matching add method to create one.
     */
    public final ParagraphProperties2 getDefPPr() {
        return defPPr;
    }

    public final ParagraphProperties2 getLvl1pPr() {
        return lvl1pPr;
    }

    public final ParagraphProperties2 getLvl2pPr() {
        return lvl2pPr;
    }

    public final ParagraphProperties2 getLvl3pPr() {
        return lvl3pPr;
    }

    public final ParagraphProperties2 getLvl4pPr() {
        return lvl4pPr;
    }

    public final ParagraphProperties2 getLvl5pPr() {
        return lvl5pPr;
    }

    public final ParagraphProperties2 getLvl6pPr() {
        return lvl6pPr;
    }

    public final ParagraphProperties2 getLvl7pPr() {
        return lvl7pPr;
    }

    public final ParagraphProperties2 getLvl8pPr() {
        return lvl8pPr;
    }

    public final ParagraphProperties2 getLvl9pPr() {
        return lvl9pPr;
    }

    static {
        // This order fixes the case numbers in the constructor switch, so inserting a name shifts
        // every later case.
        childNames = new NameIndex("defPPr", "lvl1pPr", "lvl2pPr", "lvl3pPr", "lvl4pPr", "lvl5pPr", "lvl6pPr", "lvl7pPr", "lvl8pPr", "lvl9pPr", "extLst");

    }
}
