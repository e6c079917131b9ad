/*
 * Holds a manual layout: an optional layout target, four mode values, four numeric position and
 * size values and an extension list, each stored at most once. The reading constructor matches
 * child local names against one index table and parses each into its field, while the no-argument
 * constructor leaves every field null. writeElement emits only the non-null fields, always in the
 * same order under the c prefix. Add methods create a child and throw on a second one, and set
 * methods replace freely. The extension list is stored as ExtensionListElement but exposed as
 * ChildContainerElement.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;
import com.belvovio.comparison.internal.bundled.office.core.platform.system.xml.XmlReader;

/**
 * Defines a manual layout.
 */

public class LayoutElement extends OdfElementBase {
    private ValueAlignElement layoutTarget;
    private ScaleFactor xMode;
    private ScaleFactor yMode;
    private ScaleFactor wMode;
    private ScaleFactor hMode;
    private NumericValue3 x;
    private NumericValue3 y;
    private NumericValue3 w;
    private NumericValue3 h;
    private ExtensionListElement extensionList;

    /**
     * A name's position in this list is its case number in the constructor's switch, and the list
     * order also matches the write order.
     */
    private static final NameIndex childKeys =
            new NameIndex(
                    "layoutTarget", "xMode", "yMode", "wMode", "hMode", "x", "y", "w", "h", "extLst");

    public LayoutElement(XmlReader reader) {
        parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(XmlReader childReader) {
                // For example, a child named w gives index 7 and is parsed into the w field. An
                // unlisted name returns false, and a second occurrence of a listed name replaces
                // the first.
                switch (childKeys.indexOf(reader.getLocalName())) {
                    case 0:
                        layoutTarget = new ValueAlignElement(reader);
                        break;
                    case 1:
                        xMode = new ScaleFactor(reader);
                        break;
                    case 2:
                        yMode = new ScaleFactor(reader);
                        break;
                    case 3:
                        wMode = new ScaleFactor(reader);
                        break;
                    case 4:
                        hMode = new ScaleFactor(reader);
                        break;
                    case 5:
                        x = new NumericValue3(reader);
                        break;
                    case 6:
                        y = new NumericValue3(reader);
                        break;
                    case 7:
                        w = new NumericValue3(reader);
                        break;
                    case 8:
                        h = new NumericValue3(reader);
                        break;
                    case 9:
                        extensionList = new ExtensionListElement(reader);
                        break;
                    default:
                        return false;
                }

                return true;
            }
        });
    }

    public LayoutElement() {
    }

    /**
     * Writes this element.
     */
    @Override
    public void writeElement(String prefix, XmlWriter writer, String name) {
        // The c prefix is used for every child whatever prefix this element is written with. The
        // fixed sequence makes the output order independent of the order in which children were
        // read or set.
        writer.startElement(prefix, name, null);

        if (layoutTarget != null)
            layoutTarget.writeElement("c", writer, "layoutTarget");

        if (xMode != null)
            xMode.writeElement("c", writer, "xMode");

        if (yMode != null)
            yMode.writeElement("c", writer, "yMode");

        if (wMode != null)
            wMode.writeElement("c", writer, "wMode");

        if (hMode != null)
            hMode.writeElement("c", writer, "hMode");

        if (x != null)
            x.writeElement("c", writer, "x");

        if (y != null)
            y.writeElement("c", writer, "y");

        if (w != null)
            w.writeElement("c", writer, "w");

        if (h != null)
            h.writeElement("c", writer, "h");

        if (extensionList != null)
            extensionList.writeElement("c", writer, "extLst");

        writer.endElement();
    }

    /**
     * Adds the layout target.
     */
    public final ValueAlignElement addLayoutTarget() {
        // Throws DuplicateElementException if a target already exists, whether parsed or added; an
        // existing target is reached through getLayoutTarget.
        if (layoutTarget != null)
            throw new DuplicateElementException("Only one <layoutTarget> element can be added.");

        layoutTarget = new ValueAlignElement();

        return layoutTarget;
    }

    /**
     * Sets the horizontal layout mode.
     */
    public final void setXMode(ScaleFactor value) {
        // Replaces any mode already present, including a parsed one, and null drops it from the
        // output. The other three mode setters behave the same way.
        xMode = value;
    }

    /**
     * Sets the vertical layout mode.
     */
    public final void setYMode(ScaleFactor value) {
        yMode = value;
    }

    /**
     * Sets the width layout mode.
     */
    public final void setWMode(ScaleFactor value) {
        wMode = value;
    }

    /**
     * Sets the height layout mode.
     */
    public final void setHMode(ScaleFactor value) {
        hMode = value;
    }

    /**
     * Adds the left offset.
     */
    public final NumericValue3 addX() {
        // Follows the same one-only rule as addLayoutTarget. The new value starts in whatever
        // state the NumericValue3 constructor gives it.
        if (x != null)
            throw new DuplicateElementException("Only one <x> element can be added.");

        x = new NumericValue3();

        return x;
    }

    /**
     * Adds the upper offset.
     */
    public final NumericValue3 addY() {
        if (y != null)
            throw new DuplicateElementException("Only one <y> element can be added.");

        y = new NumericValue3();

        return y;
    }

    /**
     * Adds the layout target width.
     */
    public final NumericValue3 addW() {
        if (w != null)
            throw new DuplicateElementException("Only one <w> element can be added.");

        w = new NumericValue3();

        return w;
    }

    /**
     * Adds the layout target height.
     */
    public final NumericValue3 addH() {
        if (h != null)
            throw new DuplicateElementException("Only one <h> element can be added.");

        h = new NumericValue3();

        return h;
    }

    /**
     * Sets the extension list.
     */
    public final void setExtensionList(ChildContainerElement value) {
        // Because of the cast, any ChildContainerElement that is not an ExtensionListElement fails
        // with ClassCastException. Null is accepted and removes the list.
        extensionList = (ExtensionListElement) value;
    }

    /**
     * Gets the layout target.
     */
    public final ValueAlignElement getLayoutTarget() {
        return layoutTarget;
    }

    /**
     * Gets the horizontal layout mode.
     */
    public final ScaleFactor getXMode() {
        return xMode;
    }

    /**
     * Gets the vertical layout mode.
     */
    public final ScaleFactor getYMode() {
        return yMode;
    }

    /**
     * Gets the width layout mode.
     */
    public final ScaleFactor getWMode() {
        return wMode;
    }

    /**
     * Gets the height layout mode.
     */
    public final ScaleFactor getHMode() {
        return hMode;
    }

    /**
     * Gets the left offset.
     */
    public final NumericValue3 getX() {
        return x;
    }

    /**
     * Gets the upper offset.
     */
    public final NumericValue3 getY() {
        return y;
    }

    /**
     * Gets the layout target width.
     */
    public final NumericValue3 getW() {
        return w;
    }

    /**
     * Gets the layout target height.
     */
    public final NumericValue3 getH() {
        return h;
    }

    /**
     * Gets the extension list.
     */
    public final ChildContainerElement getExtensionList() {
        // Returns the stored list typed as the wider ChildContainerElement, which matches the
        // setter's parameter type.
        return extensionList;
    }
}
