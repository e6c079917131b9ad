/*
 * Shared DXF output for two-point block parameters. After the parent element groups it writes the
 * generic parameter marker with attributes 280 and 281, then the two-point marker. Next come the
 * code/value pairs of the xdata entry at index 1, and last each block parameter, keyed by its
 * type.
 */
package com.belvovio.comparison.internal.cad.dxfwriters;

import com.belvovio.comparison.internal.embedded.libraries.cad.core.lang.Operators;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.cad.dxf.sections.DxfWriter;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.CadCodeValue;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadBaseObject;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadXdata;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.blocks.CadBlock2PtParameters;
import com.belvovio.comparison.internal.embedded.libraries.cad.fileformats.cad.cadparameters.CadParameter;

import java.util.Iterator;

public abstract class DxfBlockParameterWriter extends BlockElementWriter {
    @Override
    protected void writeObject(CadBaseObject cadObject, DxfWriter dxfWriter) {
        super.writeObject(cadObject, dxfWriter);
        // The cast requires a CadBlock2PtParameters object for every subclass, even though the
        // first marker written is the generic parameter one.
        CadBlock2PtParameters cadBlock2PtParameter = (CadBlock2PtParameters) cadObject;
        dxfWriter.writeString(100, "AcDbBlockParameter");
        dxfWriter.writeValue(280, cadBlock2PtParameter.getAttribute280());
        dxfWriter.writeValue(281, cadBlock2PtParameter.getAttribute281());
        dxfWriter.writeString(100, "AcDbBlock2PtParameter");
        // The entry at index 1 must be a CadXdata. Its pairs are emitted unchanged and before the
        // block parameters, which is the order they appear in the file.
        CadXdata cadXdata = (CadXdata) cadBlock2PtParameter.getXdataContainer().getXdataList().get_Item(1);

        Iterator generator = cadXdata.getCodeValues().iterator();
        try {
            while (generator.hasNext()) {
                CadCodeValue cadCodeValue = (CadCodeValue) generator.next();
                dxfWriter.writeCodeValue(cadCodeValue);
            }
        } finally {
            if (Operators.isInstanceOf(generator, Disposable.class)) {
                ((Disposable) generator).dispose();
            }
        }

        // As with the xdata loop, this iterator is disposed in its finally block only when it
        // implements Disposable. An empty parameter list leaves the output ending at the xdata
        // pairs.
        Iterator generator1 = cadBlock2PtParameter.getBlockParameters().iterator();
        try {
            while (generator1.hasNext()) {
                CadParameter cadParameter = (CadParameter) generator1.next();
                dxfWriter.writeParameter(cadParameter.getType(), cadParameter);
            }
        } finally {
            if (Operators.isInstanceOf(generator1, Disposable.class)) {
                ((Disposable) generator1).dispose();
            }
        }

    }
}
