/*
 * Holds text body layout settings: nineteen attributes that are parsed or scaled, and five
 * optional child slots, all read from XML and written back. readContent records the element name
 * and reads the attributes first. For a non-empty element it then builds each known child straight
 * from the reader and skips unknown ones until the matching end node. write emits only attributes
 * that differ from the unset markers set in resetDefaults (NaN, -1, 0 or false), then the children
 * in a fixed order, each under the "a" prefix. The factories and handlers built in initChildren
 * let outside code create or attach children, and the create methods refuse a second child in an
 * occupied slot.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.vendor.office.spreadsheet.core.util.BitOps;
import com.belvovio.comparison.internal.vendor.office.spreadsheet.core.util.NameIndex;
import com.belvovio.comparison.internal.vendor.office.spreadsheet.core.system.BoundsChecker;
import com.belvovio.comparison.internal.vendor.office.spreadsheet.core.system.DoubleUtil;
import com.belvovio.comparison.internal.vendor.office.spreadsheet.core.system.ElementBase;
import com.belvovio.comparison.internal.vendor.office.spreadsheet.core.system.InvalidElementException;
import com.belvovio.comparison.internal.vendor.office.spreadsheet.core.system.MathHelper;
import com.belvovio.comparison.internal.vendor.office.spreadsheet.core.system.StringUtil;
import com.belvovio.comparison.internal.vendor.office.spreadsheet.core.system.xml.ValueConverter;
import com.belvovio.comparison.internal.vendor.office.spreadsheet.core.system.xml.XmlReader;
import com.belvovio.comparison.internal.vendor.office.spreadsheet.core.system.xml.XmlWriter;

public class TextBodyProperties extends FormElementBase {
    /**
     * Rotation
     */
    private float rotation;

    /**
     * Space First Last Paragraph
     */
    private byte spcFirstLastPara;

    /**
     * Vertical Overflow
     */
    private byte vertOverflow;

    /**
     * Horizontal Overflow
     */
    private byte horzOverflow;

    /**
     * Text Vertical Type
     */
    private byte vert;

    /**
     * Wrap Shapes
     */
    private int wrap;

    /**
     * Left Insets
     */
    private double leftInset;

    /**
     * Top Insets
     */
    private double topInset;

    /**
     * Right Insets
     */
    private double rightInset;

    /**
     * Bottom Insets
     */
    private double bottomInset;

    /**
     * Number Of Columns
     */
    private int numCol;

    /**
     * Spacing between Columns
     */
    private double spcCol;

    /**
     * Right to Left Columns
     */
    private byte rtlCol;

    /**
     * Word Art Text
     */
    private byte fromWordArt;

    /**
     * Anchor Point
     */
    private byte anchor;

    /**
     * Anchor Center
     */
    private byte anchorCtr;

    /**
     * Force Anti-Aliasing
     */
    private byte forceAA;

    /**
     * Upright
     */
    private boolean upright;

    /**
     * Compatible Line Spacing
     */
    private byte compatLnSpc;

    /**
     * Filled by readContent or createPrstTxWarp; write emits it first among the children.
     */
    private PrstTxWarp prstTxWarp;

    /**
     * Shared slot for noAutofit, normAutofit and spAutoFit. The ChildElement name records which
     * one is held and write dispatches on it, so while reading, a later alternative replaces an
     * earlier one.
     */
    private ChildElement textAutofit;

    private Scene3D2 scene3d;

    /**
     * Shared slot for sp3d and flatTx, filled and written the same way as textAutofit.
     */
    private ChildElement text3D;

    private ExtensionList3 extLst;

    /**
     * The factory and handler fields below are built by initChildren and route into the private
     * create and set methods further down.
     */
    private PrstTxWarp.PrstTxWarpFactory prstTxWarpFactory;

    private PrstTxWarp.PrstTxWarpHandler prstTxWarpHandler;

    private ChildElement.ActionFactory textAutofitFactory;

    private Scene3D2.Scene3DFactory scene3dFactory;

    private Scene3D2.Scene3DHandler scene3dHandler;

    private ChildElement.ActionFactory text3DFactory;

    private EffectContainer.EffectContainerFactory extLstFactory;

    private EffectContainer.EffectContainerBase extLstHandler;

    /**
     * Child element names followed by attribute names; the switches below use their indexes.
     */
    private static final NameIndex attributeNames = new NameIndex(
            "prstTxWarp",
            "noAutofit",
            "normAutofit",
            "spAutoFit",
            "scene3d",
            "sp3d",
            "flatTx",
            "extLst",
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
            "compatLnSpc"
    );

    @Override
    protected void readContent(XmlReader reader) {
        // Taken before readAttributes moves the reader onto attributes, where getLocalName would
        // return an attribute's name.
        String elementName = reader.getLocalName();
        readAttributes(reader);

        if (reader.isEmptyElement()) {
            return;
        }

        // Set after skipping an unknown child, since skipping already moved the reader on
        int skipUnknownElement = 0;

        // After a skip, the flag avoids calling read() again, since skip() already left the reader
        // on the next node; at end of input, read() decides.
        while ((skipUnknownElement != 0 && !reader.isEof())
                || reader.read()) {

            if (reader.getNodeType() == 15
                    && StringUtil.areEqual(reader.getLocalName(), elementName)) {
                break;
            }

            skipUnknownElement = 0;

            if (reader.getNodeType() == 1) {
                switch (attributeNames.indexOf(reader.getLocalName())) {
                    // Cases 0 to 7 are the child element names. Each child constructor reads its
                    // own element from the reader, and continue leaves the flag cleared, so the
                    // next pass calls read().
                    case 0:
                        prstTxWarp = new PrstTxWarp(reader);
                        continue;
                    // Cases 1 to 3 all store into textAutofit, tagged with the name they came
                    // from, so the last of them in the input wins.
                    case 1:
                        textAutofit = ChildElement.of("noAutofit", new EmptyElementA(reader));
                        continue;
                    case 2:
                        textAutofit = ChildElement.of("normAutofit", new NormAutofit(reader));
                        continue;
                    case 3:
                        textAutofit = ChildElement.of("spAutoFit", new SpAutoFit(reader));
                        continue;
                    case 4:
                        scene3d = new Scene3D2(reader);
                        continue;
                    // sp3d and flatTx share text3D in the same way, with the last one read kept.
                    case 5:
                        text3D = ChildElement.of("sp3d", new Sp3D(reader));
                        continue;
                    case 6:
                        text3D = ChildElement.of("flatTx", new FlatText(reader));
                        continue;
                    case 7:
                        extLst = new ExtensionList3(reader);
                        continue;
                    // Unknown names are skipped, and so are attribute names such as rot when they
                    // appear as child elements.
                    default:
                        reader.skip();
                        skipUnknownElement = 1;
                }
            }
        }
    }

    private void readAttributes(XmlReader reader) {
        while (reader.moveToNextAttribute()) {
            if ("xmlns".equals(reader.getPrefix())) {
                continue;
            }

            // Only indexes 8 to 26 are attributes; a child element name used as an attribute
            // matches no case and is ignored.
            switch (attributeNames.indexOf(getAttributeName(reader))) {
                case 8:
                    // Stored as the attribute divided by 60000: rot="5400000" becomes 90.0.
                    rotation = ValueConverter.parseInt(reader.getValue()) / 60000.0F;
                    continue;
                case 9:
                    // parseBoolean yields a byte flag; write emits "1" when it is 1 and "0" for
                    // any other value except -1.
                    spcFirstLastPara = parseBoolean(reader.getValue());
                    continue;
                case 10:
                    // The int from TextOverflow.parse is narrowed to a byte for storage; write
                    // turns it back with TextOverflow.format.
                    vertOverflow = Integer.valueOf(TextOverflow.parse(reader.getValue())).byteValue();
                    continue;
                case 11:
                    horzOverflow = TextHorizontalOverflow.parse(reader.getValue());
                    continue;
                case 12:
                    vert = Integer.valueOf(TextDirection.parse(reader.getValue())).byteValue();
                    continue;
                case 13:
                    // wrap uses 0 as its unset marker, so a parsed value of 0 is not written back.
                    wrap = WrapType2.parse(reader.getValue());
                    continue;
                case 14:
                    // Insets are divided by 12700: lIns="91440" becomes 7.2, and write multiplies
                    // back to 91440.
                    leftInset = ValueConverter.parseLong(reader.getValue()) / 12700.0;
                    continue;
                case 15:
                    topInset = ValueConverter.parseLong(reader.getValue()) / 12700.0;
                    continue;
                case 16:
                    rightInset = ValueConverter.parseLong(reader.getValue()) / 12700.0;
                    continue;
                case 17:
                    bottomInset = ValueConverter.parseLong(reader.getValue()) / 12700.0;
                    continue;
                case 18:
                    // Stored as parsed; 0 doubles as unset, so numCol="0" is not written back.
                    numCol = ValueConverter.parseInt(reader.getValue());
                    continue;
                case 19:
                    spcCol = ValueConverter.parseLong(reader.getValue()) / 12700.0;
                    continue;
                case 20:
                    rtlCol = parseBoolean(reader.getValue());
                    continue;
                case 21:
                    fromWordArt = parseBoolean(reader.getValue());
                    continue;
                case 22:
                    // AlignmentConverter.fromText returns an int, which is narrowed to a byte
                    // here.
                    anchor = Integer.valueOf(AlignmentConverter.fromText(reader.getValue())).byteValue();
                    continue;
                case 23:
                    anchorCtr = parseBoolean(reader.getValue());
                    continue;
                case 24:
                    forceAA = parseBoolean(reader.getValue());
                    continue;
                case 25:
                    // upright is a plain boolean, so false and absent look the same, and only true
                    // is written.
                    upright = ValueConverter.toBoolean(reader.getValue());
                    continue;
                case 26:
                    compatLnSpc = parseBoolean(reader.getValue());
                    continue;
            }
        }

        // Moves back from the last attribute to the element so readContent's isEmptyElement check
        // applies to the element.
        reader.moveToElement();
    }

    /**
     * Initialize
     */
    public TextBodyProperties(XmlReader reader) {
        readElement(reader);
    }

    /**
     * Initialize
     */
    public TextBodyProperties() {
        init();
    }

    @Override
    protected void resetDefaults() {
        // These markers are what write tests; a field left at its marker produces no attribute.
        rotation = Float.NaN;
        spcFirstLastPara = -1;
        vertOverflow = -1;
        horzOverflow = -1;
        vert = -1;
        wrap = 0;
        leftInset = Double.NaN;
        topInset = Double.NaN;
        rightInset = Double.NaN;
        bottomInset = Double.NaN;
        numCol = 0;
        spcCol = Double.NaN;
        rtlCol = -1;
        fromWordArt = -1;
        anchor = -1;
        anchorCtr = -1;
        forceAA = -1;
        upright = false;
        compatLnSpc = -1;
    }

    @Override
    protected void initChildren() {
        // Each factory forwards to a private create method, which enforces the one-child-per-slot
        // rule.
        prstTxWarpFactory = new PrstTxWarp.PrstTxWarpFactory() {
            @Override
            public PrstTxWarp create() {
                return createPrstTxWarp();
            }
        };
        prstTxWarpHandler = new PrstTxWarp.PrstTxWarpHandler() {
        };
        textAutofitFactory = new ChildElement.ActionFactory() {
            @Override
            public ChildElement create(String name) {
                return createTextAutofit(name);
            }
        };
        scene3dFactory = new Scene3D2.Scene3DFactory() {
            @Override
            public Scene3D2 create() {
                return createScene3d();
            }
        };
        // Assigns directly, replacing any existing scene3d without the check that createScene3d
        // makes.
        scene3dHandler = new Scene3D2.Scene3DHandler() {
            @Override
            public void setScene3d(Scene3D2 scene3d) {
                TextBodyProperties.this.setScene3d(scene3d);
            }
        };
        text3DFactory = new ChildElement.ActionFactory() {
            @Override
            public ChildElement create(String name) {
                return createText3D(name);
            }
        };
        extLstFactory = new EffectContainer.EffectContainerFactory() {
            @Override
            public EffectContainer create() {
                return createExtLst();
            }
        };
        // copyFrom stores the given container itself as extLst through setExtLst, so it must be an
        // ExtensionList3 or the cast there fails.
        extLstHandler = new EffectContainer.EffectContainerBase() {
            @Override
            public void copyFrom(EffectContainer container) {
                TextBodyProperties.this.setExtLst(container);
            }
        };
    }

    @Override
    protected void initLinks() {
    }

    @Override
    public void write(String nsId, XmlWriter writer, String name) {
        // Write start of the name tag
        writer.writeStartElement(nsId, name, null);

        // Write attributes
        if (!BoundsChecker.isNaN(rotation)) {
            // Reverses the division: 90.0 * 60000 = 5400000, rounded before being formatted as an
            // integer.
            writer.writeAttribute("rot", ValueConverter.formatInt(BitOps.convertToInt(MathHelper.roundFloat(rotation * 60000.0F), 14)));
        }

        if (spcFirstLastPara != -1) {
            // A stored 1 is written as "1"; any other value apart from -1 is written as "0".
            writer.writeAttribute("spcFirstLastPara", (spcFirstLastPara == 1) ? "1" : "0");
        }

        if (vertOverflow != -1) {
            writer.writeAttribute("vertOverflow", TextOverflow.format(vertOverflow));
        }

        if (horzOverflow != -1) {
            writer.writeAttribute("horzOverflow", TextHorizontalOverflow.format(horzOverflow));
        }

        if (vert != -1) {
            writer.writeAttribute("vert", TextDirection.format(vert));
        }

        // Only a nonzero wrap is written; WrapType2.toName supplies the text.
        if (wrap != 0) {
            writer.writeAttribute("wrap", WrapType2.toName(wrap));
        }

        if (!DoubleUtil.isNaN(leftInset)) {
            // 7.2 * 12700 = 91440 before rounding; the same conversion applies to all four insets
            // and to spcCol.
            writer.writeAttribute("lIns", ValueConverter.formatLong(BitOps.convertToLong(MathHelper.roundDouble(leftInset * 12700.0), 14)));
        }

        if (!DoubleUtil.isNaN(topInset)) {
            writer.writeAttribute("tIns", ValueConverter.formatLong(BitOps.convertToLong(MathHelper.roundDouble(topInset * 12700.0), 14)));
        }

        if (!DoubleUtil.isNaN(rightInset)) {
            writer.writeAttribute("rIns", ValueConverter.formatLong(BitOps.convertToLong(MathHelper.roundDouble(rightInset * 12700.0), 14)));
        }

        if (!DoubleUtil.isNaN(bottomInset)) {
            writer.writeAttribute("bIns", ValueConverter.formatLong(BitOps.convertToLong(MathHelper.roundDouble(bottomInset * 12700.0), 14)));
        }

        if (numCol != 0) {
            writer.writeAttribute("numCol", ValueConverter.formatInt(numCol));
        }

        if (!DoubleUtil.isNaN(spcCol)) {
            writer.writeAttribute("spcCol", ValueConverter.formatLong(BitOps.convertToLong(MathHelper.roundDouble(spcCol * 12700.0), 14)));
        }

        if (rtlCol != -1) {
            writer.writeAttribute("rtlCol", (rtlCol == 1) ? "1" : "0");
        }

        if (fromWordArt != -1) {
            writer.writeAttribute("fromWordArt", (fromWordArt == 1) ? "1" : "0");
        }

        if (anchor != -1) {
            writer.writeAttribute("anchor", AlignmentConverter.toText(anchor));
        }

        if (anchorCtr != -1) {
            writer.writeAttribute("anchorCtr", (anchorCtr == 1) ? "1" : "0");
        }

        if (forceAA != -1) {
            writer.writeAttribute("forceAA", (forceAA == 1) ? "1" : "0");
        }

        if (upright) {
            // Inside this branch upright is true, so the written value is always "1".
            writer.writeAttribute("upright", (upright) ? "1" : "0");
        }

        if (compatLnSpc != -1) {
            writer.writeAttribute("compatLnSpc", (compatLnSpc == 1) ? "1" : "0");
        }

        // Write elements
        if (prstTxWarp != null) {
            prstTxWarp.write("a", writer, "prstTxWarp");
        }

        if (textAutofit != null) {
            // The stored name picks the cast, so the value must be the type created for that name.
            // A name outside indexes 1 to 3 writes nothing.
            switch (attributeNames.indexOf(textAutofit.getName())) {
                case 1:
                    ((EmptyElementA) textAutofit.getValue()).write("a", writer, textAutofit.getName());
                    break;
                case 2:
                    ((NormAutofit) textAutofit.getValue()).write("a", writer, textAutofit.getName());
                    break;
                case 3:
                    ((SpAutoFit) textAutofit.getValue()).write("a", writer, textAutofit.getName());
                    break;
            }
        }

        if (scene3d != null) {
            scene3d.write("a", writer, "scene3d");
        }

        if (text3D != null) {
            // Same dispatch for text3D; a ChildElement with any name other than sp3d or flatTx is
            // not written.
            switch (attributeNames.indexOf(text3D.getName())) {
                case 5:
                    ((Sp3D) text3D.getValue()).write("a", writer, text3D.getName());
                    break;
                case 6:
                    ((FlatText) text3D.getValue()).write("a", writer, text3D.getName());
                    break;
            }
        }

        if (extLst != null) {
            extLst.write("a", writer, "extLst");
        }

        // Write end of the name tag
        writer.writeEndElement();
    }


    /**
     * Returns the factory built by initChildren; it stays null until initChildren has run.
     */
    public PrstTxWarp.PrstTxWarpFactory getPrstTxWarpFactory() {
        return prstTxWarpFactory;
    }

    /**
     * Backs prstTxWarpFactory, and throws if a prstTxWarp is already present, whether it was read
     * or created.
     */
    private PrstTxWarp createPrstTxWarp() {
        if (prstTxWarp != null) {
            throw new InvalidElementException("Only one <prstTxWarp> element can be added.");
        }

        prstTxWarp = new PrstTxWarp();

        return prstTxWarp;
    }

    public Scene3D2.Scene3DHandler getScene3dHandler() {
        return scene3dHandler;
    }

    /**
     * Backs scene3dFactory, with the same one-only rule; the handler's setScene3d bypasses it.
     */
    private Scene3D2 createScene3d() {
        if (scene3d != null) {
            throw new InvalidElementException("Only one <scene3d> element can be added.");
        }

        scene3d = new Scene3D2();

        return scene3d;
    }

    private void setScene3d(Scene3D2 scene3d) {
        this.scene3d = scene3d;
    }

    public EffectContainer.EffectContainerBase getExtLstHandler() {
        return extLstHandler;
    }

    /**
     * Backs extLstFactory; it refuses a second extension list and creates an ExtensionList3.
     */
    private EffectContainer createExtLst() {
        if (extLst != null) {
            throw new InvalidElementException("Only one <extLst> element can be added.");
        }

        extLst = new ExtensionList3();

        return extLst;
    }

    private void setExtLst(EffectContainer container) {
        // Casts to ExtensionList3, so any other EffectContainer makes this throw
        // ClassCastException.
        extLst = (ExtensionList3) container;
    }

    private ChildElement createText3D(String name) {
        if (text3D != null) {
            throw new InvalidElementException("Text3D already is initialized.");
        }

        // The name is looked up in attributeNames, so only the exact strings sp3d and flatTx
        // (indexes 5 and 6) are accepted.
        switch (attributeNames.indexOf(name)) {
            case 5:
                text3D = ChildElement.of("sp3d", new Sp3D());
                break;
            case 6:
                text3D = ChildElement.of("flatTx", new FlatText());
                break;
            default:
                throw new InvalidElementException(StringUtil.concat(
                        "Wrong element: ", name));
        }

        return text3D;
    }

    public ChildElement.ActionFactory getTextAutofitFactory() {
        return textAutofitFactory;
    }

    private ChildElement createTextAutofit(String name) {
        if (textAutofit != null) {
            throw new InvalidElementException("TextAutofit already is initialized.");
        }

        // Only noAutofit, normAutofit and spAutoFit (indexes 1 to 3) are accepted; any other name
        // throws, and the slot stays empty.
        switch (attributeNames.indexOf(name)) {
            case 1:
                textAutofit = ChildElement.of("noAutofit", new EmptyElementA());
                break;
            case 2:
                textAutofit = ChildElement.of("normAutofit", new NormAutofit());
                break;
            case 3:
                textAutofit = ChildElement.of("spAutoFit", new SpAutoFit());
                break;
            default:
                throw new InvalidElementException(StringUtil.concat("Wrong element: ", name));
        }

        return textAutofit;
    }

    public float getRotation() {
        return rotation;
    }

    /**
     * Units are the rot attribute divided by 60000; NaN drops rot from the next write.
     */
    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    public byte getSpcFirstLastPara() {
        return spcFirstLastPara;
    }

    /**
     * Use -1 for unset and 1 for "1"; any other value is written as "0". The same holds for the
     * other byte flags set below.
     */
    public void setSpcFirstLastPara(byte spcFirstLastPara) {
        this.spcFirstLastPara = spcFirstLastPara;
    }

    public byte getVertOverflow() {
        return vertOverflow;
    }

    public void setVertOverflow(byte vertOverflow) {
        // Holds the narrowed TextOverflow value; -1 leaves vertOverflow unwritten.
        this.vertOverflow = vertOverflow;
    }

    public byte getHorzOverflow() {
        return horzOverflow;
    }

    public void setHorzOverflow(byte horzOverflow) {
        this.horzOverflow = horzOverflow;
    }

    public byte getVert() {
        return vert;
    }

    public void setVert(byte vert) {
        this.vert = vert;
    }

    public int getWrap() {
        return wrap;
    }

    /**
     * Setting 0 leaves wrap unwritten.
     */
    public void setWrap(int wrap) {
        this.wrap = wrap;
    }

    public double getLeftInset() {
        return leftInset;
    }

    /**
     * Units are the lIns attribute divided by 12700; NaN drops the attribute. The other inset
     * setters follow the same rule.
     */
    public void setLeftInset(double leftInset) {
        this.leftInset = leftInset;
    }

    public double getTopInset() {
        return topInset;
    }

    public void setTopInset(double topInset) {
        this.topInset = topInset;
    }

    public double getRightInset() {
        return rightInset;
    }

    public void setRightInset(double rightInset) {
        this.rightInset = rightInset;
    }

    public double getBottomInset() {
        return bottomInset;
    }

    public void setBottomInset(double bottomInset) {
        this.bottomInset = bottomInset;
    }

    public int getNumCol() {
        return numCol;
    }

    /**
     * Setting 0 leaves numCol unwritten.
     */
    public void setNumCol(int numCol) {
        this.numCol = numCol;
    }

    public double getSpcCol() {
        return spcCol;
    }

    public void setSpcCol(double spcCol) {
        this.spcCol = spcCol;
    }

    public byte getRtlCol() {
        return rtlCol;
    }

    public void setRtlCol(byte rtlCol) {
        this.rtlCol = rtlCol;
    }

    public byte getFromWordArt() {
        return fromWordArt;
    }

    public void setFromWordArt(byte fromWordArt) {
        this.fromWordArt = fromWordArt;
    }

    public byte getAnchor() {
        return anchor;
    }

    public void setAnchor(byte anchor) {
        // -1 omits anchor; other values go through AlignmentConverter.toText when written.
        this.anchor = anchor;
    }

    public byte getAnchorCtr() {
        return anchorCtr;
    }

    public void setAnchorCtr(byte anchorCtr) {
        this.anchorCtr = anchorCtr;
    }

    public byte getForceAA() {
        return forceAA;
    }

    public void setForceAA(byte forceAA) {
        this.forceAA = forceAA;
    }

    public boolean getUpright() {
        return upright;
    }

    public void setUpright(boolean upright) {
        this.upright = upright;
    }

    public byte getCompatLnSpc() {
        return compatLnSpc;
    }

    public void setCompatLnSpc(byte compatLnSpc) {
        this.compatLnSpc = compatLnSpc;
    }

    public PrstTxWarp getPrstTxWarp() {
        return prstTxWarp;
    }

    public ChildElement getTextAutofit() {
        return textAutofit;
    }

    public Scene3D2 getScene3d() {
        return scene3d;
    }

    public ChildElement getText3D() {
        return text3D;
    }

    /**
     * Unlike createText3D, this makes no one-only check; the name must be sp3d or flatTx for write
     * to emit the child.
     */
    public void setText3D(ChildElement text3D) {
        this.text3D = text3D;
    }

    public EffectContainer getExtLst() {
        return extLst;
    }


    /**
     * Declares nothing beyond what ElementBase provides.
     */
    public abstract static class ElementFactoryProvider extends ElementBase {

    }

    /**
     * Declares nothing beyond what ElementBase provides.
     */
    public abstract static class ElementFactory extends ElementBase {

    }
}
