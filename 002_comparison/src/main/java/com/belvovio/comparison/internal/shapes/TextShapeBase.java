/*
 * Builds, measures and renders a single auto-fit text shape for a chart element; subclasses supply
 * its font, fill colour and rotation. addTextShape creates the shape on first use and sizes it,
 * then lets the subclass attach it. It fills any unset run, paragraph and margin properties from
 * the subclass settings and lays the text out. It then shrinks the shape to the union of its line
 * bounds plus margins and returns the size after rotation. onUpdate later positions and renders
 * that same shape and does nothing until addTextShape has run; getTextLineBounds needs it to have
 * run too.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.runtime.core.BoundsChecker;
import com.belvovio.comparison.internal.shapes.runtime.core.Disposable;
import com.belvovio.comparison.internal.shapes.runtime.core.DoubleUtil;
import com.belvovio.comparison.internal.shapes.runtime.core.MathHelper;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.Rect;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.SizeF;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.StrokeFactory;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.StyledFont;
import com.belvovio.comparison.internal.shapes.runtime.util.TypeUtil;

import java.util.Iterator;

abstract class TextShapeBase extends LayoutNode3
{
    /**
     * Null until the first addTextShape call, then reused by every later call.
     */
    private AutoFitShape shape;

    protected abstract StyledFont getFontSettings();

    protected abstract StrokeFactory getFillStyle();

    protected abstract float getTextRotation();

    protected abstract void attachShape(AutoFitShape autoShape);

    /**
     * Throws NullPointerException if called before addTextShape, since the shape field is still
     * null.
     */
    public final Rect[] getTextLineBounds()
    {
        return this.shape.getTextBody().getLayout().getLineBounds();
    }

    protected final SizeF addTextShape(String text, float width, float height)
    {
        if (this.shape == null)
        {
            this.shape = (new AutoFitShape(this.getChart().getChartLayout().getDocument().getShapeContainer()));
            this.shape.setShapeType(5);
        }

        float rotation = this.getTextRotation();
        // A NaN rotation is treated as unrotated for sizing.
        if (BoundsChecker.isNaN(rotation))
            rotation = 0.0F;
        // a quarter turn swaps width and height
        this.shape.setWidth(MathHelper.abs(rotation) == 90.0F ? height : width);
        // Only exactly 90 or -90 degrees swaps the sides: width 100 and height 20 at -90 give a
        // shape 20 wide and 100 tall.
        this.shape.setHeight(MathHelper.abs(rotation) == 90.0F ? width : height);
        // The shape gets the negated angle, while the measured polygon below is turned by the
        // positive one.
        this.shape.setRotation(-rotation);
        this.shape.setText(text);
        // Attaching and default formatting come before the first layout. This way the measured
        // lines use the subclass font and fill for any run that had none.
        this.attachShape(this.shape);
        this.applyDefaultFormatting();
        this.shape.getTextBody().layout();
        // The union of all line rectangles gives the tight text extent; the margins are added to
        // it next.
        Rect bounds = GeometryUtil.unionBounds(this.getTextLineBounds()).copy();
        PolygonShape polygon = new PolygonShape(bounds.copy());
        ITextFrame tf = this.shape.getTextBody().getFrameFormat();
        // Margins are never NaN here, because applyDefaultFormatting replaces NaN margins with 0.
        polygon.resize((float)(tf.getMarginLeft() + tf.getMarginRight()),
                (float)(tf.getMarginTop() + tf.getMarginBottom()));
        // The shape is shrunk to the rounded, padded size and laid out again so its lines fit the
        // new box.
        this.shape.setWidth((float)MathHelper.round(polygon.getWidth()));
        this.shape.setHeight((float)MathHelper.round(polygon.getHeight()));
        this.shape.getTextBody().layout();
        polygon.rotate(rotation);
        return new SizeF(polygon.getWidth(), polygon.getHeight());
    }

    protected final String formatValue(Object value, String format)
    {
        return ValueFormatter.format(value, format, false);
    }

    @Override
    protected void onUpdate()
    {
        if (this.shape != null)
        {
            // Rotated text is centered on the element's center, while unrotated text starts at its
            // own corner. The raw angle is tested here, so a NaN rotation takes the centered
            // branch even though addTextShape sized it as unrotated.
            if ((double)this.getTextRotation() != 0.0D)
            {
                this.shape.setX(this.getCenter().getX() - this.shape.getWidth() / 2.0F);
                this.shape.setY(this.getCenter().getY() - this.shape.getHeight() / 2.0F);
            }
            else
            {
                this.shape.setX(this.getX4());
                this.shape.setY(this.getY4());
            }

            ChartLayout chart = this.getChart().getChartLayout();
            this.shape.render(chart.getLayoutOptions(), chart.getTextOptions());
        }
    }

    /**
     * Fills only properties still marked unset (-1, null or NaN), so values the text already
     * carries are kept. Each run gets its own copy of the fill colour. Runs that share a paragraph
     * set its alignment once, at the first of them.
     */
    private void applyDefaultFormatting()
    {
        StyledFont fontSettings = this.getFontSettings();
        FontFamily fontFamily = new FontFamily(fontSettings.getFont().getName());
        StrokeFactory strokeFactory = this.getFillStyle().copy();
        Iterator iterator = this.shape.getTextFrame().getRuns().iterator();

        try
        {
            while (iterator.hasNext())
            {
                Run currentRun = (Run)iterator.next();
                Props currentRunProperties = currentRun.getProps();
                if (currentRunProperties.getFillFormat().getFillType() == -1)
                {
                    currentRunProperties.getFillFormat().setFillType((byte)1);
                    ((ColorFormat)currentRunProperties.getFillFormat().getSolidFillColor()).setColor(strokeFactory.copy());
                }

                if (currentRunProperties.getPrimaryFont() == null)
                {
                    currentRunProperties.setPrimaryFont(fontFamily);
                }

                if (currentRunProperties.getSecondaryFont() == null)
                {
                    currentRunProperties.setSecondaryFont(fontFamily);
                }

                if (DoubleUtil.isNaN(currentRunProperties.getFontHeight()))
                {
                    currentRunProperties.setFontHeight(fontSettings.getSize());
                }

                if (currentRunProperties.getFontBold() == -1)
                {
                    currentRunProperties.setFontBold(fontSettings.isBold() ? (byte)1 :
                            (byte)0);
                }

                if (currentRunProperties.getFontItalic() == -1)
                {
                    currentRunProperties.setFontItalic(fontSettings.isItalic() ? (byte)1 :
                            (byte)0);
                }

                if (currentRunProperties.getFontUnderline() == -1)
                {
                    currentRunProperties.setFontUnderline(fontSettings.isUnderline() ? (byte)2 :
                            (byte)0);
                }

                Paragraph currentRunParagraph = currentRun.getParagraph();
                if (currentRunParagraph.getAlignment() == -1)
                {
                    currentRunParagraph.setAlignment(1);
                }

                if (currentRunParagraph.getFontAlignment() == -1)
                {
                    currentRunParagraph.setFontAlignment(2);
                }
            }
        }
        finally
        {
            // When the iterator implements Disposable, it is disposed even if handling a run
            // throws.
            if (TypeUtil.isInstance(iterator, Disposable.class))
            {
                ((Disposable)iterator).dispose();
            }

        }

        TextFrame format = (TextFrame)this.shape.getTextBody().getFrameFormat();
        // The frame's rotation angle is reset to NaN on every call, whatever it held, unlike the
        // margins, which are only filled when unset.
        format.setRotationAngle(Float.NaN);
        if (DoubleUtil.isNaN(format.getMarginLeft()))
        {
            format.setMarginLeft(0.0);
        }

        if (DoubleUtil.isNaN(format.getMarginRight()))
        {
            format.setMarginRight(0.0);
        }

        if (DoubleUtil.isNaN(format.getMarginTop()))
        {
            format.setMarginTop(0.0);
        }

        if (DoubleUtil.isNaN(format.getMarginBottom()))
        {
            format.setMarginBottom(0.0);
        }

    }
}
