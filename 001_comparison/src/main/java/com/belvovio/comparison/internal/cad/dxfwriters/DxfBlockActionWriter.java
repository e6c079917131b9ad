/*
 * Shared DXF output for block actions. writeObject appends an action marker after the element
 * groups from the parent writer. It then writes every action parameter and the raw code/value
 * pairs of the xdata entry at index 1. Subclasses whose actions have a base point then call
 * writeBasePointAction, which adds its own marker, four attributes and the pairs of the xdata
 * entries at indexes 2 and 3. A full base-point action therefore consumes three xdata entries, in
 * that order.
 */
package com.belvovio.comparison.internal.cad.dxfwriters;

import com.belvovio.comparison.internal.embedded.libraries.cad.core.lang.Operators;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.cad.dxf.sections.DxfWriter;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.CadCodeValue;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadBaseObject;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadXdata;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.blocks.CadBlockAction;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.blocks.CadBlockActionWithBasePt;
import com.belvovio.comparison.internal.embedded.libraries.cad.fileformats.cad.cadparameters.CadParameter;

import java.util.Iterator;

public abstract class DxfBlockActionWriter extends BlockElementWriter {
    @Override
    protected void writeObject(CadBaseObject cadObject, DxfWriter dxfWriter) {
        super.writeObject(cadObject, dxfWriter);
        // The cast limits this writer to CadBlockAction instances. Any other object throws a
        // ClassCastException here, after the parent groups are already written.
        CadBlockAction cadBlockNonUniformScaleAction = (CadBlockAction) cadObject;
        dxfWriter.writeString(100, "AcDbBlockAction");

        Iterator generator = cadBlockNonUniformScaleAction.getActionParameters().iterator();
        try {
            while (generator.hasNext()) {
                CadParameter cadParameter = (CadParameter) generator.next();
                dxfWriter.writeParameter(cadParameter.getType(), cadParameter);
            }
        } finally {
            if (Operators.isInstanceOf(generator, Disposable.class)) {
                ((Disposable) generator).dispose();
            }
        }

        // The xdata list must hold a CadXdata at index 1. Its pairs are copied verbatim with no
        // filtering, so whatever that entry holds is reproduced in the output.
        CadXdata cadXdata = (CadXdata) cadBlockNonUniformScaleAction.getXdataContainer().getXdataList().get_Item(1);

        Iterator generator1 = cadXdata.getCodeValues().iterator();
        try {
            while (generator1.hasNext()) {
                CadCodeValue cadCodeValue = (CadCodeValue) generator1.next();
                dxfWriter.writeCodeValue(cadCodeValue);
            }
        } finally {
            if (Operators.isInstanceOf(generator1, Disposable.class)) {
                ((Disposable) generator1).dispose();
            }
        }
    }

    /**
     * Subclasses can call this but cannot override it. The call has to come after writeObject, as
     * in the rotation writer, because it goes on with xdata entries 2 and 3 right after the index
     * 1 entry, and the groups are read back by position.
     */
    protected final void writeBasePointAction(CadBlockActionWithBasePt cadBlockBasePointAction, DxfWriter dxfWriter) {
        dxfWriter.writeString(100, "AcDbBlockActionWithBasePt");
        dxfWriter.writeValue(92, cadBlockBasePointAction.getAttribute92());
        dxfWriter.writeValue(93, cadBlockBasePointAction.getAttribute93());
        // The two string attributes use the optional string call, while 92 and 93 go through the
        // plain value call.
        dxfWriter.writeOptionalString(301, cadBlockBasePointAction.getAttribute301());
        dxfWriter.writeOptionalString(302, cadBlockBasePointAction.getAttribute302());
        CadXdata cadXdata = (CadXdata) cadBlockBasePointAction.getXdataContainer().getXdataList().get_Item(2);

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

        // Attribute 280 sits between the two xdata blocks, so moving it changes the group sequence
        // a reader sees.
        dxfWriter.writeValue(280, cadBlockBasePointAction.getAttribute280());
        cadXdata = (CadXdata) cadBlockBasePointAction.getXdataContainer().getXdataList().get_Item(3);

        Iterator generator1 = cadXdata.getCodeValues().iterator();
        try {
            while (generator1.hasNext()) {
                CadCodeValue cadCodeValue = (CadCodeValue) generator1.next();
                dxfWriter.writeCodeValue(cadCodeValue);
            }
        } finally {
            if (Operators.isInstanceOf(generator1, Disposable.class)) {
                ((Disposable) generator1).dispose();
            }
        }

    }
}
