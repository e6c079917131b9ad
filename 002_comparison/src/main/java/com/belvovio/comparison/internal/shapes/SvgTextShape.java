/*
 * Lays out a single fixed string as shape text, taking font and colour from the page context's
 * text style and theme. The font is looked up once and cached, and a sample size from measuring
 * "Sample" is computed lazily. layoutText measures the string in the given bounds and, when it
 * overflows the height, measures again through the owner shape's layout engine.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.core.presentation.slides.impl.drawing.Color;
import com.belvovio.comparison.internal.core.presentation.slides.impl.drawing.Font;
import com.belvovio.comparison.internal.core.presentation.slides.impl.drawing.SizeF;
import com.belvovio.comparison.internal.core.presentation.slides.impl.util.ObjectCast;
import com.belvovio.comparison.internal.core.presentation.slides.platform.lang.Disposable;
import com.belvovio.comparison.internal.core.presentation.slides.platform.lang.MathUtil;

import java.util.Iterator;

class SvgTextShape extends TextShapeLayout {
    private final String text;
    private SizeF sampleSize = new SizeF();
    /**
     * Holds a Font despite its name; filled on the first createTextMatrix call and reused
     * afterwards.
     */
    private Font cachedMatrix;
    
    public SvgTextShape(final String text) {
        this.text = text;
    }
    
    public final SizeF getSampleSize() {
        // An empty size marks "not measured yet"; the 10000×10000 area lets the sample word lay
        // out without limits.
        if (this.sampleSize.isEmpty()) {
            final LayoutSize measured = this.measureText("Sample", 10000.0f, 10000.0f).copy();
            this.sampleSize = new SizeF(measured.width, measured.height);
        }
        return this.sampleSize;
    }
    
    public final Font getTextMatrix() {
        return this.createTextMatrix();
    }
    
    @Override
    protected Font createTextMatrix() {
        if (this.cachedMatrix == null)
        {
            this.cachedMatrix = ((PictureShape)this.getPageContext().getTextStyle()).getFont(this.getPageContext().getThemeContext());
        }
        return this.cachedMatrix;
    }
    
    @Override
    protected Color createTextFill() {
        final PictureShape pictureShape = (PictureShape)this.getPageContext().getTextStyle();
        // Colour index 1 is used when style + 1 exceeds 40, e.g. style 40 gives 41 and index 1;
        // otherwise index 0.
        final Color color = pictureShape.getColor((pictureShape.getStyle() + 1 > 40) ? ((byte)1) : ((byte)0)).copy();
        return pictureShape.resolveColor(this.getPageContext().getThemeContext(), color.copy());
    }
    
    @Override
    protected float getBaselineOffset() {
        return 0.0f;
    }
    
    @Override
    protected void resetAlignment(final ShapeOptions shapeOptions) {
        this.applyThemeContext(((PictureShape)this.getPageContext().getTextStyle()).getParent().getThemeContext());
        final Iterator iterator = shapeOptions.getTextBody().getParagraphs().enumerateParagraphs();
        try {
            while (iterator.hasNext()) {
                ((Paragraph)iterator.next()).getParagraphFormat().setAlignment(0);
            }
        }
        finally {
            if (ObjectCast.canCast(iterator, Disposable.class)) {
                ((Disposable)iterator).dispose();
            }
        }
    }
    
    @Override
    protected void layoutText(final LayoutBounds bounds) {
        final LayoutSize size = this.layoutString(this.text, bounds.getWidth(), bounds.getHeight(), true).copy();
        // Text taller than the bounds is measured again through the shape's layout engine.
        if (size.height > bounds.getHeight()) {
            // The second layout result overwrites size, and a negative width is clamped to 0
            // before storing.
            this.layoutContent(this.ownerShape.getTextBody().layoutEngine.createLayout(bounds.getWidth(), bounds.getHeight(), false), bounds.getWidth(), bounds.getHeight(), true).copyTo(size);
            size.width = MathUtil.max(0.0f, size.width);
        }
        this.setLayoutSize(size.copy());
    }
    
    private PageContext getPageContext() {
        return ((TextFrameOwner)this.getOwner()).getPageContext();
    }
}
