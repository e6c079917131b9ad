/*
 * Models a timing node with three optional attributes and up to three children: a required time
 * node and two optional condition lists. The reader constructor fills attributes first, then
 * dispatches child elements by local name. The no-arg constructor creates an empty time node so
 * that a fresh instance can be written at once. writeElement emits set attributes, then children
 * in the fixed order cTn, prevCondLst, nextCondLst; addPrevCondLst and addNextCondLst create each
 * list at most once.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.office.model.runtime.types.xml.XmlReader;

public class CommonTimingNode extends OdfElementBase {
    // concurrent — attribute — optional
    private byte concurrent;

    // prevAc — attribute — optional
    private byte prevAc;

    // nextAc — attribute — optional
    private byte nextAc;

    // p:cTn — element — required
    private TimeNode cTn;

    // p:prevCondLst — element — optional
    private ConditionListElement prevCondLst;

    // p:nextCondLst — element — optional
    private ConditionListElement nextCondLst;

    /**
     * Indexes 0–2 are attribute names and 3–5 are child element names. The two switches below use
     * disjoint ranges, so an attribute name never matches as a child and a child name never
     * matches as an attribute.
     */
    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex(
            "concurrent", "prevAc", "nextAc", "cTn", "prevCondLst",
            "nextCondLst");

    public CommonTimingNode(XmlReader reader)
    {
        // All three byte attributes start at -1, the "absent" marker that writeElement checks.
        this.resetState();

        this.parseAttributes(reader, new OdfElementBase.AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String name, String value) {
                switch (CommonTimingNode.ATTRIBUTE_NAMES.indexOf(name)) {
                    case 0:
                        CommonTimingNode.this.concurrent = OdfElementBase.parseBoolean(value);
                        return true;
                    case 1:
                        CommonTimingNode.this.prevAc = TimingCodec.parseTiming(value);
                        return true;
                    case 2:
                        CommonTimingNode.this.nextAc = SeekTypeConverter.parseSeekType(value);
                        return true;
                    default:
                        return false;
                }
            }
        });

        this.parseChildren(reader, new OdfElementBase.ElementHandler() {
            @Override
            public boolean handleElement(XmlReader childReader) {
                // Children are identified by local name only, so any prefix is ignored. A repeated
                // child replaces the one read earlier, and unknown names return false.
                switch (CommonTimingNode.ATTRIBUTE_NAMES.indexOf(reader.getLocalName())) {
                    case 3:
                        CommonTimingNode.this.cTn = new TimeNode(reader);
                        break;
                    case 4:
                        CommonTimingNode.this.prevCondLst = new ConditionListElement(reader);
                        break;
                    case 5:
                        CommonTimingNode.this.nextCondLst = new ConditionListElement(reader);
                        break;
                    default:
                        return false;
                }
                return true;
            }
        });
    }

    /**
     * The required cTn is created here; the reader constructor sets it only when a cTn child is
     * read.
     */
    public CommonTimingNode() {
        this.resetState();
        this.cTn = new TimeNode();
    }

    private void resetState() {
        this.concurrent = -1;
        this.prevAc = (byte) -1;
        this.nextAc = (byte) -1;
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String name)
    {
        writer.writeStartElement(prefix, name, null);
        // Written as "1" for 1 and "0" for any other value except -1, which omits the attribute.
        if (this.concurrent != -1)
            writer.writeAttribute("concurrent", this.concurrent == 1 ? "1" : "0");
        if (this.prevAc != -1)
            writer.writeAttribute("prevAc", TimingCodec.formatTiming(this.prevAc));
        if (this.nextAc != -1)
            writer.writeAttribute("nextAc", SeekTypeConverter.formatSeekType(this.nextAc));
        // cTn is written with no null check, so it must be set before writing; the no-arg
        // constructor guarantees that.
        this.cTn.writeElement("p", writer, "cTn");
        if (this.prevCondLst != null)
            this.prevCondLst.writeElement("p", writer, "prevCondLst");

        if (this.nextCondLst != null)
            this.nextCondLst.writeElement("p", writer, "nextCondLst");

        writer.writeEndElement();
    }

    /**
     * Throws DuplicateElementException when a prevCondLst already exists, whether it was parsed or
     * added earlier. Otherwise the new empty list is stored and returned for the caller to fill.
     */
    public final ConditionListElement addPrevCondLst() {
        if (prevCondLst != null)
            throw new DuplicateElementException("Only one <prevCondLst> element can be added.");
        prevCondLst = new ConditionListElement();
        return prevCondLst;
    }

    public final ConditionListElement addNextCondLst() {
        if (nextCondLst != null)
            throw new DuplicateElementException("Only one <nextCondLst> element can be added.");
        nextCondLst = new ConditionListElement();
        return nextCondLst;
    }

    public final byte getConcurrent() { return concurrent; }
    /**
     * Any byte is accepted; -1 makes writeElement omit the attribute.
     */
    public final void setConcurrent(byte value) { concurrent = value; }
    public final byte getPrevAc() { return prevAc; }
    public final byte getNextAc() { return nextAc; }
    public final void setNextAc(byte value) { nextAc = value; }
    public final TimeNode getCTn() { return cTn; }
    public final ConditionListElement getPrevCondLst() { return prevCondLst; }
    public final ConditionListElement getNextCondLst() { return nextCondLst; }
}
