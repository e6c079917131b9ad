/*
 * Models a spreadsheet sheet's property element, which has nine attributes and optional tabColor,
 * outlinePr and pageSetUpPr children, and reads it from XML and serializes it back. readContent
 * reads the attributes through readAttributes. It then builds a new child object from the same
 * reader for each recognised child element and skips the rest. A single ELEMENT_NAMES index serves
 * both passes, with child names at positions 0 to 2 and attribute names at 3 to 11, so the case
 * numbers in both switches depend on its order. resetDefaults and write agree on defaults, so a
 * value equal to its default is left out of the output.
 */
package com.belvovio.comparison.internal.office.openxml.dom.elements;

import com.belvovio.comparison.internal.office.openxml.dom.runtime.util.NameIndex;
import com.belvovio.comparison.internal.office.openxml.dom.runtime.system.ElementBase;
import com.belvovio.comparison.internal.office.openxml.dom.runtime.system.StringUtil;
import com.belvovio.comparison.internal.office.openxml.dom.runtime.system.xml.ValueConverter;
import com.belvovio.comparison.internal.office.openxml.dom.runtime.system.xml.XmlReader;
import com.belvovio.comparison.internal.office.openxml.dom.runtime.system.xml.XmlWriter;

/**
 * SML Specific. Represents CT_SheetPr.
 */
public class SheetProperties extends FormElementBase {
    /**
     * Represents CT_SheetPr visitor.
     */
    public static abstract class Visitor extends ElementBase {
        /**
         * Visits CT_SheetPr.
         *
         * @param sheetProperties The specified CT_SheetPr.
         */
        public abstract void visit(SheetProperties sheetProperties);
    }

    /**
     * Represents CT_SheetPr factory.
     */
    public static abstract class Factory extends ElementBase {

    }

    private boolean syncHorizontal;
    private boolean syncVertical;
    /**
     * Null means absent: write emits syncRef and codeName only when they are non-null, and
     * resetDefaults does not touch either.
     */
    private String syncRef;
    private boolean transitionEvaluation;
    private boolean transitionEntry;
    /**
     * Defaults to true in resetDefaults, so write emits published only when it is false, as "0".
     */
    private boolean published;
    private String codeName;
    private boolean filterMode;
    private boolean enableFormatConditionsCalculation;
    /**
     * Each child stays null unless it is present in the input, and write skips a null child.
     */
    private Color2 tabColor;
    private OutlineProperties outlinePr;
    private PageSetupProperties pageSetUpPr;
    /**
     * Filled by initChildren with empty anonymous subclasses; none of them overrides a member.
     */
    private Color2.ColorBaseAlt2 tabColorFactory;
    private Color2.ColorBase tabColorBase;
    private OutlineProperties.Factory outlinePrFactory;
    private OutlineProperties.Handler outlinePrHandler;
    private PageSetupProperties.PageSetupPropertiesHandler pageSetUpPrHandler;
    private PageSetupProperties.PageSetupPropertiesVisitor pageSetUpPrVisitor;

    /**
     * Reads the attributes and child elements of CT_SheetPr.
     *
     * @param reader The specified reader.
     */
    @Override
    protected void readContent(XmlReader reader) {
        String name = reader.getName();
        this.readAttributes(reader);
        if (reader.isEmptyElement()) return;
        boolean nextRequired = false;
        // Each child constructor consumes its own element from the reader, so nextRequired is set
        // only after a skip and never after a matched child.
        while ((nextRequired && !reader.isElementEnd()) || reader.hasMoreChildren()) {
            // node type 15 with this element's name closes it; child elements have node type 1
            if ((reader.getEventType() == 15)  && (StringUtil.isSameName(reader.getName(), name))) return;
            nextRequired = false;
            if (reader.getEventType() != 1) continue;
            // For example, "outlinePr" is at index 1 and becomes a new OutlineProperties. A child
            // repeated in the input replaces the earlier object, and an element named like an
            // attribute, such as "syncRef", falls to the default and is skipped.
            switch (ELEMENT_NAMES.indexOf(reader.getName())) {
            case 0:
                this.tabColor = new Color2(reader);
                break;

            case 1:
                this.outlinePr = new OutlineProperties(reader);
                break;

            case 2:
                this.pageSetUpPr = new PageSetupProperties(reader);
                break;

            default:
                reader.skipElement();
                nextRequired = true;
                break;
            }
        }
    }

    private void readAttributes(XmlReader reader) {
        while (reader.hasNextAttribute()) {
            if (!"xmlns".equals(reader.getAttributePrefix())) {
                // Attribute cases start at 3 because positions 0 to 2 belong to child names, so an
                // attribute named "tabColor" maps to 0, matches no case and is ignored.
                switch (ELEMENT_NAMES.indexOf(getAttributeName(reader))) {

                case 3:
                    syncHorizontal = ValueConverter.parseBoolean(reader.getAttributeValue());
                    break;

                case 4:
                    syncVertical = ValueConverter.parseBoolean(reader.getAttributeValue());
                    break;

                case 5:
                    syncRef = reader.getAttributeValue();
                    break;

                case 6:
                    transitionEvaluation = ValueConverter.parseBoolean(reader.getAttributeValue());
                    break;

                case 7:
                    transitionEntry = ValueConverter.parseBoolean(reader.getAttributeValue());
                    break;

                case 8:
                    published = ValueConverter.parseBoolean(reader.getAttributeValue());
                    break;

                case 9:
                    codeName = reader.getAttributeValue();
                    break;

                case 10:
                    filterMode = ValueConverter.parseBoolean(reader.getAttributeValue());
                    break;

                case 11:
                    enableFormatConditionsCalculation = ValueConverter.parseBoolean(reader.getAttributeValue());
                    break;

                }
            }
        }
        // Runs after all attributes have been read, before readContent checks for an empty
        // element.
        reader.finishAttributes();
    }

    //region Constructors

    public SheetProperties(XmlReader reader) {
        readElement(reader);
    }

    public SheetProperties() {
        init();
    }

    //endregion

    //region Virtual overriding methods

    /**
     * Resets CT_SheetPr to default values.
     */
    @Override
    protected void resetDefaults() {
        syncHorizontal = false;
        syncVertical = false;
        transitionEvaluation = false;
        transitionEntry = false;
        // published and enableFormatConditionsCalculation are the only attributes that default to
        // true, and write mirrors that by emitting them only when they are false.
        published = true;
        filterMode = false;
        enableFormatConditionsCalculation = true;
    }

    /**
     * Creates the factories and handlers of CT_SheetPr children.
     */
    @Override
    protected void initChildren() {
        // Each helper field gets its own new empty anonymous subclass whenever initChildren runs.
        this.tabColorFactory = new Color2.ColorBaseAlt2() {
        };
        this.tabColorBase = new Color2.ColorBase() {
        };
        this.outlinePrFactory = new OutlineProperties.Factory() {
        };
        this.outlinePrHandler = new OutlineProperties.Handler() {
        };
        this.pageSetUpPrHandler = new PageSetupProperties.PageSetupPropertiesHandler() {
        };
        this.pageSetUpPrVisitor = new PageSetupProperties.PageSetupPropertiesVisitor() {
        };
    }

    /**
     * Creates the required CT_SheetPr children.
     */
    @Override
    protected void initLinks() {
    }

    /**
     * Serializes CT_SheetPr into the specified writer.
     *
     * @param writer The specified writer.
     */
    @Override
    public void write(String prefix, XmlWriter writer, String name) {
        writer.writeStartElement(prefix, name, null);
        // All attributes are written before any child element, which is why the three children
        // come last. A true flag prints "1", and a flag at its default prints nothing.
        if (this.syncHorizontal) writer.writeAttribute("syncHorizontal", this.syncHorizontal ? "1" : "0");
        if (this.syncVertical) writer.writeAttribute("syncVertical", this.syncVertical ? "1" : "0");
        if (this.syncRef != null) writer.writeAttribute("syncRef", this.syncRef);
        if (this.transitionEvaluation) writer.writeAttribute("transitionEvaluation", this.transitionEvaluation ? "1" : "0");
        if (this.transitionEntry) writer.writeAttribute("transitionEntry", this.transitionEntry ? "1" : "0");
        if (!this.published) writer.writeAttribute("published", this.published ? "1" : "0");
        if (this.codeName != null) writer.writeAttribute("codeName", this.codeName);
        if (this.filterMode) writer.writeAttribute("filterMode", this.filterMode ? "1" : "0");
        // Written only when false, so the conditional yields "0" here.
        if (!this.enableFormatConditionsCalculation) writer.writeAttribute("enableFormatConditionsCalculation", this.enableFormatConditionsCalculation ? "1" : "0");
        // Children are always written with the "ssml" prefix and their fixed element names,
        // whatever prefix was passed in.
        if (this.tabColor != null) this.tabColor.write("ssml", writer, "tabColor");
        if (this.outlinePr != null) this.outlinePr.write("ssml", writer, "outlinePr");
        if (this.pageSetUpPr != null) this.pageSetUpPr.write("ssml", writer, "pageSetUpPr");
        writer.writeEndElement();
    }

    //endregion

    private static final NameIndex ELEMENT_NAMES = new NameIndex("tabColor", "outlinePr", "pageSetUpPr", "syncHorizontal", "syncVertical", "syncRef", "transitionEvaluation", "transitionEntry", "published", "codeName", "filterMode", "enableFormatConditionsCalculation");

}
