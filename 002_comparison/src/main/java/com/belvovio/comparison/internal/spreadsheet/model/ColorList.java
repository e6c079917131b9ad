/*
 * Keeps an ordered list of colour children, each stored as a ChildElement pairing its element name
 * with a colour object of the matching class. Reading strips any namespace prefix from child
 * names, builds the matching colour from the reader and appends it, and unknown children are
 * skipped. Colours can also be added empty through createColor, which colorFactory exposes to
 * callers. Writing replays the list in order, each colour under the prefix a and its stored name.
 * The three switches share the ELEMENT_NAMES index order, so a new colour kind needs a name there
 * and a case in each switch.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.office.formats.shapes.base.util.NameIndex;
import com.belvovio.comparison.internal.office.formats.shapes.base.system.StringUtil;
import com.belvovio.comparison.internal.office.formats.shapes.base.system.xml.XmlReader;
import com.belvovio.comparison.internal.office.formats.shapes.base.system.xml.XmlWriter;
import com.belvovio.comparison.internal.office.formats.shapes.base.system.InvalidElementException;
import com.belvovio.comparison.internal.office.formats.shapes.collections.generic.ItemList;

public class ColorList extends FormElementBase {
    /**
     * Colours are kept in document or creation order, and several entries of the same kind are
     * stored as separate items.
     */
    private ItemList<ChildElement> colors;
    /**
     * Built in initChildren. Its createColor forwards to this instance's createColor, so colours
     * created through it land in this list.
     */
    private ChildElement.ActionFactory colorFactory;
    private static final NameIndex ELEMENT_NAMES;

    @Override
    protected void readContent(final XmlReader xmlReader) {

        final String element = xmlReader.getName();
        readAttributes(xmlReader);

        if (!xmlReader.isEmptyElement()) {
            boolean invalid = false;
            // after a skipped child the reader already stands on the next node, so it is not read again
            while ((invalid && !xmlReader.isEof()) || xmlReader.read()) {
                invalid = false;
                if (xmlReader.getNodeType() == 15 && StringUtil.areEqual(xmlReader.getName(), element)) {
                    return;
                }
                if (xmlReader.getNodeType() != 1) {
                    continue;
                }

                // localName maps prefixed names onto ELEMENT_NAMES. For example, a:srgbClr gives
                // index 1 and builds an SRgbColor from the reader.
                switch (ELEMENT_NAMES.indexOf(localName(xmlReader.getName()))) {
                    case 0: {
                        colors.addItem(ChildElement.create("scrgbClr", new ScRgbColor(xmlReader)));
                        break;
                    }
                    case 1: {
                        colors.addItem(ChildElement.create("srgbClr", new SRgbColor(xmlReader)));
                        break;
                    }
                    case 2: {
                        colors.addItem(ChildElement.create("hslClr", new HslColor(xmlReader)));
                        break;
                    }
                    case 3: {
                        colors.addItem(ChildElement.create("sysClr", new SysColor(xmlReader)));
                        break;
                    }
                    case 4: {
                        colors.addItem(ChildElement.create("schemeClr", new SchemeColor(xmlReader)));
                        break;
                    }
                    case 5: {
                        colors.addItem(ChildElement.create("prstClr", new PresetColor(xmlReader)));
                        break;
                    }
                    default: {
                        xmlReader.skip();
                        invalid = true;
                        break;
                    }
                }
            }
        }
    }

    /**
     * ColorList reads no attributes, so any attributes on the element are left unread.
     */
    private void readAttributes(final XmlReader xmlReader) {
    }

    /**
     * Takes the text after the first colon. With no colon, indexOf gives -1, so substring(0)
     * returns the whole name. For example, a:srgbClr has its colon at 1 and gives srgbClr.
     */
    private static String localName(final String name) {
        return name.substring(name.indexOf(':') + 1);
    }

    public ColorList(final XmlReader xmlReader) {
        this.readElement(xmlReader);
    }

    public ColorList() {
        this.init();
    }

    @Override
    protected void resetDefaults() {
        // Starts with an empty list; colours arrive only from readContent or createColor.
        this.colors = new ItemList<>();
    }

    @Override
    protected void initChildren() {
        this.colorFactory = new ChildElement.ActionFactory() {
            @Override
            public ChildElement createColor(final String s) {
                return ColorList.this.createColor(s);
            }
        };
    }

    @Override
    protected void initLinks() {
    }

    @Override
    public void write(final String s, final XmlWriter xmlWriter, final String s2) {
        xmlWriter.writeStartElement(s, s2, null);
        // Each entry's stored name picks the cast, so the name set at creation must match the
        // class of its value.
        for (final Object next : this.colors) {
            final ChildElement childElement = (ChildElement) next;
            switch (ColorList.ELEMENT_NAMES.indexOf(childElement.getName())) {
                case 0: {
                    ((ScRgbColor) childElement.getValue()).write("a", xmlWriter, childElement.getName());
                    continue;
                }
                case 1: {
                    ((SRgbColor) childElement.getValue()).write("a", xmlWriter, childElement.getName());
                    continue;
                }
                case 2: {
                    ((HslColor) childElement.getValue()).write("a", xmlWriter, childElement.getName());
                    continue;
                }
                case 3: {
                    ((SysColor) childElement.getValue()).write("a", xmlWriter, childElement.getName());
                    continue;
                }
                case 4: {
                    ((SchemeColor) childElement.getValue()).write("a", xmlWriter, childElement.getName());
                    continue;
                }
                case 5: {
                    ((PresetColor) childElement.getValue()).write("a", xmlWriter, childElement.getName());
                    continue;
                }
            }
        }
        xmlWriter.writeEndElement();
    }

    public ChildElement.ActionFactory getColorFactory() {
        return colorFactory;
    }

    /**
     * Creates a colour of the named kind with default content, appends it to colors and returns
     * the wrapper so the caller can fill it. The name must match ELEMENT_NAMES exactly, without a
     * prefix. Any other name throws InvalidElementException before anything is appended.
     */
    private ChildElement createColor(final String s) {
        ChildElement element;
        switch (ColorList.ELEMENT_NAMES.indexOf(s)) {
            case 0: {
                element = ChildElement.create("scrgbClr", new ScRgbColor());
                break;
            }
            case 1: {
                element = ChildElement.create("srgbClr", new SRgbColor());
                break;
            }
            case 2: {
                element = ChildElement.create("hslClr", new HslColor());
                break;
            }
            case 3: {
                element = ChildElement.create("sysClr", new SysColor());
                break;
            }
            case 4: {
                element = ChildElement.create("schemeClr", new SchemeColor());
                break;
            }
            case 5: {
                element = ChildElement.create("prstClr", new PresetColor());
                break;
            }
            default: {
                throw new InvalidElementException(StringUtil.concat("Wrong element: ", s));
            }
        }
        colors.addItem(element);
        return element;
    }

    /**
     * Returns the current entries as an array in list order; an empty list gives an empty array.
     */
    public ChildElement[] getColors() {
        return colors.toArray(new ChildElement[0]);
    }

    static {
        // This order fixes the case numbers used by readContent, write and createColor alike.
        ELEMENT_NAMES = new NameIndex("scrgbClr", "srgbClr", "hslClr", "sysClr", "schemeClr", "prstClr");
    }
}
