/*
 * Renders every page of the document into one tall image, applies the configured color mode and
 * writes the encoded bytes to the output stream. writeOutput calls renderBinarized.
 * renderBinarized collects the pages and lets mergePages stack them vertically on the first page,
 * shifting each shape through VerticalOffsetVisitor. It then rasterizes that single page with
 * renderPage and passes the result to applyTransform. Intermediate images are disposed once they
 * are replaced, and writeOutput disposes the final image after encoding it.
 */
package com.belvovio.comparison.internal.document.render;

import com.belvovio.comparison.internal.c.a.n.b.agileencryption.Document2;
import com.belvovio.comparison.internal.c.a.n.b.agileencryption.ImageUtils;
import com.belvovio.comparison.internal.document.render.runtime.core.Equality;
import com.belvovio.comparison.internal.document.render.runtime.drawing.Canvas;
import com.belvovio.comparison.internal.document.render.runtime.drawing.Fill;
import com.belvovio.comparison.internal.document.render.runtime.drawing.ImageSource;
import com.belvovio.comparison.internal.document.render.runtime.drawing.Offset;
import com.belvovio.comparison.internal.document.render.runtime.drawing.Size2;
import com.belvovio.comparison.internal.document.render.runtime.io.MemoryStream;
import com.belvovio.comparison.internal.document.render.runtime.layout.ContentSource;
import com.belvovio.comparison.internal.document.render.runtime.layout.ObjectVisitor;
import com.belvovio.comparison.internal.document.render.runtime.layout.OdfParseException;
import com.belvovio.comparison.internal.document.render.runtime.layout.RectangleShape;
import com.belvovio.comparison.internal.document.render.runtime.layout.TextBlock;
import com.belvovio.comparison.internal.document.render.runtime.layout.TransformShape;
import com.belvovio.comparison.internal.document.render.runtime.rendering.PageRenderer;

import java.io.IOException;
import java.io.OutputStream;

//<summary>
//Writes the document as one merged image, optionally converted to grayscale or binarized.
//</summary>
class BinarizedImageWriter extends AbstractDocumentWriter<TiffSaveOptions> {
    
    protected BinarizedImageWriter(Context context, OutputStream outputStream, TiffSaveOptions options) {
        super(context, outputStream, options);
    }
    
    @Override
    public void writeOutput() throws IOException {
        ImageSource _outputImage = renderBinarized();
        try {
            // Encoding goes to memory first so the output stream gets a single write, and only the
            // first getLength bytes of the backing buffer are copied.
            MemoryStream _imageStream = new MemoryStream();
            try {
                _outputImage.save(_imageStream, getOptions().getImageFormat());
                getStream().write(_imageStream.getBuffer(), 0, (int) _imageStream.getLength());
            } finally {
                _imageStream.dispose();
            }
        } finally {
            if (_outputImage != null) _outputImage.dispose();
        }
    }
    
    //<summary>
    //Renders <paramref name="page"/> into a new image at the resolution of <paramref name="options"/>.
    //</summary>
    //<returns>Image with the rendered <paramref name="page"/></returns>
    public static ImageSource renderPage(OdfParseException page, TiffSaveOptions options) {
        // Page width and height are truncated to int and scaled to pixel counts for the configured
        // resolution, and computeFitSize then creates the blank target image.
        ImageSource result = ImageUtils.computeFitSize(StyleNode.scaleToResolution((int) page.getWidth(), options.getResolution()),
                StyleNode.scaleToResolution((int) page.getHeight(), options.getResolution()), 23170);
        
        result.setDpi(options.getResolution(), options.getResolution());
        
        Canvas canvas = Canvas.create(result);
        try {
            canvas.setHinting(2);
            canvas.setMode(7);
            canvas.setFilter(2);
            canvas.setFormat(4);
            
            // The whole image is filled with the default fill before drawing, which gives a
            // defined background to any area the page content does not cover.
            canvas.fillRect(Fill.defaultFill(), 0, 0, result.getWidth(), result.getHeight());
            
            // The renderer and canvas are disposed even if rendering throws. The returned image is
            // not disposed here, so the caller owns it.
            PageRenderer pageRenderer = new PageRenderer();
            try {
                pageRenderer.render(page, canvas);
            } finally {
                if (pageRenderer != null) pageRenderer.dispose();
            }
        } finally {
            if (canvas != null) canvas.dispose();
        }
        
        return result;
    }
    
    //<summary>
    //Renders the document pages as one merged image and applies the configured color mode.
    //</summary>
    public final ImageSource renderBinarized() {
        PageLayoutBuilder layout = PdfDocumentOptions.createPageSet(new SinglePageLayout(), getOptions());
        ImageSource output = renderPage(mergePages(PdfDocumentOptions.collectPages(getContext(), layout)), getOptions());
        // keep becomes true only when Equality.differs finds no difference between output and
        // result, as when applyTransform returns its argument. In that case output is the returned
        // image and must stay alive. In every other case, including an exception from
        // applyTransform, output is disposed here.
        boolean keep = false;
        try {
            ImageSource result = applyTransform(output);
            keep = !Equality.differs(output, result);
            return result;
        } finally {
            if (!keep) {
                output.dispose();
            }
        }
    }
    
    private ImageSource applyTransform(ImageSource image) {
        // Mode 1 applies the pixel filter and mode 2 binarizes. Any other mode returns the same
        // instance, which renderBinarized recognizes and does not dispose.
        switch (getOptions().getColorMode()) {
            case 1:
                return ImageUtils.applyPixelFilter(image);
            
            case 2:
                return applyBinarization(image);
            
            default:
                return image;
        }
    }
    
    private ImageSource applyBinarization(ImageSource image) {
        // Method 0 uses the fixed threshold from the options, and method 1 derives a threshold
        // from this image with Otsu's method. Any other method throws IllegalArgumentException
        // before writeOutput has written anything.
        switch (getOptions().getBinarization().getMethod()) {
            case 0:
                return ImageUtils.applyIndexedFilter(image, getOptions().getBinarization().getThreshold());
            
            case 1:
                return ImageUtils.applyIndexedFilter(image, ImageUtils.otsuThreshold(image));
            
            default:
                throw new IllegalArgumentException("Unknown image binarization method is specified.");
        }
    }
    
    //<summary>
    //Combines <paramref name="document"/> pages into single instance.
    //</summary>
    //<returns>
    //First page, enlarged to hold the shifted content of all pages.
    //</returns>
    private OdfParseException mergePages(Document2 document) {
        // The first page is changed in place and receives the shapes of every later page, so the
        // document needs at least one page. Starting the offset at its height places the second
        // page directly below it.
        OdfParseException documentPage = (OdfParseException) document.getPages().get_Item(0);
        VerticalOffsetVisitor visitor = new VerticalOffsetVisitor();
        visitor.setOffset(documentPage.getHeight());
        
        for (int index = 1; index < document.getPages().size(); index++) {
            OdfParseException page = (OdfParseException) document.getPages().get_Item(index);
            
            for (int itemIndex = 0; itemIndex < page.getShapeCount(); itemIndex++) {
                ContentSource shape = page.getShape(itemIndex);
                
                shape.accept(visitor);
                documentPage.addShape(shape);
            }
            
            // Each page adds its own height. For example, heights 800, 600 and 700 give shifts of
            // 800 and 1400 for pages two and three, and a merged height of 2100.
            visitor.setOffset(visitor.getOffset() + page.getHeight());
        }
        
        // Only the height grows; the merged page keeps the width of the first page.
        documentPage.setSize(new Size2(documentPage.getWidth(), visitor.getOffset()));
        
        return documentPage;
    }
    
    /**
     * Moves each visited shape down by the current offset. mergePages raises the offset between
     * pages, so all shapes of one page share the same shift.
     */
    private static class VerticalOffsetVisitor extends ObjectVisitor {
        private float offset;
        
        public VerticalOffsetVisitor() {
            setOffset(0.0f);
        }
        
        public final float getOffset() {
            return this.offset;
        }
        public final void setOffset(float value) {
            this.offset = value;
        }
        
        @Override
        public void visit(RectangleShape shape) {
            shape.setLocation(shiftPoint(shape.getLocation()));
        }
        
        @Override
        public void visit(TextBlock block) {
            block.setPosition(shiftPoint(block.getPosition()));
        }
        
        @Override
        public void visit(TransformShape shape) {
            // A transform shape gets a new matrix that is the identity except for a vertical
            // translation by the current offset.
            shape.setMatrix(new com.belvovio.comparison.internal.document.render.runtime.geometry.Matrix(1.0f, 0.0f, 0.0f, 1.0f, 0.0f, this.getOffset()));
        }
        
        private Offset shiftPoint(Offset point) {
            return new Offset(point.getX(), point.getY() + this.getOffset());
        }
    }
}
