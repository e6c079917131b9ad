/*
 * Models a rotation parameter object with three parts: its inherited two-point data, an ordered
 * list of CadParameter items, and two optional text values that the annotations tie to codes 305
 * and 306. The text values are plain nullable String fields, so no sentinel value is needed to
 * mark them unset. The list has ItemList accessors plus java.util.List converters, and accept
 * passes the object to the visitor's handler for this class.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.blocks;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadNamedMarker;
import com.belvovio.comparison.internal.c.a.cd.core.visitors.CadObjectVisitor;
import com.belvovio.comparison.internal.c.a.cd.core.visitors.CadVisitor;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadPropertyAlias;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadSerializable;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadconsts.CadObjectTypeName;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadparameters.CadParameter;
import com.belvovio.comparison.internal.collections3.ItemList;

import java.util.List;

@CadSerializable
public class CadBlockRotationParameter extends CadBlock2PtParameters {
    private ItemList<CadParameter> parameters;
    /**
     * Both text fields default to null, and that is what their getters return until a setter is
     * called.
     */
    private String text305;
    private String text306;

    public final List<CadParameter> getBlockRotationParameterList() {
        return ItemList.toJava(getParameters());
    }

    public final ItemList<CadParameter> getParameters() {
        return parameters;
    }

    public final void setBlockRotationParameterList(List<CadParameter> value) {
        setParameters(ItemList.fromJava(value));
    }

    public final void setParameters(ItemList<CadParameter> value) {
        parameters = value;
    }

    /**
     * Returns the field directly; null means the value was never set or was cleared.
     */
    @CadPropertyAlias(name = "getAttribute305")
    @CadNamedMarker(label = "AcDbBlockRotationParameter", minCode = 305, maxCode = 1)
    public final String getAttribute305() {
        return text305;
    }

    @CadPropertyAlias(name = "setAttribute305")
    @CadNamedMarker(label = "AcDbBlockRotationParameter", minCode = 305, maxCode = 1)
    public final void setAttribute305(String value) {
        text305 = value;
    }

    @CadPropertyAlias(name = "getAttribute306")
    @CadNamedMarker(label = "AcDbBlockRotationParameter", minCode = 306, maxCode = 1)
    public final String getAttribute306() {
        return text306;
    }

    @CadPropertyAlias(name = "setAttribute306")
    @CadNamedMarker(label = "AcDbBlockRotationParameter", minCode = 306, maxCode = 1)
    public final void setAttribute306(String value) {
        text306 = value;
    }

    public CadBlockRotationParameter() {
        setTypeName(CadObjectTypeName.BLOCKROTATIONPARAMETER);
        // Sets the list through the final setter, so it is non-null from construction; because the
        // method is final, a subclass cannot change this step.
        setParameters(new ItemList<CadParameter>());
    }

    private static final String typeName = "AcDbBlockRotationParameter";

    /**
     * The cast assumes the visitor is a CadObjectVisitor; any other CadVisitor causes a
     * ClassCastException.
     */
    @Override
    public void accept(CadVisitor visitor) {
        ((CadObjectVisitor) visitor).visit(this);
    }
}
