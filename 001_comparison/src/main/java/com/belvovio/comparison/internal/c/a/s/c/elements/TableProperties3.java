/*
 * Models table properties as seven boolean flags, stored as attributes, plus three child slots
 * (fill, effect and table style) and an optional extension list. Parsing reads the flags first and
 * then the children, and each known child fills its slot with a NamedObject that pairs the child's
 * name with its parsed object. writeElement writes the true flags, then the slots in a fixed
 * order, and uses each slot's stored name to choose the cast for its value. The create methods
 * build an empty slot in code, and throw DuplicateElementException if the slot is already set or
 * the name belongs to another slot. Every switch depends on the positions in NAME_INDEX.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.ported.office.drawing.runtime.system.xml.XmlReader;
import com.belvovio.comparison.internal.system.array.Identifier;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;
import com.belvovio.comparison.internal.ported.office.drawing.runtime.system.xml.ValueConvert;

public class TableProperties3 extends OdfElementBase {
    private boolean rtl;
    private boolean firstRow;
    private boolean firstCol;
    private boolean lastRow;
    private boolean lastCol;
    private boolean bandRow;
    private boolean bandCol;
    /**
     * The stored id is one of "noFill" to "grpFill", and writeElement relies on it to cast the
     * value back to the matching element class.
     */
    private NamedObject fillProperties;
    private NamedObject effectProperties;
    /**
     * Holds either a TableStyle3 under "tableStyle" or an Identifier under "tableStyleId".
     */
    private NamedObject tableStyleProperties;
    private ExtensionList4 extensionList;

    public TableProperties3(XmlReader reader) {
        // All flags start false, so only attributes that are present set them.
        initDefaults();
        parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String name, String value) {
                switch (NAME_INDEX.indexOf(name)) {
                    case 0:
                        rtl = ValueConvert.parseBool(value);
                        return true;
                    case 1:
                        firstRow = ValueConvert.parseBool(value);
                        return true;
                    case 2:
                        firstCol = ValueConvert.parseBool(value);
                        return true;
                    case 3:
                        lastRow = ValueConvert.parseBool(value);
                        return true;
                    case 4:
                        lastCol = ValueConvert.parseBool(value);
                        return true;
                    case 5:
                        bandRow = ValueConvert.parseBool(value);
                        return true;
                    case 6:
                        bandCol = ValueConvert.parseBool(value);
                        return true;
                    default:
                        return false;
                }
            }
        });

        // Children are handled after all attributes. A later child of the same group overwrites
        // the slot, so noFill followed by solidFill keeps only solidFill.
        parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(XmlReader childReader) {
                // The switch uses the local name without a prefix, which matches the unprefixed
                // keys in NAME_INDEX.
                switch (NAME_INDEX.indexOf(reader.getLocalName())) {
                    case 7:
                        fillProperties = new NamedObject("noFill", new DrawingNamespaceElement(reader));
                        break;
                    case 8:
                        fillProperties = new NamedObject("solidFill", new ColorChoice4(reader));
                        break;
                    case 9:
                        fillProperties = new NamedObject("gradFill", new GradientFill3(reader));
                        break;
                    case 10:
                        fillProperties = new NamedObject("blipFill", new BlipFillElement(reader));
                        break;
                    case 11:
                        fillProperties = new NamedObject("pattFill", new PatternFill(reader));
                        break;
                    case 12:
                        fillProperties = new NamedObject("grpFill", new EmptyElement(reader));
                        break;
                    case 13:
                        effectProperties = new NamedObject("effectLst", new EffectList(reader));
                        break;
                    case 14:
                        effectProperties = new NamedObject("effectDag", new EffectContainer2(reader));
                        break;
                    case 15:
                        tableStyleProperties = new NamedObject("tableStyle", new TableStyle3(reader));
                        break;
                    case 16:
                        reader.skipCurrent();
                        tableStyleProperties = new NamedObject("tableStyleId", new Identifier(reader.getValue()));
                        break;
                    case 17:
                        extensionList = new ExtensionList4(reader);
                        break;
                    // An unknown child name returns false and leaves every slot unchanged.
                    default:
                        return false;
                }
                return true;
            }
        });
    }

    public TableProperties3() {
        initDefaults();
    }

    private void initDefaults() {
        rtl = false;
        firstRow = false;
        firstCol = false;
        lastRow = false;
        lastCol = false;
        bandRow = false;
        bandCol = false;
    }

    @Override
    public void writeElement(String ns, XmlWriter writer, String name) {
        writer.writeStartElement(ns, name, null);

        // Flags are written only when true, so the value written is always "1". For example, with
        // only firstRow set, the output has a single firstRow="1" attribute.
        if (this.rtl) {
            writer.writeAttribute("rtl", rtl ? "1" : "0");
        }

        if (this.firstRow) {
            writer.writeAttribute("firstRow", firstRow ? "1" : "0");
        }

        if (this.firstCol) {
            writer.writeAttribute("firstCol", firstCol ? "1" : "0");
        }

        if (this.lastRow) {
            writer.writeAttribute("lastRow", lastRow ? "1" : "0");
        }

        if (this.lastCol) {
            writer.writeAttribute("lastCol", lastCol ? "1" : "0");
        }

        if (this.bandRow) {
            writer.writeAttribute("bandRow", bandRow ? "1" : "0");
        }

        if (this.bandCol) {
            writer.writeAttribute("bandCol", bandCol ? "1" : "0");
        }

        // Children are written in a fixed order (fill, effect, table style, then extLst), whatever
        // order they were read or set in.
        if (fillProperties != null) {
            // The stored id selects the cast. An id outside positions 7 to 12 matches no case, so
            // nothing is written for the slot.
            switch (NAME_INDEX.indexOf(fillProperties.getId())) {
                case 7:
                    ((DrawingNamespaceElement) fillProperties.getValue()).writeElement("a", writer, fillProperties.getId());
                    break;
                case 8:
                    ((ColorChoice4) fillProperties.getValue()).writeElement("a", writer, fillProperties.getId());
                    break;
                case 9:
                    ((GradientFill3) fillProperties.getValue()).writeElement("a", writer, fillProperties.getId());
                    break;
                case 10:
                    ((BlipFillElement) fillProperties.getValue()).writeElement("a", writer, fillProperties.getId());
                    break;
                case 11:
                    ((PatternFill) fillProperties.getValue()).writeElement("a", writer, fillProperties.getId());
                    break;
                case 12:
                    ((EmptyElement) fillProperties.getValue()).writeElement("a", writer, fillProperties.getId());
                    break;
            }
        }

        // Only the ids at positions 13 and 14 write anything here.
        if (effectProperties != null) {
            switch (NAME_INDEX.indexOf(effectProperties.getId())) {
                case 13:
                    ((EffectList) effectProperties.getValue()).writeElement("a", writer, effectProperties.getId());
                    break;
                case 14:
                    ((EffectContainer2) effectProperties.getValue()).writeElement("a", writer, effectProperties.getId());
                    break;
            }
        }

        // The setter accepts any NamedObject, so its id must be "tableStyle" or "tableStyleId" and
        // its value must match that case's cast, or nothing is written or the cast fails.
        if (tableStyleProperties != null) {
            switch (NAME_INDEX.indexOf(tableStyleProperties.getId())) {
                case 15:
                    ((TableStyle3) tableStyleProperties.getValue()).writeElement("a", writer, tableStyleProperties.getId());
                    break;
                case 16:
                    // The identifier's GUID is written as the text of a "tableStyleId" element,
                    // wrapped in braces.
                    this.writeText("a", writer, "tableStyleId", StringUtil.concat("{", StringUtil.formatGuid(ValueConvert.toBytes(TypeChecks.cast(tableStyleProperties.getValue(), Identifier.class).getGuid())), "}"), false);
                    break;
            }
        }

        if (this.extensionList != null) {
            this.extensionList.writeElement("a", writer, "extLst");
        }

        writer.writeEndElement();
    }

    /**
     * The value is cast to ExtensionList4, so any other SerializableElement throws
     * ClassCastException.
     */
    public final void setExtensionList(SerializableElement value) {
        this.extensionList = (ExtensionList4) value;
    }

    /**
     * Builds an empty effect slot only once. A second call throws even when it passes the same
     * name, and a name outside "effectLst" and "effectDag" throws as well.
     */
    public final NamedObject createEffectProperties(String name) {
        if (effectProperties != null) {
            throw new DuplicateElementException("EffectProperties already is initialized.");
        }

        // For example, "effectLst" is at position 13 and gets a new empty EffectList.
        switch (NAME_INDEX.indexOf(name)) {
            case 13:
                effectProperties = new NamedObject("effectLst", new EffectList());
                break;
            case 14:
                effectProperties = new NamedObject("effectDag", new EffectContainer2());
                break;
            default:
                throw new DuplicateElementException(StringUtil.concat("Wrong element: ", name));
        }

        return effectProperties;
    }
    
    /**
     * Fills the empty fill slot with a new, empty element of the kind named, such as a new
     * ColorChoice4 for "solidFill". It throws if the slot is already set or the name is not a fill
     * name.
     */
    public final NamedObject createFillProperties(String name) {
        if (fillProperties != null)
            throw new DuplicateElementException("FillProperties already is initialized.");
        
        switch (NAME_INDEX.indexOf(name)) {
            case 7:
                fillProperties = new NamedObject("noFill", new DrawingNamespaceElement());
                break;
            case 8:
                fillProperties = new NamedObject("solidFill", new ColorChoice4());
                break;
            case 9:
                fillProperties = new NamedObject("gradFill", new GradientFill3());
                break;
            case 10:
                fillProperties = new NamedObject("blipFill", new BlipFillElement());
                break;
            case 11:
                fillProperties = new NamedObject("pattFill", new PatternFill());
                break;
            case 12:
                fillProperties = new NamedObject("grpFill", new EmptyElement());
                break;
            default:
                // Any name outside positions 7 to 12, including valid names from other slots, ends
                // up here.
                throw new DuplicateElementException(StringUtil.concat("Wrong element: ", name));

        }

        return fillProperties;
    }
    
    /**
     * Works the same way for the table style slot, accepting only "tableStyle" or "tableStyleId".
     * The slot is not modified when it throws.
     */
    public final NamedObject createTableStyleProperties(String name) {
        if (tableStyleProperties != null) {
            throw new DuplicateElementException("TableStyle already is initialized.");
        }

        switch (NAME_INDEX.indexOf(name)) {
            case 15:
                tableStyleProperties = new NamedObject("tableStyle", new TableStyle3());
                break;
            case 16:
                tableStyleProperties = new NamedObject("tableStyleId", new Identifier());
                break;
            default:
                throw new DuplicateElementException(StringUtil.concat("Wrong element: ", name));
        }

        return tableStyleProperties;
    }

    public final boolean isRtl() {
        return rtl;
    }

    public final void setRtl(boolean value) {
        rtl = value;
    }
    
    public final boolean isFirstRow() {
        return firstRow;
    }

    public final void setFirstRow(boolean value) {
        firstRow = value;
    }
    
    public final boolean isFirstCol() {
        return firstCol;
    }
    
    public final void setFirstCol(boolean value){
        firstCol = value;
    }
    
    public final boolean isLastRow() {
        return lastRow;
    }
    
    public final void setLastRow(boolean val) {
        lastRow = val;
    }
    
    public final boolean isLastCol() {
        return lastCol;
    }
    
    public final void setLastCol(boolean val) {
        lastCol = val;
    }
    
    public final boolean isBandRow() {
        return bandRow;
    }
    
    public final void setBandRow(boolean val) {
        bandRow = val;
    }
    
    public final boolean isBandCol() {
        return bandCol;
    }
    
    public final void setBandCol(boolean val) {
        bandCol = val;
    }
    
    /**
     * Returns null until parsing or createFillProperties sets the slot.
     */
    public final NamedObject getFillProperties() {
        return fillProperties;
    }
    
    public final NamedObject getEffectProperties() {
        return effectProperties;
    }

    public final NamedObject getTableStyleProperties() {
        return tableStyleProperties;
    }

    /**
     * Unlike createTableStyleProperties, this replaces any existing value without checking for a
     * duplicate.
     */
    public final void setTableStyleProperties(NamedObject value) {
        tableStyleProperties = value;
    }
    
    public final SerializableElement getExtensionList() {
        return extensionList;
    }
    
    /**
     * Array order sets the case numbers: 0 to 6 are the flag attributes, 7 to 12 the fill kinds,
     * 13 and 14 the effect kinds, 15 and 16 the table style kinds, and 17 is extLst. Reordering
     * the array breaks every switch in the class.
     */
    private static final NameIndex NAME_INDEX = new NameIndex(new String[]{
        "rtl",
        "firstRow",
        "firstCol",
        "lastRow",
        "lastCol",
        "bandRow",
        "bandCol",
        "noFill",
        "solidFill",
        "gradFill",
        "blipFill",
        "pattFill",
        "grpFill",
        "effectLst",
        "effectDag",
        "tableStyle",
        "tableStyleId",
        "extLst"});
}
