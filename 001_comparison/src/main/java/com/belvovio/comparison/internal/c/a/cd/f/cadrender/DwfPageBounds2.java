/*
 * Computes the extent of a DWF page as an optional paper origin and size plus minimum and maximum
 * bounds held in homogeneous points. The constructor decides everything in one pass: it reads the
 * paper size from the page, then takes shortcuts for XPS and EModel pages, and otherwise scans the
 * drawables, grouping them by viewport into DrawableBounds records. Each record's view box is
 * joined into EntityMin/EntityMax, while its drawable box, clipped to its view, is joined into
 * BoundsMin/BoundsMax. The getters return the stored fields directly, and some fields can end up
 * sharing one point object.
 */
package com.belvovio.comparison.internal.c.a.cd.f.cadrender;

import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.Cad3DPoint;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.fileformats.dwf.DwfPage;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dwf.dwfxps.DwfPageEPlotXps;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dwf.emodelinterface.DwfPageEModel;
import com.belvovio.comparison.internal.thirdparty.graphics.cad.fileformats.dwf.whip.objects.DwfWhipViewPort;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dwf.whip.objects.drawable.DwfWhipDrawable;
import com.belvovio.comparison.internal.common.core.imaging.geometry.HomogeneousPoint;
import com.belvovio.comparison.internal.thirdparty.graphics.cad.impl.types.TypeUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.NumberUtils;
import com.belvovio.comparison.internal.collections3.ItemList;

import java.util.Iterator;

public class DwfPageBounds2 {
    
    /// <summary>Origin of the page, set together with the paper size</summary>
    private HomogeneousPoint defaultMethod = null;
    
    /// <summary>Minimum of page boundaries</summary>
    private HomogeneousPoint BoundsMin;
    
    /// <summary>Minimum value of view boundaries</summary>
    private HomogeneousPoint EntityMin;
    
    /// <summary>Maximum of page boundaries</summary>
    private HomogeneousPoint BoundsMax;
    
    /// <summary>Paper size of the page, if it is known</summary>
    private HomogeneousPoint paperSize = null;
    
    /// <summary>Maximum value of view boundaries</summary>
    private HomogeneousPoint EntityMax;

    /**
     * Scans the page's own entities. With GetBounds false and a known paper size, only the origin
     * and paper size are filled in.
     */
    public DwfPageBounds2(DwfPage page, boolean GetBounds) {
        this(page, GetBounds, null);
    }

    public DwfPageBounds2(DwfPage page, boolean GetBounds, DwfWhipDrawable[] drawableList) {
        // Paper data is read only when no explicit drawable list is passed, so passing a list
        // leaves the origin and paper size null, as does a NaN height or width.
        if (drawableList == null && page != null && page.getPaperSize() != null) {
            if (!NumberUtils.isNaN(page.getPaperHeight()) && !NumberUtils.isNaN(page.getPaperWidth())) {
                this.defaultMethod = new HomogeneousPoint(0, 0);
                this.paperSize = new HomogeneousPoint(page.getPaperWidth(), page.getPaperHeight());
            }
        }
        
        // Early exit when no bounds are requested and the paper size is known; in that case
        // BoundsMin, BoundsMax, EntityMin and EntityMax all stay null.
        if (!GetBounds && defaultMethod != null && paperSize != null) {
            return;
        }
        
        // Special handling of XPS: use its plot size, if it is valid
        if (TypeUtils.isInstance(page, DwfPageEPlotXps.class) && !NumberUtils.isNaN(((DwfPageEPlotXps) page).getSizeEstimator())
                && !NumberUtils.isNaN(((DwfPageEPlotXps) page).getPlotHeight())) {
            // The plot box starts at (0, 0) and spans getSizeEstimator() by getPlotHeight(); no
            // drawables are scanned and EntityMin/EntityMax stay null.
            this.BoundsMin = new HomogeneousPoint(0, 0);
            this.BoundsMax = new HomogeneousPoint(((DwfPageEPlotXps) page).getSizeEstimator(),
                    ((DwfPageEPlotXps) page).getPlotHeight());
            return;
        }
        // An EModel page takes its content's min and max points as the bounds when the content
        // exists and its getSizeEstimator() flag is true.
        if (TypeUtils.isInstance(page, DwfPageEModel.class) && ((DwfPageEModel) page).getContent() != null
                && ((DwfPageEModel) page).getSizeEstimator()) {
            this.BoundsMin = ((DwfPageEModel) page).getContent().getMinPoint();
            this.BoundsMax = ((DwfPageEModel) page).getContent().getMaxPoint();
            return;
        }
        
        this.BoundsMin = null;
        this.BoundsMax = null;
        
        // Collect view and drawable boundaries for every viewport on the page.
        // A page may hold several viewports, each of them is collected separately.
        ItemList<DrawableBounds> AllBounds = new ItemList<DrawableBounds>();
        // This first record collects the drawables that come before any viewport, and it is added
        // to the list even when it stays empty.
        DrawableBounds CurrentBounds = new DrawableBounds();
        if (drawableList == null) {
            // The page must be non-null when no list is given, because its entities are read
            // directly.
            drawableList = page.getEntities();
        }
        for (DwfWhipDrawable Entity : drawableList) {
            // View event:
            // - Store the data of the previous viewport
            // - Create new viewport object and remember view size (if present)
            if (TypeUtils.isInstance(Entity, DwfWhipViewPort.class)) {
                {
                    // Each viewport closes the current record and opens a new one, so N viewports
                    // give N + 1 records.
                    AllBounds.addItem(CurrentBounds);
                    CurrentBounds = new DrawableBounds();
                    Cad3DPoint EntityMin = Entity.getMinPoint();
                    Cad3DPoint EntityMax = Entity.getMaxPoint();
                    if (EntityMin != null) {
                        // View corners are copied into new points with weight 1, so later edits to
                        // the record never reach the entity's own points.
                        CurrentBounds.setViewMin(new HomogeneousPoint(
                                EntityMin.getX(), EntityMin.getY(), EntityMin.getZ(), 1));
                    }
                    if (EntityMax != null) {
                        CurrentBounds.setViewMax(new HomogeneousPoint(
                                EntityMax.getX(), EntityMax.getY(), EntityMax.getZ(), 1));
                    }
                }
            } else if (Entity.isVisible())
            // Visible drawable event: extend the drawable 3D box, if set
            {
                // Invisible drawables are skipped, and a visible drawable that lacks a min or max
                // point leaves that side of the box unchanged.
                Cad3DPoint EntityMin = Entity.getMinPoint();
                Cad3DPoint EntityMax = Entity.getMaxPoint();
                if (EntityMin != null) {
                    if (CurrentBounds.getDrawableMin() == null) {
                        // The minimum starts at +Float.MAX_VALUE so that the first point replaces
                        // it on every axis; a first min of (2, 3, 0) gives exactly (2, 3, 0).
                        CurrentBounds.setDrawableMin(new HomogeneousPoint(
                                Float.MAX_VALUE, Float.MAX_VALUE, Float.MAX_VALUE, 1));
                    }
                    CurrentBounds.getDrawableMin().setX(MathUtils.min(CurrentBounds
                            .getDrawableMin().getX(), EntityMin.getX()));
                    CurrentBounds.getDrawableMin().setY(MathUtils.min(CurrentBounds
                            .getDrawableMin().getY(), EntityMin.getY()));
                    CurrentBounds.getDrawableMin().setZ((MathUtils.min(CurrentBounds
                            .getDrawableMin().getZ(), EntityMin.getZ())));
                }
                
                if (EntityMax != null) {
                    if (CurrentBounds.getDrawableMax() == null) {
                        // The maximum starts at -Float.MAX_VALUE for the same reason.
                        CurrentBounds.setDrawableMax(new HomogeneousPoint(
                                -Float.MAX_VALUE, -Float.MAX_VALUE, -Float.MAX_VALUE, 1));
                    }
                    CurrentBounds.getDrawableMax().setX(MathUtils.max(CurrentBounds
                            .getDrawableMax().getX(), EntityMax.getX()));
                    CurrentBounds.getDrawableMax().setY(MathUtils.max(CurrentBounds
                            .getDrawableMax().getY(), EntityMax.getY()));
                    CurrentBounds.getDrawableMax().setZ((MathUtils.max(CurrentBounds
                            .getDrawableMax().getZ(), EntityMax.getZ())));
                }
            }
        }
        
        // The last record is added after the loop, since no later viewport closes it.
        AllBounds.addItem(CurrentBounds);
        
        // Scan all objects, collect overall size, based on the following rules:
        // - If drawables don't fit view, ignore info about them
        // - If there's no drawable data, just use view boundaries
        // - Else drawable boundaries are clipped by the view and joined together
        EntityMin = null;
        // No local of these names is in scope here, so the fields themselves are reset before the
        // union is built.
        EntityMax = null;
        
        // The iterator is disposed in the finally block if it implements Disposable, even when the
        // loop throws.
        Iterator iterator = AllBounds.iterator();
        try {
            while (iterator.hasNext()) {
                DrawableBounds viewBounds = (DrawableBounds) iterator.next();
                // View boundaries
                if (viewBounds.getViewMin() != null) {
                    // The first record with a view corner seeds the union with a copy, and later
                    // records only widen it.
                    if (EntityMin == null) {
                        EntityMin = new HomogeneousPoint(
                                viewBounds.getViewMin().getX(),
                                viewBounds.getViewMin().getY(),
                                viewBounds.getViewMin().getZ(), 1);
                    } else {
                        EntityMin.setX(MathUtils.min(EntityMin.getX(),
                                        viewBounds.getViewMin().getX()));
                        EntityMin.setY(MathUtils.min(EntityMin.getY(),
                                        viewBounds.getViewMin().getY()));
                        EntityMin.setZ((MathUtils.min(EntityMin.getZ(), viewBounds.getViewMin().getZ())));
                    }
                }
                
                if (viewBounds.getViewMax() != null) {
                    if (EntityMax == null) {
                        EntityMax = new HomogeneousPoint(
                                viewBounds.getViewMax().getX(),
                                viewBounds.getViewMax().getY(),
                                viewBounds.getViewMax().getZ(), 1);
                    } else {
                        EntityMax.setX(MathUtils.max(EntityMax.getX(),
                                        viewBounds.getViewMax().getX()));
                        EntityMax.setY(MathUtils.max(EntityMax.getY(),
                                        viewBounds.getViewMax().getY()));
                        EntityMax.setZ((MathUtils.max(EntityMax.getZ(), viewBounds.getViewMax().getZ())));
                    }
                }
                
                // Drawable boundaries, if correct
                HomogeneousPoint BoundsMin = viewBounds.getDrawableMin();
                HomogeneousPoint BoundsMax = viewBounds.getDrawableMax();
                // BoundsMinIsSet marks whether this record contributes a drawable box. It starts
                // true and is cleared when no box exists or the box lies outside the view.
                boolean BoundsMinIsSet = true;
                if (BoundsMin == null) {
                    // A record with no visible drawables falls back to its view corners, so the
                    // view itself serves as the drawable box.
                    BoundsMin = viewBounds.getViewMin();
                }
                
                if (BoundsMax == null) {
                    BoundsMax = viewBounds.getViewMax();
                }
                
                // If only one corner is known, the box collapses to that point; a max of (5, 5, 0)
                // with no min gives min = max = (5, 5, 0) as one shared object.
                if (BoundsMin == null || BoundsMax == null) {
                    if (BoundsMin == null) {
                        BoundsMin = BoundsMax;
                    }
                    
                    if (BoundsMax == null) {
                        BoundsMax = BoundsMin;
                    }
                }
                
                if (BoundsMin == null && BoundsMax == null) {
                    BoundsMinIsSet = false;
                }
                
                if (BoundsMinIsSet) {
                    if (viewBounds.getViewMin() != null) {
                        // The box is rejected when it lies wholly below the view on any axis, for
                        // example a drawable max X of 3 against a view min X of 4.
                        if (BoundsMax.getX() < viewBounds.getViewMin().getX() ||
                                BoundsMax.getY() < viewBounds.getViewMin().getY() ||
                                BoundsMax.getZ() < viewBounds.getViewMin().getZ()) {
                            BoundsMinIsSet = false;
                        }
                    }
                    
                    if (viewBounds.getViewMax() != null) {
                        // Likewise, the box is rejected when it lies wholly above the view on any
                        // axis.
                        if (BoundsMin.getX() > viewBounds.getViewMax().getX() ||
                                BoundsMin.getY() > viewBounds.getViewMax().getY() ||
                                BoundsMin.getZ() > viewBounds.getViewMax().getZ()) {
                            BoundsMinIsSet = false;
                        }
                    }
                    
                    if (BoundsMinIsSet) {
                        if (viewBounds.getViewMin() != null) {
                            // The box is clipped to the view in place: with view (0,0,0)-(10,10,0)
                            // and drawable (-5,2,0)-(4,20,0) the result is (0,2,0)-(4,10,0). This
                            // writes into the record's points, which may be the view corners
                            // themselves.
                            BoundsMin.setX(MathUtils.max(BoundsMin.getX(), viewBounds.getViewMin().getX()));
                            BoundsMin.setY(MathUtils.max(BoundsMin.getY(), viewBounds.getViewMin().getY()));
                            BoundsMin.setZ((MathUtils.max(BoundsMin.getZ(), viewBounds.getViewMin().getZ())));
                        }
                        
                        if (viewBounds.getViewMax() != null) {
                            BoundsMax.setX(MathUtils.min(BoundsMax.getX(), viewBounds.getViewMax().getX()));
                            BoundsMax.setY(MathUtils.min(BoundsMax.getY(), viewBounds.getViewMax().getY()));
                            BoundsMax.setZ((MathUtils.min(BoundsMax.getZ(), viewBounds.getViewMax().getZ())));
                        }
                        
                        // The first accepted box is copied into the field and later boxes only
                        // widen it, so the fields end up as the union of all clipped boxes.
                        if (this.BoundsMin == null) {
                            this.BoundsMin = new HomogeneousPoint(BoundsMin.getX(), BoundsMin.getY(),
                                    BoundsMin.getZ(), 1);
                        } else {
                            this.BoundsMin.setX(MathUtils.min(BoundsMin.getX(), this.BoundsMin.getX()));
                            this.BoundsMin.setY(MathUtils.min(BoundsMin.getY(), this.BoundsMin.getY()));
                            this.BoundsMin.setZ((MathUtils.min(BoundsMin.getZ(), this.BoundsMin.getZ())));
                        }
                        if (this.BoundsMax == null) {
                            this.BoundsMax = new HomogeneousPoint(BoundsMax.getX(), BoundsMax.getY(),
                                    BoundsMax.getZ());
                        } else {
                            this.BoundsMax.setX(MathUtils.max(BoundsMax.getX(), this.BoundsMax.getX()));
                            this.BoundsMax.setY(MathUtils.max(BoundsMax.getY(), this.BoundsMax.getY()));
                            this.BoundsMax.setZ((MathUtils.max(BoundsMax.getZ(), this.BoundsMax.getZ())));
                        }
                    }
                }
            }
        } finally {
            if (TypeUtils.as(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        
        // Now craft variables, based on gathered info
        if (this.BoundsMin == null && this.EntityMin != null) {
            // If no drawable box was accepted, the union of the views is used, and the bounds then
            // share their point objects with EntityMin and EntityMax.
            this.BoundsMin = this.EntityMin;
        }
        
        if (this.BoundsMax == null && this.EntityMax != null) {
            this.BoundsMax = this.EntityMax;
        }
        
        if (this.BoundsMin == null) {
            // With neither drawables nor views, the bounds become an inverted box, with min at
            // +Float.MAX_VALUE and max at -Float.MAX_VALUE, so min exceeds max on every axis.
            this.BoundsMin = new HomogeneousPoint(Float.MAX_VALUE, Float.MAX_VALUE, Float.MAX_VALUE, 1);
        }
        
        if (this.BoundsMax == null) {
            this.BoundsMax = new HomogeneousPoint(-Float.MAX_VALUE, -Float.MAX_VALUE,
                    -Float.MAX_VALUE, 1);
        }
        
        // Missing view data falls back to the page boundaries
        if (this.EntityMin == null) {
            // BoundsMin here is the field, so EntityMin ends up sharing its object; this happens
            // only when no viewport supplied a view corner.
            this.EntityMin = BoundsMin;
        }
        
        if (this.EntityMax == null) {
            this.EntityMax = BoundsMax;
        }
    }
    
    /**
     * Holds one viewport's data: the view box from the viewport entity and the drawable box grown
     * from the visible drawables after it. Any corner may be null.
     */
    private static class DrawableBounds {
        /// <remarks>
        /// If null, ViewMin / ViewMax is used.
        /// Drawable may assume values lower / higher than view constraints. In this case it is ignored.
        /// </remarks>
        private HomogeneousPoint _drawableMin;
        private HomogeneousPoint _drawableMax;
        /**
         * The view corners stay null when the viewport had no min or max point.
         */
        private HomogeneousPoint _viewMin;
        private HomogeneousPoint _viewMax;

        public final HomogeneousPoint getDrawableMin() {
            return _drawableMin;
        }

        public final void setDrawableMin(HomogeneousPoint value) {
            _drawableMin = value;
        }

        public final HomogeneousPoint getDrawableMax() {
            return _drawableMax;
        }

        public final void setDrawableMax(HomogeneousPoint value) {
            _drawableMax = value;
        }

        public final HomogeneousPoint getViewMin() {
            return _viewMin;
        }

        public final void setViewMin(HomogeneousPoint value) {
            _viewMin = value;
        }

        public final HomogeneousPoint getViewMax() {
            return _viewMax;
        }

        public final void setViewMax(HomogeneousPoint value) {
            _viewMax = value;
        }
    }
    
    /// <summary>Origin of the page</summary>
    public final HomogeneousPoint getOrigin(){
        // Null unless the paper size was read in the constructor, in which case it is (0, 0).
        return this.defaultMethod;
    }
    
    /// <summary>Paper size of the page</summary>
    public final HomogeneousPoint getPaperSize(){
        // Null under the same conditions as getOrigin; otherwise it holds (paper width, paper
        // height).
        return this.paperSize;
    }
    
    /// <summary>Lowest bounds value</summary>
    public final HomogeneousPoint getMinBounds(){
        // Null after the early exit for GetBounds false with a known paper size. After a drawable
        // scan it is never null and falls back to the inverted sentinel box.
        return this.BoundsMin;
    }
    
    /// <summary>Highest bounds value</summary>
    public final HomogeneousPoint getMaxBounds(){
        // Mirrors getMinBounds. The stored point itself is returned, so a caller's setX/setY/setZ
        // calls change this instance's bounds.
        return this.BoundsMax;
    }
}
