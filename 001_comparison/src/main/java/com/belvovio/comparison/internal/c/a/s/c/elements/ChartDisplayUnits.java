package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;
import com.belvovio.comparison.internal.system.array.StringUtil;

/**
 * Display Units
 * <p/>
 * This element specifies the display units for the value axis. It holds either a <c:custUnit> or a
 * <c:builtInUnit> child, and optionally a <c:dispUnitsLbl> and an <c:extLst> child.
 */
public class ChartDisplayUnits extends OdfElementBase {
    /**
     * Holds either custUnit or builtInUnit, never both; the id stored in the NamedObject decides
     * which cast writeElement uses.
     */
    private NamedObject displayUnitChoice;
    private ChartLabel dispUnitsLabel;
    private ExtensionListElement extensionList;
    private static final NameIndex UNIT_NAMES;

    static {
        // Index order drives the switch cases below: 0 custUnit, 1 builtInUnit, 2 dispUnitsLbl, 3
        // extLst.
        UNIT_NAMES = new NameIndex("custUnit", "builtInUnit", "dispUnitsLbl", "extLst");
    }

    /**
     * Reading does not check for duplicates: a repeated child, or custUnit followed by
     * builtInUnit, replaces the earlier one, so the last one wins.
     */
    public ChartDisplayUnits(XmlReader reader) {
        readChildElements(reader, new ElementHandler() {
            @Override
            public boolean readElement(XmlReader tReader) {
                switch (UNIT_NAMES.indexOf(reader.getLocalName())) {
                    case 0:
                        displayUnitChoice = new NamedObject("custUnit", new NumericValue3(reader));
                        break;
                    case 1:
                        displayUnitChoice = new NamedObject("builtInUnit", new IntValueElement5(reader));
                        break;
                    case 2:
                        dispUnitsLabel = new ChartLabel(reader);
                        break;
                    case 3:
                        extensionList = new ExtensionListElement(reader);
                        break;
                    default:
                        // Any other child is reported as not handled.
                        return false;
                }

                return true;
            }
        });
    }

    public ChartDisplayUnits() {
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String name) {
        // Children are always written as unit, label, extLst, whatever order they were read in.
        writer.writeStartElement(prefix, name, null);

        if (displayUnitChoice != null) {
            // The id is looked up again here, so it must keep the exact spelling set by the
            // constructor or addDisplayUnit; any other id writes no unit.
            switch (UNIT_NAMES.indexOf(displayUnitChoice.getId())) {
                case 0:
                    ((NumericValue3) displayUnitChoice.getValue()).writeElement("c", writer, displayUnitChoice.getId());
                    break;

                case 1:
                    ((IntValueElement5) displayUnitChoice.getValue()).writeElement("c", writer, displayUnitChoice.getId());
                    break;
            }
        }

        if (dispUnitsLabel != null)
            dispUnitsLabel.writeElement("c", writer, "dispUnitsLbl");

        if (extensionList != null)
            extensionList.writeElement("c", writer, "extLst");

        writer.writeEndElement();
    }

    /**
     * Creates a new <dispUnitsLbl> element.
     *
     * @return The created element.
     */
    public final ChartLabel addDispUnitsLabel() {
        if (dispUnitsLabel != null)
            throw new DuplicateElementException("Only one <dispUnitsLbl> element can be added.");

        dispUnitsLabel = new ChartLabel();
        return dispUnitsLabel;
    }

    /**
     * Sets a new  <extLst> element.
     *
     * @param extList The new content to set.
     */
    public final void setExtensionList(ChildContainerElement extList) {
        // A value that is not an ExtensionListElement throws ClassCastException; null passes the
        // cast and removes the list.
        extensionList = (ExtensionListElement) extList;
    }

    /**
     * Adds the value of display unit.
     * <p/>
     * Throws if a display unit is already set or the name is neither custUnit nor builtInUnit.
     *
     * @param name The name of the unit (custUnit or builtInUnit).
     * @return The created element.
     */
    public final NamedObject addDisplayUnit(String name) {
        // Only the add methods reject a second unit; reading does not.
        if (displayUnitChoice != null)
            throw new DuplicateElementException("DisplayUnit already is initialized.");

        switch (UNIT_NAMES.indexOf(name)) {
            case 0:
                displayUnitChoice = new NamedObject("custUnit", new NumericValue3());
                break;

            case 1:
                displayUnitChoice = new NamedObject("builtInUnit", new IntValueElement5());
                break;

            default:
                // The unit stays unset when the name is not one of the two unit names.
                throw new DuplicateElementException(StringUtil.concat("Wrong element: ", name));
        }

        return displayUnitChoice;
    }

    /**
     * Gets the value of display unit choice.
     *
     * @return The value of display unit choice.
     */
    public final NamedObject getDisplayUnit() {
        return displayUnitChoice;
    }

    /**
     * Gets the <dispUnitsLbl> element.
     *
     * @return The element.
     */
    public final ChartLabel getDispUnitsLabel() {
        return dispUnitsLabel;
    }

    /**
     * Gets the <extLst> element.
     *
     * @return The element.
     */
    public final ChildContainerElement getExtensionList() {
        return extensionList;
    }
}
