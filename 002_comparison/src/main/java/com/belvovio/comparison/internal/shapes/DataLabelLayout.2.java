/*
 * Lays out one data label as a node holding a text element and, when the label settings show a
 * legend key, a legend key placed ahead of the text along x. Visibility, index and compact sizing
 * come from the point fill of the series point context. onLayout sizes the children. onArrange
 * sets their x offsets, and onBoundsChanged derives this node's size from them. For manually
 * positioned labels, onBoundsChanged also stores offsets that transformOffsetPoint adds after
 * placing a point within bounds.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.core.slides.shapes.system.common.ArrayHelper;
import com.belvovio.comparison.internal.core.slides.shapes.system.common.BoundsChecker;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.FloatPoint;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.Rect;
import com.belvovio.comparison.internal.core.slides.shapes.system.common.validation.Check;
import com.belvovio.comparison.internal.core.slides.shapes.system.runtime.BitOps;

class DataLabelLayout
        extends LayoutNode
{
    private final SeriesPointFormat context;
    private final LabelTextElement textElement;
    /**
     * Created in the constructor only when the legend key is shown at that moment.
     */
    private LegendKey legendKey;
    /**
     * Offsets in layout units; they start at 0 and change only in onBoundsChanged for labels that
     * are not auto-positioned.
     */
    private float offsetX;
    private float offsetY;

    @Override
    public boolean isShown()
    {
        return this.context.getPointFill().isVisible();
    }

    /**
     * True only when no legend key is shown and the fill types of both the point fill and its line
     * are -1 or 0. getShape uses it to choose the text outline over a plain rectangle.
     */
    public final boolean markLayoutDone()
    {
        if ( isLegendKeyVisible() )
        {
            return false;
        }
        byte fillType = this.context.getPointFill().getFillFormat().getFill().getFillType();
        byte fillType2 = this.context.getPointFill().getLineFormat().getFillType();
        return (fillType == -1 || fillType == 0) && (fillType2 == -1 || fillType2 == 0);
    }

    public int getPosition()
    {
        return this.getContext().getPointFill().getIndex();
    }

    /**
     * Returns offsetX as last set by onBoundsChanged.
     */
    public final float isEffectivelyVisible()
    {
        return this.offsetX;
    }

    public final float maxLevel()
    {
        return this.offsetY;
    }

    @Override
    public int getDepth()
    {
        return 1;
    }

    protected final SeriesPointFormat getContext()
    {
        return this.context;
    }

    protected final LabelTextElement getTextElement()
    {
        return this.textElement;
    }

    /**
     * Both arguments must be non-null. The text element is always the first child, and the legend
     * key is added after it when shown.
     */
    public DataLabelLayout( SeriesPointFormat context, LabelTextElement textElement )
    {
        Check.require( ( context != null ), "Context can not be null" );
        Check.require( ( textElement != null ), "Text element can not be null" );
        this.context = context;
        this.textElement = textElement;
        this.addChild( this.textElement );
        if ( this.isLegendKeyVisible() )
        {
            this.legendKey = new LegendKey( context );
            this.addChild( this.legendKey );
        }
    }

    /**
     * If neither the width nor the height of the label element passes BoundsChecker.isValid, both
     * are scaled by the group size: width 0.5 in a 400-wide group gives 200. Otherwise the full
     * group size is used, with compact fills taking 0.195 of the width, so 400 becomes 78.
     */
    public final SizeF getSize()
    {
        float groupWidth = getEnclosingGroup().getLayoutWidth();
        float groupHeight = getEnclosingGroup().getLayoutHeight();
        float width = this.getLabelElement().getWidth();
        float height = this.getLabelElement().getHeight();
        if ( !BoundsChecker.isValid( width ) && !BoundsChecker.isValid( height ) )
        {
            return new SizeF( width * groupWidth, height * groupHeight );
        }
        else
        {
            if ( this.context.getPointFill().isCompact() )
            {
                groupWidth *= 0.195F;
            }
            return new SizeF( groupWidth, groupHeight );
        }
    }

    /**
     * Either shape is centred on a copy of this node's centre.
     */
    public final PolygonShape getShape()
    {
        PolygonShape shape;
        if ( this.markLayoutDone() )
        {
            shape = new PolygonShape( getTextElement().getLayoutStyles() );
        }
        else
        {
            FloatPoint[] points = (FloatPoint[]) ArrayHelper.cast( ArrayHelper.newArray( BitOps.classOf( FloatPoint.class ), 4 ) );
            points[ 0 ] = new FloatPoint( 0.0F, 0.0F );
            points[ 1 ] = new FloatPoint( this.getLayoutWidth(), 0.0F );
            points[ 2 ] = new FloatPoint( this.getLayoutWidth(), this.getLayoutHeight() );
            points[ 3 ] = new FloatPoint( 0.0F, this.getLayoutHeight() );
            shape = new PolygonShape( points );
        }
        shape.moveCenterTo( this.getCenter().copy() );
        return shape;
    }

    /**
     * A horizontal segment spanning the full width at the centre's height.
     */
    public final FloatPoint[] getUnderlinePoints()
    {
        return new FloatPoint[] { new FloatPoint( this.getLeft(), this.getCenter().getY() ), new FloatPoint( this.getLeft() + this.getLayoutWidth(), this.getCenter().getY() ) };
    }

    public final FloatPoint transformPoint( FloatPoint point, Rect rect )
    {
        // Shifts back by half the size first: point (100,50) on a 40x20 label becomes (80,40)
        // before placement.
        return transformOffsetPoint( PointTransform.offsetPoint( point.copy(), -this.getLayoutWidth() / 2.0F, -this.getLayoutHeight() / 2.0F ).copy().copy(), rect.getBounds() );
    }

    /**
     * The point is placed within the bounds. Nonzero offsets are then added, and the shifted point
     * goes through placePoint a second time.
     */
    public final FloatPoint transformOffsetPoint( FloatPoint point, Rect rect )
    {
        FloatPoint result = PointTransform.placePoint( point.copy(), this.getLayoutWidth(), this.getLayoutHeight(), rect.getBounds() ).copy();
        if ( this.offsetX == 0.0F && this.offsetY == 0.0F )
        {
            return result;
        }
        else
        {
            result.setX( result.getX() + this.offsetX );
            result.setY( result.getY() + this.offsetY );
            return PointTransform.placePoint( result.copy(), this.getLayoutWidth(), this.getLayoutHeight(), rect.getBounds() );
        }
    }

    /**
     * The text is updated first. The key then gets the group width minus the given width, and the
     * height of the first text rectangle, or an empty size when the text has no rectangles.
     */
    @Override
    protected void onLayout( SizeF size )
    {
        this.textElement.update( size );
        if ( this.isLegendKeyVisible() )
        {
            Rect[] styles = this.textElement.getLayoutStyles();
            if ( styles.length > 0 )
            {
                float height = styles[ 0 ].getHeight();
                this.legendKey.update( new SizeF( this.getEnclosingGroup().getLayoutWidth() - size.getWidth(), height ) );
            }
            else
            {
                this.legendKey.update( SizeF.empty() );
            }
        }

    }

    /**
     * Example: with a key 12 wide whose markLayoutDone is true, the key sits at x=8 and the text
     * at x=20.
     */
    @Override
    protected void onArrange( SizeF size )
    {
        float offset = 0.0F;
        if ( this.isLegendKeyVisible() )
        {
            if ( this.legendKey.markLayoutDone() )
            {
                offset += 8.0F;
            }
            this.legendKey.setOffsetY( this.textElement.getTopMargin() );
            this.legendKey.setOffsetX( offset );
            this.legendKey.markDirty();
            offset += this.legendKey.getLayoutWidth();
        }
        this.textElement.setOffsetX( offset );
        this.textElement.markDirty();
    }

    /**
     * Width sums the text, the key and the 8-unit gap: 60+12+8 gives 80. For a manual position, x
     * 0.1 in a 500-wide group gives offsetX 50.
     */
    @Override
    protected void onBoundsChanged( SizeF size )
    {
        float width = this.textElement.getLayoutWidth();
        if ( this.isLegendKeyVisible() )
        {
            width += this.legendKey.getLayoutWidth();
            if ( this.legendKey.markLayoutDone() )
            {
                width += 8.0F;
            }
        }
        this.setWidth( width );
        this.setHeight( this.textElement.getLayoutHeight() );
        if ( !this.context.getPointFill().isAutoPosition() )
        {
            this.offsetX = this.getLabelElement().getX() * this.getEnclosingGroup().getLayoutWidth();
            this.offsetY = this.getLabelElement().getY() * this.getEnclosingGroup().getLayoutHeight();
        }
    }

    private ChartElement getLabelElement()
    {
        return this.context.getPointFill().getChartElement();
    }

    /**
     * Read live from the chart element's label settings on every call.
     */
    private boolean isLegendKeyVisible()
    {
        return this.context.getPointFill().getChartElement().getLabelSettings().getShowLegendKey();
    }
}
