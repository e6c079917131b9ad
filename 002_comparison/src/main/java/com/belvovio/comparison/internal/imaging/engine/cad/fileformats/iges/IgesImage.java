/*
 * Presents a parsed IGES model as an Image whose content is the model's drawables, held as an
 * array of groups. Size queries go to an IgesSizeHelper that is built over this image at creation.
 * Entity listing flattens the groups, and string extraction runs a collector visitor over every
 * drawable. Every content method reads the model, so it must be set: create sets it and
 * releaseContents clears it.
 */
package com.belvovio.comparison.internal.imaging.engine.cad.fileformats.iges;

import com.belvovio.comparison.internal.imaging.engine.cad.IShape;
import com.belvovio.comparison.internal.imaging.engine.cad.IEntityContainer;
import com.belvovio.comparison.internal.imaging.cad.Image;
import com.belvovio.comparison.internal.imaging.engine.cad.core.runtime.TypeUtils;
import com.belvovio.comparison.internal.imaging.engine.cad.core.exceptions.NotImplementedException;
import com.belvovio.comparison.internal.imaging.engine.cad.core.iges.IgesModel;
import com.belvovio.comparison.internal.imaging.engine.cad.core.iges.IgesSizeHelper;
import com.belvovio.comparison.internal.imaging.engine.cad.core.iges.SizeHelper;
import com.belvovio.comparison.internal.imaging.engine.cad.core.drawing.IVisitableDrawable;
import com.belvovio.comparison.internal.imaging.engine.cad.core.text.StringsCollector;
import com.belvovio.comparison.internal.imaging.engine.cad.core.util.ArrayUtils;
import com.belvovio.comparison.internal.imaging.engine.cad.fileformats.iges.drawables.IIgesDrawable;
import com.belvovio.comparison.internal.imaging.engine.cad.fileformats.iges.drawables.IgesDrawableBase;
import com.belvovio.comparison.internal.imaging.engine.cad.system.collections.generic.GenericList;
import com.belvovio.comparison.internal.imaging.engine.cad.system.io.DataSource;

import java.io.OutputStream;
import java.util.List;

public class IgesImage extends Image implements IEntityContainer<IgesDrawableBase> {
    /**
     * The parsed model that every drawable query reads; it is null after releaseContents.
     */
    public IgesModel source;
    /**
     * Built once in the constructor and used for every width and height query.
     */
    SizeHelper sizeHelper;

    /**
     * Flattens the groups in order into a new list, passing each element through
     * TypeUtils.safeCast to IgesDrawableBase; groups [[a,b],[c]] give [a,b,c].
     */
    public final List<IgesDrawableBase> getEntities() {
        List<IgesDrawableBase> res = new GenericList<IgesDrawableBase>();
        for (IIgesDrawable[] drawables : getDrawableGroups()) {
            for (IIgesDrawable drw : drawables) {
                res.add((IgesDrawableBase) TypeUtils.safeCast(drw, IgesDrawableBase.class));
            }
        }
        return res;
    }

    public final void tryRemoveEntity(IgesDrawableBase entity) {
        throw new NotImplementedException();
    }

    /**
     * Each call goes to the model, so it fails once releaseContents has cleared source.
     */
    public final IIgesDrawable[][] getDrawableGroups() {
        return source.getDrawables();
    }

    public SizeHelper getSizeHelper() {
        return this.sizeHelper;
    }

    @Override
    public int getHeight() {
        return sizeHelper.getHeight();
    }

    @Override
    public int getWidth() {
        return sizeHelper.getWidth();
    }

    @Override
    public boolean isCached() {
        return true;
    }

    @Override
    public void cacheData() {
        throw new NotImplementedException();
    }

    @Override
    protected void saveData(OutputStream destStream) {
        throw new NotImplementedException();
    }

    @Override
    protected void loadData(DataSource source) {
        throw new NotImplementedException();
    }

    /**
     * Private, so instances come only through create; source is assigned first, so the model is in
     * place when the size helper receives this image.
     */
    private IgesImage(IgesModel s) {
        this.source = s;
        sizeHelper = new IgesSizeHelper(this);
    }

    public static IgesImage create(IgesModel s) {
        return new IgesImage(s);
    }

    @Override
    public String[] getStrings() {
        // The base class strings seed the list, and the collector wraps that same list, which is
        // what gets returned after visiting.
        GenericList<String> strings = new GenericList<String>(ArrayUtils.asList(super.getStrings()));
        StringsCollector aux = new StringsCollector(strings);
        // Each drawable is cast to IVisitableDrawable to accept the collector; IPolygon,
        // IPolyLine, IText and IBezierCurve all extend it.
        for (IIgesDrawable[] arrDraw : getDrawableGroups()) {
            for (IIgesDrawable drw : arrDraw) {
                ((IVisitableDrawable) drw).accept(aux);
            }
        }

        return strings.toArray(new String[0]);
    }

    @Override
    protected void releaseContents() {
        // The base release runs first, then the model reference is dropped, after which entity,
        // group and string queries cannot reach any drawables.
        super.releaseContents();
        this.source = null;
    }

    /**
     * Casts the shape to IgesDrawableBase before delegating, so any other IShape fails with
     * ClassCastException.
     */
    public void tryRemoveEntity(IShape shape) {
        tryRemoveEntity((IgesDrawableBase) shape);
    }
}
