/*
 * Writes image and shape nodes to a ShapeSink. writeShape wraps a shape in a hyperlink through the
 * shared HyperlinkTracker when the shape has an href. It applies the parent paragraph's style once
 * per paragraph for certain anchored shapes, formats the shape into an image reference through
 * ShapeFormatter, and emits that reference with the snapshot's size. writeScaledImage and
 * writeIcon format images through a scaled factory created on first use, or at a fixed 24 by 24
 * size, and return a URL.
 */
package com.belvovio.comparison.internal.fields2;

import com.belvovio.comparison.internal.datetime.StringCompare;
import com.belvovio.comparison.internal.datetime.TextUtil;
import com.belvovio.comparison.internal.datetime.Units;

/**
 * A helper class which writes images and shapes for render classes.
 
 */
final class ShapeWriter
{
    private ShapeSink sink;
    private HyperlinkTracker linkTracker;
    private boolean useSourceName;

    private ImageFactory imageFactory;
    private ImageFactory scaledImageFactory;
    private ShapeFormatter shapeFormatter;

    /**
     * The last paragraph whose style was applied for an anchored shape. Consecutive shapes in one
     * paragraph apply its style only once.
     */
    private Paragraph lastCell;

    ShapeWriter(ShapeSink sink, HyperlinkTracker linkTracker, ImageFactory imageFactory, ShapeFormatter shapeFormatter, boolean useSourceName)
    {
        this.sink = sink;
        this.linkTracker = linkTracker;
        this.imageFactory = imageFactory;
        this.shapeFormatter = shapeFormatter;
        this.useSourceName = useSourceName;
    }

    final void writeShape(ShapeNode shape) throws Exception
    {
        shape.isTopLevel();

        // Open a link which contains this shape.
        boolean linkOpened = TextUtil.hasText(shape.getHRef())
                             && linkTracker.tryOpenLink(shape.getHRef(), shape.getTarget(),
            false, false);

        // Check if we are floating in text and the parent paragraph needs the style.
        if (ShapeChecks.isAnchored(shape) && shape.getRelativeHorizontalPosition() == 3)
        {
            // The parent is cast to Paragraph. Its style is applied only when it has no tab stops
            // and differs from the paragraph handled last.
            Paragraph paragraph = (Paragraph)shape.getParent();
            if (paragraph.getTabFormat().getCount() == 0 && ((lastCell == null) ||
                (lastCell != paragraph)))
            {
                sink.applyParagraphStyle(paragraph.getParagraphFormat().getStyle().getStyleHelper());

                lastCell = paragraph;
            }
        }

        // For node types other than 18 and 17, the reference stays "" and the snapshot stays null,
        // so the emit step below is skipped.
        String imageRef = "";
        ShapeSnapshot snapshot = null;

        if (shape.getNodeType() == 18)
        {
            ElementContext2 elementContext = (ElementContext2)shape;

            // With a visible border, render a copy whose link formatting is cleared.
            if (ImageWriter2.hasVisibleBorder(elementContext))
            {
                LinkRef link = elementContext.getLink();
                if (link != null)
                {
                    // The copy is changed so the original node keeps its link formatting.
                    elementContext = (ElementContext2)elementContext.copy(false);

                    elementContext.getLink().getFormat().clearFormatting();
                    elementContext.getToggle().setOn(false);
                }
            }

            snapshot = elementContext.createSnapshot();

            // With useSourceName set and a linked image, the link's source full name is used
            // instead of a formatted image.
            if (useSourceName && elementContext.getLink().isLink())
            {
                imageRef = elementContext.getLink().getSourceFullName();
            }
            else
            {
                imageRef = shapeFormatter.format(shape, elementContext, snapshot, imageFactory);
            }
        }
        else if (shape.getNodeType() == 17)
        {
            snapshot = shape.createSnapshot();
            imageRef = shapeFormatter.format(shape, snapshot, imageFactory);
        }
        else
            StringCompare.format("WriteShape: Unsupported NodeType = {0}", NodeTypes.toString(shape.getNodeType()));

        // Output generated image content.
        if (snapshot != null && !StringCompare.equals(imageRef, ""))
        {
            // linkOpened tells the sink whether this shape opened its own link.
            sink.emitShape(shape, linkOpened, shapeFormatter.toUrl(imageRef), snapshot.getWidth(), snapshot.getHeight());
        }

        // Close any open link.
        if (linkOpened)
        {
            // Only a link this call opened is closed. When a link was already open, tryOpenLink
            // returned false, so that link stays open.
            linkTracker.clearLink();
        }
    }

    final String writeScaledImage(ElementContext2 img, double reqPoints) throws Exception
    {
        // Lazy-creation
        if (scaledImageFactory == null)
        {
            // Created once and then reused, so each call overwrites the shared scale.
            scaledImageFactory = imageFactory.createScaled();
            scaledImageFactory.scaled = true;
        }

        float points = (float)reqPoints;
        // Requested points divided by Units.toScale of the transformed size. A request of 50 with
        // a toScale of 100 gives 0.5.
        scaledImageFactory.scale = points / Units.toScale(img.getTransformedBounds().getSize());

        String imageName = shapeFormatter.format(img, img, img.createSnapshot(), scaledImageFactory);
        return shapeFormatter.toUrl(imageName);
    }

    final String writeIcon(ElementContext2 shape) throws Exception
    {
        String imageName;

        switch (shape.getImageInfo().getImageKind())
        {
            case 1:

                // Kind 1 is formatted from a copy resized to 24 by 24, leaving the original's size
                // unchanged. Kinds 2 and 3 format the raw image bytes with mode 5. Any other kind
                // returns null without formatting.
                ElementContext2 iconShape = (ElementContext2) shape.copy(false);
                iconShape.setHeight(24.0);
                iconShape.setWidth(24.0);

                imageName = shapeFormatter.format(iconShape, iconShape, iconShape.createSnapshot(),
                    imageFactory);
                break;

            case 2:
            case 3:

                imageName = shapeFormatter.format(shape.getImageInfo().getImageBytes(), imageFactory,
                    5);
                break;

            default:
                    return null;
        }

        return shapeFormatter.toUrl(imageName);
    }
}
