/*
 * Writes an associative network object to DXF: after the base writer's output, it emits the stored
 * action parameters, then the AcDbAssocNetwork subclass marker, then the stored network
 * parameters. Each parameter is written under the group code that its own type reports. Each
 * list's iterator is disposed in a finally block when it implements Disposable.
 */
package com.belvovio.comparison.internal.vendor.modules.cad.engine.dxfwriters;

import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadBaseObject;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.assoc.CadAcDbAssocNetwork;
import com.belvovio.comparison.internal.vendor.modules.cad.fileformats.cad.cadparameters.CadParameter;
import com.belvovio.comparison.internal.vendor.modules.cad.engine.utils.TypeUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.cad.dxf.sections.DxfWriter;

import java.util.Iterator;

/**
 * Writes associative action and network tags
 */
public class AssocActionWriter extends CadObjectWriterBase {

    /**
     * returns string that represents AcDbAssocAction marker
     */
    @Override
    protected String getDxfName() {
        return "AcDbAssocAction";
    }

    /**
     * writes the object's tags to the DXF file
     */
    @Override
    protected void writeObject(CadBaseObject baseObj, DxfWriter writer) {
        super.writeObject(baseObj, writer);
        
        // The cast requires a CadAcDbAssocNetwork; any other CadBaseObject fails here with a
        // ClassCastException before any of this class's own tags are written.
        CadAcDbAssocNetwork assocObj = (CadAcDbAssocNetwork) baseObj;
        // Action parameters come before the AcDbAssocNetwork marker, and network parameters come
        // after it, so the marker separates the two lists in the output.
        Iterator<CadParameter> iterator = assocObj.getAccosActionParams().iterator();
        try {
            while (iterator.hasNext()) {
                CadParameter param = iterator.next();
                writer.writeValue(param.getType(), param);
            }
        } finally {
            // Disposal sits in finally, so a disposable iterator is released even when a write
            // throws.
            if (TypeUtils.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable)iterator).dispose();
            }
        }
    //100	AcDbAssocNetwork
        writer.writeString(100, "AcDbAssocNetwork");
        // This is the same loop as above, run over the network parameter list; an empty list adds
        // nothing after the marker.
        Iterator<CadParameter> networkIterator = assocObj.getAccosNetworkParams().iterator();
        try {
            while (networkIterator.hasNext()) {
                CadParameter param = networkIterator.next();
                writer.writeValue(param.getType(), param);
            }
        } finally {
            if (TypeUtils.isInstanceOf(networkIterator, Disposable.class)) {
                ((Disposable)networkIterator).dispose();
            }
        }
    }

}
