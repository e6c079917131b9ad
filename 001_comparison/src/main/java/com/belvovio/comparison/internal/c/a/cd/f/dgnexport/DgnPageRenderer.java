/*
 * Renders a DGN drawing by turning each drawable element into a PathElement. It descends through
 * cell headers, shared cells, compound elements and multi-line text, and hands every other element
 * type to a list of per-type converters. One walk serves two modes. In bounds mode the converters
 * get the renderer and can widen the running extents through extendBounds, while the collected
 * groups are thrown away. In draw mode each group comes back as a CadSettingsObject. computeBounds
 * resets the extents and sets pageStyle from the page's view, so it has to run before any
 * bounds-mode conversion. Layouts are limited to pages 1 to 9.
 */
package com.belvovio.comparison.internal.c.a.cd.f.dgnexport;

import com.belvovio.comparison.internal.imaging.Drawing;
import com.belvovio.comparison.internal.conversion.imaging.cad.FloatSize;
import com.belvovio.comparison.internal.imaging.Vector3D;
import com.belvovio.comparison.internal.codec.errors.resource.ImageException;
import com.belvovio.comparison.internal.codec.options.CadSettings;
import com.belvovio.comparison.internal.codec.options.LineCaps;
import com.belvovio.comparison.internal.codec.options.PageSettings;
import com.belvovio.comparison.internal.conversion.imaging.cad.impl.dgnconverters.DgnCurveConverter;
import com.belvovio.comparison.internal.c.a.cd.f.eX.DgnElementConverter;
import com.belvovio.comparison.internal.conversion.imaging.cad.impl.dgnconverters.DgnGeometryConverter;
import com.belvovio.comparison.internal.conversion.imaging.cad.impl.dgnconverters.DgnShapeConverter;
import com.belvovio.comparison.internal.c.a.cd.f.eX.TextElementRenderer;
import com.belvovio.comparison.internal.c.a.cd.f.cadentities.DgnArcConverter;
import com.belvovio.comparison.internal.c.a.cd.f.cadrender.DashPatterns;
import com.belvovio.comparison.internal.c.a.cd.f.cadrender.PageLayoutEntry;
import com.belvovio.comparison.internal.drawing.format.CadPageRenderer;
import com.belvovio.comparison.internal.c.a.cd.f.paths.CadSettingsObject;
import com.belvovio.comparison.internal.c.a.cd.f.paths.PathElement;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Predicate2;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.NumberUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.NumberParser;
import com.belvovio.comparison.internal.conversion.imaging.cad.impl.containers.CadStack;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dgn.DgnImage;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dgn.dgnelements.DgnCellHeaderElement;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dgn.dgnelements.DgnCompoundElement;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dgn.dgnelements.DgnDrawableEntityBase;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dgn.dgnelements.DgnMultiTextElement;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dgn.dgnelements.DgnSharedCellElement;
import com.belvovio.comparison.internal.collections3.ItemList;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

public class DgnPageRenderer extends CadPageRenderer
{
    /**
     * minBounds and maxBounds are null until computeBounds runs. Only X and Y are tracked.
     */
    private Vector3D minBounds;
    private Vector3D maxBounds;

    /**
     * This is the transform of the view for the page most recently passed to computeBounds; it
     * stays unset until the first call.
     */
    public com.belvovio.comparison.internal.conversion.imaging.cad.impl.transforms.Transform2 pageStyle;

    private DgnImage getDgnImage()
    {
        // The cast assumes the drawing is a DgnImage, which DgnImageExporter checks before it
        // builds this renderer.
        return (DgnImage) getDrawing();
    }

    /**
     * Holds the shared cells whose definitions are being walked, innermost on top. This lets code
     * running during a child's conversion see which shared cell encloses it.
     */
    public CadStack<DgnSharedCellElement> sharedCellStack = new CadStack<DgnSharedCellElement>();

    @Override
    public boolean hasPendingLayout()
    {
        return true;
    }

    public DgnPageRenderer(Drawing image, int index)
    {
        super(image, index);

        // The handlers field is already set here even though it is declared further down, because
        // field initializers run right after super() and before this body.
        handlers.addItem(new DgnArcConverter());
        handlers.addItem(new DgnGeometryConverter());
        handlers.addItem(new DgnShapeConverter());
        handlers.addItem(new DgnCurveConverter());
        handlers.addItem(new TextElementRenderer());
    }

    @Override
    public ItemList<PageLayoutEntry> getLayouts2(CadSettings options)
    {
        // With no text styles there is one layout, page 1 named "1". Otherwise each entry makes
        // one layout: "3" gives page 3 with its own page size, and a repeated "2" gives two page-2
        // layouts.
        ItemList<PageLayoutEntry> result = new ItemList<PageLayoutEntry>();

        if (options.getTextStyles() == null)
        {
            result.addItem(new PageLayoutEntry(1,
                    getPageSize(getDgnImage(), options, 1)
                            .toSize(),
                    "1"));
        }
        else
        {
            for (int m = 0; m < options.getTextStyles().length; ++m)
            {
                // A one-element array serves as tryParse's out parameter.
                int[] outObj = new int[] {0};
                boolean flag = NumberParser.tryParse(options.getTextStyles()[m], outObj);
                int i = outObj[0];

                if (flag && i >= 1 && i <= 9)
                {
                    result.addItem(new PageLayoutEntry(i,
                            getPageSize(getDgnImage(), options, i)
                                    .toSize(),
                            NumberParser.toString(i)));
                }
                else
                {
                    // One bad entry such as "0", "10" or "x" aborts the whole call, and layouts
                    // built for earlier entries are discarded.
                    throw new ImageException(
                            "Layouts item value should be between \"1\" and \"9\"");
                }
            }
        }

        return result;
    }

    @Override
    public FloatSize getPageSize(Drawing image, PageSettings pageSettings, int ind)
    {
        // A size registered under the page number as a string overrides the inherited size. For
        // example, key "2" sets page 2. The raw map's value is cast to FloatSize.
        Map pageSizes = pageSettings.getPageSizes();

        if (pageSizes.containsKey(NumberParser.toString(ind)))
        {
            return (FloatSize) pageSizes.get(NumberParser.toString(ind));
        }
        else
        {
            return super.getPageSize(image, pageSettings, ind);
        }
    }

    @Override
    protected boolean computeBounds(int pageNumber, Vector3D[] min, Vector3D[] max)
    {

        // Pages outside 1 to 9 are rejected; page 10, for example, throws.
        if (pageNumber < 1 || pageNumber > 9)
        {
            throw new java.lang.IndexOutOfBoundsException(java.lang.String.join("",
                    "pageNumber param has value of",
                    NumberParser.toString(pageNumber),
                    " should have value of at least 1 and at most 9")
            );
        }

        // Page n uses view n-1, so page 1 takes views[0].
        pageStyle = getDgnImage().getViews()[pageNumber - 1].getTransform();

        // The bounds start at the opposite extremes so the first real point replaces both. If no
        // point is ever added, min stays above max.
        minBounds = new Vector3D(Double.MAX_VALUE, Double.MAX_VALUE);
        maxBounds = new Vector3D(-Double.MAX_VALUE, -Double.MAX_VALUE);

        if (getDgnImage().drawables.size() > 0)
        {
            // The walk runs in bounds mode only for its effect on minBounds and maxBounds; the
            // null it returns is ignored.
            collectElements(getDgnImage().drawables, true);
        }

        // The caller receives the field objects themselves. The next computeBounds call replaces
        // the fields with new vectors, so earlier results are not overwritten.
        min[0] = minBounds;
        max[0] = maxBounds;

        return true;
    }

    @Override
    public Stream<PathElement> streamDrawables(int pageNumber)
    {
        // pageNumber is ignored and every drawable is streamed. Conversion happens lazily, as the
        // consumer pulls items.
        return mapElements(getDgnImage().drawables, false);
    }

    @Override
    protected CadSettingsObject createLayer(int pageNumber)
    {
        // Unlike streamDrawables, this converts every drawable at once and ignores pageNumber.
        return collectElements(getDgnImage().drawables, false);
    }

    private Stream<PathElement> mapElements(List<DgnDrawableEntityBase> elements, final boolean boundsMode)
    {
        return elements.stream().map(element -> convertElement(element, boundsMode));
    }

    // In bounds mode the elements only extend the page bounds, so no layer is returned.
    private CadSettingsObject collectElements(List<DgnDrawableEntityBase> elements, final boolean boundsMode)
    {
        // A nested container's own CadSettingsObject is added as a single entry, so the result
        // mirrors the cell and compound nesting as a tree.
        CadSettingsObject result = new CadSettingsObject();

        Iterator<PathElement> iterator = mapElements(elements, boundsMode).iterator();

        try
        {
            while (iterator.hasNext())
            {
                PathElement pathElement = iterator.next();
                result.add(pathElement);
            }
        }
        finally
        {
            // Disposal runs in finally, so the iterator is released even when a conversion throws,
            // for example on interruption.
            if (com.belvovio.comparison.internal.conversion.imaging.cad.impl.typing.TypeUtils.isOfType(iterator, Disposable.class))
            {
                ((Disposable) iterator).dispose();
            }
        }

        if (boundsMode)
        {
            return null;
        }

        return result;
    }

    private final ItemList<DgnElementConverter> handlers = new ItemList<DgnElementConverter>();

    final PathElement convertElement(final DgnDrawableEntityBase element, final boolean boundsMode)
    {
        // Checking for interruption once per element lets a long recursive walk be cancelled.
        // There may be no render frame at all.
        if (this.getRenderFrame() != null)
        {
            this.getRenderFrame().checkInterrupted();
        }

        // Container codes are matched before the deleted flag is read, so containers are walked
        // even when they are marked deleted. Each container recurses with the caller's mode.
        switch (element.getMetadata().getType())
        {
            case 2:
                return collectElements((List) ((DgnCellHeaderElement) element).getChildElements(), boundsMode);

            case 35:
            {
                DgnSharedCellElement sharedCell = (DgnSharedCellElement) element;

                // The push before the walk and the pop after it keep this shared cell on top of
                // the stack while its definition's children convert. A shared cell with no
                // definition yields null.
                sharedCellStack.push(sharedCell);
                CadSettingsObject flag = sharedCell.getDefinition() == null
                        ? null
                        : collectElements(
                        (List) sharedCell.getDefinition().getChildElements(),
                        boundsMode);
                sharedCellStack.pop();
                return flag;
            }

            case 14:
            case 19:
            case 12:
                return collectElements(((DgnCompoundElement) element).getElements(), boundsMode);

            case 7:
                DgnMultiTextElement multiTextElement = (DgnMultiTextElement) element;
                // Children of the multi-line text are copied into a new list, leaving out any with
                // code 2, and that list is converted as one group.
                ItemList<DgnDrawableEntityBase> elements = new ItemList<DgnDrawableEntityBase>();
                Iterator<DgnDrawableEntityBase> multiTextElementIterator = multiTextElement.getChildElements()
                        .iterator();

                try
                {
                    while (multiTextElementIterator.hasNext())
                    {
                        DgnDrawableEntityBase e = multiTextElementIterator.next();

                        // Cell headers inside multi-line text are skipped.
                        if (e.getMetadata().getType() != 2)
                        {
                            elements.addItem(e);
                        }
                    }
                }
                finally
                {
                    if (com.belvovio.comparison.internal.conversion.imaging.cad.impl.typing.TypeUtils.isOfType(multiTextElementIterator,
                            Disposable.class))
                    {
                        ((Disposable) multiTextElementIterator).dispose();
                    }
                }
                return collectElements(elements, boundsMode);

            default:
            {
                // Deleted leaf elements produce nothing in either mode.
                if (element.getMetadata().isDeleted())
                {
                    return null;
                }

                // The match is on whether the element's type code appears among the converter's
                // element codes.
                DgnElementConverter handler = handlers.find(new Predicate2<DgnElementConverter>()
                {

                    @Override
                    public boolean matches(DgnElementConverter converter)
                    {
                        return converter.getElementCodes()
                                .containsItem(element.getMetadata().getType());
                    }
                });

                if (handler != null)
                {
                    // The converter gets this renderer, so it can reach pageStyle, sharedCellStack
                    // and extendBounds, and it gets the mode so it knows whether to draw or only
                    // measure.
                    return handler.renderElement(element, this, boundsMode);
                }
                // An element type that no registered converter claims is skipped.
                return null;
            }
        }
    }

    /**
     * Points whose X or Y is NaN are skipped. For example, (1,5), (3,NaN) and (-2,4) give min
     * (-2,4) and max (1,5). Calling this before computeBounds fails, because the fields are still
     * null.
     */
    public final void extendBounds(ItemList<Vector3D> points)
    {
        Iterator<Vector3D> iterator = points.iterator();

        try
        {
            while (iterator.hasNext())
            {
                Vector3D point = iterator.next();

                if (NumberUtils.isNaN(point.getX()) || NumberUtils.isNaN(point.getY()))
                {
                    continue;
                }

                minBounds.setX(MathUtils.min(minBounds.getX(), point.getX()));
                minBounds.setY(MathUtils.min(minBounds.getY(), point.getY()));

                maxBounds.setX(MathUtils.max(maxBounds.getX(), point.getX()));
                maxBounds.setY(MathUtils.max(maxBounds.getY(), point.getY()));
            }
        }
        finally
        {
            if (com.belvovio.comparison.internal.conversion.imaging.cad.impl.typing.TypeUtils.isOfType(iterator, Disposable.class))
            {
                ((Disposable) iterator).dispose();
            }
        }
    }

    @Override
    public void applyStyle(final LineCaps style)
    {
        // DashPatterns is called statically, so the cap setting is not stored on this renderer.
        DashPatterns.setCapSettings(style);
    }
}
