/*
 * Wraps a Canvas group from the fixed-page data as a tree node whose children are the converted
 * items of that canvas. Transform and clip are read lazily from either a markup string or a
 * structured object, and then cached. Bounds are the union of the children's bounds, mapped
 * through the canvas transform, and createDrawable turns the subtree into a GroupDrawable.
 * normalizeTransform walks the CanvasElement subtree and moves any transform whose translation
 * exceeds 32767.0 in either axis down into the children through appendTransform. The cached
 * children array is built only once, so it must be read after construction has added all children.
 */
package com.belvovio.comparison.internal.drawing.path;

import com.belvovio.comparison.internal.external.engines.cad.core.drawing.Matrix2;
import com.belvovio.comparison.internal.c.a.cd.f.elementtree.ElementNode;
import com.belvovio.comparison.internal.c.a.cd.f.elementtree.GeometryElement;
import com.belvovio.comparison.internal.c.a.cd.f.elementtree.TransformElement;
import com.belvovio.comparison.internal.external.engines.cad.core.runtime.TypeUtils;
import com.belvovio.comparison.internal.external.engines.cad.core.exceptions.ArgumentNullException2;
import com.belvovio.comparison.internal.external.engines.cad.core.parsing.ClipReader;
import com.belvovio.comparison.internal.external.engines.cad.core.parsing.TransformReader;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.c.a.cd.f.paths.CompositePath;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dwf.dwfxps.fixedpage.dto.Canvas;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dwf.whip.objects.drawable.DwfWhipDrawable;
import com.belvovio.comparison.internal.collections3.ItemList;
import com.belvovio.comparison.internal.drawing.drawable.GroupDrawable;
import com.belvovio.comparison.internal.imaging.InsertMode;
import com.belvovio.comparison.internal.imaging.Vector3D;

public class CanvasElement extends ElementBase {
    /**
     * Cached ElementBase view of the node's children, built on the first getChildren2 call and
     * never rebuilt.
     */
    private ItemList<ElementBase> children2;
    private CompositePath clip;
    private Canvas canvas;
    private Matrix2 transform;
    /**
     * This element's own bounding corners; the base-class fields are bypassed because the getters
     * and setters are overridden.
     */
    private Vector3D maxPoint2;
    private Vector3D minPoint2;

    public CanvasElement(final Canvas canvas, final ElementNode parent) {
        super(parent);
        if (canvas == null) {
            throw new ArgumentNullException2("element");
        }
        this.canvas = canvas;
        // A null or empty item array leaves the canvas without children, and computeBounds then
        // leaves the bounds null.
        if (canvas.getItems() != null && canvas.getItems().length > 0) {
            for (Object o : canvas.getItems()) {
                addConvertedChild(o);
            }
        }
    }

    /**
     * A non-empty string form wins over the structured form. If the string fails to parse, the
     * field stays null and parsing is retried on the next call. With neither form set the result
     * is null, meaning this canvas has no transform.
     */
    public Matrix2 getTransform() {
        if (this.transform == null) {
            if (!StringUtils.isNullOrEmpty(this.canvas.getRenderTransform())) {
                TransformReader r = new TransformReader();
                if (r.read(this.canvas.getRenderTransform())) {
                    this.transform = r.getTransform();
                }
            } else if (this.canvas.getCanvasRenderTransform() != null) {
                this.transform = new TransformElement(this.canvas.getCanvasRenderTransform(), this).createTransform();
            }
        }

        return this.transform;
    }
    
    public String getName() {
        return this.canvas.getName();
    }

    /**
     * Filters getChildren() to ElementBase nodes once; each call returns a new array over the
     * cached list, so nodes added after the first call are not seen.
     */
    final ElementBase[] getChildren2() {
        if (this.children2 == null) {
            this.children2 = new ItemList<ElementBase>();
            for (ElementNode node : this.getChildren()) {
                ElementBase elem = TypeUtils.tryCast(node, ElementBase.class);
                if (elem != null) {
                    this.children2.addItem(elem);
                }
            }
        }

        return this.children2.toArray(new ElementBase[0]);
    }
    
    /**
     * Same precedence as getTransform: a non-empty clip string, otherwise the structured clip
     * geometry; null when neither yields a path.
     */
    public final CompositePath getClip() {
        if (this.clip == null) {
            if (!StringUtils.isNullOrEmpty(this.canvas.getClip())) {
                ClipReader r = new ClipReader();
                if (r.read(this.canvas.getClip())) {
                    this.clip = r.getClip();
                }
            } else if (this.canvas.getCanvasClip() != null) {
                this.clip = new GeometryElement(this.canvas.getCanvasClip(), this).getPath();
            }
        }

        return this.clip;
    }
    
    @Override
    protected Vector3D getMaxPoint() {
        // Bounds are computed on demand; when no child has both corners they stay null, and
        // computeBounds runs again on the next call.
        if (this.maxPoint2 == null) {
            this.computeBounds();
        }
        return this.maxPoint2;
    }
    
    @Override
    protected void setMaxPoint(Vector3D maxPoint) {
        this.maxPoint2 = maxPoint;
    }
    
    @Override
    protected Vector3D getMinPoint() {
        if (this.minPoint2 == null) {
            this.computeBounds();
        }
        return this.minPoint2;
    }
    
    @Override
    protected void setMinPoint(Vector3D minPoint) {
        this.minPoint2 = minPoint;
    }

    @Override
    public DwfWhipDrawable createDrawable() {
        // Children that produce no drawable are dropped, so the group may be empty.
        GroupDrawable drawable = new GroupDrawable(this);
        for (ElementBase ch : this.getChildren2()) {
            DwfWhipDrawable child = ch.createDrawable();
            if (child != null) {
                drawable.addChild(child);
            }
        }
        return drawable;
    }
    
    @Override
    void appendTransform(Matrix2 transform) {
        // getTransform is called first so that a lazily parsed transform exists before combining,
        // and the passed matrix is appended to it in place. Without a transform of its own, the
        // element adopts the passed instance itself.
        if (this.getTransform() != null) {
            this.transform.combine(transform, InsertMode.Append);
        } else {
            this.transform = transform;
        }


    }
    
    public final void 
            normalizeTransform() {
        // Example: with tx = 40000, the whole transform is appended to each direct child and this
        // canvas gets a new Matrix2, so the large translation now lives in the children.
        if (this.getTransform() != null && (MathUtils.abs(this.transform.getTx()) > 32767.0 || MathUtils.abs(this.transform.getTy()) > 32767.0)) {
            for (ElementBase child : getChildren2()) {
                child.appendTransform(this.transform);
            }
            this.transform = new Matrix2();
        }
        // Recursion runs after the push-down, so each nested canvas sees the translation it just
        // received and can pass it further down.
        for (ElementBase child : getChildren2()) {
            CanvasElement canvasChild = TypeUtils.tryCast(child, CanvasElement.class);
            if (canvasChild != null) {
                canvasChild.normalizeTransform();
            }
        }
    }

    private void computeBounds() {
        if (getChildren2() != null && getChildren2().length > 0) {
            // The minimums start at MAX_VALUE and the maximums at its negative, so the first
            // counted child sets all four values.
            double xMin = Double.MAX_VALUE;
            double xMax = -1.7976931348623157E+308d;
            double yMin = Double.MAX_VALUE;
            double yMax = -1.7976931348623157E+308d;
            boolean found = false;
            for (ElementBase e : getChildren2()) {
                // Children without both corners are skipped; for example, boxes (0,0)-(2,1) and
                // (1,-1)-(3,0) give (0,-1)-(3,1).
                if (e.minPoint() == null || e.maxPoint() == null) {
                    continue;
                }
                found = true;
                xMin = MathUtils.min(xMin, e.minPoint().getX());
                xMax = MathUtils.max(xMax, e.maxPoint().getX());

                yMin = MathUtils.min(yMin, e.minPoint().getY());
                yMax = MathUtils.max(yMax, e.maxPoint().getY());
            }
            if (!found) {
                return;
            }

            this.minPoint2 = new Vector3D(xMin, yMin);
            this.maxPoint2 = new Vector3D(xMax, yMax);
            // The union is in child coordinates, so both corners are mapped through this canvas's
            // own transform.
            if (this.getTransform() != null) {
                this.minPoint2 = this.getTransform().transform(this.minPoint2);
                this.maxPoint2 = this.getTransform().transform(this.maxPoint2);
            }
        }
    }
}
