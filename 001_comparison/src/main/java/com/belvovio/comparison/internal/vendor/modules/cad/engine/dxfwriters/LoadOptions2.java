package com.belvovio.comparison.internal.vendor.modules.cad.engine.dxfwriters;

import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadBaseObject;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadSectionViewStyle;
import com.belvovio.comparison.internal.vendor.modules.cad.fileformats.cad.cadparameters.CadParameter;
import com.belvovio.comparison.internal.vendor.modules.cad.engine.utils.TypeUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.collections3.KeyValuePair2;
import com.belvovio.comparison.internal.cad.dxf.sections.DxfWriter;

import java.util.Iterator;

/**
 *  Section view style writes tags
 */
public class LoadOptions2 extends CadObjectWriterBase {

    /**
     * returns string that represents AcDbModelDocViewStyle marker
     */
    @Override
    protected String getDxfName() {
        return "AcDbModelDocViewStyle";
    }

    /**
     * writes the object's tags to the DXF file
     */
    @Override
    protected void writeObject(CadBaseObject baseObj, DxfWriter writer) {
        super.writeObject(baseObj, writer);
        CadSectionViewStyle viewStyle = (CadSectionViewStyle) baseObj;
        // A missing status flag is written as 0, so tag 70 is always present.
        Short val = viewStyle.getStatusFlag();
        if (null == val) {
            val = (short)0;
        }

        //70	Status flag of this view style table record (badflg)
        writer.writeShort(70, val);
        //3	Section view style name (stylename)
        writer.writeTextValue(3, viewStyle.getStyleName());
        //290	Flag for self version of the table record (selfver)
        writer.writeValue(290, viewStyle.getSelfVersionFlag());
        //100	AcDbSectionViewStyle
        writer.writeSubclassMarker(100, "AcDbSectionViewStyle");

        // Parameters are written in the order the collection yields them. Each key is used as the
        // group code, so no fixed layout is enforced here.
        Iterator<KeyValuePair2<Integer, CadParameter>> styleParamsIterator = viewStyle.getCodeParameters().iterator();
        try {
            while (styleParamsIterator.hasNext()) {
                KeyValuePair2<Integer, CadParameter> param = styleParamsIterator.next();
                writer.writeValue(param.getKey(), param.getValue());
            }
        } finally {
            // Disposes the iterator only if it implements Disposable, even when a write fails.
            if (TypeUtils.isInstanceOf(styleParamsIterator, Disposable.class)) {
                ((Disposable)styleParamsIterator).dispose();
            }
        }

    }
}
