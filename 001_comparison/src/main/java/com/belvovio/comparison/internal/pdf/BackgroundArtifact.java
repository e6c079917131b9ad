/*
 * Paints a page background as an artifact: an optional solid RGB fill over the page's media box,
 * then an optional image stream scaled to the page rectangle. computeScale produces these
 * operators, and buildTransform hands them to the base class's content building. writeTo inserts
 * the result at the start of the page content, so it is drawn before, and therefore beneath, all
 * other content. Instances come from the public constructor for new backgrounds, or from
 * ArtifactCollection for backgrounds read from a page.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.pdf.internal.engine.ContentStreamBuilder;
import com.belvovio.comparison.internal.pdf.internal.objects.ArtifactFactory;
import com.belvovio.comparison.internal.pdf.internal.drawing.BrushColors;
import com.belvovio.comparison.internal.pdf.internal.ms.System.Collections.Generic.ItemList;
import com.belvovio.comparison.internal.pdf.internal.ms.System.IO.Stream;
import com.belvovio.comparison.internal.c.a.pdf.operators.AppendRectangle;
import com.belvovio.comparison.internal.c.a.pdf.operators.FillPath;
import com.belvovio.comparison.internal.c.a.pdf.operators.SetRgbColor;

/**
 * Represents a background artifact of the PDF document.
 */
public class BackgroundArtifact extends PageStamp {

    /**
     * Fill color and alpha; an alpha of zero skips the fill.
     */
    private BrushColors imageState = BrushColors.createDefault();
    private Stream imageStream = null;

    /**
     * Initializes the new instance of the BackgroundArtifact class.
     */
    public BackgroundArtifact() {
        super(PageStamp.StampCategory.Pagination, PageStamp.StampKind.Background);
    }

    BackgroundArtifact(ArtifactCollection owner, PageStamp.RenderContext renderContext, ItemList<PdfObject> elements, ArtifactFactory artifact) {
        super(owner, renderContext, elements, artifact);
    }

    /**
     * Returns the fill operators when alpha is not zero: set color, a rectangle from the origin to
     * the media box width and height, and fill. The image stream's content follows when a stream
     * is set, and with neither the list is empty.
     */
    private ItemList<PdfObject> computeScale() {
        ItemList<PdfObject> children = new ItemList<PdfObject>();

        //Draw color to the whole page bounding box
        if (this.imageState.getAlpha() != 0) {
            children.addItem(new SetRgbColor(this.imageState.getColor()));
            children.addItem(new AppendRectangle(0d, 0d, this.owner.getPage().getMediaBoxRect().getWidth(),
                    this.owner.getPage().getMediaBoxRect().getHeight()));
            children.addItem(new FillPath());
        }

        if (this.imageStream != null) {
            ContentStreamBuilder builder = new ContentStreamBuilder();
            builder.addStream(this.imageStream);

            // The image stream's operators follow any color fill. The image is sized to the page
            // rect, not the media box.
            children.addRange(this.owner.getPage().appendStreamContent(builder, new DoubleRectangle(0d, 0d, this.owner.getPage().getRect().getWidth(),
                            this.owner.getPage().getRect().getHeight()), (DoubleRectangle) null , null, false, null, false, 0));
        }

        return children;
    }

    @Override
    ItemList<PdfObject> buildTransform() {
        ItemList<PdfObject> elements = new ItemList<PdfObject>();

        elements.addRange(computeScale());

        return elements;
    }

    @Override
    void writeTo(ContentCollection processedCollection) {
        // Inserting at position 1, the start of the content, puts the background ahead of
        // everything already on the page.
        processedCollection.insertRangeAt(1, this.buildContent());
    }

    @Override
    PageStamp copy() {
        return new BackgroundArtifact();
    }

    @Override
    PageStamp cloneArtifact() {
        // The clone shares the image stream and color state objects with this instance rather than
        // copying them.
        BackgroundArtifact clone = (BackgroundArtifact) super.cloneArtifact();

        clone.imageStream = this.imageStream;
        clone.imageState = this.imageState;

        return clone;
    }

}
