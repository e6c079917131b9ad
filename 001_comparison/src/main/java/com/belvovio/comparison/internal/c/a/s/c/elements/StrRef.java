package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.core.base.shared.exceptions.InvalidOperationException;
import com.belvovio.comparison.internal.core.base.shared.platform.system.StringHelper;
import com.belvovio.comparison.internal.core.base.shared.platform.system.data.XmlReader;

/**
 * Represents a string reference to a sequence of cells.
 */
public class StrRef extends ElementBase {
    /**
     * Represents the &lt;f&gt; element.
     */
    private String value;
    /**
     * Represents the &lt;strCache&gt; element.
     */
    private StringDataCache strCache;
    /**
     * Represents the &lt;extLst&gt; element.
     */
    private ExtensionListElement extLst;

    /**
     * Despite the field name, these are child element names; each position is a case label in the
     * switch below.
     */
    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex(
            "f",
            "strCache",
            "extLst"
    );

    /**
     * Initializes an instance of the {@link StrRef} class from the {@link XmlReader} instance.
     *
     * @param source {@link XmlReader} instance to initialize the {@link StrRef} object.
     */
    public StrRef(final XmlReader source) {
        parseChildren(
                source, new ChildHandler() {
                    @Override
                    public boolean handleElement(XmlReader reader) {
                        // Indexes 0, 1 and 2 must stay in step with the name list above.
                        switch (ATTRIBUTE_NAMES.indexOf(source.getLocalName())) {
                            case 0:
                                value = source.readValue();
                                // A self-closing <f/> has no end node to wait for, so the text
                                // loop below must not run for it.
                                if (source.isEmptyElement()) {
                                    break;
                                }

                                // collect the text up to the end of the element
                                while (source.getNodeType() != 15) {
                                    source.readNext();
                                    // Text arriving in several nodes is joined into one value.
                                    value = StringHelper.concat(value, source.readValue());
                                }

                                break;
                            case 1:
                                strCache = new StringDataCache(source);
                                break;
                            case 2:
                                extLst = new ExtensionListElement(source);
                                break;
                            default:
                                // Any other child name is reported as unhandled.
                                return false;
                        }
                        return true;
                    }
                }
        );
    }

    /**
     * Initializes an empty instance of the {@link StrRef} class.
     */
    public StrRef() {
    }

    @Override
    public void writeElement(String nsAlias, com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter writer, String name) {
        writer.writeStartElement(nsAlias, name, null);
        // <f> is written on every call, while strCache and extLst appear only when set; output
        // order is f, strCache, extLst.
        writeText("c", writer, "f", value, false);
        if (strCache != null) {
            strCache.writeElement("c", writer, "strCache");
        }
        if (extLst != null) {
            extLst.writeElement("c", writer, "extLst");
        }
        writer.writeEndElement();
    }

    /**
     * Creates a cache for the range reference.
     *
     * @return Returns a cache for the range reference.
     * @throws InvalidOperationException If a cache has already been created.
     */
    public final StringDataCache createStrCache() {
        // A parsed instance that already held a <strCache> child also throws here, so only one
        // cache per reference ever exists.
        if (strCache != null) {
            throw new InvalidOperationException("Only one <strCache> element can be added.");
        }

        strCache = new StringDataCache();
        return strCache;
    }

    /**
     * Represents the &lt;f&gt; element.
     */
    public final String getValue() {
        return value;
    }

    /**
     * Represents the &lt;f&gt; element.
     */
    public final void setValue(String value) {
        this.value = value;
    }

    /**
     * Represents the &lt;strCache&gt; element.
     */
    public final StringDataCache getStrCache() {
        return strCache;
    }

    /**
     * Represents the &lt;extLst&gt; element.
     */
    public final ChildContainerElement getExtLst() {
        return extLst;
    }
}
