/*
 * Holds the drawing attributes of one graphics context as public mutable fields: pen, brush, font,
 * paint, colours, mode integers, transforms, bounds and outline, clip or hit shapes. clone makes a
 * shallow copy and then, through cloneGeometry, gives the copy its own path, transforms and
 * rectangles. deepClone also copies the pen, brush, text style, a Color paint and the colours.
 * Neither method duplicates the outline, clip or hit shapes or the page transform, so the original
 * and the copy share those objects.
 */
package com.belvovio.comparison.internal.drawing.state;

import com.belvovio.comparison.internal.core.DeepCloneable;
import com.belvovio.comparison.internal.drawing.geometry.Matrix;
import com.belvovio.comparison.internal.drawing.geometry.Path2;
import com.belvovio.comparison.internal.font.settings.TextFont;
import com.belvovio.comparison.internal.drawing.tools.Brush;
import com.belvovio.comparison.internal.drawing.tools.Pen;
import com.belvovio.comparison.internal.shapes.ShapeUtils;

import java.awt.Color;
import java.awt.Paint;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;

/**
 * A GraphicsContext holds the drawing attributes of a graphics context.
 */
public final class GraphicsContext implements DeepCloneable, Cloneable
{    
    /**
     * Null until a path is set; both clone methods check for null before copying it.
     */
    public GeneralPath path =null;
    /**
     * The pen.
     */
    public Pen pen;

    /**
     * The brush.
     */
    public Brush brush;

    /**
     * The text style.
     */
    public TextFont textStyle;

    /**
     * The paint.
     */
    public Paint paint;

    /**
     * The fill mode.
     */
    public int fillMode = 1;

    public int nativeMode = 1;

    public int layer = 1;

    public int returnMode = 0;

    public int staticFlag = 0;

    public int switchValue = 13;

    public int throwsFlag = 0;

    public int booleanFlag = 0;

    public Color backgroundColor = Color.WHITE;

    public Color foregroundColor = Color.BLACK;
    
    /**
     * The transform.
     */
	public AffineTransform transform;
    public AffineTransform pageTransform;
    
    /**
     * The save transform.
     */
	public AffineTransform savedTransform;
	public Rectangle bounds;
    public Rectangle clipBounds;
    public boolean visible = true;
    
    /**
     * The outline.
     */
    public Shape outline;
    
    /**
     * The clip shape.
     */
    public Shape clipShape;
    
    /**
     * The hit shape.
     */
    public Shape hitShape;
    
    /**
     * The line width.
     */
    public float lineWidth = 10.0f;

    /**
     * Clones the current instance.
     */
    @Override
    public Object clone()
    {
        GraphicsContext context = null;
        try
        {
            // The class implements Cloneable, so Object.clone does not throw here and the copy
            // comes back non-null. Until cloneGeometry runs, it shares every reference field with
            // this instance.
            context = (GraphicsContext)super.clone();
            // cloneGeometry runs on the copy, so it replaces only the copy's references and leaves
            // this instance's objects untouched.
            context.cloneGeometry();

        }
        catch(CloneNotSupportedException ex)
        {

        }
        return context;
    }
    
    /**
     * Deep clones the current instance.
     */
    @Override
    public Object deepClone()
    {
        GraphicsContext context = null;
        try {
        // Starts from a field-by-field copy, so any field not reassigned below keeps the
        // original's value or reference.
        context  = (GraphicsContext)super.clone();
        context.path = this.path;
        
        if (( this.path != null)){
        // The path is rebuilt through its Path2 form rather than cloned, and a new GeneralPath is
        // made from the converted shape.
        Path2 p = ShapeUtils.toPath(this.path);
        context.path = new GeneralPath(Path2.toShape(p));
        }
        

        context.pen = this.pen;
        if(( this.pen != null)){
            context.pen = (Pen)(this.pen.deepClone());
        }
        
        context.brush = this.brush;
        if(( this.brush != null)){
            context.brush = (Brush)(this.brush.deepClone());
        }
        
        context.textStyle = this.textStyle;
        if(( this.textStyle != null)){
            context.textStyle = (TextFont)(this.textStyle.deepClone());
        }

        context.paint = this.paint;
        // Only a Color paint is copied; any other Paint object stays shared with the original.
        if(( this.paint != null && this.paint instanceof Color)){
            context.paint = new Color(((Color)this.paint).getRed(), ((Color)this.paint).getGreen(), ((Color)this.paint).getBlue(), ((Color)this.paint).getAlpha());
        }
        
        context.fillMode = this.fillMode;
        context.nativeMode = this.nativeMode;
        context.layer = this.layer;
        context.returnMode = this.returnMode;
        // staticFlag is not carried over: the copy always has 0, whatever this instance holds.
        context.staticFlag = 0;
        context.switchValue = this.switchValue;
        context.throwsFlag = this.throwsFlag;
        context.booleanFlag = this.booleanFlag;
        
        context.backgroundColor = this.backgroundColor;
        if(( this.backgroundColor != null)){
            context.backgroundColor = new Color(this.backgroundColor.getRed(), this.backgroundColor.getGreen(), this.backgroundColor.getBlue(), this.backgroundColor.getAlpha());
        }
        
        context.foregroundColor = this.foregroundColor;
        if(( this.foregroundColor != null)){
            context.foregroundColor = new Color(this.foregroundColor.getRed(), this.foregroundColor.getGreen(), this.foregroundColor.getBlue(), this.foregroundColor.getAlpha());
        }
      
        // Both transforms are rebuilt from a copied Matrix rather than assigned, unlike
        // pageTransform on the next line, which is shared.
        context.transform = Matrix.toAffineTransform(Matrix.wrap(this.transform).copy());
        context.pageTransform = this.pageTransform;
        context.savedTransform = Matrix.toAffineTransform(Matrix.wrap(this.savedTransform).copy());
        context.bounds = this.bounds;
        if(( this.bounds != null)){
            // Rebuilt from location and size: a rectangle at (5, 5) sized 10x20 yields a new,
            // equal Rectangle.
            context.bounds = new Rectangle(this.bounds.getLocation(), this.bounds.getSize());
        }
       
        context.clipBounds = this.clipBounds;
        if(( this.clipBounds != null)){
            context.clipBounds = new Rectangle(this.clipBounds.getLocation(), this.clipBounds.getSize());
        }
        
        context.visible = this.visible;
        // These three shapes are assigned by reference, so a change to a mutable Shape shows in
        // both contexts.
        context.outline = this.outline;
        context.clipShape = this.clipShape;
        context.hitShape = this.hitShape;
        }
        catch(CloneNotSupportedException exception) {
        }
        return (Object)context;
    }
    
    /**
     * Returns 1 if the native mode is 2, otherwise 0.
     */
    public int getNativeMode()
    {
        // With the default nativeMode of 1 this returns 0. Only the value 2 maps to 1, and every
        // other value, such as 0 or 3, maps to 0.
        if (this.nativeMode == 2) {
            return 1;
        }
        else {
            return 0;
        }
    }
 

    /**
     * Replaces the mutable geometry with copies so that a shallow clone does not share it.
     */
    private void cloneGeometry()
    {
        // Each field is checked for null first, so a context without a path or transforms still
        // clones. The pen, brush, font, paint and shapes stay shared.
        if ((this.path != null))
        {
            this.path = (GeneralPath)this.path.clone();
        }
        
        if ((this.transform != null))
        {
            this.transform = (AffineTransform) this.transform.clone();
        }
        
        if ((this.savedTransform != null))
        {
            this.savedTransform = (AffineTransform) this.savedTransform.clone();
        }
                
        if ((this.bounds != null))
        {
            this.bounds = (Rectangle) this.bounds.clone();
        }
        
        if ((this.clipBounds != null))
        {
            this.clipBounds = (Rectangle) this.clipBounds.clone();
        }
    }
    
    public void setClipBounds(Rectangle clipBounds)
    {
        // Stores the caller's Rectangle without copying it, so later changes the caller makes to
        // it show in this context.
        this.clipBounds = clipBounds;
    }
    
    public Rectangle getClipBounds()
    {
        return this.clipBounds;
    }
    
    public void setBounds(Rectangle bounds)
    {
        this.bounds = bounds;
    }
    
    public int getLayer()
    {
        return this.layer;
    }
}
