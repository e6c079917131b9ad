package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.common.XmlTagWriter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.ValueConverter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

/**
 * Represents a Diagram point. Includes shape properties, layout definition, and size and position configuration elements.
 * 
 */
public class DiagramPoint extends OdfElementBase
{
    private String presAssocId;
    private String presName;
    private String presStyleLbl;
    private int presStyleIdx;
    private int presStyleCnt;
    private String loTypeId;
    private String loCatId;
    private String qsTypeId;
    private String qsCatId;
    private String csTypeId;
    private String csCatId;
    // byte flags: -1 = not set, 1 = true, otherwise false
    private byte coherent3DOff;

    private String phldrT;
    /**
     * phldr uses the same byte convention as coherent3DOff: -1 means not set, 1 means true, any
     * other value means false. custFlipVert, custFlipHor and custT follow it too.
     */
    private byte phldr;

    /**
     * For the int fields, 0 means not set. An explicit 0 read from input is therefore not written
     * back.
     */
    private int custAng;
    private byte custFlipVert;
    private byte custFlipHor;
    private int custSzX;
    private int custSzY;
    private int custScaleX;
    private int custScaleY;
    private byte custT;
    private int custLinFactX;
    private int custLinFactY;
    private int custLinFactNeighborX;
    private int custLinFactNeighborY;
    private int custRadScaleRad;
    private int custRadScaleInc;

    /**
     * At most one of each child element is held. layoutVars can also be created by
     * addPresLayoutVars, but style is assigned only by the reading constructor.
     */
    private LayoutDefinition layoutVars;
    private ShapeStyle3 style;

    /**
     * Indices 0 to 27 are attributes handled by the attribute switch. Indices 28 and 29 are child
     * element names handled by the child switch. Both switches depend on this order.
     */
    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex(
            "presAssocID",
            "presName",
            "presStyleLbl",
            "presStyleIdx",
            "presStyleCnt",
            "loTypeId",
            "loCatId",
            "qsTypeId",
            "qsCatId",
            "csTypeId",
            "csCatId",
            "coherent3DOff",

            "phldrT",
            "phldr",

            "custAng",
            "custFlipVert",
            "custFlipHor",

            "custSzX",
            "custSzY",
            "custScaleX",
            "custScaleY",
            "custT",
            "custLinFactX",
            "custLinFactY",
            "custLinFactNeighborX",
            "custLinFactNeighborY",
            "custRadScaleRad",
            "custRadScaleInc",

            "presLayoutVars",
            "style"
            );

    /**
     * Gets the information about a diagram from the presentation attributes of a point.
     * 
     * @param reader The reader.
     */
    public DiagramPoint(XmlReader reader) {
        // Defaults come first so that flags absent from the input stay at -1 and are omitted on
        // write.
        resetDefaults();

        parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean readAttribute(String name, String value) {
                switch (ATTRIBUTE_NAMES.indexOf(name)) {
                    case 0:
                        presAssocId = value;
                        return true;
                    case 1:
                        presName = value;
                        return true;
                    case 2:
                        presStyleLbl = value;
                        return true;                    
                    case 3:
                        presStyleIdx = ValueConverter.parseInt(value);
                        return true;
                    case 4:
                        presStyleCnt = ValueConverter.parseInt(value);
                        return true;
                    case 5:
                        loTypeId = value;
                        return true;
                    case 6:
                        loCatId = value;
                        return true;
                    case 7:
                        qsTypeId = value;
                        return true;
                    case 8:
                        qsCatId = value;
                        return true;
                    case 9:
                        csTypeId = value;
                        return true;
                    case 10:
                        csCatId = value;
                        return true;
                    case 11:
                        // The byte returned by parseBoolean is read back in writeElement: 1 is
                        // written as "1", -1 is omitted, and anything else is written as "0".
                        coherent3DOff = parseBoolean(value);
                        return true;

                    case 12:
                        phldrT = value;
                        return true;
                    case 13:
                        phldr = parseBoolean(value);
                        return true;

                    case 14:
                        custAng = ValueConverter.parseInt(value);
                        return true;
                    case 15:
                        custFlipVert = parseBoolean(value);
                        return true;
                    case 16:
                        custFlipHor = parseBoolean(value);
                        return true;
                    case 17:
                        custSzX = ValueConverter.parseInt(value);
                        return true;
                    case 18:
                        custSzY = ValueConverter.parseInt(value);
                            return true;
                    case 19:
                        custScaleX = ValueConverter.parseInt(value);
                            return true;
                    case 20:
                        custScaleY = ValueConverter.parseInt(value);
                            return true;
                    case 21:
                        custT = parseBoolean(value);
                            return true;
                    case 22:
                        custLinFactX = ValueConverter.parseInt(value);
                        return true;
                    case 23:
                        custLinFactY = ValueConverter.parseInt(value);
                        return true;
                    case 24:
                        custLinFactNeighborX = ValueConverter.parseInt(value);
                        return true;
                    case 25:
                        custLinFactNeighborY = ValueConverter.parseInt(value);
                        return true;
                    case 26:
                        custRadScaleRad = ValueConverter.parseInt(value);
                        return true;
                    case 27:
                        custRadScaleInc = ValueConverter.parseInt(value);
                        return true;
                    default:
                        return false;
                }
            }
        });

        // Child names are looked up in the same index as attributes. Only indices 28 and 29 are
        // accepted; any other child is reported as not handled.
        parseChildren(reader, new ElementHandler() {
            @Override
            public boolean readChild(XmlReader child) {
                switch (ATTRIBUTE_NAMES.indexOf(reader.getLocalName())) {
                    case 28:
                        // A second presLayoutVars child replaces the first one. addPresLayoutVars
                        // throws in the same situation.
                        layoutVars = new LayoutDefinition(reader);
                        break;
                    case 29:
                        style = new ShapeStyle3(reader);
                        break;
                    default:
                        return false;
                }
                return true;
            }
        });
    }
    
    /**
     * Creates a new instance.
     */
    public DiagramPoint() {
        // Starts with every field unset, so writing a fresh instance produces an element with no
        // attributes and no children.
        resetDefaults();
    }
    
    /**
     * Strings and child elements stay null. The byte flags start at -1 and the int fields at 0,
     * and both of those values mean the attribute is omitted.
     */
    private void resetDefaults() {
        presStyleIdx = 0;
        presStyleCnt = 0;
        coherent3DOff = -1;
        phldr = -1;
        custAng = 0;
        custFlipVert = -1;
        custFlipHor = -1;
        custSzX = 0;
        custSzY = 0;
        custScaleX = 0;
        custScaleY = 0;
        custT = -1;
        custLinFactX = 0;
        custLinFactY = 0;
        custLinFactNeighborX = 0;
        custLinFactNeighborY = 0;
        custRadScaleRad = 0;
        custRadScaleInc = 0;
    }

    @Override
    public void writeElement(String prefix, XmlTagWriter writer, String localName) {
        // Attributes are written in ATTRIBUTE_NAMES order, and the children follow them. The
        // children always use the prefix "dgm", whatever prefix is passed for this element.
        writer.writeStartElement(prefix, localName, null);
        if (presAssocId != null) {
            writer.writeAttribute("presAssocID", presAssocId);
        }

        if (presName != null) {
            writer.writeAttribute("presName", presName);
        }
        if (presStyleLbl != null) {
            writer.writeAttribute("presStyleLbl", presStyleLbl);
        }
        if (presStyleIdx != 0) {
            writer.writeAttribute("presStyleIdx", ValueConverter.formatInt(presStyleIdx));
        }
        if (presStyleCnt != 0) {
            writer.writeAttribute("presStyleCnt", ValueConverter.formatInt(presStyleCnt));
        }
        if (loTypeId != null) {
            writer.writeAttribute("loTypeId", loTypeId);
        }
        if (loCatId != null) {
            writer.writeAttribute("loCatId", loCatId);
        }
        if (qsTypeId != null) {
            writer.writeAttribute("qsTypeId", qsTypeId);
        }
        if (qsCatId != null) {
            writer.writeAttribute("qsCatId", qsCatId);
        }

        if (csTypeId != null) {
            writer.writeAttribute("csTypeId", csTypeId);
        }
        if (csCatId != null) {
            writer.writeAttribute("csCatId", csCatId);
        }
        if (coherent3DOff != -1) {
            // Any value other than 1 or -1 is written as "0". For example, a flag set to 2 is
            // written as "0".
            writer.writeAttribute("coherent3DOff", coherent3DOff == 1 ? "1" : "0");
        }

        if (phldrT != null) {
            writer.writeAttribute("phldrT", phldrT);
        }
        if (phldr != -1) {
            writer.writeAttribute("phldr", phldr == 1 ? "1" : "0");
        }

        if (custAng != 0) {
            writer.writeAttribute("custAng", ValueConverter.formatInt(custAng));
        }
        if (custFlipVert != -1) {
            writer.writeAttribute("custFlipVert", custFlipVert == 1 ? "1" : "0");
        }

        if (custFlipHor != -1) {
            writer.writeAttribute("custFlipHor", custFlipHor == 1 ? "1" : "0");
        }

        if (custSzX != 0) {
            writer.writeAttribute("custSzX", ValueConverter.formatInt(custSzX));
        }
        if (custSzY != 0) {
            writer.writeAttribute("custSzY", ValueConverter.formatInt(custSzY));
        }

        if (custScaleX != 0) {
            writer.writeAttribute("custScaleX", ValueConverter.formatInt(custScaleX));
        }
        if (custScaleY != 0) {
            writer.writeAttribute("custScaleY", ValueConverter.formatInt(custScaleY));
        }
        if (custT != -1) {
            writer.writeAttribute("custT", custT == 1 ? "1" : "0");
        }

        if (custLinFactX != 0) {
            writer.writeAttribute("custLinFactX", ValueConverter.formatInt(custLinFactX));
        }
        if (custLinFactY != 0) {
            writer.writeAttribute("custLinFactY", ValueConverter.formatInt(custLinFactY));
        }
        if (custLinFactNeighborX != 0) {
            writer.writeAttribute("custLinFactNeighborX", ValueConverter.formatInt(custLinFactNeighborX));
        }
        if (custLinFactNeighborY != 0) {
            writer.writeAttribute("custLinFactNeighborY", ValueConverter.formatInt(custLinFactNeighborY));
        }
        if (custRadScaleRad != 0) {
            writer.writeAttribute("custRadScaleRad", ValueConverter.formatInt(custRadScaleRad));
        }
        if (custRadScaleInc != 0) {
            writer.writeAttribute("custRadScaleInc", ValueConverter.formatInt(custRadScaleInc));
        }

        // Child elements are written only after every attribute of this element.
        if (layoutVars != null) {
            layoutVars.writeElement("dgm", writer, "presLayoutVars");
        }
        if (style != null) {
            style.writeElement("dgm", writer, "style");
        }

        writer.writeEndElement();
    }

    /**
     * Add a layout definition.
     * 
     * @return LayoutDefinition.
     */
    public final LayoutDefinition addPresLayoutVars() {
        // Only one presLayoutVars is allowed. This throws DuplicateElementException even when the
        // existing one was read from input.
        if (layoutVars != null) {
            throw new DuplicateElementException("Only one <presLayoutVars> element can be added.");
        }
        // The stored instance itself is returned, so the caller fills it in after adding it.
        layoutVars = new LayoutDefinition();
        return layoutVars;
    }

    /**
     * Gets or sets the presentation origin of the diagram.
     * 
     * @return String.
     */
    public final String getPresAssocId() {
        return presAssocId;
    }

    public final void setPresAssocId(String value) {
        presAssocId = value;
    }

    /**
     * Gets or sets the presentation name of the diagram.
     * 
     * @return String.
     */
    public final String getPresName() {
        return presName;
    }

    public final void setPresName(String value) {
        presName = value;
    }

    /**
     * Gets or sets the style label of a presentation of the diagram.
     * 
     * @return String.
     */
    public final String getPresStyleLbl() {
        return presStyleLbl;
    }

    public final void setPresStyleLbl(String value) {
        presStyleLbl = value;
    }
    
    /**
     * Gets or sets style index of a presentation of the diagram.
     * @return int.
     */
    public final int getPresStyleIdx() {
        return presStyleIdx;
    }
    
    /**
     * Gets or sets style index of a presentation of the diagram.
     * @param value int.
     */
    public final void setPresStyleIdx(int value) {
        // A value of 0 is treated as unset, so presStyleIdx is omitted on write.
        this.presStyleIdx = value;
    }

    /**
     * Gets or sets style count of a presentation of the diagram.
     * @return int.
     */
    public final int getPresStyleCnt() {
        return presStyleCnt;
    }
    
    /**
     * Gets or sets style count of a presentation of the diagram.
     * @param value int.
     */
    public final void setPresStyleCnt(int value) {
        this.presStyleCnt = value;
    }
    
    /**
     * Gets or sets the layout type identifier of a diagram.
     * 
     * @return String.
     */
    public final String getLoTypeId() {
        return loTypeId;
    }

    /**
     * Sets the placeholder type. 0 = False. 1 = True.
     * 
     * @param value byte.
     */
    public final void setPhldr(byte value) {
        // A value of -1 clears the flag so that it is omitted on write. Any value other than 1 or
        // -1 is written as "0".
        this.phldr = value;
    }
    
    /**
     * Gets or sets custom angle of a presentation of the diagram.
     * @return int.
     */
    public final int getCustAng() {
        return custAng;
    }
    
    /**
     * Gets or sets custom angle of a presentation of the diagram.
     * @param value int.
     */
    public final void setCustAng(int value) {
        // A value of 0 is treated as unset, so custAng is omitted on write.
        this.custAng = value;
    }

    /**
     * Gets or sets custom flip vertical of a presentation of the diagram. 0 = False. 1 = True.
     * @return byte.
     */
    public final byte getCustFlipVert() {
        // Returns -1 when the attribute was neither read nor set.
        return custFlipVert;
    }
    
    /**
     * Gets or sets custom flip vertical of a presentation of the diagram. 0 = False. 1 = True.
     * @param value byte.
     */
    public final void setCustFlipVert(byte value) {
        // A value of -1 omits the attribute on write. Any value other than 1 or -1 is written as
        // "0".
        this.custFlipVert = value;
    }

    /**
     * Gets or sets custom flip horizontal of a presentation of the diagram. 0 = False. 1 = True.
     * @return byte.
     */
    public final byte getCustFlipHor() {
        return custFlipHor;
    }
    
    /**
     * Gets or sets custom flip horizontal of a presentation of the diagram. 0 = False. 1 = True.
     * @param value byte.
     */
    public final void setCustFlipHor(byte value) {
        this.custFlipHor = value;
    }
    
    /**
     * Gets or sets custom scale on x-axis of a presentation of the diagram.
     * @return int.
     */
    public final int getCustScaleX() {
        return custScaleX;
    }
    
    /**
     * Gets or sets custom scale on x-axis of a presentation of the diagram.
     * @param value int.
     */
    public final void setCustScaleX(int value) {
        this.custScaleX = value;
    }

    /**
     * Gets or sets custom scale on y-axis of a presentation of the diagram.
     * @return int.
     */
    public final int getCustScaleY() {
        return custScaleY;
    }

    /**
     * Gets or sets custom scale on y-axis of a presentation of the diagram.
     * @param value int.
     */
    public final void setCustScaleY(int value) {
        this.custScaleY = value;
    }

    /**
     * Sets the custom t value of a presentation of the diagram. 0 = False. 1 = True.
     * @param value byte.
     */
    public final void setCustT(byte value) {
        // A value of -1 omits custT on write. Any value other than 1 or -1 is written as "0".
        this.custT = value;
    }
    
    /**
     * Gets or sets the custom linear factor on x-axis of a presentation of the diagram.
     * @return int
     */
    public final int getCustLinFactX() {
        return custLinFactX;
    }
    
    /**
     * Gets or sets the custom linear factor on x-axis of a presentation of the diagram.
     * @param value int.
     */
    public final void setCustLinFactX(int value) {
        this.custLinFactX = value;
    }
    
    /**
     * Gets or sets the custom linear factor on y-axis of a presentation of the diagram.
     * @return int.
     */
    public final int getCustLinFactY() {
        return custLinFactY;
    }

    /**
     * Gets or sets the custom linear factor on y-axis of a presentation of the diagram.
     * @param value int.
     */
    public final void setCustLinFactY(int value) {
        this.custLinFactY = value;
    }
    
    /**
     * Gets or sets the custom linear factor in relation to the neighbor on the x-axis of a presentation of the diagram.
     * @return int.
     */
    public final int getCustLinFactNeighborX() {
        return custLinFactNeighborX;
    }
    
    /**
     * Gets or sets the custom linear factor in relation to the neighbor on the x-axis of a presentation of the diagram.
     * @param value int.
     */
    public final void setCustLinFactNeighborX(int value) {
        this.custLinFactNeighborX = value;
    }

    /**
     * Gets or sets the custom linear factor in relation to the neighbor on the y-axis of a presentation of the diagram.
     * @return int.
     */
    public final int getCustLinFactNeighborY() {
        return custLinFactNeighborY;
    }
    
    /**
     * Gets or sets the custom linear factor in relation to the neighbor on the y-axis of a presentation of the diagram.
     * @param value int.
     */
    public final void setCustLinFactNeighborY(int value) {
        this.custLinFactNeighborY = value;
    }

    /**
     * Gets or sets custom radius scale of a presentation of the diagram.
     * @return int.
     */
    public final int getCustRadScaleRad() {
        return custRadScaleRad;
    }
    
    /**
     * Gets or sets custom radius scale of a presentation of the diagram.
     * @param value int.
     */
    public final void setCustRadScaleRad(int value) {
        this.custRadScaleRad = value;
    }

    /**
     * Gets or sets custom radius scale of a presentation of the diagram
     * @return int.
     */
    public final int getCustRadScaleInc() {
        return custRadScaleInc;
    }
    
    /**
     * Gets or sets custom radius scale of a presentation of the diagram
     * @param value int.
     */
    public final void setCustRadScaleInc(int value) {
        this.custRadScaleInc = value;
    }
    
    /**
     * Gets a layout definition for a presentation of the diagram.
     * 
     * @return LayoutDefinition.
     */
    public final LayoutDefinition getLayoutVars() {
        // Returns null unless the element was read from input or created by addPresLayoutVars.
        return layoutVars;
    }

    /**
     * Gets the style defines a set of formatting properties referencing named lists of visual formatting characteristics
     * 
     * @return ShapeStyle3.
     */
    public final ShapeStyle3 getStyle() {
        // Returns null unless a style child was read from input.
        return style;
    }

}
