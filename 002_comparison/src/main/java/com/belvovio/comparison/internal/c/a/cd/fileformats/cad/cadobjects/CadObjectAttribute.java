/*
 * Reads one named attribute from a CadValueReader, a name pair followed by its code/value pairs,
 * and keeps those pairs in the order read.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects;

import com.belvovio.comparison.internal.c.a.cd.core.dxf.CadValueReader;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.CadCodeValue;
import com.belvovio.comparison.internal.c.a.cd.util.collections.generic.ItemList;

import java.util.List;

/**
 * The object that represents object attribute.
 */
public class CadObjectAttribute extends CadBase {
    private String name;
    private ItemList<CadCodeValue> attributeValues;

    /**
     * The constructor
     */
    public CadObjectAttribute() {
        super();
        // Starts empty so readAttribute can append to it at once.
        this.attributeValues = new ItemList<CadCodeValue>();
    }

    public String getName() {
        return name;
    }

    public void setName(String value) {
        name = value;
    }

    public List<CadCodeValue> getAttributeValues() {
        return ItemList.toJava(getAttributeValuesRaw());
    }

    public ItemList<CadCodeValue> getAttributeValuesRaw() {
        return attributeValues;
    }

    public void setAttributeValues(List<CadCodeValue> value) {
        setAttributeValuesRaw(ItemList.fromJava(value));
    }

    public void setAttributeValuesRaw(ItemList<CadCodeValue> value) {
        attributeValues = value;
    }

    /**
     * Acts only when the given pair has code 2; any other pair is returned untouched and nothing
     * is read. The returned pair is the first one not consumed, which the caller must handle next.
     * Example: (2,"A"), (70,"1"), (2,"B") sets the name to A, stores (70,"1") and returns (2,"B").
     */
    public CadCodeValue readAttribute(CadValueReader reader, CadCodeValue codeValue, String previousEntityName) {
        CadCodeValue value = codeValue;
        if (value.getCode() == 2) {
            setName(value.getValue());
            value = reader.readNext();
            // collect values until the next entity (0) or the next attribute name (2)
            while (value.getCode() != 0 && value.getCode() != 2) {
                // Application code groups go to the inherited container, which reads them and
                // returns the pair to continue with, so they are not stored as attribute values.
                if (value.getCode() == 102) {
                    value = getApplicationCodesContainer().readApplicationCodes(reader, value, previousEntityName);
                    continue;
                }
                this.getAttributeValuesRaw().addItem(value);
                value = reader.readNext();
            }
        }
        return value;
    }
}
