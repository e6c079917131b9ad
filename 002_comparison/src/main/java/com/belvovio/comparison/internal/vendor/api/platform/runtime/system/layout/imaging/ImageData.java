/*
 * Holds the render setup for an image: a source StrokeFactory, a color depth (4 until initialize
 * sets it) and up to five Frame slots addressed by index 0–4. getFrame creates slots on demand
 * from copies of frame 0. The setters all go through getFrame, so an index outside 0–4 makes them
 * fail on the null it returns. initialize records the depth and source data and marks frame 0
 * dirty. deepClone copies the frames and source, but the clone's initialized flag stays false.
 */
package com.belvovio.comparison.internal.vendor.api.platform.runtime.system.layout.imaging;

import com.belvovio.comparison.internal.vendor.api.platform.runtime.system.ArgumentValueException;
import com.belvovio.comparison.internal.vendor.api.platform.runtime.system.DeepCloneable;
import com.belvovio.comparison.internal.vendor.api.platform.runtime.system.Disposable;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.StrokeFactory;

public final class ImageData implements DeepCloneable, Disposable
{
     public StrokeFactory sourceData;
 
     public int colorDepth = 4;
 
    private Frame frame0;
     private Frame frame1;
     private Frame frame2;
     private Frame frame3;
     private Frame frame4;
     private boolean initialized = false;
 
   @Override
   public void dispose()
     {
     }
 
    @Override
    public Object deepClone()
     {
         ImageData cloned = new ImageData();
 
         cloned.frame0 = this.frame0 != null ? this.frame0.copy() : null;
         cloned.frame1 = this.frame1 != null ? this.frame1.copy() : null;
         cloned.frame2 = this.frame2 != null ? this.frame2.copy() : null;
         cloned.frame3 = this.frame3 != null ? this.frame3.copy() : null;
         cloned.frame4 = this.frame4 != null ? this.frame4.copy() : null;
         cloned.sourceData = this.sourceData != null ? this.sourceData.copy() : null;
         cloned.colorDepth = this.colorDepth;
         return cloned;
     }
 
    public Frame getFrame(int index)
     {
        // Frame 0 is the template for new slots. When it is absent, a fresh Frame stands in.
        Frame def = this.frame0 != null ? this.frame0 : new Frame();
 
         switch (index)
         {
             // Index 0 is replaced by a copy on every call, so a reference obtained earlier no
             // longer reaches the stored frame. The other slots are created once and then reused.
             case 0:
                this.frame0 = def.copy();
                 return this.frame0;
             case 1:
                 if ((this.frame1) == null)
                 {
                    this.frame1 = def.copy();
                 }
                 return (this.frame1);
             case 2:
                 if ((this.frame2) == null)
                 {
                     this.frame2 = def.copy();
                 }
                 return (this.frame2);
             case 3:
                 if ((this.frame3) == null)
                 {
                     this.frame3 = def.copy();
                 }
                 return (this.frame3);
             case 4:
                 if ((this.frame4) == null)
                 {
                     this.frame4 = def.copy();
                 }
                 return (this.frame4);
         }
        return null;
     }
 
    public void setFrameInfo(Brush paint, int drawType, int drawSubtype)
     {
         // For index 0 the second getFrame call copies the frame again. The paint just set
         // survives because Frame.copy carries it over.
         getFrame(drawSubtype).paint = paint;
         getFrame(drawSubtype).index = drawType;
     }
 
   public void setFirstFrame(StrokeFactory bufferA, StrokeFactory bufferB)
     {
        setFrameBuffers(bufferA.copy(), bufferB.copy(), 0);
     }
 
 
    public void setFrameBuffers(StrokeFactory buffer0, StrokeFactory buffer1, int drawType)
     {
         // Each color channel is compared as an unsigned byte, so buffer0 must not exceed buffer1
         // in any channel. For example, red 200 against 100 throws, while 100 against 200 passes.
         if (((buffer0.getRed()) & 255) > ((buffer1.getRed()) & 255) || ((buffer0.getGreen()) & 255) > ((buffer1.getGreen()) & 255) || ((buffer0.getBlue()) & 255) > ((buffer1.getBlue()) & 255))
         {
             throw new ArgumentValueException();
         }
 
        buffer0.copyTo(getFrame(drawType).bufferA);
        buffer1.copyTo(getFrame(drawType).bufferB);
     }
 
    public void setFrameArray(final ColorMap[] layers)
     {
        setFrameArrayAt(layers, 0);
     }

 
	public void setFrameArrayAt(final ColorMap[] layers, int drawType)
	{
		// The array is stored by reference, not copied.
		getFrame(drawType).layers = layers;
	}
 
    public void initialize(int colorDepth, StrokeFactory loaderBuffer, boolean metro)
     {
         this.initialized = true;
         this.colorDepth = colorDepth;
 
         if ((this.sourceData) == null)
         {
            // The first call copies the loader buffer. Later calls write into the existing
            // sourceData object, so any holder of that reference sees the new values.
            this.sourceData = loaderBuffer.copy();
         }
         else
         {
             loaderBuffer.copyTo(this.sourceData);
         }
 
        getFrame(0).dirty = metro;
     }

	public boolean isInitialized()
	{
		return this.initialized;
	}
    public final class Frame
	{
		public Brush paint;
		public int    	index;
		public Brush  outline;
		public float 	weight;
		public boolean 	enabled   = false;
		public float  	offset;
		public int 		kind;
		public boolean 	visible = false;
		public String 	name;

		public StrokeFactory bufferA = new StrokeFactory();
		public StrokeFactory bufferB = new StrokeFactory();
		public ColorMap[] layers;
		public boolean dirty;
		public Transformation transform;
		public boolean locked;
		
		public Frame copy()
		{
			Frame frame = new Frame();

			frame.paint = this.paint;
			frame.index = this.index;
			frame.outline = this.outline;
			frame.weight = this.weight;
			frame.enabled = this.enabled;
			frame.offset = this.offset;
			frame.kind = this.kind;
			frame.visible = this.visible;
			frame.name = this.name;
			
			// Each Frame owns its two buffers, and copy writes into the new frame's buffers.
			// Paint, outline, layers and transform stay shared references.
			this.bufferA.copyTo(frame.bufferA);
			this.bufferB.copyTo(frame.bufferB);
			
			frame.layers = this.layers;
			frame.dirty = this.dirty;
			frame.transform = this.transform;
			frame.locked = this.locked;

			return frame;
		}
	}
}
