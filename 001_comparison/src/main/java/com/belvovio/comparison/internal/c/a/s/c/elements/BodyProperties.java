/*
 * Models the DrawingML body properties element: it holds the text-body attributes plus optional
 * child elements, and can be built empty or parsed from an XmlReader and then written back with
 * writeTo. Parsing converts stored units on the way in: rotation is kept in degrees and insets and
 * column spacing in points. writeTo converts them back to file units. Unset values are marked by
 * sentinels (NaN, -1, 0 or false), and writeTo skips any attribute still holding its sentinel. The
 * one NameIndex assigns positions to attribute names and child element names alike, and both the
 * parser and the writer switch on those positions.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.office.document.system.array.xml.NumberConverter;
import com.belvovio.comparison.internal.core.office.document.system.array.xml.XmlReader;
import com.belvovio.comparison.internal.core.office.document.system.array.DoubleHelper;
import com.belvovio.comparison.internal.system.array.FloatHelper;
import com.belvovio.comparison.internal.system.array.MathUtil;
import com.belvovio.comparison.internal.system.array.StringUtil;

/**
 * Body Properties for DrawingML.
 */
public class BodyProperties extends OdfElementBase
{

    /**
     * Rotation in degrees, made by dividing the file value by 60000. NaN means no rot attribute
     * was read or set, and writeTo then omits it.
     */
    private float rot;// float
    /**
     * This and the other byte flags below that start at -1 are tri-state: -1 means unset and is
     * not written, 1 is written as "1", and any other value is written as "0".
     */
    private byte spcFirstLastPara;
    private byte vertOverflow;
    private byte horzOverflow;
    private byte vert;
    /**
     * Index into WrapTypeEnum; 0 is the default and is never written, so index 0 cannot be emitted
     * explicitly.
     */
    private int wrap;// int
    /**
     * Insets in points, converted from EMUs by dividing by 12700; NaN marks an inset that was not
     * given.
     */
    private double lIns;// double
    private double tIns;// double
    private double rIns;// double
    private double bIns;// double
    /**
     * Column count taken as-is from the file; 0 is the unset value and is skipped on write.
     */
    private int numCol;// int
    private double spcCol;// double
    private byte rtlCol;// byte
    private byte fromWordArt;
    private byte anchor;
    private byte anchorCtr;
    private byte forceAA;
    /**
     * A plain boolean, unlike the tri-state flags, so false and absent cannot be told apart; only
     * true is written.
     */
    private boolean upright;// boolean
    private byte compatLnSpc;
    private PresetGeometry2 prstTxWarp;
    /**
     * Holds exactly one of the three autofit choices; the NamedObject id ("noAutofit",
     * "normAutofit" or "spAutoFit") tells writeTo which type to cast the value to.
     */
    private NamedObject textAutofit;
    private Scene3DElement scene3d;
    /**
     * Despite its name this holds either an "sp3d" or a "flatTx" choice, told apart by the
     * NamedObject id.
     */
    private NamedObject sp3d;
    private ExtensionList4 extLst;

    /**
     * Positions 0 to 18 are attribute names and 19 to 26 are child element names; every switch in
     * this class depends on these positions, so inserting or reordering a name shifts every case
     * number.
     */
    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex(
            "rot",
            "spcFirstLastPara",
            "vertOverflow",
            "horzOverflow",
            "vert",
            "wrap",
            "lIns",
            "tIns",
            "rIns",
            "bIns",
            "numCol",
            "spcCol",
            "rtlCol",
            "fromWordArt",
            "anchor",
            "anchorCtr",
            "forceAA",
            "upright",
            "compatLnSpc",
            "prstTxWarp",
            "noAutofit",
            "normAutofit",
            "spAutoFit",
            "scene3d",
            "sp3d",
            "flatTx",
            "extLst");

    /**
     * Creates an element with every attribute unset and no children, so writeTo emits only the
     * bare start and end tags.
     */
    public BodyProperties()
    {
        initDefaults();
    }

    /**
     * Sets every field to its unset sentinel; both constructors call this first, so that
     * attributes missing from the input stay unset rather than taking Java's zero defaults.
     */
    private void initDefaults()
    {
        this.rot = Float.NaN;
        this.spcFirstLastPara = -1;
        this.vertOverflow = -1;
        this.horzOverflow = -1;
        this.vert = -1;
        this.wrap = 0;
        this.lIns = Double.NaN;
        this.tIns = Double.NaN;
        this.rIns = Double.NaN;
        this.bIns = Double.NaN;
        this.numCol = 0;
        this.spcCol = Double.NaN;
        this.rtlCol = -1;
        this.fromWordArt = -1;
        this.anchor = -1;
        this.anchorCtr = -1;
        this.forceAA = -1;
        this.upright = false;
        this.compatLnSpc = -1;
    }

    /**
     * Reads all attributes first and then the child elements, storing each recognised one and
     * overwriting any earlier value of the same kind.
     */
    public BodyProperties(final XmlReader reader)
    {
        initDefaults();
        parseAttributes(reader, new AttributeValueHandler()
        {
            @Override
            public boolean handleAttribute(String name, String value)
            {
                switch (ATTRIBUTE_NAMES.indexOf(name))
                {
                    // Example: rot="5400000" parses to 5400000 / 60000 = 90.0 degrees.
                    case 0:
                        int integer = NumberConverter.parseInt(value);
                        rot = integer / 60000.0f;
                        return true;
                    // parseBoolean is inherited; its byte result is stored in the tri-state field
                    // and written back by comparing it with 1.
                    case 1:
                        spcFirstLastPara = parseBoolean(value);
                        return true;
                    case 2:
                        vertOverflow = TextOverflowType.parseOverflow(value);
                        return true;
                    case 3:
                        horzOverflow = OverflowMode.parse(value);
                        return true;
                    case 4:
                        vert = TextDirectionEnum.parse(value);
                        return true;
                    // Stores the enum's index for the name; what happens for a name WrapTypeEnum
                    // does not know depends on its indexOf.
                    case 5:
                        wrap = WrapTypeEnum.indexOf(value);
                        return true;
                    // Example: lIns="91440" EMUs gives 91440 / 12700 = 7.2 points.
                    case 6:
                        double double2_1 = NumberConverter.parseDouble(value);
                        lIns = double2_1 / 12700.0d;
                        return true;
                    case 7:
                        double double2_2 = NumberConverter.parseDouble(value);
                        tIns = double2_2 / 12700.0d;
                        return true;
                    case 8:
                        double double2_3 = NumberConverter.parseDouble(value);
                        rIns = double2_3 / 12700.0d;
                        return true;
                    case 9:
                        double double2_4 = NumberConverter.parseDouble(value);
                        bIns = double2_4 / 12700.0d;
                        return true;
                    // numCol is kept unconverted; a parsed 0 looks the same as unset and will not
                    // be written back.
                    case 10:
                        numCol = NumberConverter.parseInt(value);
                        return true;
                    case 11:
                        double double2_5 = NumberConverter.parseDouble(value);
                        spcCol = double2_5 / 12700.0d;
                        return true;
                    case 12:
                        rtlCol = parseBoolean(value);
                        return true;
                    case 13:
                        fromWordArt = parseBoolean(value);
                        return true;
                    case 14:
                        anchor = AlignmentType.parseType(value);
                        return true;
                    case 15:
                        anchorCtr = parseBoolean(value);
                        return true;
                    case 16:
                        forceAA = parseBoolean(value);
                        return true;
                    // Unlike the other flags, this one goes through NumberConverter.parseBoolean
                    // into a boolean, so a false value is lost on write.
                    case 17:
                        upright = NumberConverter.parseBoolean(value);
                        return true;
                    case 18:
                        compatLnSpc = parseBoolean(value);
                        return true;
                    // Names outside positions 0 to 18, including the child element names, are
                    // reported as not handled by returning false.
                    default:
                        return false;
                }
            }
        });
        parseChildren(reader, new ElementHandler()
        {
            @Override
            public boolean handleElement(XmlReader childReader)
            {
                // Child element names share ATTRIBUTE_NAMES with the attributes, so only positions
                // 19 to 26 match here.
                switch (ATTRIBUTE_NAMES.indexOf(reader.getLocalName()))
                {
                    case 19:
                        prstTxWarp = new PresetGeometry2(reader);
                        break;
                    // The three autofit cases all assign the same field, so when several autofit
                    // children appear only the last one read is kept.
                    case 20:
                        textAutofit = new NamedObject("noAutofit", new PlainElementAlt(reader));
                        break;
                    case 21:
                        textAutofit = new NamedObject("normAutofit", new FontScale(reader));
                        break;
                    case 22:
                        textAutofit = new NamedObject("spAutoFit", new PlainElement6(reader));
                        break;
                    case 23:
                        scene3d = new Scene3DElement(reader);
                        break;
                    // sp3d and flatTx share one field; whichever appears last wins.
                    case 24:
                        sp3d = new NamedObject("sp3d", new Shape3D(reader));
                        break;
                    case 25:
                        sp3d = new NamedObject("flatTx", new LengthInPoints(reader));
                        break;
                    case 26:
                        extLst = new ExtensionList4(reader);
                        break;
                    default:
                        return false;
                }
                return true;
            }
        });
    }

    /**
     * Writes the start tag, then the attributes in a fixed order, then the children in a fixed
     * order, then the end tag; attributes must all come before any child is written.
     */
    @Override
    public void writeTo(String prefix, XmlWriter writer, String name)
    {
        // The namespace is passed only when the writer does not already map it to the prefix "a",
        // which avoids redeclaring it; children below are always written with the "a" prefix.
        if (!"a".equals(writer.lookupPrefix("http://schemas.openxmlformats.org/drawingml/2006/main")))
        {
            writer.writeStartElement(prefix, name, "http://schemas.openxmlformats.org/drawingml/2006/main");
        }
        else
        {
            writer.writeStartElement(prefix, name, null);
        }
        // Converts degrees back to file units and rounds, e.g. 90.0 * 60000 = 5400000.
        if (!FloatHelper.isNaN(this.rot))
        {
            writer.writeAttribute("rot",
                    NumberConverter.formatInt(TypeChecks.toInt(MathUtil.round(
                                    this.rot * 60000.0f),
                            0x0000000e)));
        }
        // Tri-state write: -1 skips the attribute, 1 writes "1", and any other value writes "0".
        if (this.spcFirstLastPara != -1)
        {
            writer.writeAttribute("spcFirstLastPara",
                    this.spcFirstLastPara == 1
                            ? "1"
                            : "0");
        }
        if (this.vertOverflow != -1)
        {
            writer.writeAttribute("vertOverflow",
                    TextOverflowType.formatOverflow(this.vertOverflow));
        }
        if (this.horzOverflow != -1)
        {
            writer.writeAttribute("horzOverflow",
                    OverflowMode.toName(this.horzOverflow));
        }
        if (this.vert != -1)
        {
            writer.writeAttribute("vert",
                    TextDirectionEnum.toName(this.vert));
        }
        // Index 0 is treated as unset, so an explicit index 0 never reaches the output.
        if (this.wrap != 0)
        {
            writer.writeAttribute("wrap",
                    WrapTypeEnum.nameOf(this.wrap));
        }
        // Points go back to EMUs and are rounded, e.g. 7.2 * 12700 = 91440.
        if (!DoubleHelper.isNaN(this.lIns))
        {
            writer.writeAttribute("lIns",
                    NumberConverter.formatDouble(TypeChecks.toDouble(Double.valueOf(MathUtil.round(
                                    this.lIns * 12700d)),
                            0x0000000e)));
        }
        if (!DoubleHelper.isNaN(this.tIns))
        {
            writer.writeAttribute("tIns",
                    NumberConverter.formatDouble(TypeChecks.toDouble(Double.valueOf(MathUtil.round(
                                    this.tIns * 12700d)),
                            0x0000000e)));
        }
        if (!DoubleHelper.isNaN(this.rIns))
        {
            writer.writeAttribute("rIns",
                    NumberConverter.formatDouble(TypeChecks.toDouble(Double.valueOf(MathUtil.round(
                                    this.rIns * 12700d)),
                            0x0000000e)));
        }
        if (!DoubleHelper.isNaN(this.bIns))
        {
            writer.writeAttribute("bIns",
                    NumberConverter.formatDouble(TypeChecks.toDouble(Double.valueOf(MathUtil.round(
                                    this.bIns * 12700d)),
                            0x0000000e)));
        }
        // numCol 0 is skipped, so writing an explicit zero column count is not possible.
        if (this.numCol != 0)
        {
            writer.writeAttribute("numCol",
                    NumberConverter.formatInt(this.numCol));
        }
        if (!DoubleHelper.isNaN(this.spcCol))
        {
            writer.writeAttribute("spcCol",
                    NumberConverter.formatDouble(TypeChecks.toDouble(Double.valueOf(MathUtil.round(
                                    this.spcCol * 12700d)),
                            0x0000000e)));
        }
        if (this.rtlCol != -1)
        {
            writer.writeAttribute("rtlCol",
                    this.rtlCol == 1
                            ? "1"
                            : "0");
        }
        if (this.fromWordArt != -1)
        {
            writer.writeAttribute("fromWordArt",
                    this.fromWordArt == 1
                            ? "1"
                            : "0");
        }
        if (this.anchor != -1)
        {
            writer.writeAttribute("anchor",
                    AlignmentType.toName(this.anchor));
        }
        if (this.anchorCtr != -1)
        {
            writer.writeAttribute("anchorCtr",
                    this.anchorCtr == 1
                            ? "1"
                            : "0");
        }
        if (this.forceAA != -1)
        {
            writer.writeAttribute("forceAA",
                    this.forceAA == 1
                            ? "1"
                            : "0");
        }
        // Only true reaches the output, so the false branch of the conditional below never
        // produces a value.
        if (this.upright)
        {
            writer.writeAttribute("upright",
                    this.upright
                            ? "1"
                            : "0");
        }
        if (this.compatLnSpc != -1)
        {
            writer.writeAttribute("compatLnSpc",
                    this.compatLnSpc == 1
                            ? "1"
                            : "0");
        }
        // Children are emitted in this fixed order whatever order they were read or set in.
        if (this.prstTxWarp != null)
        {
            this.prstTxWarp.writeElement("a", writer, "prstTxWarp");
        }
        if (this.textAutofit != null)
        {
            // The id picks the concrete type to cast to; an id outside 20 to 22 writes nothing.
            switch (ATTRIBUTE_NAMES.indexOf(this.textAutofit.getId()))
            {
                case 20:
                    ((PlainElementAlt) this.textAutofit.getValue()).writeElement("a", writer, this.textAutofit.getId());
                    break;
                case 21:
                    ((FontScale) this.textAutofit.getValue()).writeTo("a", writer, this.textAutofit.getId());
                    break;
                case 22:
                    ((PlainElement6) this.textAutofit.getValue()).writeTo("a", writer, this.textAutofit.getId());
                    break;
                default:
                    break;
            }
        }
        if (this.scene3d != null)
        {
            this.scene3d.writeTo("a", writer, "scene3d");
        }
        if (this.sp3d != null)
        {
            // Only ids "sp3d" (24) and "flatTx" (25) are written; a NamedObject set through
            // setSp3d with any other id is silently skipped.
            switch (ATTRIBUTE_NAMES.indexOf(this.sp3d.getId()))
            {
                case 24:
                    ((Shape3D) this.sp3d.getValue()).writeTo("a", writer, this.sp3d.getId());
                    break;
                case 25:
                    ((LengthInPoints) this.sp3d.getValue()).writeTo("a", writer, this.sp3d.getId());
                    break;
                default:
                    break;
            }
        }
        if (this.extLst != null)
        {
            this.extLst.writeElement("a", writer, "extLst");
        }
        writer.writeEndElement();
    }

    /**
     * Adds a PrstTxWarp element.
     *
     * @return The added element.
     */
    public final PresetGeometry2 addPrstTxWarp()
    {
        // Allows at most one prstTxWarp; a second call throws instead of replacing the first, so
        // callers must use getPrstTxWarp to reach an existing one.
        if (this.prstTxWarp != null)
        {
            throw new DuplicateElementException("Only one <prstTxWarp> element can be added.");
        }
        this.prstTxWarp = new PresetGeometry2();
        return this.prstTxWarp;
    }

    /**
     * Sets the 3D Scene Properties element.
     */
    public final void setScene3d(Scene3DElement value)
    {
        // Replaces any existing scene; null removes it from output.
        this.scene3d = value;
    }

    /**
     * Sets the extensible elements list element.
     */
    public final void setExtLst(ChildContainerElement value)
    {
        // The cast means only an ExtensionList4 or null may be passed; any other
        // ChildContainerElement throws ClassCastException.
        this.extLst = (ExtensionList4) value;
    }

    /**
     * name must be exactly "noAutofit", "normAutofit" or "spAutoFit". A second call throws
     * whatever name it is given. Any other name, for example "rot", falls to the default case and
     * throws.
     */
    public final NamedObject createTextAutofit(String name)
    {
        if (this.textAutofit != null)
        {
            throw new DuplicateElementException("TextAutofit already is initialized.");
        }
        // The index is looked up in the shared name table, so only positions 20 to 22 create an
        // autofit; the new element starts empty.
        switch (ATTRIBUTE_NAMES.indexOf(name))
        {
            case 20:
                this.textAutofit = new NamedObject("noAutofit", new PlainElementAlt());
                break;
            case 21:
                this.textAutofit = new NamedObject("normAutofit", new FontScale());
                break;
            case 22:
                this.textAutofit = new NamedObject("spAutoFit", new PlainElement6());
                break;
            default:
                throw new DuplicateElementException(StringUtil.concat("Wrong element: ",
                        name));
        }
        return this.textAutofit;
    }

    public final float getRot()
    {
        return rot;
    }

    /**
     * Expects degrees; NaN removes the attribute from output. No range check is made.
     */
    public final void setRot(float value)
    {
        rot = value;
    }

    public final byte getSpcFirstLastPara()
    {
        return spcFirstLastPara;
    }

    public final void setSpcFirstLastPara(byte value)
    {
        spcFirstLastPara = value;
    }

    public final byte getVertOverflow()
    {
        return vertOverflow;
    }

    public final void setVertOverflow(byte value)
    {
        vertOverflow = value;
    }

    public final byte getHorzOverflow()
    {
        return horzOverflow;
    }

    public final void setHorzOverflow(byte value)
    {
        horzOverflow = value;
    }

    public final byte getVert()
    {
        return vert;
    }

    public final void setVert(byte value)
    {
        vert = value;
    }

    public final int getWrap()
    {
        return wrap;
    }

    /**
     * Takes a WrapTypeEnum index; 0 suppresses the attribute.
     */
    public final void setWrap(int value)
    {
        wrap = value;
    }

    public final double getLIns()
    {
        return lIns;
    }

    /**
     * Expects points; writeTo multiplies by 12700 and rounds, and NaN suppresses the attribute.
     */
    public final void setLIns(double value)
    {
        lIns = value;
    }

    public final double getTIns()
    {
        return tIns;
    }

    public final void setTIns(double value)
    {
        tIns = value;
    }

    public final double getRIns()
    {
        return rIns;
    }

    public final void setRIns(double value)
    {
        rIns = value;
    }

    public final double getBIns()
    {
        return bIns;
    }

    public final void setBIns(double value)
    {
        bIns = value;
    }

    public final int getNumCol()
    {
        return numCol;
    }

    public final void setNumCol(int value)
    {
        numCol = value;
    }

    public final double getSpcCol()
    {
        return spcCol;
    }

    public final void setSpcCol(double value)
    {
        spcCol = value;
    }

    public final byte getRtlCol()
    {
        return rtlCol;
    }

    public final void setRtlCol(byte value)
    {
        rtlCol = value;
    }

    public final byte getFromWordArt()
    {
        return fromWordArt;
    }

    public final void setFromWordArt(byte value)
    {
        fromWordArt = value;
    }

    public final byte getAnchor()
    {
        return anchor;
    }

    public final void setAnchor(byte value)
    {
        anchor = value;
    }

    public final byte getAnchorCtr()
    {
        return anchorCtr;
    }

    public final void setAnchorCtr(byte value)
    {
        anchorCtr = value;
    }

    public final byte getForceAA()
    {
        return forceAA;
    }

    public final void setForceAA(byte value)
    {
        forceAA = value;
    }

    public final boolean isUpright()
    {
        return upright;
    }

    public final void setUpright(boolean value)
    {
        upright = value;
    }

    public final byte getCompatLnSpc()
    {
        return compatLnSpc;
    }

    public final void setCompatLnSpc(byte value)
    {
        compatLnSpc = value;
    }

    public final PresetGeometry2 getPrstTxWarp()
    {
        return prstTxWarp;
    }

    public final NamedObject getTextAutofit()
    {
        return textAutofit;
    }

    public final Scene3DElement getScene3d()
    {
        return scene3d;
    }

    public final NamedObject getSp3d()
    {
        return sp3d;
    }

    /**
     * The value's id must be "sp3d" or "flatTx" for writeTo to emit it; its value must match the
     * type that id implies, or the cast in writeTo fails.
     */
    public final void setSp3d(NamedObject value)
    {
        sp3d = value;
    }

    /**
     * Returned through the wider ChildContainerElement type; the stored object is always the
     * ExtensionList4 set or parsed.
     */
    public final ChildContainerElement getExtLst()
    {
        return extLst;
    }

}
