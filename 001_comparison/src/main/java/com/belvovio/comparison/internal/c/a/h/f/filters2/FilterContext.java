/*
 * Shared state for one run of a filter chain. A stack of name-to-image maps holds each primitive's
 * named results, and lastResultName follows the most recent putResult. resolveInput first looks a
 * name up in the stack. On a miss it calls createResult, which renders a standard input such as
 * the source graphic, background or paint, or else returns an empty image. pushScope and popScope
 * nest result maps, and popScope carries the last result out to the enclosing map. The context
 * also turns filter sizes into device units, using the resolution against a 96-per-inch base.
 */
package com.belvovio.comparison.internal.c.a.h.f.filters2;

import com.belvovio.comparison.internal.svg.elements.SvgDocument;
import com.belvovio.comparison.internal.svg.elements.SvgElement;
import com.belvovio.comparison.internal.c.a.h.f.a.a.Disposable;
import com.belvovio.comparison.internal.c.a.h.f.a.a.StringUtils;
import com.belvovio.comparison.internal.c.a.h.f.a.a.a.a.ItemMap;
import com.belvovio.comparison.internal.c.a.h.f.a.a.a.a.NodeStack;
import com.belvovio.comparison.internal.c.a.h.f.a.a.e.ButtonRecordData;
import com.belvovio.comparison.internal.c.a.h.f.a.a.e.LayoutBounds;
import com.belvovio.comparison.internal.c.a.h.f.a.a.e.ResultConverter;
import com.belvovio.comparison.internal.c.a.h.f.a.a.e.SizeF;
import com.belvovio.comparison.internal.c.a.h.f.a.a.e.b.ColorTransform;
import com.belvovio.comparison.internal.external.library.html.internal.ms.system.io.ByteArrayStream;
import com.belvovio.comparison.internal.c.a.h.f.a.d.KeywordList;
import com.belvovio.comparison.internal.c.a.h.f.a.d.TypeOperators;
import com.belvovio.comparison.internal.svg.style.StyleSettings;
import com.belvovio.comparison.internal.comparer.events.ComparisonContext;
import com.belvovio.comparison.internal.comparer.events.ComparisonContextFrame;
import com.belvovio.comparison.internal.comparer.events.ComparisonScope;
import com.belvovio.comparison.internal.comparer.events.NodeComparisonVisitor;
import com.belvovio.comparison.internal.render.drawing.ComparisonResult;
import com.belvovio.comparison.internal.render.drawing.PageRenderer;
import com.belvovio.comparison.internal.render.drawing.RenderingContext;
import com.belvovio.comparison.internal.c.a.h.imaging.drawing.ImageCanvas;
import com.belvovio.comparison.internal.c.a.h.imaging.drawing.ImageOptions;

import java.util.Iterator;

public class FilterContext
{
    /**
     * createResult switches on positions in this list, so the order here must match cases 0 to 5
     * there.
     */
    private static final KeywordList STANDARD_INPUTS = new KeywordList("sourcegraphic", "sourcealpha", "backgroundimage", "backgroundalpha", "fillpaint", "strokepaint");

    private final NodeStack<ItemMap<String, FilterImage>> resultStack;

    private final ComparisonContext source;

    private final RenderingContext imageProvider;

    /**
     * Stays null until the first putResult. While null, an empty input name resolves to the source
     * graphic.
     */
    private String lastResultName = null;

    private float resolutionX;

    private float resolutionY;

    private StyleSettings options;

    private int primitiveUnits;

    private int filterUnits;

    private ColorTransform colorTransform;

    public FilterContext(ComparisonContext source, StyleSettings options, RenderingContext imageProvider, float resolutionX, float resolutionY, int primitiveUnits, int filterUnits, ColorTransform colorTransform)
    {
        resultStack = new NodeStack<ItemMap<String, FilterImage>>();
        // Starts with one map so that peek works in putResult and getLastResult before any
        // pushScope.
        resultStack.push(new ItemMap<String, FilterImage>());
        this.source = source;
        this.imageProvider = imageProvider;
        this.resolutionX = resolutionX;
        this.resolutionY = resolutionY;
        this.options = options;
        this.filterUnits = filterUnits;
        this.primitiveUnits = primitiveUnits;
        this.colorTransform = colorTransform;
    }

    public RenderingContext getImageProvider()
    {
        return imageProvider;
    }

    public float getResolutionX()
    {
        return resolutionX;
    }

    public float getResolutionY()
    {
        return resolutionY;
    }

    public StyleSettings getOptions()
    {
        return options;
    }

    public ColorTransform getColorTransform()
    {
        // Hands each caller its own deep clone, so the renderers in createResult never share the
        // stored instance.
        return colorTransform.deepClone();
    }

    public float getScaleX()
    {
        // Pixels per user unit. For example, a resolution of 192 gives a scale of 2.
        return resolutionX / 96.0f;
    }

    public float getScaleY()
    {
        return resolutionY / 96.0f;
    }

    public ComparisonContext getSource()
    {
        return source;
    }

    public void pushScope()
    {
        resultStack.push(new ItemMap<String, FilterImage>());
    }

    public void popScope()
    {
        // An inner scope with no results adds nothing to the outer one. Otherwise only the entry
        // under lastResultName is copied outward, and the inner scope's other names are dropped.
        ItemMap<String, FilterImage> refResult = resultStack.pop();

        if (refResult.size() == 0)
        {
            return;
        }

        // ensure we don't lose last result
        resultStack.peek().set_Item(lastResultName, refResult.get_Item(lastResultName));
    }

    private boolean tryFindResult(String name, FilterImage[] result)
    {
        // result is a one-slot out parameter. It is cleared first, so it stays null when nothing
        // is found.
        result[0] = null;

        Iterator<ItemMap<String, FilterImage>> iterator = resultStack.getEnumerator();

        try
        {
            while (iterator.hasNext())
            {
                ItemMap<String, FilterImage> results = iterator.next();

                // Maps are checked in enumerator order, and the first map holding the name wins.
                if (results.containsKey(name))
                {
                    result[0] = results.get_Item(name);
                    return true;
                }
            }

            return false;
        }
        finally
        {
            // The iterator is disposed in finally, so this also happens on the early return.
            if (TypeOperators.is(iterator, Disposable.class))
            {
                ((Disposable) iterator).dispose();
            }
        }
    }

    public FilterImage resolveInput(Bounds bounds, String name)
    {
        FilterImage image = null;

        // An empty name means "use the previous primitive's result".
        if(name.length() == 0)
        {
            if(lastResultName == null)
                return createResult(bounds.copy(), "sourcegraphic");

            name = lastResultName;
        }

        FilterImage[] result = { image };
        boolean found = tryFindResult(name, result);
        image = result[0];

        if(found)
            return image;

        // input image not found. (try to) create it

        return createResult(bounds.copy(), name);
    }

    public void putResult(String name, FilterImage image)
    {
        // A repeated name in the same scope replaces the earlier image and becomes the last
        // result.
        resultStack.peek().set_Item(name, image);
        lastResultName = name;
    }

    public FilterImage createResult(Bounds bounds, String name)
    {
        FilterImage result;

        // The name is normalized before lookup. Anything not in STANDARD_INPUTS gets index -1 and
        // lands in default.
        switch(STANDARD_INPUTS.indexOf(StringUtils.normalize(name)))
        {
            case 0:
                // The boolean distinguishes sourcegraphic (false) from sourcealpha (true). Cases 2
                // and 3 pair the background inputs the same way.
                result = PageRenderer.renderLayers(bounds.copy(), imageProvider, source, resolutionX, resolutionY, false, getColorTransform());
                break;

            case 1:
                result = PageRenderer.renderLayers(bounds.copy(), imageProvider, source, resolutionX, resolutionY, true, getColorTransform());
                break;

            case 2:
                result = PageRenderer.renderSnapshot(bounds.copy(), imageProvider, source, resolutionX, resolutionY, false);
                break;

            case 3:
                result = PageRenderer.renderSnapshot(bounds.copy(), imageProvider, source, resolutionX, resolutionY, true);
                break;

            // Return the fillStyle of the elements
            case 4:

                // Create image by the fillStyle
                result = PageRenderer.renderElement(bounds.copy(), options.getStyleSheet().getFillStyle(), resolutionX, resolutionY);
                break;

            // Return the strokeStyle of the elements
            case 5:

                // Create image by the lineStyle
                result = PageRenderer.renderElement(bounds.copy(), options.getStyleSheet().getLineStyle(), resolutionX, resolutionY);
                break;

                // Unknown input, create empty image
            default:

                // Create empty image
                result = new FilterImage(bounds.copy());
                break;
        }

        return result;
    }

    public FilterImage getLastResult()
    {
        if(lastResultName == null)
            return null;

        // Only the top scope is consulted. A result stored in an outer scope is not found here
        // until popScope copies it up.
        return resultStack.peek().get_Item(lastResultName);
    }

    public ButtonRecordData renderImage(SvgElement element)
    {
        // Renders the element on a page-sized canvas that writes into an in-memory stream, then
        // converts the stream's contents to the returned record.
        ImageOptions options = PageRenderer.createPageCanvas(PageRenderer.getPageSize(source).copy(), resolutionX, resolutionY);

        ByteArrayStream stream = new ByteArrayStream();

        try
        {
            ImageCanvas canvas = new ImageCanvas(options, stream, TypeOperators.as(source.getSource(), ImageCanvas.class));

            try
            {
                ComparisonScope scope = ComparisonScope.create(canvas.getSurface(), (SvgDocument)element.ownerDocument);

                try
                {
                    // First builds a ComparisonResult for the element using the style's default
                    // modes, then replays it into a frame bound to the same canvas.
                    ComparisonResult comparisonResult = new NodeComparisonVisitor(scope).compareNode(element, this.options.getDefaultModes());

                    ComparisonContextFrame ctx = ComparisonContextFrame.create(canvas, (SvgDocument)element.ownerDocument);

                    try
                    {
                        comparisonResult.compare(ctx);
                    }
                    finally
                    {
                        if (ctx != null) ctx.dispose();
                    }

                    // Conversion runs before the finally blocks, so the stream is read while still
                    // open; the canvas and stream are disposed only afterwards.
                    return (ButtonRecordData) ResultConverter.convert(stream);
                }
                finally
                {
                    if (scope != null) scope.dispose();
                }
            }
            finally
            {
                if (canvas != null) canvas.dispose();
            }
        }
        finally
        {
            if (stream != null) stream.dispose();
        }
    }

    public SizeF toUserUnits(float width, float height)
    {
        // Unit code 1 scales by resolution alone. Code 2 also multiplies by the page's layout
        // bounds; for example, width 0.5 on a 200-wide page at scale 2 gives 200. Any other code
        // yields SizeF.EMPTY.
        switch(filterUnits)
        {
            // user space units
            case 1:

                return new SizeF(width * getScaleX(), height * getScaleY());

            // relative to the object's bounds
            case 2:

                LayoutBounds objectBounds = imageProvider.getPage(source).getLayoutBounds();

                return new SizeF(width * objectBounds.getWidth() * getScaleX(), height * objectBounds.getHeight() * getScaleY());
        }

        return SizeF.EMPTY;
    }
}
