/*
 * Reads a fixed eight-field entity that references a leading curve, two SurfaceOfRevolution items
 * and up to two optional curves, and collects them into one curve array. The first surface also
 * serves as the underlying surface. It supplies the z coordinate of the point returned by
 * getParameterDomain, whose x and y come from fields 4 and 5.
 */
package com.belvovio.comparison.internal.geometry.offset;

import com.belvovio.comparison.internal.c.a.cd.f.entities2.AbstractEntity;
import com.belvovio.comparison.internal.imaging.iges.entities.BoundedSurface;
import com.belvovio.comparison.internal.imaging.iges.entities.Curve2;
import com.belvovio.comparison.internal.imaging.iges.entities.SurfaceOfRevolution;
import com.belvovio.comparison.internal.bundled.engine.cad.core.igesloader.FieldDecoder;
import com.belvovio.comparison.internal.bundled.engine.cad.core.igesloader.IntermediateForm;
import com.belvovio.comparison.internal.common.core.imaging.geometry.HomogeneousPoint;
import com.belvovio.comparison.internal.collections3.ItemList;

/**
 * The Class TransformedGroup.
 */
public class TransformedGroup extends AbstractEntity implements BoundedSurface {
    
    /**
     * The start item.
     */
    private SurfaceOfRevolution startItem;
    
    /**
     * The end item.
     */
    private SurfaceOfRevolution endItem;
    
    /**
     * The rotation.
     */
    private double rotation;
    
   /**
    * The items.
    */
    private Curve2[] items;
    
    /**
     * The transform.
     */
    private HomogeneousPoint transform3;
    
    /* (non-Javadoc)
     * @see com.belvovio.comparison.internal.imaging.iges.entities.BoundedSurface#getUnderlyingSurface()
     */
    @Override
    public final SurfaceOfRevolution getUnderlyingSurface() {
        return this.startItem;
    }
    
    /* (non-Javadoc)
     * @see com.belvovio.comparison.internal.imaging.iges.entities.BoundedSurface#getCurves()
     */
    @Override
    public final Curve2[] getCurves() {
        return this.items;
    }
    
    /* (non-Javadoc)
     * @see com.belvovio.comparison.internal.imaging.iges.entities.BoundedSurface#getParameterDomain()
     */
    @Override
    public final HomogeneousPoint getParameterDomain() {
        return this.transform3;
    }
    
    /* (non-Javadoc)
     * @see com.belvovio.comparison.internal.c.a.cd.f.entities2.AbstractEntity#readSize(com.belvovio.comparison.internal.bundled.engine.cad.core.igesloader.IntermediateForm, com.belvovio.comparison.internal.bundled.engine.cad.core.igesloader.FieldDecoder)
     */
    @Override
    protected int readSize(IntermediateForm form, FieldDecoder decoder) {
        // The layout is fixed at eight fields whatever the data, so no count is read.
        return 8;
    }

    /* (non-Javadoc)
     * @see com.belvovio.comparison.internal.c.a.cd.f.entities2.AbstractEntity#readData(com.belvovio.comparison.internal.bundled.engine.cad.core.igesloader.IntermediateForm)
     */
    @Override
    protected void readData(IntermediateForm form) {
        this.rotation = this.reader.getRealField(form, 6);
        // The list is built as field 1, field 7, field 8, then fields 2 and 3 only when they
        // resolve to non-null, so getCurves holds three to five entries in that order.
        ItemList<Curve2> list = new ItemList<Curve2>();
        list.addItem(this.readReference(Curve2.class, form, 1));
        this.startItem = this.readReference(SurfaceOfRevolution.class, form, 7);
        list.addItem(this.startItem);
        this.endItem = this.readReference(SurfaceOfRevolution.class, form, 8);
        list.addItem(this.endItem);
        double translation0 = this.reader.getRealField(form, 4);
        double translation1 = this.reader.getRealField(form, 5);
        // The z coordinate comes from the first surface's axis, so field 7 must resolve to a
        // surface before this line. Example: fields 4 and 5 holding 2 and 3 with an axis z of 5
        // give (2, 3, 5).
        this.transform3 = new HomogeneousPoint(translation0, translation1, this.startItem.getSurfaceAxis()
                .getZ());
        // Fields 2 and 3 are optional; a null reference is skipped rather than stored.
        Curve2 sideSurface = this.readReference(Curve2.class, form, 2);
        if (sideSurface != null) {
            list.addItem(sideSurface);
        }
        sideSurface = this.readReference(Curve2.class, form, 3);
        if (sideSurface != null) {
            list.addItem(sideSurface);
        }
        // Converting to an array fixes the curve list; getCurves returns this same array.
        this.items = list.toArray(new Curve2[] {});
    }
}
