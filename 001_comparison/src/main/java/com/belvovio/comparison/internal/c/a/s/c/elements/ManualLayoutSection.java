/*
 * Reads and writes a layout container with up to two optional children, a manualLayout and an
 * extLst, each kept in its own field and null when absent. Reading fills the fields from matching
 * children. addManualLayout creates the layout only if none exists, while setExtensionList
 * replaces the extension list directly. writeElement emits whichever children are present under
 * the "c" prefix.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

/**
 * Layout
 * <p/>
 * This element holds an optional <c:manualLayout> element and an optional <c:extLst> element.
 */
public class ManualLayoutSection extends OdfElementBase {
    private LayoutElement manualLayout;
    private ExtensionListElement extensionList;
    private static final NameIndex NAME_TABLE;

    static {
        NAME_TABLE = new NameIndex("manualLayout", "extLst");
    }

    public ManualLayoutSection(XmlReader reader) {
        readChildElements(reader, new ElementHandler() {
            @Override
            public boolean readElement(XmlReader tReader) {

                // A repeated child of either name replaces the earlier one, so only the last one
                // read is kept.
                switch (NAME_TABLE.indexOf(reader.getLocalName())) {
                    case 0:
                        manualLayout = new LayoutElement(reader);
                        break;

                    case 1:
                        extensionList = new ExtensionListElement(reader);
                        break;

                    // Any other child name returns false, reporting it as unrecognised.
                    default:
                        return false;
                }
                return true;
            }
        });
    }

    public ManualLayoutSection() {
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String name) {
        writer.writeStartElement(prefix, name, null);

        // Children are written in a fixed order, manualLayout then extLst, whatever order they
        // were read or set in.
        if (manualLayout != null)
            manualLayout.writeElement("c", writer, "manualLayout");

        if (extensionList != null)
            extensionList.writeElement("c", writer, "extLst");

        writer.writeEndElement();
    }

    /**
     * Creates a new <manualLayout> element.
     *
     * @return The created element.
     */
    public final LayoutElement addManualLayout() {
        // A second call throws instead of replacing the layout returned by the first.
        if (manualLayout != null)
            throw new DuplicateElementException("Only one <manualLayout> element can be added.");

        manualLayout = new LayoutElement();
        return manualLayout;
    }

    /**
     * Sets a new <extLst> element.
     *
     * @param extList The new content to set.
     */
    public final void setExtensionList(ChildContainerElement extList) {
        // Because of the cast, the argument must be an ExtensionListElement or null. Any other
        // ChildContainerElement throws ClassCastException here.
        extensionList = (ExtensionListElement) extList;
    }

    /**
     * Gets the <manualLayout> element.
     *
     * @return The element.
     */
    public final LayoutElement getManualLayout() {
        return manualLayout;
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
