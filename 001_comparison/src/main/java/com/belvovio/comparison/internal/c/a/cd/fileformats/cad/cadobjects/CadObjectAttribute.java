/*
 * Reads one named attribute from a stream of code values: a code 2 gives the name, and the values
 * after it are collected until the next code 0 or 2, with code 102 groups passed to the
 * application codes container from CadObjectBase.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.B;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.T;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.CadCodeValue;
import com.belvovio.comparison.internal.collections3.i;

/// <summary>
/// Represents a named attribute of a CAD object together with its code values.
/// </summary>
@T
public class CadObjectAttribute extends CadObjectBase {
    private String name;
    private i<CadCodeValue> values = new i<CadCodeValue>();

    /// <summary>
    /// Gets the attribute name.
    /// </summary>
    public String getName() {
        return name;
    }

    /// <summary>
    /// Sets the attribute name.
    /// </summary>
    public void setName(String value) {
        name = value;
    }

    public java.util.List<CadCodeValue> getAttributeValues() {
        return i.toJava(attributeValueItems());
    }


    public i<CadCodeValue> attributeValueItems() {
        return values;
    }

    public void setAttributeValues(java.util.List<CadCodeValue> value) {
        setAttributeValueItems(i.fromJava(value));
    }

    public void setAttributeValueItems(i<CadCodeValue> value) {
        values = value;
    }

    /**
     * A start value not coded 2 is returned unchanged with nothing read; otherwise the first
     * unconsumed value comes back for the caller, e.g. for (2,"A"), (1,"x"), (2,"B") the name
     * becomes A, values gets (1,"x"), and (2,"B") is returned.
     */
    public CadCodeValue readAttribute(B reader, CadCodeValue startCodeValue, String factoryCreationType) {
        CadCodeValue codeValue = startCodeValue;

        if (codeValue.getCode() == 2) {
            setName(codeValue.getValue());
            codeValue = reader.bvd();

            while (codeValue.getCode() != 0 && codeValue.getCode() != 2) {
                // application-defined codes group
                if (codeValue.getCode() == 102) {
                    // No reader.bvd() call follows, because the container's return value is the
                    // next code value the loop tests.
                    codeValue = getApplicationCodesContainer().a(reader, codeValue, factoryCreationType);
                    continue;
                }

                attributeValueItems().addItem(codeValue);
                codeValue = reader.bvd();
            }
        }
        return codeValue;
    }
}
