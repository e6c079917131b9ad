/*
 * Places an image on a page as an annotation appearance, loading it from a stream or a file path
 * on the first render and reusing the resulting image object afterwards. When a delegate is set,
 * size, offset and render calls go to it instead of this object's fields. Rendering runs inside a
 * document scope, tags the content with a new marked-content id when a name is set, and draws
 * under the name the image was registered with. clearCachedAppearance drops the cached object, so
 * the next render loads the image again.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.c.a.pd.internal.apstopdf.ImageLoadOptions;
import com.belvovio.comparison.internal.c.a.pd.internal.headers.ImageHeaderReader;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfIndirectObject;
import com.belvovio.comparison.internal.c.a.pd.internal.imaging.ImageHeader;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.PathStream;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.Stream;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.NumberRounder;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringFormatter;
import com.belvovio.comparison.internal.c.a.pd.internal.tagging.StructTreeFacade;
import com.belvovio.comparison.internal.c.a.pd.internal.tagging.StructTreeHelper;

public final class ImageElement2 extends AnnotationAppearance {
    /**
     * When non-null, handles size, offset and render; getBounds and identityMatrix still read this
     * object's own width and height.
     */
    private AnnotationPageMerger delegate;
    private String path;
    private Stream stream;
    private ImageHeader filter;
    private String name;
    private int resourceIndex;
    private double height;
    private double width;
    /**
     * Image object registered by the first render; later renders register it again under a new
     * name instead of reloading the image.
     */
    private PdfIndirectObject resourceRef;
    
    /**
    * Gets the width of the image.
    */
    @Override
    public double getWidth() {
        return delegate == null ? width : delegate.getWidth();
    }
    @Override
    public void setWidth(double value) {
        if (delegate == null) {
            width = value;
        } else {
            delegate.setWidth(value);
        }
    }
    
    /**
    * Gets the height of the image.
    */
    @Override
    public double getHeight() {
        return delegate == null ? height : delegate.getHeight();
    }
    @Override
    public void setHeight(double value) {
        if (delegate == null) {
            height = value;
        } else {
            delegate.setHeight(value);
        }
    }
    
    /**
    * Gets the X offset for the image.
    */
    @Override
    public double getOffsetX() {
        return delegate == null ? super.getOffsetX() : delegate.getOffsetX();
    }
    @Override
    public void setOffsetX(double value) {
        if (delegate == null) {
            super.setOffsetX(value);
        } else {
            delegate.setOffsetX(value);
        }
    }
    
    /**
    * Gets the y offset for the image.
    */
    @Override
    public double getOffsetY() {
        return delegate == null ? super.getOffsetY() : delegate.getOffsetY();
    }
    @Override
    public void setOffsetY(double value) {
        if (delegate == null) {
            super.setOffsetY(value);
        } else {
            delegate.setOffsetY(value);
        }
    }
    
    @Override
    void clearCachedAppearance() {
        super.clearCachedAppearance();
        resourceRef = null;
    }
    
    @Override
    public void render(Page2 page) {
        if (delegate != null) {
            delegate.render(page);
            return;
        }
    
        // Paired with exitScope in the finally block, so the scope is left even when loading or
        // drawing throws.
        PdfDocumentBase.enterScope();
        try {
        	String resourceName = null;
            if (resourceRef == null) {
            	
            	// A supplied stream takes precedence over a path; with neither, nothing is loaded
            	// and resourceRef stays null.
            	if (stream != null) {
                    ImageLoadOptions opt = new ImageLoadOptions();
                    opt.setStream(stream);
                    opt.setHeader(filter);
    				opt.setFlag(filter.getCode() == 196865);
                    resourceRef = page.getResourcesField().getImages().addImageFromOptions(opt);
    
                } else if (path != null) {
                    Stream imageStream = new PathStream(path, 3, 1);

                    try {
						// The header is skipped and the position then reset to 0, so loading reads
						// the file from its start; the file stream is disposed in the finally
						// block.
						ImageHeaderReader.skipHeader(imageStream);
                        imageStream.setPosition(0L);

                        ImageLoadOptions opt = new ImageLoadOptions();
                        opt.setStream(imageStream);
                        opt.setIndex(resourceIndex);
                        opt.setHeader(filter);
	    				opt.setFlag(filter.getCode() == 196865);
                        resourceRef = page.getResourcesField().getImages().addImageFromOptions(opt);

                    } finally {
                        imageStream.dispose();
                    }
                }
            } else {
            	// Only this branch knows the resource name up front; on a first load the name
            	// comes from the image looked up below.
            	resourceName = page.getResourcesField().getImages().addNewImage(resourceRef);
            }
            
            // Tagging happens only for a non-empty name.
            if (!StringFormatter.isEmpty(name))
    			registerResource(page);
            	            
            // Takes the collection entry at the index equal to the collection's size; its
            // reference becomes this element's reference.
            XImage image = page.getResourcesField().getImages().getImageAt(page.getResourcesField().getImages().size());
            setReference(image.reference);
            draw(page, resourceName == null ? image.getName() : resourceName);
    
        } finally {
            PdfDocumentBase.exitScope();
        }
    }
    
    /**
     * The new marked-content id is one more than the larger of the highest id in the page contents
     * and the highest structure index for this page object; for 4 and 6 it is 7. The id is kept in
     * mcid and used to tag the content under name.
     */
    private void registerResource(Page2 page) {
        this.mcid = new Integer[1];
    	
    	this.mcid[0] = NumberRounder.max(StructTreeHelper.maxMcid(page.getContents()), StructTreeHelper.maxStructIndex(page.document.getSignatureHandler().getStructTree().getRootElement(), page.getPageObject().getObjectNumber())) + 1;
    
        StructTreeFacade.tagContentAt(name, page, this.mcid[0]);
    }
    
    @Override
    DoubleRectangle getBounds() {
        return new DoubleRectangle(0, 0, width, height);
    }
    
    /**
     * Scales the unit square to width by height, for example (100, 0, 0, 50, 0, 0) for a 100 by 50
     * image.
     */
    @Override
    Matrix2 identityMatrix() {
        return new Matrix2(width, 0, 0, height, 0, 0);
    }
}
