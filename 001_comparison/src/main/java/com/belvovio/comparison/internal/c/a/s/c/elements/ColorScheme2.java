/*
 * Holds a theme colour scheme as twelve byte codes, one per role: two backgrounds, two text
 * colours, six accents, hyperlink and followed hyperlink, plus an optional extension list. Reading
 * converts each recognised attribute through ThemeColorIndex.fromName and takes extLst as the only
 * child element. Writing converts each code back with ThemeColorIndex.toName. All twelve
 * attributes are written on every call, so a role that was never read or set is written from its
 * default code 0. Getters and setters expose the codes directly, with no range check.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.office.formats.runtime.system.xml.XmlReader;

public class ColorScheme2 extends OdfElementBase {

    /**
     * Each role is stored as the byte that ThemeColorIndex.fromName returns, and is converted back
     * to a name only when writing.
     */
    private byte background1;

    private byte text1;

    private byte background2;

    private byte text2;

    private byte accent1;

    private byte accent2;

    private byte accent3;

    private byte accent4;

    private byte accent5;

    private byte accent6;

    private byte hyperlink;

    private byte followedHyperlink;

    private ExtensionList4 extensionList;

    /**
     * One table serves both passes: indices 0 to 11 are attribute names and 12 is the extLst
     * child. The attribute switch therefore stops at 11, and the element switch matches only 12.
     */
    private static final NameIndex attributeNames = new NameIndex("bg1", "tx1", "bg2", "tx2", "accent1", "accent2", "accent3", "accent4", "accent5", "accent6", "hlink", "folHlink", "extLst");

    public ColorScheme2(XmlReader reader) {
        readAttributes(reader, new OdfElementBase.AttributeValueHandler() {

            @Override
            public boolean handleAttribute(String attributeName, String value) {
                // An attribute whose name is not in the table, or whose name is extLst, reaches
                // the default branch and is reported as unhandled.
                switch (attributeNames.indexOf(attributeName)) {
                    case 0: {
                        background1 = ThemeColorIndex.fromName(value);
                        return true;
                    }
                    case 1: {
                        text1 = ThemeColorIndex.fromName(value);
                        return true;
                    }
                    case 2: {
                        background2 = ThemeColorIndex.fromName(value);
                        return true;
                    }
                    case 3: {
                        text2 = ThemeColorIndex.fromName(value);
                        return true;
                    }
                    case 4: {
                        accent1 = ThemeColorIndex.fromName(value);
                        return true;
                    }
                    case 5: {
                        accent2 = ThemeColorIndex.fromName(value);
                        return true;
                    }
                    case 6: {
                        accent3 = ThemeColorIndex.fromName(value);
                        return true;
                    }
                    case 7: {
                        accent4 = ThemeColorIndex.fromName(value);
                        return true;
                    }
                    case 8: {
                        accent5 = ThemeColorIndex.fromName(value);
                        return true;
                    }
                    case 9: {
                        accent6 = ThemeColorIndex.fromName(value);
                        return true;
                    }
                    case 10: {
                        hyperlink = ThemeColorIndex.fromName(value);
                        return true;
                    }
                    case 11: {
                        followedHyperlink = ThemeColorIndex.fromName(value);
                        return true;
                    }
                    default:
                        return false;
                }
            }
        });
        // Only extLst is recognised as a child here; a second extLst replaces the first.
        readChildElements(reader, new OdfElementBase.ElementHandler() {

            @Override
            public boolean handleElement(final XmlReader elementReader) {
                switch (attributeNames.indexOf(reader.getLocalName())) {
                    case 12: {
                        extensionList = new ExtensionList4(reader);
                        return true;
                    }
                    default:
                        return false;
                }
            }
        });
    }

    /**
     * Leaves every role at code 0 with no extension list, so callers set the roles they need
     * before writing.
     */
    public ColorScheme2() {
    }

    /**
     * The flag is ignored, and the result matches the no-argument constructor.
     */
    protected ColorScheme2(boolean initDefaults) {
    }

    @Override
    public void writeElement(String xmlNamespace, XmlWriter writer, String xmlNodeName) {
        writer.writeStartElement(xmlNamespace, xmlNodeName, null);
        // Attributes are written in this fixed order whatever order they had in the input.
        writer.writeAttributeString("bg1", ThemeColorIndex.toName(background1));
        writer.writeAttributeString("tx1", ThemeColorIndex.toName(text1));
        writer.writeAttributeString("bg2", ThemeColorIndex.toName(background2));
        writer.writeAttributeString("tx2", ThemeColorIndex.toName(text2));
        writer.writeAttributeString("accent1", ThemeColorIndex.toName(accent1));
        writer.writeAttributeString("accent2", ThemeColorIndex.toName(accent2));
        writer.writeAttributeString("accent3", ThemeColorIndex.toName(accent3));
        writer.writeAttributeString("accent4", ThemeColorIndex.toName(accent4));
        writer.writeAttributeString("accent5", ThemeColorIndex.toName(accent5));
        writer.writeAttributeString("accent6", ThemeColorIndex.toName(accent6));
        writer.writeAttributeString("hlink", ThemeColorIndex.toName(hyperlink));
        writer.writeAttributeString("folHlink", ThemeColorIndex.toName(followedHyperlink));
        if (extensionList != null) {
            // The extension list is written with the "a" prefix rather than the namespace passed
            // in for this element.
            extensionList.writeElement("a", writer, "extLst");
        }
        writer.writeEndElement();
    }

    /**
     * The cast accepts only ExtensionList4; any other ExtensionListNode raises ClassCastException,
     * while null removes the child from output.
     */
    public final void setExtensionList(final ExtensionListNode value) {
        extensionList = (ExtensionList4) value;
    }

    /**
     * Returns the stored code, which is 0 if the attribute was absent when reading and no setter
     * was called.
     */
    public final byte getBackground1() {
        return background1;
    }

    public final void setBackground1(final byte value) {
        background1 = value;
    }

    public final byte getText1() {
        return text1;
    }

    public final void setText1(final byte value) {
        text1 = value;
    }

    public final byte getBackground2() {
        return background2;
    }

    public final void setBackground2(final byte value) {
        background2 = value;
    }

    public final byte getText2() {
        return text2;
    }

    public final void setText2(final byte value) {
        text2 = value;
    }

    public final byte getAccent1() {
        return accent1;
    }

    public final void setAccent1(final byte value) {
        accent1 = value;
    }

    public final byte getAccent2() {
        return accent2;
    }

    public final void setAccent2(final byte value) {
        accent2 = value;
    }

    public final byte getAccent3() {
        return accent3;
    }

    public final void setAccent3(final byte value) {
        accent3 = value;
    }

    public final byte getAccent4() {
        return accent4;
    }

    public final void setAccent4(final byte value) {
        accent4 = value;
    }

    public final byte getAccent5() {
        return accent5;
    }

    public final void setAccent5(final byte value) {
        accent5 = value;
    }

    public final byte getAccent6() {
        return accent6;
    }

    public final void setAccent6(final byte value) {
        accent6 = value;
    }

    public final byte getHyperlink() {
        return hyperlink;
    }

    public final void setHyperlink(final byte value) {
        hyperlink = value;
    }

    public final byte getFollowedHyperlink() {
        return followedHyperlink;
    }

    public final void setFollowedHyperlink(final byte value) {
        followedHyperlink = value;
    }

    public final ExtensionListNode getExtensionList() {
        return extensionList;
    }
}
