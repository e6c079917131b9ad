/*
 * Models one chart axis element: an id and a hidden attribute plus a fixed set of optional
 * children. These are parsed from an XmlReader or built with create and set methods, and written
 * back under the cx prefix. The catScaling and valScaling variants share one slot, which wraps the
 * parsed object in a NamedObject whose id is the element name; writeElement switches on that id to
 * cast the value back. The create methods allow only one instance of each child and throw
 * DuplicateElementException on a second call, while parsing simply replaces an earlier child of
 * the same name.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.vendor.office.core.system.runtime.xml.ConvertUtil;
import com.belvovio.comparison.internal.vendor.office.core.system.runtime.xml.XmlReader;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.holder.NameIndex;

public class ChartAxis2 extends OdfElementBase {

    /**
     * Always written on output, so an axis built without calling setAxisId writes an id of 0.
     */
    private long axisId;
    /**
     * Written only when true, so a false value and an absent attribute produce the same output.
     */
    private boolean hidden;
    /**
     * Holds either catScaling, whose value is a GapWidth, or valScaling, whose value is an
     * AxisScale. The NamedObject id records which one, and writeElement relies on that id to
     * choose the cast.
     */
    private NamedObject scaling;
    private ChartExTitle title;
    private DisplayUnits units;
    private ChartShapeContainer majorGridlines;
    private ChartShapeContainer minorGridlines;
    private TypedExtension majorTickMarks;
    private TypedExtension minorTickMarks;
    private ExtLstElement tickLabels;
    private NumberFormat5 numFmt;
    private ShapeProperties5 spPr;
    private TextProperties2 txPr;
    private ExtensionListElement2 extLst;
    /**
     * Indices 0 and 1 are attribute names and 2 to 14 are child element names; each callback
     * handles only its own range. createScaling and writeElement also look up scaling ids here, so
     * catScaling and valScaling must stay at indices 2 and 3.
     */
    private static final NameIndex NAMES = new NameIndex(
            "id",
            "hidden",
            "catScaling",
            "valScaling",
            "title",
            "units",
            "majorGridlines",
            "minorGridlines",
            "majorTickMarks",
            "minorTickMarks",
            "tickLabels",
            "numFmt",
            "spPr",
            "txPr",
            "extLst");

    public ChartAxis2(final XmlReader xmlReader) {
        resetDefaults();
        parseAttributes(xmlReader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String qName, String value) {
                switch (NAMES.indexOf(qName)) {
                    case 0:
                        ChartAxis2.this.axisId = parseUnsignedLong(value);
                        return true;
                    case 1:
                        ChartAxis2.this.hidden = ConvertUtil.parseBoolean(value);
                        return true;
                    default:
                        return false;
                }
            }
        });
        parseChildren(xmlReader, new ElementHandler() {
            @Override
            public boolean handleElement(XmlReader reader) {
                // Children are matched by local name, so any namespace prefix is ignored.
                switch (NAMES.indexOf(xmlReader.getLocalName())) {
                    case 2:
                        // A later catScaling or valScaling child overwrites an earlier one in the
                        // same slot, whichever variant either is.
                        ChartAxis2.this.scaling = new NamedObject("catScaling", new GapWidth(xmlReader));
                        break;
                    case 3:
                        ChartAxis2.this.scaling = new NamedObject("valScaling", new AxisScale(xmlReader));
                        break;
                    case 4:
                        ChartAxis2.this.title = new ChartExTitle(xmlReader);
                        break;
                    case 5:
                        ChartAxis2.this.units = new DisplayUnits(xmlReader);
                        break;
                    case 6:
                        ChartAxis2.this.majorGridlines = new ChartShapeContainer(xmlReader);
                        break;
                    case 7:
                        ChartAxis2.this.minorGridlines = new ChartShapeContainer(xmlReader);
                        break;
                    case 8:
                        ChartAxis2.this.majorTickMarks = new TypedExtension(xmlReader);
                        break;
                    case 9:
                        ChartAxis2.this.minorTickMarks = new TypedExtension(xmlReader);
                        break;
                    case 10:
                        ChartAxis2.this.tickLabels = new ExtLstElement(xmlReader);
                        break;
                    case 11:
                        ChartAxis2.this.numFmt = new NumberFormat5(xmlReader);
                        break;
                    case 12:
                        ChartAxis2.this.spPr = new ShapeProperties5(xmlReader);
                        break;
                    case 13:
                        ChartAxis2.this.txPr = new TextProperties2(xmlReader);
                        break;
                    case 14:
                        ChartAxis2.this.extLst = new ExtensionListElement2(xmlReader);
                        break;
                    default:
                        return false;
                }
                return true;
            }
        });
    }

    public ChartAxis2() {
        resetDefaults();
    }

    private void resetDefaults() {
        this.hidden = false;
    }

    @Override
    public void writeElement(String prefixName, XmlWriter xmlWriter, String name) {
        xmlWriter.writeStartElement(prefixName, name, null);
        xmlWriter.writeAttribute("id", ConvertUtil.toString(this.axisId));
        if (this.hidden) {
            // Inside this branch hidden is true, so the value written is always "1".
            xmlWriter.writeAttribute("hidden", this.hidden ? "1" : "0");
        }
        if (this.scaling != null) {
            // The switch must list every id that the parser and createScaling can store; an id it
            // does not list writes no scaling element at all.
            switch (NAMES.indexOf(this.scaling.getId())) {
                case 2:
                    ((GapWidth) this.scaling.getValue()).writeTo("cx", xmlWriter, this.scaling.getId());
                    break;
                case 3:
                    ((AxisScale) this.scaling.getValue()).writeElement("cx", xmlWriter, this.scaling.getId());
                    break;
            }
        }
        // Children are written in this fixed order, whatever order they were parsed or created in.
        if (this.title != null) {
            this.title.writeTo("cx", xmlWriter, "title");
        }
        if (this.units != null) {
            this.units.writeContent("cx", xmlWriter, "units");
        }
        if (this.majorGridlines != null) {
            this.majorGridlines.writeElement("cx", xmlWriter, "majorGridlines");
        }
        if (this.minorGridlines != null) {
            this.minorGridlines.writeElement("cx", xmlWriter, "minorGridlines");
        }
        if (this.majorTickMarks != null) {
            this.majorTickMarks.writeTo("cx", xmlWriter, "majorTickMarks");
        }
        if (this.minorTickMarks != null) {
            this.minorTickMarks.writeTo("cx", xmlWriter, "minorTickMarks");
        }
        if (this.tickLabels != null) {
            this.tickLabels.writeElement("cx", xmlWriter, "tickLabels");
        }
        if (this.numFmt != null) {
            this.numFmt.writeXml("cx", xmlWriter, "numFmt");
        }
        if (this.spPr != null) {
            this.spPr.writeElement("cx", xmlWriter, "spPr");
        }
        if (this.txPr != null) {
            this.txPr.writeElement("cx", xmlWriter, "txPr");
        }
        if (this.extLst != null) {
            this.extLst.writeElement("cx", xmlWriter, "extLst");
        }
        xmlWriter.writeEndElement();
    }

    /**
     * Each create method returns the new child so the caller can fill it in. Calling it again
     * while that child is set throws rather than replacing it.
     */
    public final ChartExTitle createTitle() {
        if (this.title != null) {
            throw new DuplicateElementException("Only one <title> element can be added.");
        }
        this.title = new ChartExTitle();
        return this.title;
    }

    public final DisplayUnits createUnits() {
        if (this.units != null) {
            throw new DuplicateElementException("Only one <units> element can be added.");
        }
        this.units = new DisplayUnits();
        return this.units;
    }

    public final ChartShapeContainer createMajorGridlines() {
        if (this.majorGridlines != null) {
            throw new DuplicateElementException("Only one <majorGridlines> element can be added.");
        }
        this.majorGridlines = new ChartShapeContainer();
        return this.majorGridlines;
    }

    public final ChartShapeContainer createMinorGridlines() {
        if (this.minorGridlines != null) {
            throw new DuplicateElementException("Only one <minorGridlines> element can be added.");
        }
        this.minorGridlines = new ChartShapeContainer();
        return this.minorGridlines;
    }

    /**
     * Unlike the create methods, plain setters such as this one replace any existing value and
     * accept null, which drops the child from output.
     */
    public final void setMajorTickMarks(TypedExtension value) {
        this.majorTickMarks = value;
    }

    public final ExtLstElement createTickLabels() {
        if (this.tickLabels != null) {
            throw new DuplicateElementException("Only one <tickLabels> element can be added.");
        }
        this.tickLabels = new ExtLstElement();
        return this.tickLabels;
    }

    public final NumberFormat5 createNumFmt() {
        if (this.numFmt != null) {
            throw new DuplicateElementException("Only one <numFmt> element can be added.");
        }
        this.numFmt = new NumberFormat5();
        return this.numFmt;
    }

    public final ShapeProperties5 createSpPr() {
        if (this.spPr != null) {
            throw new DuplicateElementException("Only one <spPr> element can be added.");
        }
        this.spPr = new ShapeProperties5();
        return this.spPr;
    }

    public final TextProperties2 createTxPr() {
        if (this.txPr != null) {
            throw new DuplicateElementException("Only one <txPr> element can be added.");
        }
        this.txPr = new TextProperties2();
        return this.txPr;
    }

    public final void setExtLst(ExtensionListElement2 value) {
        this.extLst = value;
    }

    /**
     * Builds an empty scaling of the kind named by _id: "catScaling" gives a GapWidth and
     * "valScaling" gives an AxisScale. Any other id, including other names in NAMES, throws
     * DuplicateElementException with the id in the message. A scaling that is already set throws
     * before the id is checked.
     */
    public final NamedObject createScaling(String _id) {
        if (this.scaling != null) {
            throw new DuplicateElementException("AxisScaling already is initialized.");
        }
        switch (NAMES.indexOf(_id)) {
            case 2:
                this.scaling = new NamedObject("catScaling", new GapWidth());
                break;
            case 3:
                this.scaling = new NamedObject("valScaling", new AxisScale());
                break;
            default:
                throw new DuplicateElementException(StringUtil.concat("Wrong element: ", _id));
        }
        return this.scaling;
    }

    /**
     * The value is written with ConvertUtil.toString as given; nothing here checks its sign.
     */
    public final void setAxisId(long value) {
        this.axisId = value;
    }

    public final boolean isHidden() {
        return this.hidden;
    }

    public final void setHidden(boolean value) {
        this.hidden = value;
    }

    public final NamedObject getScaling() {
        return this.scaling;
    }

    public final ChartExTitle getTitle() {
        return this.title;
    }

    public final DisplayUnits getUnits() {
        return this.units;
    }

    public final ChartShapeContainer getMajorGridlines() {
        return this.majorGridlines;
    }

    public final ChartShapeContainer getMinorGridlines() {
        return this.minorGridlines;
    }

    public final TypedExtension getMajorTickMarks() {
        return this.majorTickMarks;
    }

    public final TypedExtension getMinorTickMarks() {
        return this.minorTickMarks;
    }

    public final ExtLstElement getTickLabels() {
        return this.tickLabels;
    }

    public final NumberFormat5 getNumFmt() {
        return this.numFmt;
    }

    public final ShapeProperties5 getSpPr() {
        return this.spPr;
    }

    public final TextProperties2 getTxPr() {
        return this.txPr;
    }

    public final ExtensionListElement2 getExtLst() {
        return this.extLst;
    }
}
