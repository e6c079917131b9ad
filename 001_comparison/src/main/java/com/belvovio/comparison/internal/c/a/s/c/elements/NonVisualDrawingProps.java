package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.core.base.shared.exceptions.InvalidOperationException;
import com.belvovio.comparison.internal.core.base.shared.platform.system.data.Converter;
import com.belvovio.comparison.internal.core.base.shared.platform.system.data.XmlReader;

/**
 * Represents non-visual properties for a drawing.
 */
public class NonVisualDrawingProps extends ElementBase {
    /**
     * Represents the @id attribute.
     */
    private long id;
    /**
     * Represents the @name attribute.
     */
    private String name;
    /**
     * Represents the @descr attribute.
     */
    private String descr;
    /**
     * Represents the @title attribute.
     */
    private String title;
    /**
     * Represents the @hidden attribute.
     */
    private boolean hidden;
    /**
     * Represents the &lt;hlinkClick&gt; element.
     */
    private HyperlinkClick hlinkClick;
    /**
     * Represents the &lt;hlinkHover&gt; element.
     */
    private HyperlinkClick hlinkHover;
    /**
     * Represents the &lt;extLst&gt; element.
     */
    private ExtensionList4 extLst;

    /**
     * One list serves both handlers: 0 to 4 are attributes, 5 to 7 child elements. Inserting a
     * name shifts the case labels in both.
     */
    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex(
            "id",
            "name",
            "descr",
            "title",
            "hidden",
            "hlinkClick",
            "hlinkHover",
            "extLst"
    );

    /**
     * Initializes an instance of the {@link NonVisualDrawingProps} class from the {@link XmlReader} instance.
     *
     * @param source {@link XmlReader} instance to initialize the {@link NonVisualDrawingProps} object.
     */
    public NonVisualDrawingProps(final XmlReader source) {
        // Defaults are set first so that an absent descr or hidden keeps the value writeElement
        // leaves out.
        initDefaults();
        parseAttributes(
                source, new AttributeHandler() {
                    @Override
                    public boolean handleAttribute(String localName, String value) {
                        switch (ATTRIBUTE_NAMES.indexOf(localName)) {
                            case 0:
                                // The id is parsed as unsigned and kept in a long.
                                id = ElementBase.parseUnsignedLong(value);
                                return true;
                            case 1:
                                name = value;
                                return true;
                            case 2:
                                descr = value;
                                return true;
                            case 3:
                                title = value;
                                return true;
                            case 4:
                                hidden = Converter.parseBoolean(value);
                                return true;
                            default:
                                return false;
                        }
                    }
                }
        );
        parseChildren(
                source, new ChildHandler() {
                    @Override
                    public boolean handleElement(XmlReader reader) {
                        // Names in the attribute range, 0 to 4, fall to default here and are
                        // reported as unhandled.
                        switch (ATTRIBUTE_NAMES.indexOf(source.getLocalName())) {
                            case 5:
                                hlinkClick = new HyperlinkClick(source);
                                break;
                            case 6:
                                hlinkHover = new HyperlinkClick(source);
                                break;
                            case 7:
                                extLst = new ExtensionList4(source);
                                break;
                            default:
                                return false;
                        }
                        return true;
                    }
                }
        );
    }

    /**
     * Initializes an empty instance of the {@link NonVisualDrawingProps} class.
     */
    public NonVisualDrawingProps() {
        initDefaults();
    }

    /**
     * These are exactly the values writeElement omits, so an untouched instance writes neither
     * attribute; name and title get no default.
     */
    private void initDefaults() {
        descr = "";
        hidden = false;
    }

    @Override
    public void writeElement(String nsAlias, com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter writer, String name) {
        writer.writeStartElement(nsAlias, name, null);
        // id and name are written on every call; an id never set is 0.
        writer.writeAttribute("id", Converter.formatLong(id));
        writer.writeAttribute("name", this.name);
        // Only the empty string is left out; a null given through setDescr still reaches
        // writeAttribute.
        if (!"".equals(descr)) {
            writer.writeAttribute("descr", descr);
        }
        // A null title means "absent" and is omitted.
        if (title != null) {
            writer.writeAttribute("title", title);
        }
        // Only true is written, always as "1"; false is left to the default.
        if (hidden) {
            writer.writeAttribute("hidden", hidden ? "1" : "0");
        }
        // Child elements always use the "a" prefix, whatever nsAlias is, in the order hlinkClick,
        // hlinkHover, extLst.
        if (hlinkClick != null) {
            hlinkClick.writeElement("a", writer, "hlinkClick");
        }
        if (hlinkHover != null) {
            hlinkHover.writeElement("a", writer, "hlinkHover");
        }
        if (extLst != null) {
            extLst.writeElement("a", writer, "extLst");
        }
        writer.writeEndElement();
    }

    /**
     * Creates a reference to a hyperlink for the object.
     *
     * @return Returns a reference to a hyperlink for the object.
     * @throws InvalidOperationException If the hyperlink has already been created.
     */
    public final HyperlinkClick createHlinkClick() {
        // A parsed instance that already had <hlinkClick> also throws, so at most one exists.
        if (hlinkClick != null) {
            throw new InvalidOperationException("Only one <hlinkClick> element can be added.");
        }

        hlinkClick = new HyperlinkClick();
        return hlinkClick;
    }

    /**
     * Creates a reference to a hyperlink that is to be applied to the object.
     *
     * @return Returns a reference to a hyperlink that is to be applied to the object.
     * @throws InvalidOperationException If the hyperlink has already been created.
     */
    public final HyperlinkClick createHlinkHover() {
        // A parsed instance that already had <hlinkHover> also throws, so at most one exists.
        if (hlinkHover != null) {
            throw new InvalidOperationException("Only one <hlinkHover> element can be added.");
        }

        hlinkHover = new HyperlinkClick();
        return hlinkHover;
    }

    /**
     * Sets the &lt;extLst&gt; element.
     *
     * @param value The extension list.
     */
    public final void setExtLst(ChildContainerElement value) {
        // A value that is not an ExtensionList4 throws ClassCastException; null passes the cast
        // and clears the list.
        this.extLst = (ExtensionList4)value;
    }

    /**
     * Represents the @id attribute.
     */
    public final long getId() {
        return id;
    }

    /**
     * Represents the @id attribute.
     */
    public final void setId(long value) {
        id = value;
    }

    /**
     * Represents the @name attribute.
     */
    public final String getName() {
        return name;
    }

    /**
     * Represents the @name attribute.
     */
    public final void setName(String value) {
        name = value;
    }

    /**
     * Represents the @descr attribute.
     */
    public final String getDescr() {
        return descr;
    }

    /**
     * Represents the @descr attribute.
     */
    public final void setDescr(String value) {
        descr = value;
    }

    /**
     * Represents the @title attribute.
     */
    public final String getTitle() {
        return title;
    }

    /**
     * Represents the @title attribute.
     */
    public final void setTitle(String value) {
        title = value;
    }

    /**
     * Represents the @hidden attribute.
     */
    public final boolean isHidden() {
        return hidden;
    }

    /**
     * Represents the @hidden attribute.
     */
    public final void setHidden(boolean value) {
        hidden = value;
    }

    /**
     * Represents the &lt;hlinkClick&gt; element.
     */
    public final HyperlinkClick getHlinkClick() {
        return hlinkClick;
    }

    /**
     * Represents the &lt;hlinkHover&gt; element.
     */
    public final HyperlinkClick getHlinkHover() {
        return hlinkHover;
    }

    /**
     * Represents the &lt;extLst&gt; element.
     */
    public final ChildContainerElement getExtLst() {
        return extLst;
    }
}
