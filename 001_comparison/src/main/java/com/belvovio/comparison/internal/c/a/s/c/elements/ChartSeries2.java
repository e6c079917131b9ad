/*
 * Holds one chart series' optional child elements and writes them back out under the c prefix. The
 * children are filled either by reading them from an XmlReader or by creating them through the add
 * and set methods. The reading constructor walks nodes until it meets a node of type 15 whose name
 * matches the starting element, and hands each recognised child to its element class, which
 * consumes it from the same reader. writeElement emits the children in one fixed order, whatever
 * order they were read in. Each add method creates its child at most once.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.vendor.lib.mail.clients.ews.util.StringUtil;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

public class ChartSeries2 extends OdfElementBase {
    /**
     * Always written by writeElement without a null check; the no-argument constructor creates it,
     * while the reading constructor sets it only when an idx child is present.
     */
    private LongValue index;
    private BooleanValue5 invertIfNegative;
    private ChartMarkerElement marker;
    private BooleanValue5 bubble3D;
    private LongValue explosion;
    private ShapeProperties5 shapeProperties;
    private EmptyElement14 pictureOptions;
    private ExtensionListElement extensionList;

    /**
     * Positions here are the case numbers of the reading switch, idx at 0 through extLst at 7, so
     * inserting or reordering a name shifts every case after it.
     */
    private static final NameIndex CHILD_TAGS = new NameIndex(
            "idx", "invertIfNegative", "marker", "bubble3D", "explosion", "spPr", "pictureOptions", "extLst");

    public ChartSeries2(XmlReader reader) {
        // An empty element has no children to read, so every field stays null and the reader is
        // not moved.
        if (reader.isEmptyElement()) {
            return;
        }

        // Remembered so the loop can recognise the node that ends this element among the nodes of
        // its children.
        String startName = reader.getName();

        // set when the reader already stands on the next node, so no further read is needed
        boolean flag = false;
        // When flag is false, hasMore is consulted to move on; when flag is true the reader
        // already stands on the next node, so only isAtEnd is checked and no extra read happens.
        while ((flag && !reader.isAtEnd() || reader.hasMore())) {
            // A node of type 15 carrying the start name ends the loop and leaves the reader on
            // that node.
            if (reader.getNodeType() == 15 && StringUtil.equals(reader.getName(), startName)) {
                break;
            }
            // Cleared before each node so that only the branches that set it again skip the next
            // advance.
            flag = false;
            // Only nodes of type 1 are dispatched; any other node is passed over by the next loop
            // check.
            if (reader.getNodeType() == 1) {
                // For example, a local name of marker maps to position 2 and is parsed as a
                // ChartMarkerElement, while a name not in CHILD_TAGS falls to the default branch.
                switch (CHILD_TAGS.indexOf(reader.getLocalName())) {
                    case 0:
                        index = new LongValue(reader);
                        break;
                    case 1:
                        invertIfNegative = new BooleanValue5(reader);
                        break;
                    case 2:
                        marker = new ChartMarkerElement(reader);
                        break;
                    case 3:
                        bubble3D = new BooleanValue5(reader);
                        break;
                    case 4:
                        explosion = new LongValue(reader);
                        break;
                    case 5:
                        shapeProperties = new ShapeProperties5(reader);
                        break;
                    case 6:
                        // Parsing pictureOptions sets flag, so the next loop check does not read
                        // past the node the reader now stands on.
                        pictureOptions = new EmptyElement14(reader);
                        flag = true;
                        break;
                    case 7:
                        extensionList = new ExtensionListElement(reader);
                        break;
                    default:
                        // Unknown children are skipped rather than stored, and flag is set for the
                        // same reason as after pictureOptions.
                        reader.skipElement();
                        flag = true;
                        break;
                }
            }
        }
    }

    /**
     * Creates only index, the one child writeElement writes without a null check; every other
     * child stays null until added.
     */
    public ChartSeries2() {
        index = new LongValue();
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String localName) {
        writer.writeStartElement(prefix, localName, null);

        // Children go out in the fixed order idx, invertIfNegative, marker, bubble3D, explosion,
        // spPr, pictureOptions, extLst, each under prefix c, and any null child is left out.
        index.writeElement("c", writer, "idx");
        if (invertIfNegative != null) {
            invertIfNegative.writeElement("c", writer, "invertIfNegative");
        }
        if (marker != null) {
            marker.writeElement("c", writer, "marker");
        }
        if (bubble3D != null) {
            bubble3D.writeElement("c", writer, "bubble3D");
        }
        if (explosion != null) {
            explosion.writeElement("c", writer, "explosion");
        }
        if (shapeProperties != null) {
            shapeProperties.writeElement("c", writer, "spPr");
        }
        if (pictureOptions != null) {
            pictureOptions.writeElement("c", writer, "pictureOptions");
        }
        if (extensionList != null) {
            extensionList.writeElement("c", writer, "extLst");
        }
        writer.writeEndElement();
    }

    /**
     * Creates an empty invertIfNegative child for the caller to fill in; if one already exists,
     * whether read or added earlier, DuplicateElementException is thrown instead of replacing it.
     */
    public final BooleanValue5 addInvertIfNegative() {
        if (invertIfNegative != null) {
            throw new DuplicateElementException("Only one <invertIfNegative> element can be added.");
        }
        invertIfNegative = new BooleanValue5();
        return invertIfNegative;
    }

    /**
     * Same rule as addInvertIfNegative: one marker at most, and a marker read from the reader
     * counts too.
     */
    public final ChartMarkerElement addMarker() {
        if (marker != null) {
            throw new DuplicateElementException("Only one <marker> element can be added.");
        }
        marker = new ChartMarkerElement();
        return marker;
    }

    /**
     * Throws DuplicateElementException when bubble3D is already set, otherwise creates and returns
     * it.
     */
    public final BooleanValue5 addBubble3D() {
        if (bubble3D != null) {
            throw new DuplicateElementException("Only one <bubble3D> element can be added.");
        }
        bubble3D = new BooleanValue5();
        return bubble3D;
    }

    /**
     * Throws DuplicateElementException when explosion is already set, otherwise creates and
     * returns it.
     */
    public final LongValue addExplosion() {
        if (explosion != null) {
            throw new DuplicateElementException("Only one <explosion> element can be added.");
        }
        explosion = new LongValue();
        return explosion;
    }

    /**
     * Throws DuplicateElementException when spPr is already set, otherwise creates and returns it.
     */
    public final ShapeProperties5 addShapeProperties() {
        if (shapeProperties != null) {
            throw new DuplicateElementException("Only one <spPr> element can be added.");
        }
        shapeProperties = new ShapeProperties5();
        return shapeProperties;
    }

    /**
     * Replaces any existing value without a duplicate check; the argument must be null or an
     * EmptyElement14, or the cast throws ClassCastException.
     */
    public final void setPictureOptions(ContentTextNode pictureOptions) {
        this.pictureOptions = (EmptyElement14) pictureOptions;
    }

    /**
     * Replaces any existing list without a duplicate check; the argument must be null or an
     * ExtensionListElement, or the cast throws ClassCastException.
     */
    public final void setExtensionList(ChildContainerElement extensionList) {
        this.extensionList = (ExtensionListElement) extensionList;
    }

    /**
     * Null for a series read from XML that had no idx child.
     */
    public final LongValue getIndex() {
        return index;
    }

    public final BooleanValue5 getInvertIfNegative() {
        return invertIfNegative;
    }

    public final ChartMarkerElement getMarker() {
        return marker;
    }

    public final BooleanValue5 getBubble3D() {
        return bubble3D;
    }

    public final LongValue getExplosion() {
        return explosion;
    }

    public final ShapeProperties5 getShapeProperties() {
        return shapeProperties;
    }

    public final EmptyElement14 getPictureOptions() {
        return pictureOptions;
    }

    /**
     * Typed as ChildContainerElement, though a stored list is always an ExtensionListElement.
     */
    public final ChildContainerElement getExtensionList() {
        return extensionList;
    }
}
