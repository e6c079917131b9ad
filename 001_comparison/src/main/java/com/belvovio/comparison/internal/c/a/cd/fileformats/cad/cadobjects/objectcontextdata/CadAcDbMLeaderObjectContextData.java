package com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.objectcontextdata;

import com.belvovio.comparison.internal.c.a.cd.f.hK.CadObjectVisitor;
import com.belvovio.comparison.internal.c.a.cd.f.hK.CadVisitor;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadSerializable;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadconsts.CadObjectTypeName;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadparameters.CadParameter;
import com.belvovio.comparison.internal.collections3.ItemList;

import java.util.List;

/**
 * Context data for a multileader. On top of the base context data it holds only the list of
 * annotate scale parameters. accept casts its visitor to CadObjectVisitor, so any other visitor
 * fails with ClassCastException.
 */
@CadSerializable
public class CadAcDbMLeaderObjectContextData extends CadAcDbObjectContextData
{

    private ItemList<CadParameter> annotateScaleParameterList;

    public CadAcDbMLeaderObjectContextData()
    {
        setTypeName(CadObjectTypeName.ACDB_MLEADEROBJECTCONTEXTDATA_CLASS);
        // Starts with an empty list, so the list getters return a non-null list until a setter
        // stores null.
        annotateScaleParameterList = new ItemList<CadParameter>();
    }


    /// <summary>
    /// Gets the list of annotate scale parameters.
    /// </summary>
    /// <value>The list of annotate scale parameters.</value>
    public List<CadParameter> getAnnotateScaleParameterList()
    {
        return ItemList.toJava(getAnnotateScaleParameterListInternal());
    }

    public ItemList<CadParameter> getAnnotateScaleParameterListInternal()
    {
        return annotateScaleParameterList;
    }

    /// <summary>
    /// Sets annotate scale parameters list.
    /// </summary>
    /// <param name="value">The list of annotate scale parameters.</param>
    public void setAnnotateScaleParameterList(List<CadParameter> value)
    {
        setAnnotateScaleParameterList_internalized(ItemList.fromJava(value));
    }

    /**
     * Package-private, so outside code sets the list only through the java.util.List setter.
     */
    void setAnnotateScaleParameterList_internalized(ItemList<CadParameter> value)
    {
        annotateScaleParameterList = value;
    }

    /// <summary>
    /// Passes this object to the visitor.
    /// </summary>
    /// <param name="visitor">The visitor.</param>
    @Override
    public void accept(CadVisitor visitor)
    {
        ((CadObjectVisitor) visitor).visit(this);
    }
}
