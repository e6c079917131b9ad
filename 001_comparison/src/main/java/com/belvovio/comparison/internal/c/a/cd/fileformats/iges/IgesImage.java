/*
 * Presents a grid of IGES drawables, taken from a DrawableSource, as a Drawing. Width, height and
 * depth come from an ImageBounds built over the image when it is created. String extraction adds
 * what a StringCollector gathers from every cell to the base class strings. Entities are offered
 * as one flattened stream. Saving, loading, caching and removal throw CadFormatException.
 * releaseContents sets the source to null, so getDrawableGrid and every method that uses it must
 * run before that.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.iges;

import com.belvovio.comparison.internal.imaging.CadEntity;
import com.belvovio.comparison.internal.imaging.Drawing;
import com.belvovio.comparison.internal.imaging.TypedEntity;
import com.belvovio.comparison.internal.c.a.cd.f.bounds.BoundingBox;
import com.belvovio.comparison.internal.c.a.cd.f.bounds.DrawableSource;
import com.belvovio.comparison.internal.c.a.cd.f.bounds.ImageBounds;
import com.belvovio.comparison.internal.c.a.cd.core.collectors.StringCollector;
import com.belvovio.comparison.internal.c.a.cd.core.exceptions.CadFormatException;
import com.belvovio.comparison.internal.c.a.cd.core.runtime.TypeUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ArrayUtils;
import com.belvovio.comparison.internal.c.a.cd.f.visitors.ElementVisitor;
import com.belvovio.comparison.internal.c.a.cd.fileformats.iges.drawables.IIgesDrawable;
import com.belvovio.comparison.internal.c.a.cd.fileformats.iges.drawables.IgesDrawableBase;
import com.belvovio.comparison.internal.collections3.ItemList;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.InputSource2;

import java.io.OutputStream;
import java.util.Arrays;
import java.util.stream.Stream;

public class IgesImage extends Drawing implements TypedEntity<IgesDrawableBase> {

    public DrawableSource source;
    BoundingBox _sizeHelper_internalized;

    public final Stream<IgesDrawableBase> getEntities() {
        // Flattens the grid row by row and passes each cell through TypeUtils.as with
        // IgesDrawableBase, so a 2x3 grid yields six items in row order.
        return Arrays.stream(this.getDrawableGrid()).flatMap(row -> Arrays.stream(row)).map(drawable -> (IgesDrawableBase) TypeUtils.as(drawable, IgesDrawableBase.class));
    }

    public final void tryRemoveEntity(IgesDrawableBase entity) {
        // Removal is not supported: this throws, and the CadEntity overload casts and then lands
        // here.
        throw new CadFormatException();
    }

    public final IIgesDrawable[][] getDrawableGrid() {
        // Reads the grid from the source on every call and keeps no copy, so the source must still
        // be set.
        return this.source.getDrawables();
    }

    public BoundingBox getSizeHelper() {
        return this._sizeHelper_internalized;
    }

    @Override
    public int getHeight() {
        // Height, width and depth all delegate to the ImageBounds made in the constructor.
        return this._sizeHelper_internalized.getHeight();
    }

    @Override
    public int getWidth() {
        return this._sizeHelper_internalized.getWidth();
    }

    @Override
    public int getDepth() {
        return this._sizeHelper_internalized.getDepth();
    }

    @Override
    public boolean isCached() {
        // Reports cached for every instance, even though cacheData, saveData and loadData each
        // throw CadFormatException.
        return true;
    }

    @Override
    public void cacheData() {
        throw new CadFormatException();
    }

    @Override
    protected void saveData(OutputStream stream) {
        throw new CadFormatException();
    }

    @Override
    protected void loadData(InputSource2 streamHandler) {
        throw new CadFormatException();
    }

    private IgesImage(DrawableSource stream) {
        // The source is assigned before ImageBounds is given this, so the partly built image
        // already has its drawables when the bounds object receives it.
        this.source = stream;
        this._sizeHelper_internalized = new ImageBounds(this);
    }

    /**
     * Because the constructor is private, this factory is the only way to create an instance.
     */
    public static IgesImage setStreamHandle(DrawableSource stream) {
        return new IgesImage(stream);
    }

    @Override
    public String[] getStrings() {
        // Starts from the base Drawing's strings; the collector then appends to this same list.
        ItemList<String> strs = new ItemList<String>(ArrayUtils.toList(super.getStrings()));
        StringCollector stringCollector = new StringCollector(strs);
        // Each cell is cast to ElementVisitor and visited with the collector in row order. A cell
        // that does not implement ElementVisitor throws ClassCastException.
        for (IIgesDrawable[] row : this.getDrawableGrid()) {
            for (IIgesDrawable cell : row) {
                ((ElementVisitor) cell).visit(stringCollector);
            }
        }

        return strs.toArray( new String[]{});
    }

    @Override
    protected void releaseContents() {
        super.releaseContents();
        // Base cleanup runs first, then the source is set to null, which leaves grid access
        // without data.
        this.source = null;
    }

    public void tryRemoveEntity(CadEntity entity) {
        // The cast comes before the throwing overload, so an entity that is not IgesDrawableBase
        // fails with ClassCastException instead of CadFormatException.
        tryRemoveEntity((IgesDrawableBase)entity);
    }
}
