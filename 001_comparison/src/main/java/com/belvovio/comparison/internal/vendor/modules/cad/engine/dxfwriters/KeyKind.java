/*
 * Writes a proxy object to DXF: class IDs, an optional drawing format, flags and sizes, binary and
 * raw object data, then the stored code/string entries. Three optional groups follow, each chosen
 * by the object's state: a dictionary block, a pair of AcmDataEntry markers, and an AcAmgFilterDat
 * parameter block. Each list's iterator is disposed in finally when it implements Disposable.
 */
package com.belvovio.comparison.internal.vendor.modules.cad.engine.dxfwriters;

import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadBaseObject;
import com.belvovio.comparison.internal.vendor.modules.cad.fileformats.cad.cadparameters.CadParameter;
import com.belvovio.comparison.internal.cad.objects.ProxyObject;
import com.belvovio.comparison.internal.vendor.modules.cad.engine.utils.TypeUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.collections3.KeyValuePair2;
import com.belvovio.comparison.internal.cad.dxf.sections.DxfWriter;

import java.util.Iterator;

public class KeyKind extends CadObjectWriterBase {

    /**
     * Returns marker of this object type
     */
    @Override
    protected String getDxfName() {
        return "AcDbProxyObject";
    }

    /**
     * writes the object's tags to the DXF file
     */
    @Override
    protected void writeObject(CadBaseObject baseObj, DxfWriter writer) {
        super.writeObject(baseObj, writer);
        ProxyObject proxyObj = (ProxyObject) baseObj;
        //90	Proxy entity class ID (proxyentityclassid)
        writer.writeInt(90, proxyObj.getProxyClassId());
        //91	Application entity class ID (appentityclassid)
        writer.writeInt(91, proxyObj.getApplicationClassId());
        // Integer.MIN_VALUE marks an absent drawing format, so tag 95 is written only when the
        // field holds any other value.
        if (proxyObj.drawingFormat != Integer.MIN_VALUE) {
            //95	Drawing format version (not always present)
            writer.writeInt(95, proxyObj.getDrawingFormat());
        }
        writer.writeShort(71, proxyObj.getObjectFlags());
        writer.writeInt(97, proxyObj.getAttribute97());
        writer.writeShort(70, proxyObj.getOriginalCustomObject());
        // The 162 size tag is always written, but the 311 binary data only for a non-empty array;
        // an empty array yields a size tag with no data tags.
        writer.writeValue(162, proxyObj.getBinaryDataSize());
        if (proxyObj.getBinaryData().length > 0) {
            writer.writeBinaryData(proxyObj.getBinaryData(), 311);
        }
        writer.writeValue(93, proxyObj.getObjectDataSize());
        writer.writeValue(161, proxyObj.getObjectDataLength());
        writer.writeRawData(proxyObj.getObjectData());

        // Each entry's integer key becomes the group code of a string tag, and entries are written
        // in list order.
        Iterator<KeyValuePair2<Integer, String>> keysIterator = proxyObj.getEntries().iterator();
        try {
            while (keysIterator.hasNext()) {
                KeyValuePair2<Integer, String> entry = keysIterator.next();
                writer.writeString(entry.getKey(), entry.getValue());
            }
        } finally {
            if (TypeUtils.isInstanceOf(keysIterator, Disposable.class)) {
                ((Disposable)keysIterator).dispose();
            }
        }

        // The block is written when any one of the three values is non-null; the other two are
        // then passed to the writers as they are, null or not.
        if ((null != proxyObj.getHardOwnerFlag()) || (proxyObj.getEntryName() != null) || (proxyObj.getSoftOwnerId() != null)) {
            //100	AcDbDictionary
            writer.writeSubclassMarker(100, "AcDbDictionary");
            //281	Hard-owner flag
            writer.writeValue(281, proxyObj.getHardOwnerFlag());
            //3	Dictionary entry name
            writer.writeTextValue(3, proxyObj.getEntryName());
            //350	Soft-owner ID/handle to owner dictionary
            writer.writeTextValue(350, proxyObj.getSoftOwnerId());
            //100	AcmDataDictionary
            writer.writeSubclassMarker(100, "AcmDataDictionary");
        }

        // These markers depend only on isEnabled, independently of the dictionary block above.
        if (proxyObj.isEnabled()) {
            //100	AcmDataEntry (class)
            writer.writeSubclassMarker(100, "AcmDataEntry");
            //100	AcmDataEntry (subobject)
            writer.writeSubclassMarker(100, "AcmDataEntryBlock");

        }

        // For an empty parameter list neither the marker nor any parameter is written; otherwise
        // each parameter uses its own type as group code.
        if (proxyObj.getParameters().size() > 0) {
            writer.writeSubclassMarker(100, "AcAmgFilterDat");

            Iterator<CadParameter> parametersIterator = proxyObj.getParameters().iterator();
            try {
                while (parametersIterator.hasNext()) {
                    CadParameter param = parametersIterator.next();
                    writer.writeValue(param.getType(), param);
                }
            } finally {
                if (TypeUtils.isInstanceOf(parametersIterator, Disposable.class)) {
                    ((Disposable)parametersIterator).dispose();
                }
            }
        }
    }

}
