package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.external.office.core.system.array.xml.XmlReader;

/**
 * Trend line with one slot per kind of child. Reading keeps the last occurrence of each child,
 * while the create methods refuse a second one.
 */
public class TrendlineElement extends OdfElementBase {
    private String name;
    private ShapeProperties5 spPr;
    private LinearValueElement trendlineType;
    private ByteValue order;
    private ByteValue2Element period;
    private NumericValue3 forward;
    private NumericValue3 backward;
    private NumericValue3 intercept;
    private BooleanValue5 dispRSqr;
    private BooleanValue5 dispEq;
    private ChartLabel2 trendlineLbl;
    private ExtensionListElement extLst;
    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("name",
            "spPr",
            "trendlineType",
            "order",
            "period",
            "forward",
            "backward",
            "intercept",
            "dispRSqr",
            "dispEq",
            "trendlineLbl",
            "extLst");

    //
    //         Initializes a new instance of the {@link TrendlineElement} class.
    //
    //         @param reader XML reader.
    public TrendlineElement(XmlReader reader) {

        // No attributes are parsed for this element; only its children are read.
        parseChildren(reader, new OdfElementBase.ElementHandler() {
            @Override
            public boolean handleElement(XmlReader element) {
                // Indices follow the table order, so reordering the table changes which case each
                // name lands in.
                switch (ATTRIBUTE_NAMES.indexOf(reader.getLocalName())) {
                    case 0: {
                        // The name child is plain text, gathered until node type 15. The other
                        // children are built by their own element classes from the reader.
                        name = reader.readString();

                        if (reader.isEmptyElement()) {
                            break;
                        }

                        while (reader.getNodeType() != 15) {
                            reader.read();

                            name = StringUtil.concat(name, reader.readString());
                        }
                    }
                    break;

                    case 1: {
                        spPr = new ShapeProperties5(reader);
                    }
                    break;

                    case 2: {
                        trendlineType = new LinearValueElement(reader);
                    }
                    break;

                    case 3: {
                        order = new ByteValue(reader);
                    }
                    break;

                    case 4: {
                        period = new ByteValue2Element(reader);
                    }
                    break;

                    case 5: {
                        forward = new NumericValue3(reader);
                    }
                    break;

                    case 6: {
                        backward = new NumericValue3(reader);
                    }
                    break;

                    case 7: {
                        intercept = new NumericValue3(reader);
                    }
                    break;

                    case 8: {
                        dispRSqr = new BooleanValue5(reader);
                    }
                    break;

                    case 9: {
                        dispEq = new BooleanValue5(reader);
                    }
                    break;

                    case 10: {
                        trendlineLbl = new ChartLabel2(reader);
                    }
                    break;

                    case 11: {
                        extLst = new ExtensionListElement(reader);
                    }
                    break;

                    default:
                        return false;
                }

                return true;
            }
        });
    }

    /**
     * Unlike the reading constructor, this one creates trendlineType up front, because
     * writeElement writes it without a null check. Every other child stays null until its create
     * method runs.
     */
    public TrendlineElement() {
        trendlineType = new LinearValueElement();
    }

    /// <summary>
    /// Writes the element and its children.
    /// </summary>
    /// <param name="prefix">The prefix.</param>
    /// <param name="writer">The writer.</param>
    /// <param name="name">The name.</param>
    @Override
    public void writeElement(String prefix, XmlWriter writer, String name) {

        // Children go out in a fixed order, whatever order they were read in. Each optional child
        // is written only when set.
        writer.writeStartElement(prefix, name, null);

        if (this.name != null) {
            // Every child uses the c prefix, whatever prefix the element itself was given.
            writeText("c", writer, "name", this.name, false);
        }


        if (spPr != null) {
            spPr.writeElement("c", writer, "spPr");
        }

        // trendlineType is the one child written on every call.
        trendlineType.writeElement("c", writer, "trendlineType");

        if (order != null) {
            order.writeElement("c", writer, "order");
        }


        if (period != null) {
            period.writeElement("c", writer, "period");
        }


        if (forward != null) {
            forward.writeElement("c", writer, "forward");
        }


        if (backward != null) {
            backward.writeElement("c", writer, "backward");
        }


        if (intercept != null) {
            intercept.writeElement("c", writer, "intercept");
        }


        if (dispRSqr != null) {
            dispRSqr.writeElement("c", writer, "dispRSqr");
        }


        if (dispEq != null) {
            dispEq.writeElement("c", writer, "dispEq");
        }


        if (trendlineLbl != null) {
            trendlineLbl.writeElement("c", writer, "trendlineLbl");

        }

        if (extLst != null) {
            extLst.writeElement("c", writer, "extLst");
        }

        writer.writeEndElement();
    }

    /// <summary>
    /// Adds a new CT_ShapeProperties element to the Parent element.
    /// </summary>
    /// <returns>The new added element. - CT_ShapeProperties{@link ShapeProperties5}</returns>
    /// <exception cref="DuplicateElementException">Only one {@see name} element can be added.</exception>
    public final ShapeProperties5 createSpPr() {
        // A second call throws DuplicateElementException. There is no setter for spPr, so to
        // change it the returned instance must be edited.
        if (spPr != null) {
            throw new DuplicateElementException("Only one <spPr> element can be added.");
        }

        spPr = new ShapeProperties5();

        return spPr;
    }

    /// <summary>
    /// Adds a new {@link ByteValue} element to the Parent element.
    /// </summary>
    /// <value>The new added element. - {@link ByteValue}</value>
    /// <exception cref="DuplicateElementException">Only one {@see name} element can be added.</exception>
    public final ByteValue createOrder() {
        // The create methods below follow the same one-only rule: each throws once its slot is
        // filled.
        if (order != null) {
            throw new DuplicateElementException("Only one <order> element can be added.");
        }

        order = new ByteValue();

        return order;
    }

    /// <summary>
    /// Adds a new {@link ByteValue2Element} element to the Parent element.
    /// </summary>
    /// <value>The new added element. - {@link ByteValue2Element}</value>
    /// <exception cref="DuplicateElementException">Only one {@see name} element can be added.</exception>
    public final ByteValue2Element createPeriod() {
        if (period != null) {
            throw new DuplicateElementException("Only one <period> element can be added.");
        }

        period = new ByteValue2Element();

        return period;
    }

    /// <summary>
    /// Adds a new {@link NumericValue3} element to the Parent element.
    /// </summary>
    /// <value>The new added element. - {@link NumericValue3}</value>
    /// <exception cref="DuplicateElementException">Only one {@see name} element can be added.</exception>
    public final NumericValue3 createForward() {
        if (forward != null) {
            throw new DuplicateElementException("Only one <forward> element can be added.");
        }

        forward = new NumericValue3();

        return forward;
    }

    /// <summary>
    /// Adds a new {@link NumericValue3} element to the Parent element.
    /// </summary>
    /// <value>The new added element. - {@link NumericValue3}</value>
    /// <exception cref="DuplicateElementException">Only one {@see name} element can be added.</exception>
    public final NumericValue3 createBackward() {
        if (backward != null) {
            throw new DuplicateElementException("Only one <backward> element can be added.");
        }

        backward = new NumericValue3();

        return backward;
    }

    /// <summary>
    /// Adds a new {@link NumericValue3} element to the Parent element.
    /// </summary>
    /// <value>The new added element. - {@link NumericValue3}</value>
    /// <exception cref="DuplicateElementException">Only one {@see name} element can be added.</exception>
    public final NumericValue3 createIntercept() {
        if (intercept != null) {
            throw new DuplicateElementException("Only one <intercept> element can be added.");
        }

        intercept = new NumericValue3();

        return intercept;
    }

    /// <summary>
    /// Adds a new {@link BooleanValue5} element to the Parent element.
    /// </summary>
    /// <value>The new added element. - {@link BooleanValue5}</value>
    /// <exception cref="DuplicateElementException">Only one {@see name} element can be added.</exception>
    public final BooleanValue5 createDispRSqr() {
        if (dispRSqr != null) {
            throw new DuplicateElementException("Only one <dispRSqr> element can be added.");
        }

        dispRSqr = new BooleanValue5();

        return dispRSqr;
    }

    /// <summary>
    /// Adds a new {@link BooleanValue5} element to the Parent element.
    /// </summary>
    /// <value>The new added element. - {@link BooleanValue5}</value>
    /// <exception cref="DuplicateElementException">Only one {@see name} element can be added.</exception>
    public final BooleanValue5 createDispEq() {
        if (dispEq != null) {
            throw new DuplicateElementException("Only one <dispEq> element can be added.");
        }

        dispEq = new BooleanValue5();

        return dispEq;
    }

    /// <summary>
    /// Adds a new {@link ChartLabel2} element to the Parent element.
    /// </summary>
    /// <value>The new added element. - {@link ChartLabel2}</value>
    /// <exception cref="DuplicateElementException">Only one {@see name} element can be added.</exception>
    public final ChartLabel2 createTrendlineLbl() {
        if (trendlineLbl != null) {
            throw new DuplicateElementException("Only one <trendlineLbl> element can be added.");
        }

        trendlineLbl = new ChartLabel2();

        return trendlineLbl;
    }

    /// <summary>
    /// Sets the extension list element that the Parent element will contain.
    /// </summary>
    /// <param name="element">The new added element. - {@link ChildContainerElement}</param>
    public final void setExtLst(ChildContainerElement element) {
        // The cast throws ClassCastException for any container that is not an
        // ExtensionListElement. Null is accepted and removes the list from the output.
        extLst = (ExtensionListElement) element;
    }

    public final String getName() {
        return name;
    }

    public final void setName(String value) {
        name = value;
    }

    public final ShapeProperties5 getSpPr() {
        return spPr;
    }

    public final LinearValueElement getTrendlineType() {
        return trendlineType;
    }

    public final ByteValue getOrder() {
        return order;
    }

    public final ByteValue2Element getPeriod() {
        return period;
    }

    public final NumericValue3 getForward() {
        return forward;
    }

    public final NumericValue3 getBackward() {
        return backward;
    }

    public final NumericValue3 getIntercept() {
        return intercept;
    }

    public final BooleanValue5 getDispRSqr() {
        return dispRSqr;

    }

    public final BooleanValue5 getDispEq() {
        return dispEq;

    }

    public final ChartLabel2 getTrendlineLbl() {
        return trendlineLbl;
    }

    /**
     * The getter returns the wider container type, matching the parameter type of setExtLst.
     */
    public final ChildContainerElement getExtLst() {
        return extLst;
    }
}
