/*
 * Reads a list box form control into a property name, an integer value type and an ordered list of
 * list-value children, and writes them back. readElements takes the two attributes, then builds a
 * CellValue for each list-value child and appends it to items. Other children are skipped. write
 * emits both attributes and then every stored item.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.engine.office.spreadsheet.runtime.collections.ItemList;
import com.belvovio.comparison.internal.engine.office.spreadsheet.common.collections.NameIndex;
import com.belvovio.comparison.internal.engine.office.spreadsheet.common.core.StringUtil;
import com.belvovio.comparison.internal.engine.office.spreadsheet.common.core.xml.XmlReader;
import com.belvovio.comparison.internal.engine.office.spreadsheet.common.core.xml.XmlWriter;

import java.util.Iterator;

/**
 * ListBox control class
 */
public class ListBoxControl extends FormElementBase {
    
    /**
     * The form:property-name attribute.
     */
    private String propertyName;
    
    /**
     * The type of value in this element, read from office:value-type.
     */
    private int valueType;
    
    /** list-value Child Element */
    private ItemList<CellValue> items;
    
    /** The list bases. */
    private CellValue.ValueTarget itemTemplate;
    
    /** The list defaults. */
    private CellValue.ValueBase itemDefault;
    
    /**
     * The element and attribute names.
     */
    private static final NameIndex attributeNames = new NameIndex(
            "list-value",
            "form:property-name",
            "office:value-type");
    
    /**
     * Reads the elements
     */
    @Override
    protected void readElements(XmlReader r) {
        // The start tag's name marks the end tag that ends the read loop.
        String name = r.getName();
        readAttributes(r);
        // An empty element has no list-value children, so items keeps what resetDefaults gave it.
        if (r.isEmptyElement()) {
            return;
        }
        // Node type 1 is an element, 15 an end element; after a skip the reader already stands on the next node.
        boolean done = false;
        // After a skip the reader already stands on the next node, so the read is left out unless
        // the reader is at end of file.
        while ((done && !r.isEof() || r.read())
                && (r.getNodeType() != 15 || !StringUtil.areEqual(r.getName(), name))) {
            done = false;
            if (r.getNodeType() == 1) {
                switch (attributeNames.indexOf(r.getName())) {
                    case 0:
                        // The CellValue constructor reads the whole list-value subtree from the
                        // reader.
                        CellValue item2 = new CellValue(r);
                        // items is only assigned in resetDefaults, so that method must have run
                        // before any list-value is read. Items are added in document order.
                        items.addItem(item2);
                        break;
                    default:
                        // Unknown children are skipped whole; done stops the next loop test from
                        // reading one node too far.
                        r.skip();
                        done = true;
                        break;
                }
            }
        }
    }
    
    /**
     * Reads the attributes.
     */
    private void readAttributes(XmlReader xr) {
        while (xr.moveToNextAttribute()) {
            if ("xmlns".equals(xr.getPrefix())) {
                continue;
            }
            // Index 0 is the child element name and has no case here, so an attribute with that
            // name is ignored.
            switch (attributeNames.indexOf(getAttributeName(xr))) {
                case 1:
                    propertyName = xr.getValue();
                    break;
                case 2:
                    // The office:value-type name is kept as ValueType's integer code, and write
                    // turns it back into a name.
                    valueType = ValueType.fromName(xr.getValue());
                    break;
            }
        }
        xr.moveToElement();
    }
    
    public ListBoxControl(XmlReader r) {
        super();
        readElement(r);
    }
    
    /**
     * Initializes a new instance of the ListBoxControl class.
     */
    public ListBoxControl() {
        super();
        init();
    }
    
    @Override
    protected void resetDefaults() {
        // Value type 0 is the default code, and items starts as a new empty list, which drops any
        // earlier entries.
        valueType = 0;
        items = new ItemList<CellValue>();
    }
    
    @Override
    protected void initChildren() {
        itemTemplate = new CellValue.ValueTarget() {};
        itemDefault = new CellValue.ValueBase() {};
    }
    
    @Override
    protected void initLinks() {
    }
    
    /**
     * Writes the specified element.
     */
    @Override
    public void write(String ns, XmlWriter w, String el) {
        w.writeStartElement(ns, el, null);
        // Unlike the other controls, both attributes are written with no null or default check.
        w.writeAttributeString("form:property-name", propertyName);
        w.writeAttributeString("office:value-type", ValueType.toName(valueType));
        // Items go out in stored order, each as a list-value element with an empty namespace
        // prefix. The raw Iterator needs the cast back to CellValue.
        for (Iterator ellist= items.iterator(); ellist.hasNext(); ) {
              ((CellValue)ellist.next()).write("", w, "list-value");
        }
        w.writeEndElement();
    }

}
