package com.belvovio.comparison.internal.bundled.imaging.cad.fileformats.dgn;

import com.belvovio.comparison.internal.bundled.imaging.cad.ColorPalette;
import com.belvovio.comparison.internal.cadcore.Image;
import com.belvovio.comparison.internal.bundled.imaging.cad.runtime.collections.ReadOnlyCollection;
import com.belvovio.comparison.internal.bundled.imaging.cad.runtime.common.ArrayHelper;
import com.belvovio.comparison.internal.bundled.imaging.cad.runtime.common.Condition;
import com.belvovio.comparison.internal.bundled.imaging.cad.runtime.common.DisposableIterator;
import com.belvovio.comparison.internal.bundled.imaging.cad.runtime.common.StringHelper;
import com.belvovio.comparison.internal.bundled.imaging.cad.runtime.dgnio.DgnFileHeader;
import com.belvovio.comparison.internal.bundled.imaging.cad.runtime.exceptions.NotSupportedException;
import com.belvovio.comparison.internal.bundled.imaging.cad.runtime.render.ImageBounds;
import com.belvovio.comparison.internal.bundled.imaging.cad.runtime.text.StringCollector;
import com.belvovio.comparison.internal.bundled.imaging.cad.runtime.types.ClassHelper;
import com.belvovio.comparison.internal.bundled.imaging.cad.geometry.math.primitives.Point3;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.Cad3DPoint;
import com.belvovio.comparison.internal.bundled.imaging.cad.fileformats.dgn.dgnelements.DgnDrawingElementBase;
import com.belvovio.comparison.internal.bundled.imaging.cad.fileformats.dgn.dgnelements.DgnElement;
import com.belvovio.comparison.internal.bundled.imaging.cad.fileformats.dgn.dgnelements.DgnRootElement;
import com.belvovio.comparison.internal.bundled.imaging.cad.fileformats.dgn.dgnelements.DgnSharedCellDefinitionElement;
import com.belvovio.comparison.internal.bundled.imaging.cad.fileformats.dgn.dgnelements.DgnSharedCellElement;
import com.belvovio.comparison.internal.bundled.imaging.cad.fileformats.dgn.dgnelements.DgnTagSetElement;
import com.belvovio.comparison.internal.bundled.imaging.cad.fileformats.dgn.dgnelements.DgnTagValueElement;
import com.belvovio.comparison.internal.bundled.imaging.cad.system.collections.generic.Enumerable;
import com.belvovio.comparison.internal.bundled.imaging.cad.system.collections.generic.ItemList;
import com.belvovio.comparison.internal.bundled.imaging.cad.system.io.DataStream;

import java.io.OutputStream;
import java.util.Iterator;

/**
 * Represents Dgn(MicroStation CAD drawing) image.
 */
public class DgnImage extends Image {
    private final DgnFileHeader header;
    private final ItemList<DgnDrawingElementBase> elements;
    private final ImageBounds bounds;
    private final ItemList<DgnElement> tags;
    /**
     * Default sub-unit type, kept only if the source has no root element; the first root element
     * overwrites it.
     */
    protected int subUnitType = 20;
    /**
     * Stays null until a root element is read, and is filled only once, from the first root
     * element.
     */
    protected ItemList<DgnViewInfo> views;

    /**
     * Reads the source in a single pass. One element can land in several lists, for example both
     * elements and sharedCells. Shared cell definitions must come before the instances that use
     * them, because lookups only see definitions already read.
     */
    private DgnImage(DgnFileHeader header, Enumerable<DgnElement> source) {
        this.header = header;

        this.elements = new ItemList<DgnDrawingElementBase>();
        this.tags = new ItemList<DgnElement>();

        // Keeps units from the first root element even if later root elements differ.
        boolean unitsInitialized = false;
        ItemList<DgnSharedCellDefinitionElement> sharedCells = new ItemList<DgnSharedCellDefinitionElement>();

        {
            Iterator<DgnElement> elementIterator0 = source.iterator();
            try {
                while (elementIterator0.hasNext()) {
                    DgnElement element = elementIterator0.next();
                    DgnDrawingElementBase drawingElement = ClassHelper.safeCast(element, DgnDrawingElementBase.class);
                    if (drawingElement != null) {
                        elements.addItem(drawingElement);
                    }
                    if (ClassHelper.isInstanceOf(element, DgnTagSetElement.class) || ClassHelper.isInstanceOf(element, DgnTagValueElement.class)) {
                        tags.addItem(element);
                    }
                    DgnRootElement rootElement = ClassHelper.safeCast(element, DgnRootElement.class);
                    if (rootElement != null) {
                        if (!unitsInitialized) {
                            this.unitType = rootElement.getUnitType();
                            this.subUnitType = rootElement.getSubUnitType();
                            unitsInitialized = true;
                        }

                        if (this.views == null) {
                            this.views = new ItemList<DgnViewInfo>();
                            // Null view slots in the root element are skipped, so indexes here
                            // need not match the root element's view positions.
                            for (DgnViewInfo view : rootElement.views) {
                                if (view != null) {
                                    this.views.addItem(view);
                                }
                            }
                        }
                    }
                    // Definitions are collected in stream order. This happens before
                    // resolveSharedCell runs, so later instances can find them by name.
                    if (ClassHelper.isInstanceOf(element, DgnSharedCellDefinitionElement.class)) {
                        sharedCells.addItem((DgnSharedCellDefinitionElement) ((element instanceof DgnSharedCellDefinitionElement)
                                                                                                                                ? element
                                                                                                                                : null));
                    }
                    // Called for every element; anything that is not a shared cell instance is
                    // ignored.
                    resolveSharedCell(sharedCells, element);
                }
            } finally {
                // The iterator is disposed even if reading throws, but only when it supports
                // disposal.
                if (ClassHelper.isOfType(elementIterator0, DisposableIterator.class))
                    ((DisposableIterator) elementIterator0).dispose();
            }
        }

        // The palette comes from the header's color table, not from the elements.
        setPalette(new ColorPalette(this.header.getColorTable()));
        // Created last, once the element lists, units and palette are filled, because it is given
        // this image.
        bounds = new ImageBounds(this);
    }

    /**
     * Links a shared cell instance to its definition by name and resolves the definition's children.
     */
    private void resolveSharedCell(final ItemList<DgnSharedCellDefinitionElement> sharedCells, DgnElement element) {
        // Only shared cell instances are handled. Their definition's children are resolved
        // recursively, so nested instances get linked as well.
        if (ClassHelper.isInstanceOf(element, DgnSharedCellElement.class)) {
            // Kept in a one-element array so the anonymous Condition below can read it.
            final DgnSharedCellElement[] cell = new DgnSharedCellElement[] { (DgnSharedCellElement) ((element instanceof DgnSharedCellElement)
                                                                                                                                            ? element
                                                                                                                                            : null) };
            // Matching is by name through StringHelper.areEqual. If several definitions share a
            // name, the one find returns is used.
            DgnSharedCellDefinitionElement sharedCellDefinitionElement = sharedCells.find(new Condition<DgnSharedCellDefinitionElement>() {
                @Override
                public boolean matches(DgnSharedCellDefinitionElement x) {
                    return StringHelper.areEqual(x.getName(), cell[0].getName());
                }
            });
            if (sharedCellDefinitionElement == null) {
                return;
            }
            cell[0].setDefinition(sharedCellDefinitionElement);
            {
                Iterator<?> elementIterator0 = cell[0].getDefinition().getChildElements().iterator();
                try {
                    while (elementIterator0.hasNext()) {
                        // Every child of a definition is cast to a drawing element.
                        DgnDrawingElementBase childElement = (DgnDrawingElementBase) elementIterator0.next();
                        resolveSharedCell(sharedCells, childElement);
                    }
                } finally {
                    if (ClassHelper.isOfType(elementIterator0, DisposableIterator.class))
                        ((DisposableIterator) elementIterator0).dispose();
                }
            }
        }
    }

    /**
     * Create an instance of Dgn file
     * 
     * @param header Dgn file header information
     * @param source Dgn file elements list
     * @return The created image.
     */
    public static DgnImage create(DgnFileHeader header, Enumerable<DgnElement> source) {
        return new DgnImage(header, source);
    }

    /**
     * Gets the subunit type.
     * 
     * @return Type of the sub unit.
     */
    public int getSubUnitType() {
        return this.subUnitType;
    }

    /**
     * Everything is read in the constructor, so the image always reports itself as cached.
     */
    @Override
    public final boolean isCached() {
        return true;
    }

    /**
     * Gets the DGN file version.
     * 
     * @return Version of the DGN file.
     */
    public int getVersion() {
        return this.header.getVersion();
    }

    /**
     * Gets a value indicating whether this {@link DgnImage} is 3d image.
     * 
     * @return True This {@link DgnImage} is 3d image
     */
    public boolean getIs3DImage() {
        return this.header.is3D();
    }

    /**
     * Specifies the width of the image
     * 
     * @return The width of the image, taken from the drawing bounds
     */
    @Override
    public int getWidth() {
        // The width is narrowed to float before rounding. A float keeps 24 bits of precision, so
        // extents beyond 16,777,216 units are not whole-number exact.
        return ClassHelper.roundToInt((float) (this.bounds.getMaximum().getX() - this.bounds.getMinimum().getX()));
    }

    /**
     * Specifies the height of the image
     * 
     * @return The height of the image, taken from the drawing bounds
     */
    @Override
    public int getHeight() {
        // Same float narrowing as getWidth, applied to the Y extent.
        return ClassHelper.roundToInt((float) (this.bounds.getMaximum().getY() - this.bounds.getMinimum().getY()));
    }

    /**
     * Gets the elements.
     * 
     * @return The elements
     */
    public ReadOnlyCollection<DgnDrawingElementBase> getElements() {
        return this.elements.asReadOnly();
    }

    /**
     * Gets the tags.
     * 
     * @return The tags
     */
    public final ReadOnlyCollection<DgnElement> getTags() {
        return this.tags.asReadOnly();
    }

    /**
     * Gets the maximum point of the drawing bounds.
     * 
     * @return Cad3DPoint which represents the maximum corner point
     */
    public Cad3DPoint getMaxPoint() {
        // Returns a new point on each call, so changing it does not move the bounds.
        Point3 p1 = this.bounds.getMaximum();
        return new Cad3DPoint(p1.getX(), p1.getY(), p1.getZ());
    }

    /**
     * Gets the minimum point of the drawing bounds.
     * 
     * @return Cad3DPoint which represents the minimum corner point
     */
    public Cad3DPoint getMinPoint() {
        Point3 p = this.bounds.getMinimum();
        return new Cad3DPoint(p.getX(), p.getY(), p.getZ());
    }

    /**
     * Gets the DGN views read from the root element.
     * 
     * @return The views
     */
    public ReadOnlyCollection<DgnViewInfo> getViews() {
        return this.views.asReadOnly();
    }

    /**
     * Does nothing; the data is always cached.
     */
    @Override
    public final void cacheData() {
    }

    /**
     * Returns the text from the image.
     * 
     * @return Text from the image.
     */
    @Override
    public String[] getStrings() {
        // The base class strings come first, then each element's strings in element order.
        ItemList<String> strings = new ItemList<String>(ArrayHelper.toEnumerable(super.getStrings()));
        StringCollector collector = new StringCollector(strings);
        {
            Iterator<DgnDrawingElementBase> elementIterator0 = this.getElements().iterator();
            try {
                while (elementIterator0.hasNext()) {
                    DgnDrawingElementBase element = elementIterator0.next();
                    element.collectStrings(collector);
                }
            } finally {
                if (ClassHelper.isOfType(elementIterator0, DisposableIterator.class))
                    ((DisposableIterator) elementIterator0).dispose();
            }
        }
        return strings.toArray(new String[0]);
    }

    /**
     * Saving is not supported.
     * 
     * @param stream The stream.
     */
    @Override
    protected void saveData(OutputStream stream) {
        // Saving is not supported, so this always throws.
        throw new NotSupportedException();
    }

    /**
     * Loading from a data stream is not supported.
     * 
     * @param dataStream The data stream.
     */
    @Override
    protected void loadData(DataStream dataStream) {
        // Loading from a data stream is not supported, so this always throws.
        throw new NotSupportedException();
    }

    /**
     * Clears the element, view and tag lists.
     */
    @Override
    protected void releaseContents() {
        // views may be null if no root element was read. Elements and tags are always set by the
        // constructor.
        super.releaseContents();
        if (this.elements != null) {
            this.elements.clear();
        }
        if (this.views != null) {
            this.views.clear();
        }
        if (this.tags != null) {
            this.tags.clear();
        }
    }
}
