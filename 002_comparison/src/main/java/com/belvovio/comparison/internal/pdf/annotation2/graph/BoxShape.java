/*
 * Models a rectangular container of styled shapes and turns it into PDF appearance operations for
 * a page. It stores the size, an optional absolute left and top, style transforms, an optional
 * border and optional graph info; drawInto reads these together with the page's rect and margins.
 * Callers pass a position through drawInto in two one-element arrays, which the box reads as its
 * starting corner and may overwrite with its own absolute position, so the order of successive
 * draws matters. The whole drawing is wrapped in a save/restore pair, and each child shape gets
 * its own pair.
 */
package com.belvovio.comparison.internal.pdf.annotation2.graph;

import com.belvovio.comparison.internal.c.a.cd.f.paint.Annotation;
import com.belvovio.comparison.internal.pdf.annotation2.BorderInfo;
import com.belvovio.comparison.internal.pdf.annotation2.Matrix;
import com.belvovio.comparison.internal.pdf.annotation2.ParagraphProperties;
import com.belvovio.comparison.internal.pdf.annotation2.PdfFormBridge;
import com.belvovio.comparison.internal.pdf.annotation2.PdfPage;
import com.belvovio.comparison.internal.pdf.annotation2.Point2;
import com.belvovio.comparison.internal.pdf.annotation2.Rectangle2;
import com.belvovio.comparison.internal.pdf.annotation2.ShapeStyle;
import com.belvovio.comparison.internal.pdf.annotation2.engine.collections.ArrayList2;
import com.belvovio.comparison.internal.pdf.annotation2.engine.lang.CssUtils;
import com.belvovio.comparison.internal.pdf.annotation2.engine.lang.FontStyleSet;

import java.util.List;

public final class BoxShape extends ParagraphProperties
{
    private ShapeStyle style = new ShapeStyle();
    
    /**
     * Optional; when present, it is laid out in the box's local coordinates during drawing.
     */
    private BorderInfo border2;
    
    private double left;
    
    /**
     * Becomes true only through setLeft; while false, the box uses the caller's current x.
     */
    private boolean leftSet;
    
    /**
     * Becomes true only through setTop; while false, the box uses the caller's current y.
     */
    private boolean topSet;
    
    private double top;
    
    private double width;
    
    private double height;
    
    /**
     * Drawn in list order, each child isolated in its own graphics state.
     */
    private ArrayList2<StyledShape> children = new ArrayList2<StyledShape>();
    
    private Annotation graphInfo;
    
    /**
     * Gates the range layout step in drawInto; the drawInto parameter of the same name is a
     * separate value passed on to that step.
     */
    private boolean drawBorder = true;
    
    private static final FontStyleSet PROPERTY_NAMES2 = new FontStyleSet(new String[]
    {
        "Left",
        "Top",
        "Width",
        "Height",
        "Title",
        "Border",
        "GraphInfo"
    });

    public BoxShape()
    {
    }

    /**
     * The floats widen to the double fields; the position stays unset.
     */
    public BoxShape(float width, float height)
    {
        this.width = width;
        this.height = height;
    }

    public ShapeStyle getStyle()
    {
        return style;
    }

    public void setStyle(ShapeStyle value)
    {
        style = value;
    }

    public BorderInfo getBorder()
    {
        return border2;
    }

    public void setBorder(BorderInfo value)
    {
        border2 = value;
    }

    public double getLeft()
    {
        return left;
    }

    public void setLeft(double value)
    {
        // Marks left as explicit, so drawInto places the box at left plus the page's left margin.
        left = value;
        leftSet = true;
    }

    public double getTop()
    {
        return top;
    }

    public void setTop(double value)
    {
        // Marks top as explicit, so drawInto measures it down from the top of the page rect, below
        // the top margin.
        top = value;
        topSet = true;
    }

    ArrayList2<StyledShape> getChildren()
    {
        return children;
    }

    public List<StyledShape> getShapes()
    {
        return ArrayList2.toJavaList(getChildren());
    }

    /**
     * Gets the Graphic Info.
     *
     * @return the Graphic Info.
     */
    public Annotation getGraphInfo()
    {
        return graphInfo;
    }

    /**
     * Sets the Graphic Info.
     *
     * @param graphInfo the Graphic Info.
     */
    public void setGraphInfo(Annotation graphInfo)
    {
        this.graphInfo = graphInfo;
    }

    public double getWidth()
    {
        return width;
    }

    public void setWidth(double value)
    {
        width = value;
    }

    public double getHeight()
    {
        return height;
    }

    public void setHeight(double value)
    {
        height = value;
    }

    @Override
    public Object deepClone()
    {
        // Copies graph info, border and style through their own deepClone, then the size and
        // position. Because the copy goes through setLeft and setTop, it treats both as explicitly
        // set.
        BoxShape obj = new BoxShape();
        if (getGraphInfo() != null)
        {
            obj.setGraphInfo(CssUtils.cast(getGraphInfo().deepClone(), Annotation.class));
        }
        if (getBorder() != null)
        {
            obj.setBorder(CssUtils.cast(getBorder().deepClone(), BorderInfo.class));
        }
        if (getStyle() != null)
        {
            obj.setStyle(CssUtils.cast(getStyle().deepClone(), ShapeStyle.class));
        }
        obj.setWidth(getWidth());
        obj.setLeft(getLeft());
        obj.setTop(getTop());
        obj.setHeight(getHeight());
        return obj;
    }

    /**
     * Returns false without drawing when the box does not fit above the bottom margin.
     */
    boolean drawInto(double[] shapeWidth, double[] shapeHeight, boolean drawBorder, ArrayList2<com.belvovio.comparison.internal.pdf.annotation2.AppearanceOperation> operations, PdfPage context)
    {
        // fitY is the y of the box's top edge. With top set, it is the page rect height minus top
        // minus the top margin, for example 842 - 100 - 36 = 706; otherwise it is the caller's
        // current y.
        double fitY = topSet ? context.getPageRect().getHeight() - getTop() - context.getPageInfo().getMargin().getTop() : shapeHeight[0];
        // Skips only when the bottom edge falls below the bottom margin and the box could fit in
        // the usable height. For example, height 700 with fitY 706 gives 6, which is under a
        // margin of 36, and 700 < 842 - 36 - 36 = 770, so false is returned; a box taller than the
        // usable height is drawn anyway.
        if (fitY - getHeight() <  context.getPageInfo().getMargin().getBottom() &&
                getHeight() < context.getPageInfo().getHeight() - context.getPageInfo().getMargin().getBottom() - context.getPageInfo().getMargin().getTop())
        {
            return false;
        }
        
        // Balanced by the restore at the end of the method, so the transforms below stay local to
        // this box.
        operations.addItem(new com.belvovio.comparison.internal.pdf.annotation2.AppearanceOperation.SaveGraphicsState());
        if (leftSet)
        {
            // Explicit positions overwrite the caller's arrays, so after the call the caller sees
            // the corner the box actually used.
            shapeWidth[0] = getLeft() + context.getPageInfo().getMargin().getLeft();
        }
        if (topSet)
        {
            shapeHeight[0] = context.getPageRect().getHeight() - getTop() - context.getPageInfo().getMargin().getTop();
        }
        // Moves the origin to the box's bottom-left corner, (x, y - height), since y grows upward.
        operations.addItem(new com.belvovio.comparison.internal.pdf.annotation2.AppearanceOperation.TransformOperation(new Matrix(1, 0, 0, 1, shapeWidth[0], shapeHeight[0] - getHeight())));
        if (Double.doubleToRawLongBits(getStyle().getRotationAngle()) != 0L)
        {
            // Rotation, skew and scale come after the translation, so they act around the
            // bottom-left corner; angles in degrees become radians, for example 90 becomes π/2.
            operations.addItem(new com.belvovio.comparison.internal.pdf.annotation2.AppearanceOperation.TransformOperation(Matrix.createRotation(Math.PI * getStyle().getRotationAngle() / 180)));
        }
        if (Double.doubleToRawLongBits(getStyle().getSkewAngleX()) != 0L || Double.doubleToRawLongBits(getStyle().getSkewAngleY()) != 0L)
        {
            operations.addItem(new com.belvovio.comparison.internal.pdf.annotation2.AppearanceOperation.TransformOperation(Matrix.createSkew(Math.PI * getStyle().getSkewAngleX() / 180, Math.PI * getStyle().getSkewAngleY() / 180)));
        }
        // Added only when either rate differs from 1.
        if (getStyle().getScalingRateX() !=  1 || getStyle().getScalingRateY() != 1)
        {
            operations.addItem(new com.belvovio.comparison.internal.pdf.annotation2.AppearanceOperation.TransformOperation(Matrix.createScale(getStyle().getScalingRateX(), getStyle().getScalingRateY())));
        }
        for (StyledShape shape : getChildren())
        {
            operations.addItem(new com.belvovio.comparison.internal.pdf.annotation2.AppearanceOperation.SaveGraphicsState());
            shape.drawStroke(operations, context);
            operations.addItem(new com.belvovio.comparison.internal.pdf.annotation2.AppearanceOperation.RestoreGraphicsState());
        }
        if (getGraphInfo() != null)
        {
            // With graph info present, the shared y moves down by one unit before the bounds are
            // recorded.
            shapeHeight[0] -= 1;
        }
        if (border2 != null)
        {
            // The border uses local coordinates from (0, 0) to the box size, because the origin
            // was moved above.
            PdfFormBridge.layoutAnnotations(border2, new Point2(0, 0), new Point2(width, height), operations, 0);
        }
        // The bounds rectangle runs from the top-left corner (x, y) to (x + width, y - height) in
        // page coordinates.
        PdfFormBridge.applyPageBounds(this, context, new Rectangle2(shapeWidth[0], shapeHeight[0], shapeWidth[0] + width, shapeHeight[0] - height));
        if (this.drawBorder)
        {
            // this.drawBorder is the field; the bare drawBorder is the method parameter, passed on
            // unchanged.
            PdfFormBridge.applyRangeLayout(this, shapeWidth, shapeHeight, shapeWidth[0] + width, shapeHeight[0] - getHeight(), drawBorder);
        }
        
        operations.addItem(new com.belvovio.comparison.internal.pdf.annotation2.AppearanceOperation.RestoreGraphicsState());
        
        return true;
    }
}
