/*
 * Holds a style definition. Attributes named in PROPERTY_NAMES are parsed into fields. Each
 * recognised property child is parsed into its own element class and stored in properties as a
 * NamedObject that pairs the tag name with the parsed value, while map children go to a separate
 * maps list. writeTo rebuilds the element from that state: optional attributes only when set,
 * style:name and style:family always, then every property in list order, then every map.
 * createProperties and addProperties extend the same list that reading fills, and parsing, writing
 * and createProperties all share the index order of PROPERTY_NAMES.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.lib.core.formats.collections.generic.ItemList;
import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.lib.core.formats.runtime.system.xml.XmlReader;
import com.belvovio.comparison.internal.lib.core.formats.runtime.system.xml.XmlValues;

import java.util.Iterator;

/**
 * Style element with its style attributes, named property children and map children.
 */
public class StyleElement extends OdfElementBase {

    private String styleName;
    private String displayName;
    private String parentStyleName;
    private String nextStyleName;
    private String listStyleName;
    private String masterPageName;
    private boolean autoUpdate;
    private String dataStyleName;
    private String className;
    /**
     * Unsigned 32-bit outline level held in a long. The value 0xFFFFFFFF set by initDefaults marks
     * it as not given, and writeTo then omits the attribute.
     */
    private long defaultOutlineLevel;
    /**
     * Family code from FamilyNameMapper, 0 by default. writeTo always converts it to a name and
     * writes style:family.
     */
    private int family;
    /**
     * Property children in the order they were read or added, each tagged with the name that
     * selects its class when written.
     */
    private ItemList<NamedObject> properties;
    /**
     * Map children, kept apart from properties and written after all of them.
     */
    private ItemList<MapElement> maps;

    /**
     * Loads instance from given reader.
     */
    public StyleElement(final XmlReader reader) {
        /*	Default values	*/
        initDefaults();
        // Cases 0 to 10 cover the attribute names, which are the first eleven entries of
        // PROPERTY_NAMES. Any other attribute returns false.
        parseAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handleAttribute(String name, String value) {
                switch (PROPERTY_NAMES.indexOf(name)) {
                    case 0:
                        styleName = value;
                        return true;
                    case 1:
                        displayName = value;
                        return true;
                    case 2:
                        parentStyleName = value;
                        return true;
                    case 3:
                        nextStyleName = value;
                        return true;
                    case 4:
                        listStyleName = value;
                        return true;
                    case 5:
                        masterPageName = value;
                        return true;
                    case 6:
                        // Parsed with XmlValues.parseBoolean. Only a true result is written back.
                        autoUpdate = XmlValues.parseBoolean(value);
                        return true;
                    case 7:
                        dataStyleName = value;
                        return true;
                    case 8:
                        className = value;
                        return true;
                    case 9:
                        // Parsed as unsigned so values up to 0xFFFFFFFF fit. For example, "3"
                        // stores 3, which differs from the default and is therefore written again.
                        defaultOutlineLevel = parseUnsignedLong(value);
                        return true;
                    case 10:
                        // The name is stored as a code, and writeTo passes that code to
                        // FamilyNameMapper.nameOf to write the name.
                        family = FamilyNameMapper.indexOf(value);
                        return true;
                    default:
                        break;
                }
                return false;
            }
        });
        parseChildren(reader, new ChildHandler() {
            @Override
            public boolean handleElement(XmlReader current) {
                // Child names are looked up in the same PROPERTY_NAMES list as the attributes, so
                // property tags are cases 11 to 21 and map is 22. Each recognised child is
                // appended, so a repeated tag gives repeated entries in document order.
                switch (PROPERTY_NAMES.indexOf(reader.getLocalName())) {
                    case 11: {
                        ChartSettings chartSettings = new ChartSettings(reader);
                        properties.addItem(new NamedObject("chart-properties", chartSettings));
                        break;
                    }
                    case 12: {
                        GraphicStyleProperties graphicStyle = new GraphicStyleProperties(reader);
                        properties.addItem(new NamedObject("graphic-properties", graphicStyle));
                        break;
                    }
                    case 13: {
                        TableCellProperties3 cellProperties = new TableCellProperties3(reader);
                        properties.addItem(new NamedObject("table-cell-properties", cellProperties));
                        break;
                    }
                    case 14: {
                        ParagraphProperties paragraphProperties = new ParagraphProperties(reader);
                        properties.addItem(new NamedObject("paragraph-properties", paragraphProperties));
                        break;
                    }
                    case 15: {
                        TextProperties textProperties = new TextProperties(reader);
                        properties.addItem(new NamedObject("text-properties", textProperties));
                        break;
                    }
                    case 16: {
                        PageLayout pageLayout = new PageLayout(reader);
                        // The section-properties tag is parsed with PageLayout, and writeTo casts
                        // it back to PageLayout under the same tag name.
                        properties.addItem(new NamedObject("section-properties", pageLayout));
                        break;
                    }
                    case 17: {
                        RubyProperties rubyProperties = new RubyProperties(reader);
                        properties.addItem(new NamedObject("ruby-properties", rubyProperties));
                        break;
                    }
                    case 18: {
                        TableProperties6 tableProperties = new TableProperties6(reader);
                        properties.addItem(new NamedObject("table-properties", tableProperties));
                        break;
                    }
                    case 19: {
                        TableColumnProperties columnProperties = new TableColumnProperties(reader);
                        properties.addItem(new NamedObject("table-column-properties", columnProperties));
                        break;
                    }
                    case 20: {
                        TableRowStyle rowStyle = new TableRowStyle(reader);
                        properties.addItem(new NamedObject("table-row-properties", rowStyle));
                        break;
                    }
                    case 21: {
                        DrawingPageProperties drawingPageProperties = new DrawingPageProperties(reader);
                        properties.addItem(new NamedObject("drawing-page-properties", drawingPageProperties));
                        break;
                    }
                    case 22: {
                        MapElement mapElement = new MapElement(reader);
                        // Maps go to their own list, so input with a map between property children
                        // is written back with all properties first.
                        maps.addItem(mapElement);
                        break;
                    }
                    // Unrecognised child names return false and are not stored.
                    default:
                        return false;
                }
                return true;
            }
        });
    }

    /**
     * Initializes new instance
     */
    public StyleElement() {
        /*	Default values	*/
        initDefaults();
    }

    /**
     * Initializes default values
     */
    private void initDefaults() {
        // These defaults are set before parsing in the reading constructor. The lists therefore
        // exist before children are added, and absent attributes keep these values.
        autoUpdate = false;
        // All 32 low bits set marks an outline level that was not given.
        defaultOutlineLevel = 0xFFFFFFFFL;
        family = 0;
        properties = new ItemList<NamedObject>();
        maps = new ItemList<MapElement>();
    }

    /**
     * Writes element to given writer.
     *
     * @param writer    Writer
     * @param namespace Namespace
     * @param leadTag   Tag to use
     */
    @Override
    public void writeTo(final String namespace, final XmlWriter writer, final String leadTag) {
        // Uses the namespace and tag passed by the caller, so the same object can be written under
        // a different element name.
        writer.writeStartElement(namespace, leadTag, null);
        // style:name is written without a null check, unlike the optional attributes below.
        writer.writeAttribute("style:name", styleName);
        if (displayName != null) {
            writer.writeAttribute("style:display-name", displayName);
        }
        if (parentStyleName != null) {
            writer.writeAttribute("style:parent-style-name", parentStyleName);
        }
        if (nextStyleName != null) {
            writer.writeAttribute("style:next-style-name", nextStyleName);
        }
        if (listStyleName != null) {
            writer.writeAttribute("style:list-style-name", listStyleName);
        }
        if (masterPageName != null) {
            writer.writeAttribute("style:master-page-name", masterPageName);
        }
        // auto-update is written only when true, so the written value is always "true" and false
        // is left out.
        if (autoUpdate) {
            writer.writeAttribute("style:auto-update", autoUpdate ? "true" : "false");
        }
        if (dataStyleName != null) {
            writer.writeAttribute("style:data-style-name", dataStyleName);
        }
        if (className != null) {
            writer.writeAttribute("style:class", className);
        }
        // The mask compares only the low 32 bits against the marker. The default 0xFFFFFFFF skips
        // the attribute, while a parsed 5 stays 5 and is formatted as unsigned.
        if ((defaultOutlineLevel & 0xFFFFFFFFL) != 0xFFFFFFFFL) {
            writer.writeAttribute("style:default-outline-level", XmlValues.formatUnsignedLong(defaultOutlineLevel));
        }
        // style:family is always written. With the default code 0, the name comes from
        // FamilyNameMapper.nameOf(0).
        writer.writeAttribute("style:family", FamilyNameMapper.nameOf(family));
        // Properties are written in list order with the style prefix, using the stored tag as the
        // element name. The finally block disposes the iterator when it implements Disposable,
        // even if a write throws.
        Iterator iterator = properties.getIterator();
        try {
            while (iterator.hasNext()) {
                NamedObject property = (NamedObject) iterator.next();
                // An id outside cases 11 to 21 writes nothing. A value that is not of the class
                // matching its id fails at the cast, so entries added through addProperties must
                // keep that pairing.
                switch (PROPERTY_NAMES.indexOf(property.getId())) {
                    case 11: {
                        ((ChartSettings) property.getValue()).writeTo("style", writer, property.getId());
                        break;
                    }
                    case 12: {
                        ((GraphicStyleProperties) property.getValue()).writeTo("style", writer, property.getId());
                        break;
                    }
                    case 13: {
                        ((TableCellProperties3) property.getValue()).writeTo("style", writer, property.getId());
                        break;
                    }
                    case 14: {
                        ((ParagraphProperties) property.getValue()).writeTo("style", writer, property.getId());
                        break;
                    }
                    case 15: {
                        ((TextProperties) property.getValue()).writeTo("style", writer, property.getId());
                        break;
                    }
                    case 16: {
                        ((PageLayout) property.getValue()).writeTo("style", writer, property.getId());
                        break;
                    }
                    case 17: {
                        ((RubyProperties) property.getValue()).writeTo("style", writer, property.getId());
                        break;
                    }
                    case 18: {
                        ((TableProperties6) property.getValue()).writeTo("style", writer, property.getId());
                        break;
                    }
                    case 19: {
                        ((TableColumnProperties) property.getValue()).writeTo("style", writer, property.getId());
                        break;
                    }
                    case 20: {
                        ((TableRowStyle) property.getValue()).writeTo("style", writer, property.getId());
                        break;
                    }
                    case 21: {
                        ((DrawingPageProperties) property.getValue()).writeTo("style", writer, property.getId());
                        break;
                    }
                }
            }
        } finally {
            // Release the iterator if it holds resources
            if (TypeChecks.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        // Maps follow all properties and are always written with the map tag. The iterator is
        // disposed in the same way as the property iterator.
        Iterator mapIterator = maps.getIterator();
        try {
            while (mapIterator.hasNext()) {
                ((MapElement) mapIterator.next()).writeTo("style", writer, "map");
            }
        } finally {
            if (TypeChecks.isInstance(mapIterator, Disposable.class)) {
                ((Disposable) mapIterator).dispose();
            }
        }
        writer.writeEndElement();
    }

    /**
     * Adds new property to the container.
     *
     * @param tagName Name of property
     * @return Added property
     */
    public final NamedObject createProperties(String tagName) {
        NamedObject element;
        // Builds an empty instance of the class for the tag name, appends it to properties and
        // returns it for the caller to fill. For example, "text-properties" gives index 15 and a
        // new TextProperties.
        switch (PROPERTY_NAMES.indexOf(tagName)) {
            case 11:
                element = new NamedObject("chart-properties", new ChartSettings());
                break;
            case 12:
                element = new NamedObject("graphic-properties", new GraphicStyleProperties());
                break;
            case 13:
                element = new NamedObject("table-cell-properties", new TableCellProperties3());
                break;
            case 14:
                element = new NamedObject("paragraph-properties", new ParagraphProperties());
                break;
            case 15:
                element = new NamedObject("text-properties", new TextProperties());
                break;
            case 16:
                element = new NamedObject("section-properties", new PageLayout());
                break;
            case 17:
                element = new NamedObject("ruby-properties", new RubyProperties());
                break;
            case 18:
                element = new NamedObject("table-properties", new TableProperties6());
                break;
            case 19:
                element = new NamedObject("table-column-properties", new TableColumnProperties());
                break;
            case 20:
                element = new NamedObject("table-row-properties", new TableRowStyle());
                break;
            case 21:
                element = new NamedObject("drawing-page-properties", new DrawingPageProperties());
                break;
            default:
                // Attribute names, map and unknown tags all reach this case and throw, with the
                // tag name in the message. Nothing is added to properties then.
                throw new DuplicateElementException(StringUtil.format("Wrong element: ", tagName));
        }
        properties.addItem(element);
        return element;
    }

    /**
     * Adds new property to the container.
     */
    public final void addProperties(NamedObject element) {
        // Appends without checking the id or the value type. writeTo later relies on both matching
        // one of cases 11 to 21.
        properties.addItem(element);
    }

    /**
     * Gets name of style.
     */
    public final String getStyleName() {
        return styleName;
    }

    /**
     * Sets name of style.
     */
    public final void setStyleName(String value) {
        styleName = value;
    }

    /**
     * Gets name of parent style.
     */
    public final String getParentStyleName() {
        return parentStyleName;
    }

    /**
     * Gets style family.
     */
    public final int getFamily() {
        return family;
    }

    /**
     * Sets style family.
     */
    public final void setFamily(int value) {
        // The code is not checked here; it is only converted to a name in writeTo.
        family = value;
    }

    /**
     * Gets list of properties.
     */
    public final ItemList<NamedObject> getProperties() {
        // Returns the list held by this object, so items added or removed through it change what
        // writeTo emits.
        return properties;
    }

    /**
     * Names of attributes and child elements
     */
    private static final NameIndex PROPERTY_NAMES = new NameIndex("style:name", "style:display-name", "style:parent-style-name", "style:next-style-name", "style:list-style-name", "style:master-page-name", "style:auto-update", "style:data-style-name", "style:class", "style:default-outline-level", "style:family", "chart-properties", "graphic-properties", "table-cell-properties", "paragraph-properties", "text-properties", "section-properties", "ruby-properties", "table-properties", "table-column-properties", "table-row-properties", "drawing-page-properties", "map");
}
