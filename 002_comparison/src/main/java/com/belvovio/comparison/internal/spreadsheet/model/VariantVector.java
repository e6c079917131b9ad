/*
 * Holds an ordered vector of typed values, together with a baseType code and a size. Each value is
 * stored as a ChildElement tagged with its type name. Reading walks the child tags: variant
 * children become nested VariantValue objects, eight scalar kinds are parsed into typed values,
 * and every other kind is skipped. Code can also add values through addItem, or through the
 * factory from getItemFactory, whose createVariant appends a default-valued entry. write emits
 * baseType and size, then each entry under the vt prefix in list order.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.vendor.office.shapes.collections.generic.ItemList;
import com.belvovio.comparison.internal.vendor.office.shapes.runtime.helpers.BitOps;
import com.belvovio.comparison.internal.vendor.office.shapes.runtime.helpers.NameIndex;
import com.belvovio.comparison.internal.vendor.office.shapes.runtime.system.Disposable;
import com.belvovio.comparison.internal.vendor.office.shapes.runtime.system.DateValue;
import com.belvovio.comparison.internal.vendor.office.shapes.runtime.system.InvalidElementException;
import com.belvovio.comparison.internal.vendor.office.shapes.runtime.system.StringUtil;
import com.belvovio.comparison.internal.vendor.office.shapes.runtime.system.xml.ValueConverter;
import com.belvovio.comparison.internal.vendor.office.shapes.runtime.system.xml.XmlReader;
import com.belvovio.comparison.internal.vendor.office.shapes.runtime.system.xml.XmlWriter;
import com.belvovio.comparison.internal.vendor.office.shapes.runtime.system.globalization.CultureProvider;

import java.util.Iterator;

public class VariantVector extends FormElementBase {

    /**
     * Holds the VectorBaseType code, set from the baseType attribute or by setBaseType.
     */
    private int baseType;

    /**
     * Holds the declared count from the size attribute. write outputs it as stored and does not
     * compare it with the number of entries in variants.
     */
    private long size;
    /**
     * Holds the entries in document or insertion order. Its only assignment is in resetDefaults,
     * so every method that touches it depends on resetDefaults having run first.
     */
    private ItemList<ChildElement> variants;
    /**
     * Built in initChildren. Until then it stays null.
     */
    private ChildElement.ActionFactory itemFactory;
    /**
     * Indices 0 to 20 are the child type tags, in the same order as VectorBaseType's table.
     * Indices 21 and 22 are the two attribute names. readContent, readAttributes, write and
     * createVariant all switch on these positions, so inserting a name shifts every case label.
     */
    private final static NameIndex variantNames = new NameIndex(
            "variant",
            "i1",
            "i2",
            "i4",
            "i8",
            "ui1",
            "ui2",
            "ui4",
            "ui8",
            "r4",
            "r8",
            "lpstr",
            "lpwstr",
            "bstr",
            "date",
            "filetime",
            "bool",
            "cy",
            "error",
            "clsid",
            "cf",
            "baseType",
            "size");


    @Override
    protected void readContent(XmlReader xmlReader) {

        // The loop condition uses this name to stop on this element's own end tag.
        String tagName = xmlReader.getName();
        // Captured before readAttributes moves the reader through the attributes, so the test
        // reflects the element itself.
        boolean isEmpty = xmlReader.isEmptyElement();
        readAttributes(xmlReader);


        if (isEmpty) {
            return;
        }

        // skipContent is set after a child is skipped whole. On the next pass it lets the loop
        // continue from wherever the reader now stands, until an end tag appears.
        boolean skipContent = false;

        // node type 15 closes an element, node type 1 opens one
        while ((skipContent && !xmlReader.isEndElement() || xmlReader.isStartElement())
                && (xmlReader.getEventType() != 15
                || !StringUtil.isSameName(xmlReader.getName(), tagName))) {

            skipContent = false;

            if (xmlReader.getEventType() != 1) {
                continue;
            }

            switch (variantNames.indexOf(xmlReader.getName())) {


                // The nested VariantValue parses its own element from the reader. It is stored
                // under the type name variant, which write uses to route it back to
                // VariantValue.write.
                case 0: { // variant
                    VariantValue response = new VariantValue(xmlReader);
                    variants.addItem(ChildElement.create("variant", response));
                    break;
                }

                // i1 and the other kinds skipped below are dropped, so they do not appear when the
                // vector is written again.
                case 1: {
                    xmlReader.skipElement();
                    skipContent = true;
                    break;
                }

                case 2: {
                    xmlReader.skipElement();
                    skipContent = true;
                    break;
                }

                case 3: { // i4
                    xmlReader.isStartElement();
                    final int response = ValueConverter.parseInt(xmlReader.getAttributeValue());
                    variants.addItem(ChildElement.createInt("i4", response));
                    break;
                }

                case 4: {
                    xmlReader.skipElement();
                    skipContent = true;
                    break;
                }

                case 5: {
                    xmlReader.skipElement();
                    skipContent = true;
                    break;
                }

                case 6: {
                    xmlReader.skipElement();
                    skipContent = true;
                    break;
                }

                case 7: {
                    xmlReader.skipElement();
                    skipContent = true;
                    break;
                }

                case 8: {
                    xmlReader.skipElement();
                    skipContent = true;
                    break;
                }

                case 9: { // r4
                    xmlReader.isStartElement();
                    // The text is parsed at double precision and narrowed to float, so a value
                    // such as 0.1 keeps only float precision.
                    final float response = (float) parseDouble(xmlReader.getAttributeValue());
                    variants.addItem(ChildElement.createFloat("r4", response));
                    break;
                }

                case 10: { // r8
                    xmlReader.isStartElement();
                    final double response = parseDouble(xmlReader.getAttributeValue());
                    variants.addItem(ChildElement.createDouble("r8", response));
                    break;
                }

                // The string is kept exactly as read. lpstr and lpwstr entries differ only in the
                // type name stored with them.
                case 11: { // lpstr
                    xmlReader.isStartElement();
                    final String response = xmlReader.getAttributeValue();
                    variants.addItem(ChildElement.createString("lpstr", response));
                    break;
                }

                case 12: { // lpwstr
                    xmlReader.isStartElement();
                    final String response = xmlReader.getAttributeValue();
                    variants.addItem(ChildElement.createString("lpwstr", response));
                    break;
                }

                case 13: {
                    xmlReader.skipElement();
                    skipContent = true;
                    break;
                }

                case 14: {
                    xmlReader.skipElement();
                    skipContent = true;
                    break;
                }

                case 15: { // filetime
                    xmlReader.isStartElement();
                    // Parsed with the culture from CultureProvider.getCulture. The entry stores
                    // the result of getDate on the parsed value.
                    DateValue response = DateValue.parse(xmlReader.getAttributeValue(),
                            CultureProvider.getCulture(),
                            16).getDate();
                    variants.addItem(ChildElement.createDate("filetime", response.getDate()));
                    break;
                }

                case 16: { // bool
                    xmlReader.isStartElement();
                    boolean response = ValueConverter.parseBoolean(xmlReader.getAttributeValue());
                    variants.addItem(ChildElement.createBool("bool", response));
                    break;
                }

                case 17: {
                    xmlReader.skipElement();
                    skipContent = true;
                    break;
                }

                case 18: {
                    xmlReader.skipElement();
                    skipContent = true;
                    break;
                }

                case 19: {
                    xmlReader.skipElement();
                    skipContent = true;
                    break;
                }

                case 20: {
                    xmlReader.skipElement();
                    skipContent = true;
                    break;
                }

                // Tag names outside the table are skipped the same way as the unsupported kinds.
                default:
                    xmlReader.skipElement();
                    skipContent = true;
            }
        }
    }

    private void readAttributes(XmlReader xmlReader) {
        while (xmlReader.moveNextAttribute()) {
            // Namespace declarations carry no vector setting.
            if ("xmlns".equals(xmlReader.getAttributeLocalName())) continue;
            switch (variantNames.indexOf(getAttributeName(xmlReader))) {


                // Only indices 21 and 22 have cases here, so a type name used as an attribute is
                // ignored.
                case 21: // baseType
                    this.baseType = VectorBaseType.parse(xmlReader.getAttributeValue());
                    break;

                case 22: // size
                    // The parsed long passes through BitOps.truncate before it is stored. setSize
                    // stores its argument without that step.
                    this.size = BitOps.truncate(ValueConverter.parseLong(xmlReader.getAttributeValue()), 11);
                    break;

            }
        }


        xmlReader.readEndElement();
    }

    /**
     * Fills the vector from the reader's current element through the base class's readElement.
     */
    public VariantVector(XmlReader xmlReader) {
        readElement(xmlReader);
    }


    public VariantVector() {
        init();
    }


    @Override
    protected void resetDefaults() {

        baseType = 0;

        // A fresh list discards any earlier entries.
        this.variants = new ItemList<ChildElement>();
    }

    @Override
    protected void initChildren() {

        // The anonymous factory forwards createVariant to this instance, so the entries it creates
        // land in this vector's own list.
        this.itemFactory = new ChildElement.ActionFactory() {
            @Override
            public String getDelegateId() {
                // Returns a fixed identifier string to the factory's callers.
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.vt_CT_VectorElementData.AddVectorInternal(System.String)";
            }

            @Override
            public ChildElement createVariant(String name) {
                return VariantVector.this.createVariant(name);
            }
        };
    }

    @Override
    protected void initLinks() {

    }

    /**
     * baseType and size are always written, even when they are 0, unlike the optional attributes
     * of the other elements here.
     */
    @Override
    public void write(String namespace, XmlWriter xmlWriter, String elementName) {

        // start element
        xmlWriter.writeStartElement(namespace, elementName, null);

        // attributes
        xmlWriter.writeAttribute("baseType", VectorBaseType.format(baseType));
        xmlWriter.writeAttribute("size", ValueConverter.formatLong(size));


        // child elements
        Iterator iterator = variants.getEnumerator();
        // The iterator is released in finally, so dispose runs even when a cast below throws.
        try {
            while (iterator.hasNext()) {
                ChildElement element = (ChildElement) iterator.next();

                // Each entry is matched by its type name, and names without a case write nothing.
                // Each cast requires the stored value to match the name: for example, an i4 entry
                // must hold an Integer, or a ClassCastException is thrown.
                switch (variantNames.indexOf(element.getTypeName())) {

                    // A variant entry writes itself, with the vt prefix and its type name as the
                    // element name.
                    case 0:
                    {
                        VariantValue val = (VariantValue) element.getValue();
                        val.write("vt", xmlWriter, element.getTypeName());
                    }
                    break;
                    case 3:
                    {
                        // Example: an i4 entry holding 7 becomes a vt:i4 text node containing
                        // formatInt's text for 7.
                        String val = ValueConverter.formatInt((Integer) element.getValue());
                        writeTextNode("vt", xmlWriter, "i4", val, false);
                    }
                    break;
                    case 9:
                    {
                        String val = ValueConverter.formatFloat((Float) element.getValue());
                        writeTextNode("vt", xmlWriter, "r4", val, false);
                    }
                    break;
                    case 10:
                    {
                        String val = ValueConverter.formatDouble((Double) element.getValue());
                        writeTextNode("vt", xmlWriter, "r8", val, false);
                    }
                    break;
                    case 11:
                    {
                        String val = (String) element.getValue();
                        writeTextNode("vt", xmlWriter, "lpstr", val, false);
                    }
                    break;
                    case 12:
                    {
                        String val = (String) element.getValue();
                        writeTextNode("vt", xmlWriter, "lpwstr", val, false);
                    }
                    break;
                    case 15:
                    {
                        // The date is written with a fixed format pattern.
                        String val = ValueConverter.formatDate(((DateValue) element.getValue()).getDate(),
                                "yyyy-MM-ddTHH:mm:ss.fffffffK");
                        writeTextNode("vt", xmlWriter, "filetime", val, false);
                    }
                    break;
                    case 16:
                    {
                        String val = ValueConverter.formatBoolean((Boolean) element.getValue());
                        writeTextNode("vt", xmlWriter, "bool", val, false);
                    }
                    break;

                }
            }
        } finally {
            // Only iterators that implement Disposable are released.
            if (BitOps.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }


        // end element
        xmlWriter.writeEndElement();
    }


    /**
     * Returns null until initChildren has built the factory.
     */
    public final ChildElement.ActionFactory getItemFactory() {
        return this.itemFactory;
    }


    /**
     * Builds a default-valued entry for one of the eight kinds that write can output, appends it
     * and returns it so the caller can fill it in. Example: "r8" gives an r8 entry holding BitOps'
     * default for double, while "bstr" throws InvalidElementException with the message "Wrong
     * element: bstr".
     */
    private ChildElement createVariant(String name) {

        ChildElement element;
        switch (variantNames.indexOf(name)) {
            case 0: // variant
                element = ChildElement.create("variant", new VariantValue());
                break;

            case 3: // i4
                element = ChildElement.createInt("i4", (Integer) BitOps.defaultValue(int.class));
                break;

            case 9: // r4
                element = ChildElement.createFloat("r4", (Float) BitOps.defaultValue(float.class));
                break;

            case 10: // r8
                element = ChildElement.createDouble("r8", ((Double) BitOps.defaultValue(double.class)).doubleValue());
                break;

            case 11: // lpstr
                element = ChildElement.createString("lpstr", StringUtil.EMPTY);
                break;

            case 12: // lpwstr
                element = ChildElement.createString("lpwstr", StringUtil.EMPTY);
                break;

            case 15: // filetime
                element = ChildElement.createDate("filetime", new DateValue());
                break;

            case 16: // bool
                element = ChildElement.createBool("bool", (Boolean) BitOps.defaultValue(boolean.class));
                break;


            default:
                throw new InvalidElementException(StringUtil.concat("Wrong element: ", name));
        }

        // The entry is already in the list when it is returned.
        variants.addItem(element);

        return element;
    }


    /**
     * Appends without checking the type name. write outputs nothing for names outside its eight
     * cases.
     */
    public final void addItem(ChildElement item) {
        variants.addItem(item);
    }

    /**
     * Stores the code without checking it. write formats it with VectorBaseType.format.
     */
    public final void setBaseType(int value) {
        this.baseType = value;
    }

    /**
     * Stores the value as given, without the BitOps.truncate step that readAttributes applies.
     */
    public final void setSize(long value) {
        this.size = value;
    }

}
