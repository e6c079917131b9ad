/*
 * Models a 2D transform with a rotation, horizontal and vertical flip flags, and optional off and
 * ext children. Attributes fill the rotation and flip fields. While reading, off and ext child
 * elements are parsed straight into their fields. Code that builds a transform goes through the
 * factories set up in initChildren, which call createOff and createExt and refuse a second
 * instance. write emits the non-default attributes first, then off and ext under the "a" prefix.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.engine.office.spreadsheet.core.util.BitOps;
import com.belvovio.comparison.internal.engine.office.spreadsheet.core.util.NameIndex;
import com.belvovio.comparison.internal.engine.office.spreadsheet.core.system.DelegateBase;
import com.belvovio.comparison.internal.engine.office.spreadsheet.core.system.InvalidElementException;
import com.belvovio.comparison.internal.engine.office.spreadsheet.core.system.MathHelper;
import com.belvovio.comparison.internal.engine.office.spreadsheet.core.system.StringUtil;
import com.belvovio.comparison.internal.engine.office.spreadsheet.core.system.xml.ValueConverter;
import com.belvovio.comparison.internal.engine.office.spreadsheet.core.system.xml.XmlReader;
import com.belvovio.comparison.internal.engine.office.spreadsheet.core.system.xml.XmlWriter;

public class Transform2D extends FormElementBase {
    private float rotation;
    private boolean flipH;
    private boolean flipV;
    private OffsetPoint off;
    private Extent ext;
    private OffsetPoint.OffsetPointReaderFactory offFactory;
    private OffsetPoint.OffsetPointReaderBase offCallback;
    private Extent.ExtentReaderFactory extFactory;
    private Extent.ExtentReaderBase extCallback;
    /**
     * One table serves two roles: indices 0 and 1 are children handled in readContent, and 2 to 4
     * are attributes handled in readAttributes. An attribute named off or a child named rot is
     * therefore ignored.
     */
    private static final NameIndex attributeNames =  new NameIndex("off", "ext", "rot", "flipH", "flipV");

    @Override
    protected void readContent(XmlReader xmlReader) {
        String superOut = xmlReader.getLocalName();
        readAttributes(xmlReader);
        if (xmlReader.isEmptyElement()) {
            return;
        }
        // Reads up to the end tag matching this element's name; unknown children are skipped.
        boolean sink = false;
        // sink avoids an extra read() after skip(), so the node that follows a skipped child is
        // not lost.
        while ((sink && !xmlReader.isEof() || xmlReader.read())
                && (xmlReader.getNodeType() != 15 || !StringUtil.areEqual(xmlReader.getLocalName(), superOut))) {
            sink = false;
            if (xmlReader.getNodeType() == 1) {
                int index = attributeNames.indexOf(xmlReader.getLocalName());
                switch (index) {
                    default:
                        xmlReader.skip();
                        sink = true;
                        continue;
                    case 0:
                        // Assigned directly, without createOff's single-instance check, so a
                        // repeated <off> child replaces the earlier one; the same holds for <ext>.
                        off = new OffsetPoint(xmlReader);
                        continue;
                    case 1:
                        ext = new Extent(xmlReader);
                        continue;
                }
            }
        }
    }

    private void readAttributes(XmlReader xmlReader) {
        while (xmlReader.moveToNextAttribute()) {
            if ("xmlns".equals(xmlReader.getPrefix())) {
                continue;
            }

            int index = attributeNames.indexOf(getAttributeName(xmlReader));
            switch (index) {
                case 2:
                    // Divided by 60000 as for HueSaturation's hue: rot="5400000" gives 90.0, and
                    // write restores 5400000.
                    rotation = ValueConverter.parseInt(xmlReader.getValue()) / 60000f;
                    continue;
                case 3:
                    flipH = ValueConverter.parseBoolean(xmlReader.getValue());
                    continue;
                case 4:
                    flipV = ValueConverter.parseBoolean(xmlReader.getValue());
                    continue;
            }

        }
        xmlReader.moveToElement();
    }

    public Transform2D(XmlReader xmlReader) {
        readElement(xmlReader);
    }

    public Transform2D() {
        init();
    }

    @Override
    protected void resetDefaults() {
        // Only the attributes are reset here; off and ext keep whatever they hold.
        rotation = 0;
        flipH = false;
        flipV = false;
    }

    @Override
    protected void initChildren() {
        // The factory routes creation through createOff, so the at-most-one rule applies to
        // children added in code.
        offFactory = new OffsetPoint.OffsetPointReaderFactory() {
            @Override
            public OffsetPoint create() {
                return Transform2D.this.createOff();
            }
        };

        offCallback = new OffsetPoint.OffsetPointReaderBase() {
        };
        extFactory = new Extent.ExtentReaderFactory() {
            @Override
            public Extent create() {
                return Transform2D.this.createExt();
            }
        };
        extCallback = new Extent.ExtentReaderBase() {
        };
    }

    @Override
    protected void initLinks() {
    }

    @Override
    public void write(String prefix, XmlWriter xmlWriter, String elementNs) {
        xmlWriter.writeStartElement(prefix, elementNs, null);
        if (rotation != 0f)
            xmlWriter.writeAttribute("rot", ValueConverter.formatInt(BitOps.toInt(MathHelper.round(rotation * 60000f), 14)));
        // Flags are written only when true, so the value written is "1"; a false flag is simply
        // omitted.
        if (flipH)
            xmlWriter.writeAttribute("flipH", flipH ? "1" : "0");
        if (flipV)
            xmlWriter.writeAttribute("flipV", flipV ? "1" : "0");
        // Children are written after all attributes, because attributes must be added before any
        // child content. off always precedes ext.
        if (off != null)
            off.write("a", xmlWriter, "off");
        if (ext != null)
            ext.write("a", xmlWriter, "ext");
        xmlWriter.writeEndElement();
    }

    public OffsetPoint.OffsetPointReaderFactory getOffFactory() {
        return offFactory;
    }

    private OffsetPoint createOff() {
        // Throws rather than replacing an existing <off>, whether that child came from parsing or
        // from an earlier create().
        if (off != null)
            throw new InvalidElementException("Only one <off> element can be added.");
        off = new OffsetPoint();
        return off;
    }

    public Extent.ExtentReaderFactory getExtFactory() {
        return extFactory;
    }

    private Extent createExt() {
        // Same rule as createOff: a second <ext> is refused rather than replacing the first.
        if (ext != null)
            throw new InvalidElementException("Only one <ext> element can be added.");
        ext = new Extent();
        return ext;
    }

    public float getRotation() {
        return rotation;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    public boolean isFlipH() {
        return flipH;
    }

    public void setFlipH(boolean flipH) {
        this.flipH = flipH;
    }

    public boolean isFlipV() {
        return flipV;
    }

    public void setFlipV(boolean flipV) {
        this.flipV = flipV;
    }

    public OffsetPoint getOff() {
        return off;
    }

    public Extent getExt() {
        return ext;
    }

    /**
     * Delegate types: XfrmCallback receives a Transform2D to act on, and XfrmFactory supplies one.
     */
    public abstract static class XfrmCallback extends DelegateBase {
        public abstract void apply(Transform2D transform);
    }

    public abstract static class XfrmFactory extends DelegateBase {
        public abstract Transform2D create();
    }
}
