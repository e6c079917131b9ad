/*
 * Holds one animate-effect element, filled from XML by the reader constructor or with defaults by
 * the no-argument constructor, and written back as XML by write. Reading handles the attributes
 * first through readAttributes, which returns the reader to the element. It then walks the child
 * elements until a node of type 15 with this element's name, building the cTn, tgtEl and
 * attrNameLst children and skipping any others. Byte fields use -1 and string fields use null for
 * an absent attribute, and write emits only the attributes that are set. An attrNameLst child can
 * be added only once, through the supplier returned by getAttrNameListSupplier.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.spreadsheet.runtime.util.NameIndex;
import com.belvovio.comparison.internal.spreadsheet.runtime.lang.InvalidElementException;
import com.belvovio.comparison.internal.spreadsheet.runtime.lang.StringUtil;
import com.belvovio.comparison.internal.spreadsheet.runtime.lang.xml.XmlReader;
import com.belvovio.comparison.internal.spreadsheet.runtime.lang.xml.XmlWriter;

public class AnimateEffect extends FormElementBase {
    private byte additive;
    private byte accumulate;
    private byte xfrmType;
    private String from;
    private String to;
    private String by;
    private String rctx;
    private byte override;
    private CommonTimeNode commonTimeNode;
    private TargetElement targetElement;
    private AttributeNameList attrNameList;
    private AttributeNameList.Factory attrNameListSupplier;
    private AttributeNameList.Base attrNameListBuilder;
    /**
     * One index serves both child element names (positions 0 to 2) and attribute names (3 to 10),
     * and each switch acts only on its own range. An attribute named cTn gets 0 and is ignored,
     * while a child element named from gets 6 and falls to the skipping default.
     */
    private static final NameIndex animKeys = new NameIndex("cTn", "tgtEl", "attrNameLst", "additive", "accumulate", "xfrmType", "from", "to", "by", "rctx", "override");

    @Override
    protected void readContent(XmlReader xmlReader) {
        // The name is captured before the attributes are visited, because it is compared with a
        // closing node's name to find where this element's content ends.
        String elementName = xmlReader.getName();
        this.readAttributes(xmlReader);
        // Attributes must be read first. readAttributes ends back on the element, so
        // isEmptyElement is asked of the element and not of an attribute. A self-closing element
        // has no content, and reading stops here.
        if (!xmlReader.isEmptyElement()) {
            // after skip() the reader already stands on the next node, so read() is not called again
            boolean skipped = false;
            while (skipped && !xmlReader.isEof() || xmlReader.read()) {
                skipped = false;
                if (xmlReader.getNodeType() == 15 && StringUtil.areEqual(xmlReader.getName(), elementName)) {
                    return;
                }

                if (xmlReader.getNodeType() == 1) {
                    switch (animKeys.indexOf(xmlReader.getName())) {
                        case 0:
                            // A repeated cTn, tgtEl or attrNameLst child replaces the earlier one,
                            // so the last occurrence wins.
                            this.commonTimeNode = new CommonTimeNode(xmlReader);
                            break;
                        case 1:
                            this.targetElement = new TargetElement(xmlReader);
                            break;
                        case 2:
                            this.attrNameList = new AttributeNameList(xmlReader);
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
            // Namespace declarations are passed over so they never reach the name switch.
            if (!"xmlns".equals(xmlReader.getPrefix())) {
                switch (animKeys.indexOf(this.getAttributeName(xmlReader))) {
                    case 3:
                        // Enumerated attributes are turned into bytes by their codecs, and the
                        // same codecs format them back in write.
                        this.additive = AggregateMode.parse(xmlReader.getValue());
                        break;
                    case 4:
                        this.accumulate = ShowMode.parse(xmlReader.getValue());
                        break;
                    case 5:
                        this.xfrmType = XfrmTypeCodec.parse(xmlReader.getValue());
                        break;
                    case 6:
                        this.from = xmlReader.getValue();
                        break;
                    case 7:
                        this.to = xmlReader.getValue();
                        break;
                    case 8:
                        this.by = xmlReader.getValue();
                        break;
                    case 9:
                        this.rctx = xmlReader.getValue();
                        break;
                    case 10:
                        this.override = StyleTypeCodec.parse(xmlReader.getValue());
                }
            }
        }

        // Returns the reader from the last attribute to the element node, which readContent relies
        // on.
        xmlReader.moveToElement();
    }

    public AnimateEffect(XmlReader xmlReader) {
        this.readElement(xmlReader);
    }

    public AnimateEffect() {
        this.init();
    }

    @Override
    protected void resetDefaults() {
        // -1 marks an enumerated attribute as absent, and write leaves out any attribute still
        // equal to it.
        this.additive = -1;
        this.accumulate = -1;
        this.xfrmType = -1;
        this.override = -1;
    }

    @Override
    protected void initChildren() {
        // The factory delegates to createAttrNameList, so callers adding a list go through its
        // one-only check.
        this.attrNameListSupplier = new AttributeNameList.Factory() {
            @Override
            public AttributeNameList create() {
                return AnimateEffect.this.createAttrNameList();
            }
        };
        this.attrNameListBuilder = new AttributeNameList.Base() {
        };
    }

    @Override
    protected void initLinks() {
        // Gives a newly built instance empty children. Unlike attrNameList, these two are written
        // unconditionally.
        this.commonTimeNode = new CommonTimeNode();
        this.targetElement = new TargetElement();
    }

    @Override
    public void write(String prefix, XmlWriter xmlWriter, String localName) {
        xmlWriter.writeStartElement(prefix, localName, null);
        if (this.additive != -1) {
            xmlWriter.writeAttribute("additive", AggregateMode.format(this.additive));
        }

        if (this.accumulate != -1) {
            xmlWriter.writeAttribute("accumulate", ShowMode.format(this.accumulate));
        }

        if (this.xfrmType != -1) {
            xmlWriter.writeAttribute("xfrmType", XfrmTypeCodec.format(this.xfrmType));
        }

        if (this.from != null) {
            xmlWriter.writeAttribute("from", this.from);
        }

        if (this.to != null) {
            xmlWriter.writeAttribute("to", this.to);
        }

        if (this.by != null) {
            xmlWriter.writeAttribute("by", this.by);
        }

        if (this.rctx != null) {
            xmlWriter.writeAttribute("rctx", this.rctx);
        }

        if (this.override != -1) {
            xmlWriter.writeAttribute("override", StyleTypeCodec.format(this.override));
        }

        // Children are written after all attributes, in the order cTn, tgtEl, attrNameLst, each
        // under the prefix p.
        this.commonTimeNode.write("p", xmlWriter, "cTn");
        this.targetElement.write("p", xmlWriter, "tgtEl");
        if (this.attrNameList != null) {
            this.attrNameList.write("p", xmlWriter, "attrNameLst");
        }

        xmlWriter.writeEndElement();
    }

    public AttributeNameList.Factory getAttrNameListSupplier() {
        return this.attrNameListSupplier;
    }

    private AttributeNameList createAttrNameList() {
        if (this.attrNameList != null) {
            // Guards the single attrNameLst slot. A second create call, or one made after the list
            // was read from XML, throws instead of replacing it.
            throw new InvalidElementException("Only one <attrNameLst> element can be added.");
        } else {
            this.attrNameList = new AttributeNameList();
            return this.attrNameList;
        }
    }

    public byte getAdditive() {
        return this.additive;
    }

    public void setAdditive(byte additive) {
        this.additive = additive;
    }

    public byte getAccumulate() {
        return this.accumulate;
    }

    public void setAccumulate(byte accumulate) {
        this.accumulate = accumulate;
    }

    public void setXfrmType(byte xfrmType) {
        this.xfrmType = xfrmType;
    }

    public String getRctx() {
        return this.rctx;
    }

    public void setRctx(String rctx) {
        this.rctx = rctx;
    }

    public byte getOverride() {
        return this.override;
    }

    public void setOverride(byte override) {
        this.override = override;
    }

    public CommonTimeNode getCommonTimeNode() {
        return this.commonTimeNode;
    }

    public TargetElement getTargetElement() {
        return this.targetElement;
    }

    public AttributeNameList getAttrNameList() {
        return this.attrNameList;
    }
}
