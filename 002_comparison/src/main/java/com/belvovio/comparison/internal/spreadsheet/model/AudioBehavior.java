/*
 * Models an audio behavior element with a volume, a mute flag, a slide count and a
 * show-when-stopped flag, plus cTn and tgtEl children. The reader constructor reads the
 * attributes, returns to the element, then walks the child elements until a node of type 15 with
 * the same name. The no-argument constructor sets defaults and empty children. write mirrors the
 * read and leaves out each attribute still at its default, so a freshly built instance writes only
 * the element and its two children.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.spreadsheet.runtime.util.BitOps;
import com.belvovio.comparison.internal.spreadsheet.runtime.util.NameIndex;
import com.belvovio.comparison.internal.spreadsheet.runtime.lang.MathHelper;
import com.belvovio.comparison.internal.spreadsheet.runtime.lang.StringUtil;
import com.belvovio.comparison.internal.spreadsheet.runtime.lang.xml.ValueConverter;
import com.belvovio.comparison.internal.spreadsheet.runtime.lang.xml.XmlReader;
import com.belvovio.comparison.internal.spreadsheet.runtime.lang.xml.XmlWriter;

public class AudioBehavior extends FormElementBase {
    private float volume;
    private boolean mute;
    private long numSlides;
    private boolean showWhenStopped;
    private CommonTimeNode commonTimeNode;
    private TargetElement targetElement;
    /**
     * Positions 0 and 1 are child element names and positions 2 to 5 are attribute names, and each
     * switch handles only its own range.
     */
    private static final NameIndex audioKeys = new NameIndex("cTn", "tgtEl", "vol", "mute", "numSld", "showWhenStopped");

    @Override
    protected void readContent(XmlReader xmlReader) {
        String elementName = xmlReader.getName();
        this.readAttributes(xmlReader);
        if (!xmlReader.isEmptyElement()) {
            // after skip() the reader already stands on the next node, so read() is not called again
            boolean skipped = false;
            while (skipped && !xmlReader.isEof() || xmlReader.read()) {
                skipped = false;
                if (xmlReader.getNodeType() == 15 && StringUtil.areEqual(xmlReader.getName(), elementName)) {
                    return;
                }

                if (xmlReader.getNodeType() == 1) {
                    switch (audioKeys.indexOf(xmlReader.getName())) {
                        case 0:
                            this.commonTimeNode = new CommonTimeNode(xmlReader);
                            break;
                        case 1:
                            this.targetElement = new TargetElement(xmlReader);
                            break;
                        default:
                            xmlReader.skip();
                            skipped = true;
                    }
                }
            }

        }
    }

    private void readAttributes(XmlReader xmlReader) {
        while (xmlReader.moveToNextAttribute()) {
            if (!"xmlns".equals(xmlReader.getPrefix())) {
                switch (audioKeys.indexOf(this.getAttributeName(xmlReader))) {
                    case 2:
                        // A value ending in % is parsed as a decimal from the text before the sign
                        // and converted with BitOps.toFloat. Any other value is an integer in
                        // thousandths, so 50000 becomes 50.0. An empty value fails at charAt,
                        // which is then given index -1.
                        this.volume = xmlReader.getValue().charAt(xmlReader.getValue().length() - 1) == '%' ? BitOps.toFloat(Double.valueOf(ValueConverter.parseDouble(StringUtil.substring(xmlReader.getValue(), 0, xmlReader.getValue().length() - 1))), 14) : ValueConverter.parseInt(xmlReader.getValue()) / 1000.0F;
                        break;
                    case 3:
                        this.mute = ValueConverter.parseBoolean(xmlReader.getValue());
                        break;
                    case 4:
                        // The parsed long passes through BitOps.toLong before it is stored.
                        this.numSlides = BitOps.toLong(ValueConverter.parseLong(xmlReader.getValue()), 11);
                        break;
                    case 5:
                        this.showWhenStopped = ValueConverter.parseBoolean(xmlReader.getValue());
                }
            }
        }

        xmlReader.moveToElement();
    }

    public AudioBehavior(XmlReader xmlReader) {
        this.readElement(xmlReader);
    }

    public AudioBehavior() {
        this.init();
    }

    @Override
    protected void resetDefaults() {
        // These defaults are exactly the values write leaves out: volume 50.0, mute off, one
        // slide, and shown when stopped.
        this.volume = 50.0F;
        this.mute = false;
        this.numSlides = 1L;
        this.showWhenStopped = true;
    }

    @Override
    protected void initChildren() {
    }

    @Override
    protected void initLinks() {
        this.commonTimeNode = new CommonTimeNode();
        this.targetElement = new TargetElement();
    }

    @Override
    public void write(String prefix, XmlWriter xmlWriter, String localName) {
        xmlWriter.writeStartElement(prefix, localName, null);
        // Volume is written back in thousandths. For example, 0.25 times 1000 rounds to 250, which
        // passes through BitOps.toInt and is formatted as an integer.
        if (this.volume != 50.0F) {
            xmlWriter.writeAttribute("vol", ValueConverter.formatInt(BitOps.toInt(MathHelper.round(this.volume * 1000.0F), 14)));
        }

        // Mute is written only when true, so the attribute always reads 1. showWhenStopped below
        // is written only when false, so it always reads 0.
        if (this.mute) {
            xmlWriter.writeAttribute("mute", this.mute ? "1" : "0");
        }

        // Both sides go through the same BitOps.toLong conversion before comparing, so numSld is
        // left out whenever the count converts to the same value as the default 1.
        if (BitOps.toLong(Long.valueOf(this.numSlides), 10) != BitOps.toLong(Long.valueOf(1L), 10)) {
            xmlWriter.writeAttribute("numSld", ValueConverter.formatLong(this.numSlides));
        }

        if (!this.showWhenStopped) {
            xmlWriter.writeAttribute("showWhenStopped", this.showWhenStopped ? "1" : "0");
        }

        // The two children are written unconditionally after the attributes, cTn first.
        this.commonTimeNode.write("p", xmlWriter, "cTn");
        this.targetElement.write("p", xmlWriter, "tgtEl");
        xmlWriter.writeEndElement();
    }

    public float getVolume() {
        return this.volume;
    }

    public void setVolume(float volume) {
        this.volume = volume;
    }

    public boolean getMute() {
        return this.mute;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    public long getNumSlides() {
        return this.numSlides;
    }

    public void setNumSlides(long numSlides) {
        this.numSlides = numSlides;
    }

    public boolean getShowWhenStopped() {
        return this.showWhenStopped;
    }

    public void setShowWhenStopped(boolean showWhenStopped) {
        this.showWhenStopped = showWhenStopped;
    }

    public CommonTimeNode getCommonTimeNode() {
        return this.commonTimeNode;
    }

    public TargetElement getTargetElement() {
        return this.targetElement;
    }
}
