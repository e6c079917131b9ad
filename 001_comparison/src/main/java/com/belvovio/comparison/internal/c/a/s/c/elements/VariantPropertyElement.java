/*
 * Reads an element with "baseType" and "size" attributes followed by a sequence of typed value
 * children. Only variant, i4, r4, r8, lpstr, lpwstr, filetime and bool children are kept, each as
 * a NamedObject that pairs the tag name with its parsed value, and every other child is skipped.
 * writeElement always writes both attributes and then each stored item in order under "vt". One
 * index, attributeNames, covers the attribute names at positions 0 and 1 and the child tag names
 * from 2 on. The reading loop, writeElement and createItem all switch on those same positions.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.a.a.ItemList;
import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;
import com.belvovio.comparison.internal.c.a.s.c.formatting.FontStyleFlags;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.DateFormats;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.c.a.s.d.a.a.ValueConverter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

import java.util.Iterator;

public class VariantPropertyElement extends ElementBase {
    /**
     * A code produced by VariantTypes.parseVariantType and turned back into text by
     * formatVariantType when writing.
     */
    private int baseType;
    /**
     * Parsed with parseUnsignedLong and held as a long.
     */
    private long size;
    private ItemList<NamedObject> items;
    /**
     * Positions 0 and 1 are attribute names and positions 2 to 22 are child tag names. The case
     * numbers in all three switches depend on this order.
     */
    private static final NameIndex attributeNames = new NameIndex("baseType", "size", "variant", "i1", "i2", "i4", "i8", "ui1",
            "ui2", "ui4", "ui8", "r4", "r8", "lpstr", "lpwstr", "bstr", "date", "filetime", "bool", "cy", "error", "clsid", "cf");

    public VariantPropertyElement(XmlReader source) {
        initFields();
        parseAttributes(source, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String name, String value) {
                // Only baseType and size are handled, and every other attribute returns false to
                // parseAttributes.
                switch (VariantPropertyElement.attributeNames.indexOf(name)) {
                    case 0:
                        VariantPropertyElement.this.baseType = VariantTypes.parseVariantType(value);
                        return true;

                    case 1:
                        VariantPropertyElement.this.size = ElementBase.parseUnsignedLong(value);
                        return true;

                    default:
                        return false;

                }
            }
        });
        // An empty element has no value children and no end tag, so reading stops before the loop.
        if (source.isEmptyElement()) {
            return;
        }
        // The element's own name is kept so that the matching end node, type 15, ends the loop.
        String str = source.readName();
        // flag is true right after skipElement, because the reader is then treated as already past
        // the child. The next pass therefore does not advance unless the reader is at its end.
        boolean flag = false;
        do {
            // The loop stops when there is no further node to move to.
            if ((!(flag) || source.isEnd()) && !(source.advance())) {
                break;
            }
            if ((source.nodeType() == 15) && (StringUtil.isSame(source.readName(), str))) {
                break;
            }

            flag = false;
            // Text, whitespace and other nodes that are not type 1 are passed over. flag is
            // already false, so the next pass advances.
            if (source.nodeType() != 1) {
                continue;
            }
            switch (attributeNames.indexOf(source.readName())) {
                case 2:
                    Variant obj = new Variant(source);
                    items.addItem(new NamedObject("variant", obj));
                    break;
                case 5:// "i4"
                    // Advancing moves onto the text inside the tag. Example: <i4>42</i4> advances
                    // to the text "42", parseInt gives 42, and it is stored as ("i4", 42).
                    source.advance();
                    int i4 = ValueConverter.parseInt(source.readValue());
                    items.addItem(new NamedObject("i4", i4));
                    break;
                case 11:// "r4"
                    source.advance();
                    // The text is parsed as a double and then narrowed to float.
                    float r4 = (float) (parseDouble(source.readValue()));
                    items.addItem(new NamedObject("r4", r4));
                    break;
                case 12:// "r8"
                    source.advance();
                    double r8 = parseDouble(source.readValue());
                    items.addItem(new NamedObject("r8", r8));
                    break;
                case 13:
                    // An empty tag has no text node, and advancing would read whatever comes next,
                    // so an empty string is stored without advancing.
                    if (source.isEmptyElement()) {
                        items.addItem(new NamedObject("lpstr", StringUtil.EMPTY));
                        break;
                    }
                    source.advance();
                    String lpstr = source.readValue();
                    items.addItem(new NamedObject("lpstr", lpstr));
                    break;
                case 14:
                    if (source.isEmptyElement()) {
                        items.addItem(new NamedObject("lpwstr", StringUtil.EMPTY));
                        break;
                    }
                    source.advance();
                    String lpwstr = source.readValue();
                    items.addItem(new NamedObject("lpwstr", lpwstr));
                    break;
                case 17:
                    source.advance();
                    // The text is parsed by DateFormats.parse with the default font style flags
                    // and 16, then converted with toDate before it is stored.
                    DateFormats filetime = DateFormats.parse(source.readValue(), FontStyleFlags.defaultFlags(), 16).toDate();
                    items.addItem(new NamedObject("filetime", (filetime.toDate())));
                    break;
                case 18:
                    source.advance();
                    boolean bool = ValueConverter.parseBoolean(source.readValue());
                    items.addItem(new NamedObject("bool", bool));
                    break;

                case 0:
                case 1:
                case 3: // i1
                case 4: // i2
                case 6:
                case 7:
                case 8:
                case 9:
                case 10: // ui8
                case 15: // "bstr"
                case 16: // "date"
                case 19: //  cy
                case 20: //  error
                case 21: //  clsid
                case 22: //  cf
                default:
                    // All remaining tags, including the ones listed above, are skipped whole. flag
                    // stops the next pass from moving the reader on a second time.
                    source.skipElement();
                    flag = true;
                    break;
            }
        } while (true);
    }

    public VariantPropertyElement() {
        initFields();
    }

    private void initFields() {
        baseType = 0;
        items = new ItemList<NamedObject>();
    }

    @Override
    public void writeElement(String localName, XmlWriter writer, String namespace) {
        writer.writeStartElement(localName, namespace, (String) null);
        // Both attributes are always written, even when baseType and size are still 0.
        writer.writeAttribute("baseType", VariantTypes.formatVariantType(baseType));
        writer.writeAttribute("size", ValueConverter.formatLong(size));
        Iterator<NamedObject> iterator = items.iterator();
        try {
            while (iterator.hasNext()) {
                NamedObject namedObject = (NamedObject) (iterator.next());
                // The stored id picks the format. Items whose id has no case here produce no
                // output.
                switch (attributeNames.indexOf(namedObject.getId())) {
                    case 2:
                        ((Variant) namedObject.getValue()).writeElement("vt", writer, namedObject.getId());
                        break;
                    case 17:
                        // The stored value is cast to DateFormats and formatted with the pattern
                        // "yyyy-MM-ddTHH:mm:ss.fffffffK".
                        writeText("vt", writer, "filetime", ValueConverter.formatDate(TypeChecks.cast(namedObject.getValue(), DateFormats.class).toDate(),
                                "yyyy-MM-ddTHH:mm:ss.fffffffK"), false);
                        break;
                    case 18:
                        writeText("vt", writer, "bool", ValueConverter.formatBoolean(TypeChecks.cast(namedObject.getValue(), boolean.class).booleanValue()),
                                false);
                        break;

                    case 5:// "i4"
                        writeText("vt", writer, "i4", ValueConverter.formatInt(TypeChecks.cast(namedObject.getValue(), int.class).intValue()), false);
                        break;
                    case 11: // "r4"
                        // The stored Float is unboxed and formatted with formatFloat.
                        writeText("vt", writer, "r4", ValueConverter.formatFloat(TypeChecks.cast(namedObject.getValue(), float.class).floatValue()), false);
                        break;
                    case 12:// "r8"
                        writeText("vt", writer, "r8", ValueConverter.formatDouble(TypeChecks.cast(namedObject.getValue(), double.class).doubleValue()), false);
                        break;
                    case 13:// "lpstr"
                        // String values are written as they are, and an empty string gives an
                        // element with empty text.
                        writeText("vt", writer, "lpstr", (String) namedObject.getValue(), false);
                        break;
                    case 14:// "lpwstr"
                        writeText("vt", writer, "lpwstr", (String) namedObject.getValue(), false);
                        break;

                    case 0:
                    case 1:
                    case 3: // i1
                    case 4: // i2
                    case 6:
                    case 7:
                    case 8:
                    case 9:
                    case 10: // ui8
                    case 15: // "bstr"
                    case 16: // "date"
                    case 19: //  cy
                    case 20: //  error
                    case 21: //  clsid
                    case 22: //  cf
                    default:
                        break;
                }
            }
        } finally {
            if (TypeChecks.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        writer.writeEndElement();
    }

    /**
     * Appends an item holding the default value for the named tag and returns it so the caller can
     * replace its contents. Example: "r8" gives index 12, so the Double default from
     * TypeChecks.defaultValue is stored as ("r8", value). Tags with no case, such as "i1" or
     * "bstr", throw DuplicateElementException with "Wrong element: " and the name, and nothing is
     * appended.
     */
    public final NamedObject createItem(String localName) {
        NamedObject namedObject;
        switch (attributeNames.indexOf(localName)) {
            case 2:
                namedObject = new NamedObject("variant", new Variant());
                break;
            case 17:
                namedObject = new NamedObject("filetime", new DateFormats());
                break;
            case 18:
                namedObject = new NamedObject("bool", (Boolean) TypeChecks.defaultValue(boolean.class));
                break;
            case 5:
                namedObject = new NamedObject("i4", (Integer) TypeChecks.defaultValue(int.class));
                break;
            case 11:
                namedObject = new NamedObject("r4", (Float) TypeChecks.defaultValue(float.class));
                break;
            case 12:
                namedObject = new NamedObject("r8", (Double) TypeChecks.defaultValue(double.class));
                break;
            case 13:
                namedObject = new NamedObject("lpstr", StringUtil.EMPTY);
                break;
            case 14:
                namedObject = new NamedObject("lpwstr", StringUtil.EMPTY);
                break;

            case 0:
            case 1:
            case 3: // i1
            case 4: // i2
            case 6:
            case 7:
            case 8:
            case 9:
            case 10: // ui8
            case 15: // "bstr"
            case 16: // "date"
            case 19: //  cy
            case 20: //  error
            case 21: //  clsid
            case 22: //  cf
            default:
                throw new DuplicateElementException(StringUtil.concat("Wrong element: ", localName));
        }

        this.items.addItem(namedObject);
        return namedObject;
    }

    /**
     * The id is not checked, so an item with an unhandled id is stored but produces nothing in
     * writeElement.
     */
    public final void addItem(NamedObject item) {
        this.items.addItem(item);
    }

    public final void setBaseType(int value) {
        baseType = value;
    }

    public final long getSize() {
        return size;
    }
    
    public final void setSize(long value) {
        size = value;
    }
    
    /**
     * Returns the field itself, so changes the caller makes show up in the next writeElement.
     */
    public final ItemList<NamedObject> getItems() {
        return items;
    }
}
