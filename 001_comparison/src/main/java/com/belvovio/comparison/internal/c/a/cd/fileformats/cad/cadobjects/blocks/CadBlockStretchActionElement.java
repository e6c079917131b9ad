/*
 * Holds one element of a stretch action as a list of CadParameter items read from a stream of
 * code/value pairs. readParameters builds a parameter from the current pair, then keeps pulling
 * pairs from the reader while their code is one of the element's continuation codes, so one call
 * consumes a whole run. The pair that ends the run goes back to the caller.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.blocks;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadDrawingSink;
import com.belvovio.comparison.internal.c.a.cd.core.parameters.LayoutRenderer;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadSerializable;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.CadCodeValue;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadparameters.CadParameter;
import com.belvovio.comparison.internal.collections3.ItemList;

import java.util.List;

@CadSerializable
public class CadBlockStretchActionElement {
    // Group codes that continue the parameter run of one element
    private ItemList<Integer> codes;
    private ItemList<CadParameter> parameters;

    public List<CadParameter> getParametersList() {
        return ItemList.toJava(getParameters());
    }

    public ItemList<CadParameter> getParameters() {
        return parameters;
    }

    public void setParametersList(List<CadParameter> value) {
        setParametersList_internalized(ItemList.fromJava(value));
    }

    void setParametersList_internalized(ItemList<CadParameter> value) {
        parameters = value;
    }

    public CadBlockStretchActionElement() {
        // The loop checks only codes 74, 75, 76, 94 and 95; the first pair is added whatever its
        // code.
        codes = new ItemList<Integer>();
        codes.addItem(74);
        codes.addItem(75);
        codes.addItem(76);
        codes.addItem(94);
        codes.addItem(95);
        parameters = new ItemList<CadParameter>();
    }

    // Adds the given value and every following value with one of the element's codes;
    // returns the first value that does not belong to this element.
    public CadCodeValue readParameters(CadCodeValue codeValue, CadDrawingSink reader) {

        // The incoming pair is added without checking its code, so the caller decides that it
        // starts an element.
        CadParameter parameter = LayoutRenderer.createParameter(codeValue.getAttribute());
        parameter.init(codeValue);
        parameters.addItem(parameter);

        // Advances before the loop, so the first test sees the next pair and not the one just
        // added.
        codeValue = reader.getFirstCode();


        // Example: for pairs with codes 331, 74, 94 and then 1001, parameters for 331, 74 and 94
        // are added and the 1001 pair is returned.
        while (codes.containsItem(codeValue.getAttribute())) {
            parameter = LayoutRenderer.createParameter(codeValue.getAttribute());
            parameter.init(codeValue);
            parameters.addItem(parameter);

            codeValue = reader.getFirstCode();
        }

        return codeValue;
    }
}
