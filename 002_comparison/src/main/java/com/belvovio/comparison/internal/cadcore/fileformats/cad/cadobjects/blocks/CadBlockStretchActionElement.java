/*
 * Collects CadParameter items for one stretch action element from a stream of code/value pairs.
 * readParameters builds a parameter for the value it is handed and for each following value whose
 * code is in allowedCodes. It appends all of them to the parameters list and returns the first
 * value that does not fit. Calling it again appends to the same list rather than starting over.
 */
package com.belvovio.comparison.internal.cadcore.fileformats.cad.cadobjects.blocks;

import com.belvovio.comparison.internal.cadcore.common.factories.CadParameterFactory;
import com.belvovio.comparison.internal.cadcore.common.dxf.CadValueReader;
import com.belvovio.comparison.internal.cadcore.fileformats.cad.CadCodeValue;
import com.belvovio.comparison.internal.cadcore.fileformats.cad.cadparameters.CadParameter;
import com.belvovio.comparison.internal.cadcore.system.collections.generic.ItemList;

import java.util.List;

public class  CadBlockStretchActionElement
{
    public CadBlockStretchActionElement()
    {
        // Field initializers run before this body, so allowedCodes already exists when the five
        // codes are added.
        this.allowedCodes.addItem(74);
        this.allowedCodes.addItem(75);
        this.allowedCodes.addItem(76);
        this.allowedCodes.addItem(94);
        this.allowedCodes.addItem(95);
        this.parameters = new ItemList<CadParameter>();
    }

    private final ItemList<Integer> allowedCodes = new ItemList<Integer>();

    public List<CadParameter> getParametersList() {
        return ItemList.toJava(getParameters());
    }

    private ItemList<CadParameter> parameters;

    public ItemList<CadParameter> getParameters() {
        return this.parameters;
    }

    public void setParametersList(List<CadParameter> value) {
        setParametersList_internalized(ItemList.fromJava(value));
    }

    void setParametersList_internalized(ItemList<CadParameter> value) {
        this.parameters = value;
    }

    // Reads the given value and the following ones while their codes belong to this element.
    public CadCodeValue readParameters(CadCodeValue codeValue, CadValueReader reader)
    {
        // The first value is accepted whatever its code; only the values read after it are
        // filtered.
        CadParameter param = CadParameterFactory.create(codeValue.getAttribute());
        param.init(codeValue);
        this.parameters.addItem(param);

        codeValue = reader.readCodeValue();
        while (this.allowedCodes.containsItem(codeValue.getAttribute()))
        {
            param = CadParameterFactory.create(codeValue.getAttribute());
            param.init(codeValue);
            this.parameters.addItem(param);
            codeValue = reader.readCodeValue();
        }

        // Example: handed a code 94 value while the reader then yields 75, 76 and 301, the method
        // appends three parameters and returns the 301 value, already taken from the reader, for
        // the caller to handle.
        return codeValue;
    }
}
