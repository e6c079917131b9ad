/*
 * Builds an in-memory DGN drawing from a parsed header and a flat sequence of DGN elements,
 * sorting them in a single pass into drawable entities, tag elements, unit settings and view
 * definitions. While walking the sequence it also attaches each shared cell instance to a shared
 * cell definition found by name, recursing into that definition's entities. The header supplies
 * the colour indices for the palette and the file version. A bounds calculator built at the end of
 * construction yields the extents behind width, height, depth and the min and max points.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.dgn;

import com.belvovio.comparison.internal.imaging.Drawing;
import com.belvovio.comparison.internal.imaging.DrawingEntity;
import com.belvovio.comparison.internal.imaging.DocumentStyles;
import com.belvovio.comparison.internal.imaging.EntityContainer;
import com.belvovio.comparison.internal.imaging.EntityLayout;
import com.belvovio.comparison.internal.imaging.TypedEntity;
import com.belvovio.comparison.internal.c.a.cd.core.cadrender.BoundsCalculator;
import com.belvovio.comparison.internal.c.a.cd.f.dgntext.TextCollector;
import com.belvovio.comparison.internal.c.a.cd.f.dgnreader.DgnHeaderInfo;
import com.belvovio.comparison.internal.c.a.cd.core.runtime.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.core.exceptions.CadFormatException;
import com.belvovio.comparison.internal.c.a.cd.core.transform.Transform2;
import com.belvovio.comparison.internal.c.a.cd.f.imaging.EntityStream;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ArrayUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Predicate2;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.Cad3DPoint;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dgn.dgnelements.DgnDrawableEntityBase;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dgn.dgnelements.DgnElementBase;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dgn.dgnelements.DgnRootElement;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dgn.dgnelements.DgnSharedCellDefinitionElement;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dgn.dgnelements.DgnSharedCellElement;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dgn.dgnelements.DgnTagSetElement;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dgn.dgnelements.DgnTagValueElement;
import com.belvovio.comparison.internal.codec.options.UnitType;
import com.belvovio.comparison.internal.common.core.imaging.geometry.HomogeneousPoint;
import com.belvovio.comparison.internal.collections3.CadCollection;
import com.belvovio.comparison.internal.collections3.ItemList;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.InputSource2;

import java.io.OutputStream;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Every field is filled once in the constructor; no loading happens later, which is why isCached
 * reports true and cacheData does nothing.
 */
public class DgnImage extends Drawing implements TypedEntity<DgnDrawableEntityBase>, EntityLayout<EntityContainer<DgnDrawableEntityBase>, DgnDrawableEntityBase> {
    /**
     * Every element that casts to DgnDrawableEntityBase, in input order; the source for entities,
     * layouts, text and bounds.
     */
    public final ItemList<DgnDrawableEntityBase> drawables;
    private final DgnHeaderInfo header;
    /**
     * Holds both tag set and tag value elements together, in input order.
     */
    private final ItemList<DgnElementBase> tags;
    private final BoundsCalculator bounds;
    /**
     * Stays null when no root element was seen, so getViews can substitute a default view.
     */
    protected ItemList<DgnViewInfo> views;

    /**
     * An element can land in several lists at once, because each classification check below is
     * independent of the others.
     */
    private DgnImage(DgnHeaderInfo header, CadCollection<DgnElementBase> elements) {
        this.header = header;
        this.tags = new ItemList<DgnElementBase>();
        this.drawables = new ItemList<DgnDrawableEntityBase>();
        boolean unitFound = false;
        // Definitions are collected as they appear, so a shared cell can only link to a definition
        // that came earlier in the sequence.
        ItemList<DgnSharedCellDefinitionElement> sharedDefinitions = new ItemList<DgnSharedCellDefinitionElement>();
        {
            Iterator<DgnElementBase> iterator = elements.iterator();
            try {
                while (iterator.hasNext()) {
                    DgnElementBase element = iterator.next();
                    DgnDrawableEntityBase drawable = (DgnDrawableEntityBase) TypeUtils.tryCast(element, DgnDrawableEntityBase.class);
                    if (drawable != null)
                    {
                        this.drawables.addItem(drawable);
                    }
                    if (TypeUtils.isInstance(element, DgnTagSetElement.class)
                            || TypeUtils.isInstance(element, DgnTagValueElement.class)) {
                        this.tags.addItem(element);
                    }
                    DgnRootElement rootElement = (DgnRootElement) TypeUtils.tryCast(element, DgnRootElement.class);
                    if (rootElement != null) {
                        // Units are taken from the first root element only
                        if (!unitFound) {
                            this.unitType = rootElement.getUnitType();
                            this.subUnitType = rootElement.getSubUnitType();
                            unitFound = true;
                        }
                        if (this.views == null) {
                            this.views = new ItemList<DgnViewInfo>();
                            // Null view slots are skipped, so a root element whose view infos are
                            // all null leaves an empty list, and getViews then returns an empty
                            // array rather than the default view.
                            for (DgnViewInfo view : rootElement.viewInfos) {
                                if (view != null) {
                                    this.views.addItem(view);
                                }
                            }
                        }
                    }
                    if (TypeUtils.isInstance(element, DgnSharedCellDefinitionElement.class)) {
                        sharedDefinitions.addItem((DgnSharedCellDefinitionElement) element);
                    }
                    // Called for every element, not only shared cells; linkSharedCell ignores
                    // anything that is not a DgnSharedCellElement.
                    linkSharedCell(sharedDefinitions, element);
                }
            } finally {
                // Iterators that implement Disposable are released even when the loop throws.
                if (TypeUtils.isOfType(iterator, Disposable.class)) {
                    ((Disposable) iterator).dispose();
                }
            }
        }
        // Palette and bounds are set up only after the element lists are complete.
        this.setPalette(new DocumentStyles(this.header.getIndices()));
        this.bounds = new BoundsCalculator(this);
    }

    /**
     * Finds a collected definition whose name equals the cell's name, stores it on the cell, then
     * walks that definition's entities so nested shared cells get linked too. An unmatched cell is
     * left without a definition.
     */
    private void linkSharedCell(ItemList<DgnSharedCellDefinitionElement> sharedDefinitions, DgnElementBase element) {
        if (TypeUtils.isInstance(element, DgnSharedCellElement.class)) {
            // The one-element array lets the anonymous predicate read the cell through a final
            // variable.
            final DgnSharedCellElement[] sharedCells = new DgnSharedCellElement[]{(DgnSharedCellElement) element};
            final DgnSharedCellDefinitionElement sharedCell = sharedDefinitions.find(
                    new Predicate2<DgnSharedCellDefinitionElement>() {
                        @Override
                        public boolean test(DgnSharedCellDefinitionElement obj) {
                            return StringUtils.isEqual(obj.getName(), sharedCells[0].getName());
                        }
                    });
            if (sharedCell == null) {
                return;
            }
            sharedCells[0].setDefinition(sharedCell);
            Iterator<DgnDrawableEntityBase> iterator = sharedCells[0].getDefinition().getEntities().iterator();
            try {
                while (iterator.hasNext()) {
                    DgnDrawableEntityBase sub = iterator.next();
                    linkSharedCell(sharedDefinitions, sub);
                }
            } finally {
                if (TypeUtils.isOfType(iterator, Disposable.class)) {
                    ((Disposable) iterator).dispose();
                }
            }
        }
    }

    public static DgnImage create(DgnHeaderInfo header, CadCollection<DgnElementBase> elements) {
        return new DgnImage(header, elements);
    }

    /**
     * Builds a fresh map on each call with a single layout named "Model" that holds every entity
     * from getEntities.
     */
    public final LinkedHashMap<String, EntityContainer<DgnDrawableEntityBase>> getLayouts() {
        String name = "Model";
        LinkedHashMap<String, EntityContainer<DgnDrawableEntityBase>> layouts = new LinkedHashMap<String, EntityContainer<DgnDrawableEntityBase>>();
        layouts.put(name, new EntityStream<DgnDrawableEntityBase>(ItemList.fromJava(this.getEntities().collect(Collectors.toList())), name));
        return layouts;
    }

    public final Stream<DgnDrawableEntityBase> getEntities() {
        // The identity map upcasts for the stream handle, and the second map casts the wrapped
        // results back to the DGN entity type.
        return this.getStreamHandle().wrap(this.drawables.stream().map(drawable -> drawable)).map(entity -> (DgnDrawableEntityBase) entity);
    }

    public final void tryRemoveEntity(DgnDrawableEntityBase entity) {
        // Removal always fails here with CadFormatException.
        throw new CadFormatException();
    }

    public DgnFileVersion getVersion() {
        return this.header.getFileVersion();
    }

    public boolean getIs3DImage() {
        return this.header.isEnabled();
    }

    @Override
    public int getWidth() {
        // Extent along X is max minus min from the bounds calculator, narrowed to float before
        // TypeUtils.toInt; height does the same with Y.
        return TypeUtils.toInt((float) (this.bounds.getMax().getX() - this.bounds.getMin().getX()));
    }

    @Override
    public int getHeight() {
        return TypeUtils.toInt((float) (this.bounds.getMax().getY() - this.bounds.getMin().getY()));
    }

    @Override
    public int getDepth() {
        // Unlike width and height, the Z difference goes to TypeUtils.toInt without narrowing to
        // float.
        return TypeUtils.toInt(this.bounds.getMax().getZ() - this.bounds.getMin().getZ());
    }

    public final DgnElementBase[] getTags() {
        return this.tags.toArray(new DgnElementBase[0]);
    }

    public Cad3DPoint getMaxPoint() {
        HomogeneousPoint point = this.bounds.getMax();
        return new Cad3DPoint(point.getX(), point.getY(), point.getZ());
    }

    public Cad3DPoint getMinPoint() {
        HomogeneousPoint point = this.bounds.getMin();
        return new Cad3DPoint(point.getX(), point.getY(), point.getZ());
    }

    /**
     * When no root element supplied views, a single default view with a new Transform2 as its clip
     * settings is created and kept for later calls.
     */
    public final DgnViewInfo[] getViews() {
        if (this.views == null) {
            this.views = new ItemList<DgnViewInfo>();

            final DgnViewInfo viewInfo = new DgnViewInfo();
            viewInfo.setClipSettings(new Transform2());
            this.views.addItem(viewInfo);
        }

        return this.views.toArray(new DgnViewInfo[0]);
    }

    /**
     * The field initializer runs before the constructor body, so Custom is kept only when no root
     * element supplied a sub-unit.
     */
    public UnitType subUnitType = UnitType.Custom;

    public UnitType getSubUnitType() {
        return subUnitType;
    }

    @Override
    public final boolean isCached() {
        return true;
    }

    @Override
    public final void cacheData() {
    }

    @Override
    public String[] getStrings() {
        // Starts from the base class strings, then the TextCollector visitor appends the text of
        // each drawable to the same list.
        ItemList<String> strings = new ItemList<String>(ArrayUtils.<String>asList(super.getStrings()));
        TextCollector collector = new TextCollector(strings);
        Iterator<DgnDrawableEntityBase> iterator = this.drawables.iterator();
        try {
            while (iterator.hasNext()) {
                DgnDrawableEntityBase drawable = iterator.next();
                drawable.accept(collector);
            }
        } finally {
            if (TypeUtils.isOfType(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        return strings.toArray(new String[0]);
    }

    @Override
    protected void saveData(OutputStream stream) {
        throw new CadFormatException();
    }

    @Override
    protected void loadData(InputSource2 sourse) {
        throw new CadFormatException();
    }

    @Override
    protected void releaseContents() {
        // Lists are null-checked because views can still be null when no root element was found.
        super.releaseContents();
        if (this.drawables != null) {
            this.drawables.clear();
        }
        if (this.views != null) {
            this.views.clear();
        }
        if (this.tags != null) {
            this.tags.clear();
        }
    }

    /**
     * A non-DGN entity fails the cast with ClassCastException; a DGN entity reaches the overload
     * that always throws.
     */
    public void tryRemoveEntity(DrawingEntity entity) {
        tryRemoveEntity((DgnDrawableEntityBase) entity);
    }
}
