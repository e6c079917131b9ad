/*
 * Wraps one page resource and its input source, reading the page with DwfWhipReader on demand to
 * get page data, layers and drawables. getPageData and getLayers read only while their cached
 * value is missing, but every drawable request re-reads the stream and replaces the cached page
 * data and layers. Drawables come back as copies whose transform comes from the fixed base matrix,
 * the page element or each drawable's own context, depending on the caller and on keepRaw.
 */
package com.belvovio.comparison.internal.c.a.cd.impl.eplot;

import com.belvovio.comparison.internal.c.a.cd.impl.exceptions.ArgumentNullException2;
import com.belvovio.comparison.internal.c.a.cd.f.dwfwhip.WhipShape;
import com.belvovio.comparison.internal.c.a.cd.impl.resources.FileNameProvider;
import com.belvovio.comparison.internal.dwf.reader.DwfWhipReader;
import com.belvovio.comparison.internal.c.a.cd.f.dwfwhip2.ElementHolder;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.c.a.cd.impl.runtime.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.impl.geometry.WhipMeasure;
import com.belvovio.comparison.internal.c.a.cd.f.cache.AngleCalculator;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dwf.whip.objects.DwfWhipLayer;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dwf.whip.objects.DwfWhipLogicalPoint;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dwf.whip.objects.DwfWhipTransform;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dwf.whip.objects.drawable.DwfWhipDrawable;
import com.belvovio.comparison.internal.collections3.ItemList;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.InputSource2;

import java.util.Iterator;

public class DwfPage {

    private final WhipShape resource;
    private final InputSource2 stream;
    private ItemList<DwfWhipLayer> layers = null;

    private ElementHolder pageData = null;
    /**
     * Set by setPageData so that a null result still counts as read and getPageData does not read
     * again.
     */
    private boolean loaded = false;
    private WhipMeasure baseMatrix;
    /**
     * Passed to each reader; it also makes buildDrawables return nothing without page data and
     * prefer the page element's matrix over each drawable's own.
     */
    private boolean keepRaw;

    private void setPageData(final ElementHolder value) {
        pageData = value;
        loaded = true;
    }

    public DwfPage(WhipShape dwfResource, InputSource2 stream, boolean keepRaw) {
        if (dwfResource == null)
            throw new ArgumentNullException2("dwfResource");
        if (stream == null)
            throw new ArgumentNullException2("stream");
        this.resource = dwfResource;
        this.stream = stream;
        this.keepRaw = keepRaw;
        // Resources that supply a file name get a measure built from it; others get a default
        // WhipMeasure. It stays fixed and feeds getDrawables, getScaleX and getRotation.
        baseMatrix = TypeUtils.isInstanceOf(this.resource, FileNameProvider.class) ? new WhipMeasure(((FileNameProvider) this.resource).getFileName()) : new WhipMeasure();
    }

    /**
     * Every drawable gets the same base matrix, so per-drawable context transforms are ignored.
     */
    public final ItemList<DwfWhipDrawable> getDrawables() {
        return buildDrawables(getBaseMatrix());
    }

    public final ItemList<DwfWhipDrawable> getAllDrawables()
    {
        // This call may itself read the stream before buildDrawables reads it again.
        if (getPageData() == null)
        {
            // With keepRaw the null basis makes buildDrawables return an empty list if its re-read
            // also finds no page data.
            return buildDrawables(keepRaw ? null : new WhipMeasure());
        }
        else
        {
            return buildDrawables(null);
        }
    }

    public final ElementHolder getPageData() {
        // Only the first call reads; after that the cached value is returned, even if it is null.
        if (!loaded) {
            DwfWhipReader reader = new DwfWhipReader(stream, this.keepRaw);
            reader.readDrawables();
            setPageData(reader.getPageData());
            layers = reader.layers;
        }
        return pageData;
    }

    final WhipMeasure getBaseMatrix() {
        return baseMatrix;
    }

    public final double getScaleX() {
        return MathUtils.abs(getBaseMatrix().getElements()[0][0]);
    }

    public final ItemList<DwfWhipLayer> getLayers() {
        // Keyed on layers rather than loaded, so this reads again whenever a previous read left
        // layers null.
        if (layers == null) {
            DwfWhipReader reader = new DwfWhipReader(stream, this.keepRaw);
            reader.readDrawables();
            setPageData(reader.getPageData());
            layers = reader.layers;
        }
        return layers;
    }

    public final String getResourceName() {
        return resource.getName();
    }

    public final double getRotation() {
        // atan2 of the first column gives the angle of the x axis; e.g. [1][0]=1 and [0][0]=0 give
        // 90 degrees.
        double rad = MathUtils.atan2(getBaseMatrix().getElements()[1][0], getBaseMatrix().getElements()[0][0]);
        return AngleCalculator.toDegrees(rad);
    }

    public final double getPageRotation() {
        // Same angle as getRotation but taken from the page element's matrix, reading the page
        // first if needed.
        WhipMeasure m = new WhipMeasure(getPageData().getElement().toMatrix().getElements());
        double rad = MathUtils.atan2(m.getElements()[1][0], m.getElements()[0][0]);
        return AngleCalculator.toDegrees(rad);
    }

    private ItemList<DwfWhipDrawable> buildDrawables(WhipMeasure pageBasisMatrix) {
        DwfWhipReader reader = new DwfWhipReader(stream, this.keepRaw);
        ItemList<DwfWhipDrawable> drawables = reader.readDrawables();
        setPageData(reader.getPageData());
        layers = reader.layers;

        final ItemList<DwfWhipDrawable> result = new ItemList<DwfWhipDrawable>();

        // Raw pages without page data yield an empty list.
        if (keepRaw && getPageData() == null) return result;

        // Fallback transform from the page element, or from a default measure when there is none.
        WhipMeasure pageTransform = new WhipMeasure((getPageData() == null ? new WhipMeasure() : getPageData().getElement()).toMatrix().getElements());

        Iterator<DwfWhipDrawable> iterator = (Iterator<DwfWhipDrawable>) drawables.iterator();
        try {
            WhipMeasure currentTransform = pageBasisMatrix;
            while (iterator.hasNext()) {
                DwfWhipDrawable drawable = iterator.next();

                if (pageBasisMatrix == null) {
                    // Chosen per drawable: raw pages use the page element's matrix; otherwise the
                    // drawable's local transform if it has one, else the fallback.
                    currentTransform = keepRaw && getPageData() != null
                            ? new WhipMeasure(getPageData().getElement().toMatrix().getElements())
                            : (drawable.getContext() != null && drawable.getContext().getLocalTransform() != null
                            ? new WhipMeasure((drawable.getContext().getLocalTransform()).toMatrix().getElements())
                            : pageTransform);
                }

                DwfWhipDrawable newDrawable = drawable.copy();
                newDrawable.requireExtents(currentTransform);
                // Only the diagonal entries [0][0] and [1][1] are kept, as x and y scale with
                // origin (0,0); e.g. a 90-degree rotation matrix stores scales of 0.
                newDrawable.setTransformMatrix(new DwfWhipTransform(new DwfWhipLogicalPoint(0.0, 0.0), currentTransform.getElements()[0][0],
                        currentTransform.getElements()[1][1], 0L));
                result.addItem(newDrawable);
            }
        } finally {
            // The iterator is disposed even if handling a drawable throws.
            if (TypeUtils.canCastTo(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        return result;
    }

}
