/*
 * Holds the state every slide shape shares: frame, line/effect/3D/fill formats, placeholder
 * binding, hyperlinks, ids and the link to its parent. Frame reads go from the stored raw frame
 * through getAggregateFrame, which fills undefined fields from placeholder siblings and then zero,
 * and through computeGroupedFrame, which walks the enclosing groups outward. Frame writes run the
 * reverse path in toRawFrame, copy the result into the raw frame and then refresh the bounds of
 * the enclosing groups. The line, effect and 3D formats and the raw frame start as shared
 * defaults, and the load methods swap in a shape-owned object through selectValue. renderImage
 * rasterizes the shape with rotation zeroed and RenderFilter switched off, and restores both
 * afterwards.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.Collections.Generic.List;
import com.belvovio.comparison.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.comparison.internal.c.a.s.exceptions.ArgumentNullException;
import com.belvovio.comparison.internal.c.a.s.exceptions.InvalidOperationException;
import com.belvovio.comparison.internal.c.a.s.exceptions.NullReferenceException;
import com.belvovio.comparison.internal.c.a.s.internal.collections.TypeMap;
import com.belvovio.comparison.internal.c.a.s.internal.drawing.Bitmap;
import com.belvovio.comparison.internal.c.a.h.drawing.Color;
import com.belvovio.comparison.internal.c.a.s.internal.drawing.Font;
import com.belvovio.comparison.internal.c.a.s.internal.drawing.Graphics;
import com.belvovio.comparison.internal.c.a.s.internal.drawing.Pen;
import com.belvovio.comparison.internal.c.a.s.internal.drawing.PointF;
import com.belvovio.comparison.internal.c.a.s.internal.drawing.RectangleF;
import com.belvovio.comparison.internal.c.a.s.internal.drawing.SizeF;
import com.belvovio.comparison.internal.c.a.s.internal.drawing.SolidBrush;
import com.belvovio.comparison.internal.c.a.s.internal.drawing2d.GraphicsPath;
import com.belvovio.comparison.internal.c.a.s.internal.drawing2d.Matrix;
import com.belvovio.comparison.internal.c.a.s.internal.geometry.TransformMatrix;
import com.belvovio.comparison.internal.c.a.s.internal.helpers.BitmapConverter;
import com.belvovio.comparison.internal.c.a.s.internal.helpers.Callback;
import com.belvovio.comparison.internal.c.a.s.internal.helpers.EvaluationInfo;
import com.belvovio.comparison.internal.c.a.s.internal.rendering.Renderer;
import com.belvovio.comparison.internal.c.a.s.internal.rendering.RendererKey;
import com.belvovio.comparison.internal.c.a.s.internal.runtime.MulticastEvent;
import com.belvovio.comparison.internal.c.a.s.internal.runtime.Operators;
import com.belvovio.comparison.internal.c.a.s.ms.System.Delegate;
import com.belvovio.comparison.internal.c.a.s.ms.System.DoubleUtils;
import com.belvovio.comparison.internal.c.a.s.ms.System.FloatUtil;
import com.belvovio.comparison.internal.c.a.s.ms.System.IntConverter;
import com.belvovio.comparison.internal.c.a.s.ms.System.MathF;
import com.belvovio.comparison.internal.c.a.s.ms.System.ObjectEquals;
import com.belvovio.comparison.internal.c.a.s.ms.System.ResourceLock;
import com.belvovio.comparison.internal.c.a.s.ms.System.StringUtil;
import com.belvovio.comparison.internal.c.a.s.ms.System.SyncLock;
import com.belvovio.comparison.internal.c.a.s.ms.System.SystemArray;

import java.util.Iterator;

/**
 * Acts as both a shape and an IShapeParent; most state is reached through lazily resolved parent
 * components and lazily created format objects.
 */
public class Shape implements IShape, IShapeParent
{
	/**
	 * Immediate parent; setParentImmediate also drops the cached components below and re-derives
	 * shapeCollection from it.
	 */
	private IShapeParent parent;
	/**
	 * Cached results of resolving the parent chain; null means not resolved yet, and resolution is
	 * retried on every access while it stays null.
	 */
	private IPresentationComponent presentationComponent;
	private ISlideComponent slideComponent;
	/**
	 * Non-null only when the parent is a ShapeCollection; isGrouped, getParentGroupShape and the
	 * frame math rely on it.
	 */
	private ShapeCollection shapeCollection;
	/**
	 * Carries the shape id: getShapeId, initShapeId and setShapeId read and write it here.
	 */
	private DataHolder unsupportedProps;
	private ITextFormatHolder pptUnsupportedProps;
	private IBaseShapeLock shapeLock;
	private Placeholder placeholder;
	private CustomData customData;
	private Hyperlink hyperlinkClick;
	private Hyperlink hyperlinkMouseOver;
	private HyperlinkManager hyperlinkManager;
	private boolean hidden=false;
	private byte blackWhiteMode=-1;
	/**
	 * Starts as the shared default from defaults (set in init) and is replaced by a shape-owned
	 * object in loadThreeDFormat.
	 */
	private ThreeDFormat threeDFormat;
	/**
	 * Created per shape in init rather than lazily, so getFillFormat never goes through
	 * selectValue.
	 */
	FillFormat fillFormat;
	LineFormat lineFormat;
	private EffectFormat effectFormat;
	/**
	 * Starts as the shared default raw frame; loadRawFrame swaps in an own ChangeArgs before it is
	 * written.
	 */
	private ChangeArgs rawFrame;
	/**
	 * Source of the shared default objects; selectValue compares the current field against these
	 * to decide whether to create an own copy.
	 */
	private ShapeDefaults defaults;
	private String name="";
	private String alternativeText="";
	private String alternativeTextTitle="";
	/**
	 * Incremented by markChanged on every frame edit; comparing two readings tells whether the
	 * frame changed in between.
	 */
	long updateCount=0L;
	/**
	 * Same constant that findMasterShape compares placeholder indexes against.
	 */
	long noId=4294967295L;
	/**
	 * Toggled by setLocked around the resize methods.
	 */
	boolean locked=false;
	/**
	 * Set by the initializer of removedEvent; onRemoved calls it to fan the removal out to every
	 * listener.
	 */
	private ShapeHandler removedHandler;
	// Forwards the removal notification to every subscribed handler.
	final MulticastEvent<ShapeHandler> removedEvent=new MulticastEvent<ShapeHandler>()
	{
		{
			// Runs while removedEvent is constructed, so removedHandler is assigned as soon as the
			// shape is built; it has no initializer of its own that could overwrite it later.
			Shape.this.removedHandler=new ShapeHandler()
			{
				@Override
				public void invoke(Shape shape)
				{
					// Listeners are called in order; one that throws stops the remaining ones from
					// being notified.
					for(Iterator iterator=listeners.iterator();iterator.hasNext();)
					{
						ShapeHandler handler=(ShapeHandler)iterator.next();
						handler.invoke(shape);
					}
				}
			};
		}
	};
	/**
	 * A single instance, so attachSketchListener and detachSketchListener add and remove the very
	 * same delegate.
	 */
	private final ActionDelegate sketchChangedDelegate=new ActionDelegate()
	{
		@Override
		public String getDelegateId(){return "Aspose.Slides.Shape.OnSketchFormatChanged()";}

		@Override
		public void invoke(){Shape.this.onSketchFormatChanged();}
	};
	private boolean dirty;
	/**
	 * Shared zero-length result for shapes with no connection sites; being empty, it is never
	 * transformed or written to.
	 */
	private static final PointF[] EMPTY_POINTS=(PointF[])SystemArray.unbox(SystemArray.createInstance(Operators.typeOf(PointF.class),0));
	private static final float[] EMPTY_ANGLES=new float[0];
	/**
	 * Pairs with the four points from computeConnectionSites in order: top middle 270, left middle
	 * 180, bottom middle 90, right middle 0.
	 */
	private static final float[] DEFAULT_CONNECTION_SITE_ANGLES={270.0F,180.0F,90.0F,0.0F};
	/**
	 * -1 means not assigned yet; getUniqueId assigns lazily and exposes the int as unsigned
	 * through masking with 0xffffffffL.
	 */
	private int uniqueId=-1;

	/**
	 * Returns the shape's own 3D format: if the field is null or still the shared default a new
	 * one is created; the result is stored, so later calls keep returning it.
	 */
	final ThreeDFormat loadThreeDFormat()
	{
		threeDFormat=selectValue(new ValueProvider<ThreeDFormat>()
		{
			public ThreeDFormat create(){return new ThreeDFormat(Shape.this);}

			@Override
			public ThreeDFormat getValue(){return create();}
		},new ValueProvider<ThreeDFormat>()
		{
			public ThreeDFormat current(){return Shape.this.threeDFormat;}

			@Override
			public ThreeDFormat getValue(){return current();}
		},(ThreeDFormat)defaults.threeDFormat().onUpdate());
		return threeDFormat;
	}

	/**
	 * Same pattern as loadThreeDFormat, except that reading the current value first passes it to
	 * the inherited slot's detach, whose callback may replace the field with a fresh copy before
	 * selectValue compares it against the default.
	 */
	final LineFormat loadLineFormat()
	{
		Shape owner=this;
		lineFormat=selectValue(new ValueProvider<LineFormat>()
		{
			public LineFormat create(){return new LineFormat(owner);}

			@Override
			public LineFormat getValue(){return create();}
		},new ValueProvider<LineFormat>()
		{
			public LineFormat current()
			{
				// When detach runs the callback, the field is replaced by a new LineFormat owned
				// by this shape with the given format copied into it; the field is read only after
				// detach returns, so the replacement is what gets returned.
				Shape.this.lineFormatSlot().detach(Shape.this.lineFormat,new Callback<ILineFormat>()
				{
					@Override
					public void invoke(ILineFormat format)
					{
						Shape.this.lineFormat=new LineFormat(owner);
						Shape.this.lineFormat.assign(format);
					}
				});
				return Shape.this.lineFormat;
			}

			@Override
			public LineFormat getValue(){return current();}
		},(LineFormat)defaults.lineFormat().onUpdate());
		return lineFormat;
	}

	final LineFormat getLineFormatInternal(){return this.getLineFormatFor(this);}

	/**
	 * Never creates a format: returns null when none is stored. A format that is still the shared
	 * default, or one the inherited slot contains, is attached to the given shape before being
	 * returned.
	 */
	final LineFormat getLineFormatFor(Shape shape)
	{
		if(lineFormat==null)return null;
		if(ObjectEquals.areEqual(lineFormat,defaults.lineFormat().onUpdate()))((LineFormat)defaults.lineFormat().onUpdate()).attachTo(shape);
		else if(lineFormatSlot().contains(lineFormat))lineFormat.attachTo(shape);
		return lineFormat;
	}

	/**
	 * Same create-or-keep pattern as loadThreeDFormat, for the effect format.
	 */
	final EffectFormat loadEffectFormat()
	{
		effectFormat=selectValue(new ValueProvider<EffectFormat>()
		{
			public EffectFormat create(){return new EffectFormat(Shape.this);}

			@Override
			public EffectFormat getValue(){return create();}
		},new ValueProvider<EffectFormat>()
		{
			public EffectFormat current(){return Shape.this.effectFormat;}

			@Override
			public EffectFormat getValue(){return current();}
		},(EffectFormat)defaults.effectFormat().onUpdate());
		return effectFormat;
	}

	/**
	 * These setters store the value directly, bypassing the default check in selectValue.
	 */
	final void setEffectFormat(EffectFormat value){effectFormat=value;}

	final void setLineFormat(LineFormat value){lineFormat=value;}

	/**
	 * Detaching first keeps repeated calls from registering the delegate twice; getLineFormat may
	 * create the line format as a side effect.
	 */
	final void attachSketchListener()
	{
		detachSketchListener();
		if(getLineFormat()!=null)((LineFormat)getLineFormat()).sketchChangedEvent.addListener(sketchChangedDelegate);
	}

	final void detachSketchListener()
	{
		if(getLineFormat()!=null)((LineFormat)getLineFormat()).sketchChangedEvent.removeListener(sketchChangedDelegate);
	}

	private void onSketchFormatChanged(){updateSketch();}

	/**
	 * Rebuilds the sketch path when the sketch format changes; requires a slide (throws
	 * otherwise), and casts this shape to GeometryShape.
	 */
	private void updateSketch()
	{
		SketchFormat sketchFormat=Operators.asType(getLineFormat().getSketchFormat(),SketchFormat.class);
		if(getSlide()==null)throw new NullReferenceException("Slide couldn't be empty.");
		SyncLock slideLock=((BaseSlide)getSlide()).getSyncLock();
		RectangleF updatesRect=((ShapeFrame)getFrame()).toRectangle().copy();
		ShapeGeometry geometry=((GeometryShape)this).hyperlinkManager();
		ShapeGeometry payload=sketchFormat.getSketchPayload();
		ShapeGeometry behindGeometry=findSketchGeometry();
		// Payload empty, sketch on and no sibling geometry: the current geometry is saved as the
		// payload, so switching the sketch off later can restore it.
		if(payload.reset()==-1&&sketchFormat.getSketchType()!=0&&behindGeometry==null)sketchFormat.setSketchPayload(ShapeGeometry.copyOf(geometry));
		// Sketch types -1 and 0 mean no sketch path is built; the payload geometry is applied back
		// instead.
		if(sketchFormat.getSketchType()!=-1&&sketchFormat.getSketchType()!=0)
		{
			ShapeElement[] elements=getSketchElements(sketchFormat,behindGeometry);
			geometry.setSketchPath(SketchPathBuilder.build(slideLock,updatesRect.copy(),elements,sketchFormat.getSketchType()));
			geometry.setSketchState(0);
		}
		else applyGeometry(payload);
	}

	/**
	 * Picks the source geometry in order: the stored payload, then the sibling geometry passed in,
	 * then the shape's own; all are laid out at the current x, y, width and height.
	 */
	private ShapeElement[] getSketchElements(SketchFormat sketchFormat,ShapeGeometry geometry)
	{
		ShapeGeometry payload=sketchFormat.getSketchPayload();
		ShapeGeometry ownGeometry=((GeometryShape)this).hyperlinkManager();
		ShapeElement[] elements;
		if(sketchFormat.getSketchPayload().reset()!=-1)elements=payload.createElements(this,getX(),getY(),getWidth(),getHeight());
		else if(geometry!=null)elements=geometry.createElements(this,getX(),getY(),getWidth(),getHeight());
		else elements=ownGeometry.createElements(this,getX(),getY(),getWidth(),getHeight());
		return elements;
	}

	/**
	 * Returns the sketch payload of the first placeholder sibling that is a GeometryShape whose
	 * own geometry and payload are both non-empty, or null when there is none.
	 */
	private ShapeGeometry findSketchGeometry()
	{
		ShapeGeometry geometry=null;
		Shape[] shapes=getSiblingShapes();
		for(int i=0;i<shapes.length;i++)
		{
			GeometryShape drawShape=Operators.asType(shapes[i],GeometryShape.class);
			if(drawShape!=null&&drawShape.hyperlinkManager().reset()!=-1&&((SketchFormat)drawShape.getLineFormat().getSketchFormat()).getSketchPayload().reset()!=-1)
			{
				geometry=((SketchFormat)drawShape.getLineFormat().getSketchFormat()).getSketchPayload();
				break;
			}
		}
		return geometry;
	}

	/**
	 * A non-empty payload is copied into the shape's path and marked; an empty one only resets the
	 * sketch index of the own geometry.
	 */
	private void applyGeometry(ShapeGeometry geometry)
	{
		if(geometry.reset()!=-1)
		{
			((GeometryShape)this).getShapeData().setPath(ShapeGeometry.copyOf(geometry).getPath());
			geometry.setSketchState(-1);
		}
		else ((GeometryShape)this).hyperlinkManager().setSketchIndex(-1);
	}

	// Keeps the current value unless it is missing or still the shared default, in which case a new one is made.
	final <T> T selectValue(ValueProvider<T> primaryGetter,ValueProvider<T> composite,T existed)
	{
		// The current value is read on every call; the factory is run only when that value is null
		// or equal to the default. Example: after init threeDFormat is the default, so the first
		// load creates a new one; the next load finds that one and keeps it.
		T lockedValue=composite.getValue();
		if(ObjectEquals.areEqual(lockedValue,existed)||lockedValue==null)return primaryGetter.getValue();
		return lockedValue;
	}

	final boolean isDirty(){return dirty;}

	final void setDirty(boolean value){dirty=value;}

	final boolean isLocked(){return locked;}

	/**
	 * onLockChanging runs before the flag changes, so an override still sees the old lock state.
	 */
	final void setLocked(boolean value){onLockChanging();locked=value;}

	@Override
	public final boolean isTextHolder(){return placeholder!=null;}

	@Override
	public final IPlaceholder getPlaceholder(){return placeholder;}

	/**
	 * Replaces any current placeholder; registration with the slide's layout helper happens only
	 * when the shape is already on a slide.
	 */
	final void setPlaceholder(byte type,byte size,byte orientation,long index,boolean copyMasterProperties){placeholder=new Placeholder(type,size,orientation,index,copyMasterProperties);if(getSlide()!=null)((BaseSlide)getSlide()).layoutHelper.register(this);}

	/**
	 * Unregisters while the slide is still reachable, then clears the field.
	 */
	@Override
	public final void removePlaceholder(){if(placeholder!=null&&getSlide()!=null)((BaseSlide)getSlide()).layoutHelper.unregister(this);placeholder=null;}

	/**
	 * Rejects grouped shapes. A new placeholder is created and registered only when none exists;
	 * the fields are then copied from the argument, which must be a Placeholder.
	 */
	public final IPlaceholder addPlaceholder(IPlaceholder placeholderToCopyFrom){if(isGrouped())throw new InvalidOperationException("Grouped shape cannot be a placeholder.");if(placeholder==null){placeholder=new Placeholder();((BaseSlide)getSlide()).layoutHelper.register(this);}placeholder.copyFrom((Placeholder)placeholderToCopyFrom);return placeholder;}

	/**
	 * @return Custom data object.
	 */
	@Override
	public final ICustomData getCustomData(){return customData;}

	/**
	 * Gets the raw frame of the shape.
	 * 
	 * @return Raw properties of the shape as an {@link IShapeFrame}.
	 */
	@Override
	public final IShapeFrame getRawFrame(){reset();ChangeArgs args=getShapeTransform();return new ShapeFrame(args.getX(),args.getY(),args.getWidth(),args.getHeight(),args.getFlipH(),args.getFlipV(),args.getRotation());}

	/**
	 * Sets the raw frame of the shape.
	 * 
	 * @param value Raw properties of the shape.
	 */
	@Override
	public final void setRawFrame(IShapeFrame value){setRawFrameValue(new ChangeArgs(value.getX(),value.getY(),value.getWidth(),value.getHeight(),value.getRotation(),value.getFlipH(),value.getFlipV()));markChanged();}

	/**
	 * Returns the shape-owned raw frame, creating it if still the default.
	 */
	ChangeArgs getShapeTransform()
	{
		return loadRawFrame();
	}

	/**
	 * Copies the values into the existing raw frame instead of replacing it, so every holder of
	 * that ChangeArgs sees the new values.
	 */
	void setRawFrameValue(ChangeArgs value)
	{
		if(loadRawFrame()==null)setRawFrameStore(new ChangeArgs());
		loadRawFrame().set(value.getX(),value.getY(),value.getWidth(),value.getHeight(),value.getRotation(),value.getFlipH(),value.getFlipV());
	}

	/**
	 * Create-or-keep for the raw frame, so writes never touch the shared default.
	 */
	final ChangeArgs loadRawFrame()
	{
		rawFrame=selectValue(new ValueProvider<ChangeArgs>()
		{
			public ChangeArgs create(){return new ChangeArgs();}

			@Override
			public ChangeArgs getValue(){return create();}
		},new ValueProvider<ChangeArgs>()
		{
			public ChangeArgs current(){return Shape.this.rawFrame;}

			@Override
			public ChangeArgs getValue(){return current();}
		},(ChangeArgs)defaults.rawFrame().onUpdate());
		return rawFrame;
	}

	final void setRawFrameStore(ChangeArgs value){rawFrame=value;}

	@Override
	public final IShapeFrame getFrame(){reset();return getFrameInternal();}

	// Every property of the assigned frame must be defined.
	@Override
	public final void setFrame(IShapeFrame value){if(FloatUtil.isNaN(value.getX())||FloatUtil.isNaN(value.getY())||FloatUtil.isNaN(value.getWidth())||FloatUtil.isNaN(value.getHeight())||value.getFlipH()==-1||value.getFlipV()==-1||FloatUtil.isNaN(value.getRotation()))throw new ArgumentException(StringUtil.concat("Value of each property of the assigned IShapeFrame instance must ","be not undefined (must be not NaN or NotDefined)."));setFrameInternal((ShapeFrame)value);markChanged();}

	final ShapeFrame getFrameInternal(){return getComputedFrame();}

	final void setFrameInternal(ShapeFrame value){applyFrame(value);}

	/**
	 * Undefined raw fields (NaN, or -1 for flips) are taken from placeholder siblings in order,
	 * and whatever is still undefined becomes zero. Example: raw width NaN with a sibling of width
	 * 200 gives 200; with no siblings it gives 0.
	 */
	final ShapeFrame getAggregateFrame()
	{
		double x;
		double y;
		double width;
		double height;
		float rotation;
		byte flipH;
		byte flipV;
		ShapeFrame result;
		// Siblings are fetched before the reset hook and the raw frame read.
		Shape[] siblingShapes=getSiblingShapes();
		reset();
		ChangeArgs rawFrame=getShapeTransform();
		x=rawFrame.getX();
		y=rawFrame.getY();
		width=rawFrame.getWidth();
		height=rawFrame.getHeight();
		rotation=rawFrame.getRotation();
		flipH=rawFrame.getFlipH();
		flipV=rawFrame.getFlipV();
		// The loop runs only when some field is undefined, and it stops after the first sibling
		// that leaves all seven defined.
		if(DoubleUtils.isNaN(x)||DoubleUtils.isNaN(y)||DoubleUtils.isNaN(width)||DoubleUtils.isNaN(height)||FloatUtil.isNaN(rotation)||flipH==-1||flipV==-1)for(int i=0;i<siblingShapes.length;i++)
		{
			IShapeFrame placeholderFrame=siblingShapes[i].getFrame();
			if(DoubleUtils.isNaN(x))x=placeholderFrame.getX();
			if(DoubleUtils.isNaN(y))y=placeholderFrame.getY();
			if(DoubleUtils.isNaN(width))width=placeholderFrame.getWidth();
			if(DoubleUtils.isNaN(height))height=placeholderFrame.getHeight();
			if(FloatUtil.isNaN(rotation))rotation=placeholderFrame.getRotation();
			if(flipH==-1)flipH=placeholderFrame.getFlipH();
			if(flipV==-1)flipV=placeholderFrame.getFlipV();
			if(!(DoubleUtils.isNaN(x)||DoubleUtils.isNaN(y)||DoubleUtils.isNaN(width)||DoubleUtils.isNaN(height)||FloatUtil.isNaN(rotation)||flipH==-1||flipV==-1))break;
		}
		// Remaining undefined values fall back to zero position and size, no rotation and no
		// flips.
		if(DoubleUtils.isNaN(x))x=0;
		if(DoubleUtils.isNaN(y))y=0;
		if(DoubleUtils.isNaN(width))width=0;
		if(DoubleUtils.isNaN(height))height=0;
		if(FloatUtil.isNaN(rotation))rotation=0;
		if(flipH==-1)flipH=0;
		if(flipV==-1)flipV=0;
		// ShapeFrame takes the flips before the rotation, while ChangeArgs takes the rotation
		// first.
		result=new ShapeFrame(x,y,width,height,flipH,flipV,rotation);
		return result;
	}

	/**
	 * Empty unless the shape is on a slide and is a placeholder.
	 */
	final Shape[] getSiblingShapes()
	{
		BaseSlide slide=getBaseSlide();
		return slide!=null&&placeholder!=null?slide.getPlaceholderShapes(placeholder):BaseSlide.EMPTY_SHAPES;
	}

	/**
	 * Finds the shape this placeholder inherits from: on a slide it looks in the layout and then
	 * in the master, on a layout it looks in the master, and on a notes slide it looks in the
	 * notes master; otherwise it returns null.
	 */
	final Shape findMasterShape()
	{
		BaseSlide slide=getBaseSlide();
		if(slide==null||placeholder==null)
		{
			return null;
		}
		if(Operators.isType(slide,Slide.class))
		{
			LayoutSlide lyt=((Slide)slide).getLayoutSlideInternal();
			if(lyt==null)
			{
				return null;
			}
			MasterSlide mst=(MasterSlide)lyt.getMasterSlide();
			// For this index, type 8 matches on the layout only when the sizes are equal; type 1
			// skips the layout match and goes to the master; other types try the layout first and
			// then the master.
			if(placeholder.getIndex()==4294967295L)
			{
				if(placeholder.getType()!=8)
				{
					if(placeholder.getType()!=1)
					{
						Shape lytShape=lyt.layoutHelper.findMatching(placeholder);
						if(lytShape!=null)
						{
							return lytShape;
						}
					}
					Shape mstShape=null;
					if(mst!=null)
					{
						mstShape=mst.layoutHelper.findInherited(placeholder,null);
					}
					return mstShape;
				}
				Shape lytShape=lyt.layoutHelper.findMatching(placeholder);
				if(lytShape!=null&&placeholder.getSize()==lytShape.getPlaceholder().getSize())
				{
					return lytShape;
				}
			}
			// Reached for any other index, or when a type 8 match failed: the layout is searched
			// by type.
			return lyt.layoutHelper.findByType(placeholder);
		}
		else if(Operators.isType(slide,LayoutSlide.class))
		{
			MasterSlide mst=(MasterSlide)((LayoutSlide)slide).getMasterSlide();
			if(mst==null)
			{
				return null;
			}
			return mst.layoutHelper.findInherited(placeholder,null);
		}
		else if(Operators.isType(slide,NotesSlide.class))
		{
			if(getPresentation()!=null&&getPresentation().getMasterNotesSlideManager().getMasterNotesSlide()!=null)
			{
				return ((BaseSlide)getPresentation().getMasterNotesSlideManager().getMasterNotesSlide()).layoutHelper.findInherited(placeholder,null);
			}
			return null;
		}
		else return null;
	}

	final ShapeFrame getComputedFrame()
	{
		ShapeFrame aggregateFrame=getAggregateFrame();
		return computeGroupedFrame(aggregateFrame);
	}

	/**
	 * Converts the aggregate frame to slide space by walking enclosing groups outward. flag tracks
	 * whether the accumulated turn swaps axes, and flip holds its starting value. Each group
	 * scales the size (on swapped axes when flag is set), combines flips, negates the rotation
	 * when the group flips on exactly one axis, adds its rotation and maps the center. Example:
	 * width 100 inside a group with x scale 2 and no turn gives 200.
	 */
	final ShapeFrame computeGroupedFrame(IShapeFrame aggregateFrame)
	{
		boolean flag=isRotated90();
		boolean flip=flag;
		int flipH=aggregateFrame.getFlipH()==1?1:0;
		int flipV=aggregateFrame.getFlipV()==1?1:0;
		float rotation=aggregateFrame.getRotation();
		PointF shapeCenter=new PointF(aggregateFrame.getCenterX(),aggregateFrame.getCenterY());
		PointF origin=shapeCenter.copy();
		double width=aggregateFrame.getWidth();
		double height=aggregateFrame.getHeight();
		GroupShape currentGroup=getParentGroupShape();
		// Continues while the group sits in a collection or is reached through an owner shape.
		while(currentGroup!=null&&(currentGroup.getShapeCollection()!=null||currentGroup.getOwnerLink().getOwner()!=null))
		{
			if(currentGroup.getShapeCollection()!=null)
			{
				ChangeArgs groupTransform=currentGroup.getGroupTransform();
				if(!flag)
				{
					width*=currentGroup.getGroupTransform().getScaleX();
					height*=currentGroup.getGroupTransform().getScaleY();
				}
				else
				{
					width*=currentGroup.getGroupTransform().getScaleY();
					height*=currentGroup.getGroupTransform().getScaleX();
				}
				if(!(flag^flip))
				{
					flipH^=groupTransform.getFlipH()==1?1:0;
					flipV^=groupTransform.getFlipV()==1?1:0;
				}
				else
				{
					flipH^=groupTransform.getFlipV()==1?1:0;
					flipV^=groupTransform.getFlipH()==1?1:0;
				}
				// A single-axis mirror reverses the sense of rotation; flipping both axes does
				// not.
				if(((groupTransform.getFlipH()==1?1:0)^(groupTransform.getFlipV()==1?1:0))!=0)
				{
					rotation=-rotation;
				}
				rotation+=groupTransform.getRotation();
				flag^=currentGroup.isRotated90();
				// The center is mapped from the group's child space into its parent space, and the
				// group's own center becomes the origin for the next level.
				currentGroup.transformPoint(shapeCenter.copy(),origin.copy()).copyTo(shapeCenter);
				origin=new PointF((float)currentGroup.getGroupTransform().getCenterX(),(float)currentGroup.getGroupTransform().getCenterY());
				currentGroup=currentGroup.getParentGroupShape();
				continue;
			}
			// Owner-linked groups only add the owner's x and y offset and combine flips; no
			// scaling or rotation is applied.
			ChangeArgs rawFrame=((Shape)currentGroup.getOwnerLink().getOwner()).getShapeTransform();
			if(!(flag^flip))
			{
				flipH^=rawFrame.getFlipH()==1?1:0;
				flipV^=rawFrame.getFlipV()==1?1:0;
			}
			else
			{
				flipH^=rawFrame.getFlipV()==1?1:0;
				flipV^=rawFrame.getFlipH()==1?1:0;
			}
			flag^=currentGroup.isRotated90();
			shapeCenter=new PointF((float)(shapeCenter.getX()+rawFrame.getX()),(float)(shapeCenter.getY()+rawFrame.getY()));
			origin=new PointF((float)rawFrame.getX(),(float)rawFrame.getY());
			currentGroup=((Shape)currentGroup.getOwnerLink().getOwner()).getParentGroupShape();
		}
		// A group owned by a chart applies one last scale, flip and rotation step.
		if(currentGroup!=null&&Operators.isType(currentGroup.getSlideComponent(),Chart.class))
		{
			if(!flag)
			{
				width*=currentGroup.getGroupTransform().getScaleX();
				height*=currentGroup.getGroupTransform().getScaleY();
			}
			else
			{
				width*=currentGroup.getGroupTransform().getScaleY();
				height*=currentGroup.getGroupTransform().getScaleX();
			}
			if(!(flag^flip))
			{
				flipH^=currentGroup.getGroupTransform().getFlipH()==1?1:0;
				flipV^=currentGroup.getGroupTransform().getFlipV()==1?1:0;
			}
			else
			{
				flipH^=currentGroup.getGroupTransform().getFlipV()==1?1:0;
				flipV^=currentGroup.getGroupTransform().getFlipH()==1?1:0;
			}
			if(((currentGroup.getGroupTransform().getFlipH()==1?1:0)^(currentGroup.getGroupTransform().getFlipV()==1?1:0))!=0)
			{
				rotation=-rotation;
			}
			rotation+=currentGroup.getGroupTransform().getRotation();
			// At unit scale the center is only shifted by the group's raw frame offset; otherwise
			// transformPoint maps it.
			if(currentGroup.getGroupTransform().getScaleX()==1.0&&currentGroup.getGroupTransform().getScaleY()==1.0)
			{
				shapeCenter=new PointF((float)(shapeCenter.getX()+currentGroup.loadRawFrame().getX()),(float)(shapeCenter.getY()+currentGroup.loadRawFrame().getY()));
			}
			else
			{
				currentGroup.transformPoint(shapeCenter.copy(),origin.copy()).copyTo(shapeCenter);
			}
		}
		// The final frame is rebuilt from the mapped center minus half the scaled size, with
		// rotation normalized.
		return new ShapeFrame((float)(shapeCenter.getX()-width/2.0),(float)(shapeCenter.getY()-height/2.0),(float)width,(float)height,flipH!=0?(byte)1:(byte)0,flipV!=0?(byte)1:(byte)0,ShapeFrame.normalizeAngle(rotation));
	}

	/**
	 * Writes a slide-space frame: it is converted back to raw values, stored, and then enclosing
	 * groups recompute their bounds.
	 */
	final void applyFrame(ShapeFrame computedFrame)
	{
		ChangeArgs rawFrame=toRawFrame(computedFrame);
		setRawFrameValue(rawFrame);
		updateBoundsOfChildren();
	}

	/**
	 * Groups are collected innermost first and updated in that order, so each outer group
	 * recomputes from already updated inner ones; collection stops at the first group without a
	 * shape collection.
	 */
	private void updateBoundsOfChildren()
	{
		GroupShape currentGroup;
		List list=new List();
		for(currentGroup=getParentGroupShape();currentGroup.getShapeCollection()!=null;currentGroup=currentGroup.getParentGroupShape())
		{
			list.addItem(currentGroup);
		}
		for(int i=0;i<list.size();i++)
		{
			GroupShape gr_shp=(GroupShape)list.get_Item(i);
			gr_shp.updateBounds();
		}
	}

	/**
	 * Inverse of computeGroupedFrame. Groups are collected innermost first and processed from the
	 * outermost inward; each step removes the group's rotation, mirror and scale from the center
	 * and accumulates scale and flips. Example: with no enclosing groups, the center and size pass
	 * through unchanged, so x equals the given frame's x.
	 */
	final ChangeArgs toRawFrame(ShapeFrame computedFrame)
	{
		float rotation=computedFrame.getRotation();
		boolean flag=false;
		int flipH=0;
		int flipV=0;
		double newX=computedFrame.getCenterX();
		double newY=computedFrame.getCenterY();
		double newWidth=computedFrame.getWidth();
		double newHeight=computedFrame.getHeight();
		double scaleX=1;
		double scaleY=1;
		GroupShape currentGroup=getParentGroupShape();
		List list=new List();
		while(currentGroup.getShapeCollection()!=null)
		{
			list.addItem(currentGroup);
			currentGroup=currentGroup.getParentGroupShape();
		}
		int i;
		for(i=list.size()-1;i>=0;i--)
		{
			GroupShape gr_shp=(GroupShape)list.get_Item(i);
			ChangeArgs transform=gr_shp.getGroupTransform();
			// The group's rotation is removed before the mirror check; this is the reverse of the
			// forward order.
			rotation-=transform.getRotation();
			boolean flipOr=((transform.getFlipH()==1?1:0)^(transform.getFlipV()==1?1:0))!=0;
			if(flipOr)rotation=-rotation;
			flag^=gr_shp.isRotated90();
			// A group turned by about 90 degrees swaps the accumulated x/y scales and flips before
			// its own are combined in.
			if(gr_shp.isRotated90())
			{
				double w=scaleX;
				scaleX=scaleY;
				scaleY=w;
				int fl=flipH;
				flipH=flipV;
				flipV=fl;
			}
			flipH^=transform.getFlipH()==1?1:0;
			flipV^=transform.getFlipV()==1?1:0;
			scaleX*=gr_shp.getGroupTransform().getScaleX();
			scaleY*=gr_shp.getGroupTransform().getScaleY();
			// Degrees to radians, negated, so the center is rotated back by the group's rotation.
			double beta=-transform.getRotation()/180.0F*3.141592653589793;
			double cos_beta=MathF.cos(beta);
			double sin_beta=MathF.sin(beta);
			double x_=newX-gr_shp.getGroupTransform().getCenterX();
			double y_=newY-gr_shp.getGroupTransform().getCenterY();
			// Inner levels map into the next inner group's frame; the innermost level divides by
			// the total scale and adds the child center.
			if(i>0)
			{
				GroupShape prev=(GroupShape)list.get_Item(i-1);
				double currentLeft=prev.getGroupTransform().getCenterX();
				double currentTop=prev.getGroupTransform().getCenterY();
				newX=(((x_*cos_beta)-(y_*sin_beta))*(transform.getFlipH()==1?-1:1))-((currentLeft-gr_shp.getGroupTransform().getChildCenterX())*scaleX)+currentLeft;
				newY=(((x_*sin_beta)+(y_*cos_beta))*(transform.getFlipV()==1?-1:1))-((currentTop-gr_shp.getGroupTransform().getChildCenterY())*scaleY)+currentTop;
			}
			else
			{
				newX=((x_*cos_beta-y_*sin_beta)*(transform.getFlipH()==1?-1:1))/scaleX+gr_shp.getGroupTransform().getChildCenterX();
				newY=((x_*sin_beta+y_*cos_beta)*(transform.getFlipV()==1?-1:1))/scaleY+gr_shp.getGroupTransform().getChildCenterY();
			}
		}
		rotation=ShapeFrame.normalizeAngle(rotation);
		// Between 45 and 135 or 225 and 315 degrees (exclusive) the shape lies on its side, so
		// width is divided by the y scale and the flips swap. Example: rotation 90 with x scale 2
		// and y scale 1 leaves the width as it is and halves the height.
		boolean isVerticallyOriented=(rotation>45f&&rotation<135f)||(rotation>225f&&rotation<315f);
		if(!isVerticallyOriented)
		{
			newWidth/=scaleX;
			newHeight/=scaleY;
		}
		else
		{
			newWidth/=scaleY;
			newHeight/=scaleX;
			int temp=flipH;
			flipH=flipV;
			flipV=temp;
		}
		// The frame's own flips are combined last, on top of those inherited from the groups.
		flipH^=computedFrame.getFlipH()==1?1:0;
		flipV^=computedFrame.getFlipV()==1?1:0;
		ChangeArgs result=new ChangeArgs((float)(newX-newWidth/2),(float)(newY-newHeight/2),(float)newWidth,(float)newHeight,rotation,flipH!=0?(byte)1:(byte)0,flipV!=0?(byte)1:(byte)0);
		return result;
	}

	/**
	 * @return Object, that defines line formatting properties of the shape.
	 */
	@Override
	public ILineFormat getLineFormat(){return loadLineFormat();}

	/**
	 * @return Object, that defines the 3D properties of the shape.
	 */
	@Override
	public IThreeDFormat getThreeDFormat(){return loadThreeDFormat();}

	/**
	 * @return Object, that defines the effects of the shape.
	 */
	@Override
	public IEffectFormat getEffectFormat(){return loadEffectFormat();}

	/**
	 * Returns format of the filling.
	 * 
	 * @return Format of the filling.
	 */
	@Override
	public IFillFormat getFillFormat(){return fillFormat;}

	/**
	 * Returns null in this class; callers must handle a null result.
	 */
	ILineFormatEffectiveData getLineEffectiveData(){return null;}

	IFillFormatEffectiveData getFillEffectiveData(){return null;}

	/**
	 * Uses resize mode 1 (cropped to the shape) at a scale of 1 on both axes.
	 */
	Bitmap renderDefault(){return renderImage(1,1.0F,1.0F);}

	/**
	 * Rasterizes the shape. maxWidth and maxHeight are used as scale factors. Mode 1 crops to the
	 * shape plus effects and line; modes 0 and 2 use the slide size, and mode 2 also converts the
	 * result.
	 */
	Bitmap renderImage(int resizeMode,float maxWidth,float maxHeight)
	{
		// A presentation is required for the slide size and the license state.
		if(getPresentation()==null)throw new NullReferenceException("Presentation couldn't be empty.");
		// The canvas is at least the slide size, or the shape size where that is larger.
		float newMaxWidth=getPresentation().getSlideSize().getSize().getWidth()>getWidth()?(float)getPresentation().getSlideSize().getSize().getWidth():getWidth();
		float newMaxHeight=getPresentation().getSlideSize().getSize().getHeight()>getHeight()?(float)getPresentation().getSlideSize().getSize().getHeight():getHeight();
		if(resizeMode==0||resizeMode==2)
		{
			newMaxWidth=((SlideSize)getPresentation().getSlideSize()).getDimensions().getWidth();
			newMaxHeight=((SlideSize)getPresentation().getSlideSize()).getDimensions().getHeight();
		}
		float finalWidth=getWidth();
		float finalHeight=getHeight();
		float dx=0f;
		float dy=0f;
		// Saved here so the finally block can restore the rotation after it has been zeroed for
		// drawing.
		float angle=loadRawFrame().getRotation();
		// RenderFilter is switched off for this render and the previous state is restored in the
		// finally block.
		boolean prevState=RenderFilter.isActive();
		RenderFilter.setActive(false);
		try
		{
		if(resizeMode==1)
		{
			dx=getX();
			dy=getY();
			IEffectFormatEffectiveData effectiveData=loadEffectFormat().computeEffective();
			// The shape rectangle is widened to the union with the outer shadow, reflection and
			// glow bounds.
			if(!effectiveData.isNoEffects())
			{
				RectangleF effectsRect=new RectangleF(dx,dy,finalWidth,finalHeight);
				GraphicsPath path=new GraphicsPath();
				path.addRectangle(effectsRect.copy());
				if(effectiveData.getOuterShadowEffect()!=null)
				{
					RectangleF outerShadowRect=new OuterShadowRenderer(effectiveData.getOuterShadowEffect()).getBounds(path,null).copy();
					RectangleF.union(effectsRect.copy(),outerShadowRect.copy()).copyTo(effectsRect);
				}
				if(effectiveData.getReflectionEffect()!=null)
				{
					RectangleF reflectionRect=new ReflectionRenderer(effectiveData.getReflectionEffect()).getBounds(path,null).copy();
					RectangleF.union(effectsRect.copy(),reflectionRect.copy()).copyTo(effectsRect);
				}
				if(effectiveData.getGlowEffect()!=null)
				{
					RectangleF glowRect=new GlowRenderer(effectiveData.getGlowEffect()).getBounds(path,null).copy();
					RectangleF.union(effectsRect.copy(),glowRect.copy()).copyTo(effectsRect);
				}
				dx=effectsRect.getX();
				dy=effectsRect.getY();
				finalWidth=effectsRect.getWidth();
				finalHeight=effectsRect.getHeight();
			}
			if(Operators.isType(this,AutoShape.class)&&((AutoShape)this).getTextFrame()!=null)
			{
				AutoShape autoShape=Operators.asType(this,AutoShape.class);
				// A format-locked auto shape lays out its text first; the height grows to fit the
				// text and the origin moves by the layout offsets.
				if(autoShape.isFormatLocked())
				{
					TextFrame textFrame=(TextFrame)autoShape.getTextFrame();
					textFrame.updateLayout(getWidth(),getHeight(),autoShape.getShapeStyle(),null);
					finalHeight=finalHeight>textFrame.getLayout().getHeight()?finalHeight:textFrame.getLayout().getHeight();
					dy+=textFrame.getLayout().getOffsetY();
					dx+=textFrame.getLayout().getOffsetX();
				}
			}
			// Drawing happens unrotated; the saved angle is put back in the finally block even
			// when rendering throws.
			loadRawFrame().setRotation(0.0F);
			ILineFormatEffectiveData lineFormat=getLineFormat()!=null?getLineFormat().getEffective():null;
			// Only lines with alignment 0 or -1, a fill type other than 0 and a defined width
			// enlarge the bounds.
			if(lineFormat!=null&&(lineFormat.getAlignment()==0||lineFormat.getAlignment()==-1)&&lineFormat.getFillFormat()!=null&&lineFormat.getFillFormat().getFillType()!=0&&!DoubleUtils.isNaN(lineFormat.getWidth()))
			{
				float lineWidth=(float)lineFormat.getWidth();
				float arrowExtent=0f;
				if(lineFormat.getBeginArrowheadStyle()!=0)
				{
					float[] trianglePoints={arrowExtent};
					GraphicsPath lineMatrix=ArrowheadBuilder.createPath(lineFormat.getBeginArrowheadStyle(),lineFormat.getBeginArrowheadLength(),lineFormat.getBeginArrowheadWidth(),trianglePoints);
					arrowExtent=trianglePoints[0];
					RectangleF triangle=lineMatrix.getBounds(new Matrix(0.0F,1.0F,-1.0F,0.0F,arrowExtent,0.0F),Pen.createDefault()).copy();
					if(triangle.getWidth()>lineWidth)lineWidth=triangle.getWidth()*(float)lineFormat.getWidth();
				}
				if(lineFormat.getEndArrowheadStyle()!=0)
				{
					float[] trianglePoints={arrowExtent};
					GraphicsPath lineMatrix=ArrowheadBuilder.createPath(lineFormat.getEndArrowheadStyle(),lineFormat.getEndArrowheadLength(),lineFormat.getEndArrowheadWidth(),trianglePoints);
					float endExtent=trianglePoints[0];
					RectangleF triangle=lineMatrix.getBounds(new Matrix(0.0F,-1.0F,1.0F,0.0F,endExtent,0.0F),Pen.createDefault()).copy();
					if(triangle.getWidth()>lineWidth)lineWidth=triangle.getWidth()*(float)lineFormat.getWidth();
				}
				// The line straddles the edge, so the bounds grow by half the width on each side.
				// Example: width 100 with a 4 point line gives dx minus 2 and a final width of
				// 104.
				dx-=lineWidth/2.0F;
				dy-=lineWidth/2.0F;
				finalWidth+=lineWidth;
				finalHeight+=lineWidth;
				newMaxWidth+=lineWidth;
				newMaxHeight+=lineWidth;
			}
		}
		// The pixel size is the canvas size times the scale factors, rounded up. Example: 720 wide
		// at 1.5 gives 1080 pixels.
		Bitmap rasterBmp=new Bitmap(Operators.toInt32(Double.valueOf(MathF.ceiling(newMaxWidth*maxWidth)),14),Operators.toInt32(Double.valueOf(MathF.ceiling(newMaxHeight*maxHeight)),14),2498570);
		// The new bitmap is cleared to transparent, and the graphics object is disposed even if
		// clearing fails.
		Graphics mskGr=Graphics.fromImage(rasterBmp);
		try
		{
			mskGr.clear(Color.getTransparent().toArgb());
		}
		finally
		{
			if(mskGr!=null)mskGr.dispose();
		}
		// The lock is begun before rendering, completed with the bitmap on success, and cancelled
		// on a RuntimeException, which also disposes the bitmap before rethrowing.
		ResourceLock lockHeader=ResourceLock.create().copy();
		try
		{
			PresentationLocker.begin(lockHeader.copy());
			rasterBmp.makeTransparent(Color.getTransparent().toArgb());
			rasterBmp.setResolution(96.0F,96.0F);
			BitmapCanvas graphics=new BitmapCanvas(rasterBmp,Operators.toInt32(MathF.ceiling(newMaxWidth),14),Operators.toInt32(MathF.ceiling(newMaxHeight),14));
			try
			{
				TypeMap rendererFactory=new TypeMap<>(RendererKey.class,Renderer.class);
				RenderState renderState=new RenderState();
				RenderContext rc=new RenderContext(getSlide(),rendererFactory,renderState);
				// Shifts drawing so that the crop origin (dx, dy) lands at the bitmap's top-left
				// corner.
				if(dx!=0.0F||dy!=0.0F)graphics.translate(-dx,-dy);
				// Shape.render itself only checks the interruption token.
				render(graphics,rc,InterruptionToken.getNone());
			}
			finally
			{
				if(graphics!=null)graphics.dispose();
			}
			// Mode 1 copies the top-left region, the cropped size times the scale rounded, into a
			// bitmap of exactly that size. Example: 104 at scale 2 gives 208 pixels.
			if(resizeMode==1)
			{
				int wPixels=Operators.toInt32(MathF.round(finalWidth*maxWidth),14);
				int hPixels=Operators.toInt32(MathF.round(finalHeight*maxHeight),14);
				Bitmap resizedBitmap=new Bitmap(wPixels,hPixels,2498570);
				Graphics resizedGraphics=Graphics.fromImage(resizedBitmap);
				try
				{
					RectangleF drawingRect=new RectangleF(0.0F,0.0F,wPixels,hPixels);
					resizedGraphics.drawImage(rasterBmp,drawingRect.copy(),drawingRect.copy(),2);
				}
				finally
				{
					if(resizedGraphics!=null)resizedGraphics.dispose();
				}
				rasterBmp.dispose();
				rasterBmp=resizedBitmap;
			}
			if(resizeMode==2)
			{
				Bitmap resizeBitmap=BitmapConverter.convert(rasterBmp);
				rasterBmp.dispose();
				rasterBmp=resizeBitmap;
			}
			// Single-element arrays act as out parameters for the license type and the serialized
			// text.
			int drmLicenseType[]={0};
			byte[] serializedInfo;
			{
				byte[] g[]={null};
				drmLicenseType[0]=Presentation.readLicense((LicenseSource)((Presentation)getPresentation()).getLicenseSource(),g);
				serializedInfo=g[0];
			}
			String[] drmLines=EvaluationInfo.getWatermarkLines();
			// For custom license text, the decoded text replaces the default lines, split on any
			// of the listed line break forms.
			if(drmLicenseType[0]==LicenseStatus.CUSTOM_TEXT&&serializedInfo!=null&&serializedInfo.length>0)drmLines=StringUtil.split(Presentation.decodeText(serializedInfo),new String[]{"\r\n","\n","\r","\n\r"},0);
			// The evaluation watermark is drawn only without a valid license.
			boolean drawWatermark=EvaluationInfo.isEvaluationMode()&&drmLicenseType[0]!=LicenseStatus.VALID&&LicenseMode.getMode()!=1;
			// The lines are joined with spaces and drawn once over the whole bitmap.
			String sampleText=StringUtil.join(" ",drmLines);
			if(drawWatermark)
			{
				WatermarkStyle drmFont=new WatermarkStyle((Presentation)getPresentation(),72.0F);
				drmFont.setBold(true);
				drmFont.setColor(Color.fromArgb(192,255,216,207).toArgb());
				drmFont.setRotated(true);
				drmFont.setFontName("Arial");
				drmFont.setFontSize((short)26);
				Graphics gcDrm=Graphics.fromImage(rasterBmp);
				try
				{
					gcDrm.drawString(sampleText,new Font("Arial",26.0F),new SolidBrush(Color.fromArgb(192,255,216,207).toArgb()),new RectangleF(0.0F,0.0F,rasterBmp.getWidth(),rasterBmp.getHeight()));
				}
				finally
				{
					if(gcDrm!=null)gcDrm.dispose();
				}
			}
			PresentationLocker.complete(lockHeader.copy(),rasterBmp);
			return rasterBmp;
		}
		catch(RuntimeException ex)
		{
			PresentationLocker.cancel(lockHeader.copy());
			rasterBmp.dispose();
			throw ex;
		}
		}
		finally
		{
			// Runs on every exit from the try block, including exceptions thrown before the bitmap
			// exists.
			loadRawFrame().setRotation(angle);
			RenderFilter.setActive(prevState);
		}
	}

	/**
	 * @return Object, that defines hyperlink for mouse click.
	 */
	@Override
	public final IHyperlink getHyperlinkClick(){return hyperlinkClick;}

	/**
	 * A non-null link gets this shape as its container; null simply clears the link.
	 */
	@Override
	public final void setHyperlinkClick(IHyperlink value){hyperlinkClick=(Hyperlink)value;if(value!=null)hyperlinkClick.setContainer(this);}

	/**
	 * @return Object, that defines hyperlink for mouse over.
	 */
	@Override
	public final IHyperlink getHyperlinkMouseOver(){return hyperlinkMouseOver;}

	@Override
	public final void setHyperlinkMouseOver(IHyperlink value){hyperlinkMouseOver=(Hyperlink)value;if(value!=null)hyperlinkMouseOver.setContainer(this);}

	/**
	 * @return Hyperlink manager.
	 */
	@Override
	public final IHyperlinkManager getHyperlinkManager(){return hyperlinkManager;}

	/**
	 * Only this constructor creates a shape lock; the other two leave it null until setShapeLock
	 * is called.
	 */
	Shape(IShapeParent parentImmediate)
	{
		init(parentImmediate,new DataHolder(),new ITextFormatHolder());
		shapeLock=new BaseShapeLock();
	}

	Shape(IShapeParent parentImmediate,DataHolder pptxUnsupportedProps)
	{
		init(parentImmediate,pptxUnsupportedProps,new ITextFormatHolder());
	}

	Shape(IShapeParent parentImmediate,DataHolder pptxUnsupportedProps,ITextFormatHolder pptUnsupportedProps)
	{
		init(parentImmediate,pptxUnsupportedProps,pptUnsupportedProps);
	}

	/**
	 * The parent is set first because ShapeDefaultsFactory.create needs getPresentationComponent,
	 * which resolves through the parent.
	 */
	private void init(IShapeParent parent,DataHolder unsupportedProps,ITextFormatHolder pptUnsupportedProps)
	{
		setParentImmediate(parent);
		this.unsupportedProps=unsupportedProps;
		this.pptUnsupportedProps=pptUnsupportedProps;
		fillFormat=new FillFormat(this);
		customData=new CustomData(this);
		hyperlinkManager=new HyperlinkManager(this);
		defaults=ShapeDefaultsFactory.create(getPresentationComponent());
		// These fields hold the shared defaults until a load method replaces them.
		threeDFormat=(ThreeDFormat)defaults.threeDFormat().onUpdate();
		effectFormat=(EffectFormat)defaults.effectFormat().onUpdate();
		rawFrame=(ChangeArgs)defaults.rawFrame().onUpdate();
		setDirty(false);
	}

	DataHolder getUnsupportedProps(){return unsupportedProps;}

	ITextFormatHolder getPptUnsupportedProps(){return pptUnsupportedProps;}

	/**
	 * Only honors an interruption request here; actual drawing is left to overrides.
	 */
	void render(Canvas canvas,RenderContext context,InterruptionToken token)
	{
		token.throwIfInterruptionRequested();
	}

	/**
	 * A flip mirrors about the center: x becomes 2cx minus x. Example: cx 50 maps x 10 to 90. The
	 * rotation is negated when exactly one axis is flipped and is skipped when it is NaN.
	 */
	static TransformMatrix createFrameTransform(IShapeFrame frame)
	{
		TransformMatrix matrix=new TransformMatrix(frame.getFlipH()==1?-1.0F:1.0F,0.0F,0.0F,frame.getFlipV()==1?-1.0F:1.0F,frame.getFlipH()==1?frame.getCenterX()*2.0F:0.0F,frame.getFlipV()==1?frame.getCenterY()*2.0F:0.0F);
		if(!FloatUtil.isNaN(frame.getRotation()))
		{
			matrix.rotateAt(((frame.getFlipH()==1?1:0)^(frame.getFlipV()==1?1:0))!=0?-frame.getRotation():frame.getRotation(),new PointF(frame.getCenterX(),frame.getCenterY()),0);
		}
		return matrix;
	}

	@Override
	public final boolean getHidden(){return hidden;}

	@Override
	public final void setHidden(boolean value){hidden=value;}

	/**
	 * Points are transformed in place by the frame's flip and rotation about its center; an empty
	 * or null result is returned untransformed as the shared empty array.
	 */
	final PointF[] getConnectionSitePoints()
	{
		PointF[] points=computeConnectionSites();
		if(points==null)points=EMPTY_POINTS;
		if(points.length>0)
		{
			createFrameTransform(getFrameInternal()).transformPoints(points);
			return points;
		}
		return points;
	}

	final float[] getConnectionSiteAngles()
	{
		float[] angles=getConnectionSiteAnglesCore();
		return angles!=null?angles:EMPTY_ANGLES;
	}

	/**
	 * Midpoints of the top, left, bottom and right edges. Example: frame (0, 0, 100, 50) gives
	 * (50,0), (0,25), (50,50), (100,25). Returns null if any value is NaN.
	 */
	PointF[] computeConnectionSites()
	{
		ShapeFrame frame=getComputedFrame();
		float x=frame.getX();
		float y=frame.getY();
		float width=frame.getWidth();
		float height=frame.getHeight();
		if(!FloatUtil.isNaN(x)&&!FloatUtil.isNaN(y)&&!FloatUtil.isNaN(width)&&!FloatUtil.isNaN(height))
		{
			return new PointF[]{new PointF(x+width/2.0F,y),new PointF(x,y+height/2.0F),new PointF(x+width/2.0F,y+height),new PointF(x+width,y+height/2.0F)};
		}
		return null;
	}

	float[] getConnectionSiteAnglesCore(){return DEFAULT_CONNECTION_SITE_ANGLES;}

	/**
	 * The count follows the angle list, four by default, not the number of points.
	 */
	@Override
	public final int getConnectionSiteCount(){return getConnectionSiteAngles().length;}

	@Override
	public final float getRotation(){return getFrameInternal().getRotation();}

	/**
	 * The value is normalized, and the frame is rewritten through setFrame only when it differs by
	 * more than 0.0001, so re-setting the same angle leaves updateCount unchanged.
	 */
	@Override
	public final void setRotation(float value)
	{
		IShapeFrame frame=getFrame();
		value=ShapeFrame.normalizeAngle(value);
		if(MathF.abs(frame.getRotation()-value)>0.0001)
		{
			setFrame(new ShapeFrame(frame.getX(),frame.getY(),frame.getWidth(),frame.getHeight(),frame.getFlipH(),frame.getFlipV(),value));
			markChanged();
		}
	}

	// Whether the rotation turns the shape far enough that width and height trade places.
	final boolean isRotated90()
	{
		// With exactly one flip, the boundary angles shift: 45 counts only without a flip, and 135
		// counts only with one. Example: 45 unflipped is true, 45 with flipH is false.
		float angle=ShapeFrame.normalizeAngle(loadRawFrame().getRotation());
		if(((loadRawFrame().getFlipV()==1?1:0)^(loadRawFrame().getFlipH()==1?1:0))!=0)
		{
			return angle>45.0F&&angle<=135.0F||angle>225.0F&&angle<=315.0F;
		}
		return angle>=45.0F&&angle<135.0F||angle>=225.0F&&angle<315.0F;
	}

	/**
	 * Swaps width and height around the same center when turned. Example: 100 by 40 at (0,0) gives
	 * (30, -30, 40, 100). Uses the aggregate frame, so group transforms are not applied.
	 */
	final RectangleF getRotatedBounds()
	{
		ShapeFrame frame=getAggregateFrame();
		if(isRotated90())
		{
			float centerX=frame.getX()+frame.getWidth()/2.0F;
			float centerY=frame.getY()+frame.getHeight()/2.0F;
			return new RectangleF(centerX-frame.getHeight()/2.0F,centerY-frame.getWidth()/2.0F,frame.getHeight(),frame.getWidth());
		}
		return frame.toRectangle();
	}

	@Override
	public final float getX(){return getFrame().getX();}

	/**
	 * The position and size setters below share this rule: the frame is rebuilt through setFrame
	 * only when the value changes by more than 0.0001.
	 */
	@Override
	public final void setX(float value)
	{
		IShapeFrame frame=getFrame();
		if(MathF.abs(frame.getX()-value)>0.0001)
		{
			setFrame(new ShapeFrame(value,frame.getY(),frame.getWidth(),frame.getHeight(),frame.getFlipH(),frame.getFlipV(),frame.getRotation()));
			markChanged();
		}
	}

	@Override
	public final float getY(){return getFrame().getY();}

	@Override
	public final void setY(float value)
	{
		IShapeFrame frame=getFrame();
		if(MathF.abs(frame.getY()-value)>0.0001)
		{
			setFrame(new ShapeFrame(frame.getX(),value,frame.getWidth(),frame.getHeight(),frame.getFlipH(),frame.getFlipV(),frame.getRotation()));
			markChanged();
		}
	}

	@Override
	public float getWidth(){return getFrame().getWidth();}

	@Override
	public void setWidth(float value)
	{
		IShapeFrame frame=getFrame();
		if(MathF.abs(frame.getWidth()-value)>0.0001)
		{
			setFrame(new ShapeFrame(frame.getX(),frame.getY(),value,frame.getHeight(),frame.getFlipH(),frame.getFlipV(),frame.getRotation()));
			markChanged();
		}
	}

	@Override
	public float getHeight(){return getFrame().getHeight();}

	@Override
	public void setHeight(float value)
	{
		IShapeFrame frame=getFrame();
		if(MathF.abs(frame.getHeight()-value)>0.0001)
		{
			setFrame(new ShapeFrame(frame.getX(),frame.getY(),frame.getWidth(),value,frame.getFlipH(),frame.getFlipV(),frame.getRotation()));
			markChanged();
		}
	}

	@Override
	public final byte getBlackWhiteMode(){return blackWhiteMode;}

	@Override
	public final void setBlackWhiteMode(byte value){blackWhiteMode=value;}

	final long getShapeId(){return getUnsupportedProps().getShapeId();}

	/**
	 * A non-negative integer string is registered with the presentation as the id; an unparsable
	 * or negative value gets a newly generated id instead. Example: "12" registers 12, "-3"
	 * generates one.
	 */
	final void setUniqueId(String value)
	{
		if(getPresentation()==null)throw new NullReferenceException("Presentation couldn't be empty.");
		int[] parsed={uniqueId};
		int invalid=IntConverter.tryParse(value,parsed)&&parsed[0]>=0?0:1;
		uniqueId=parsed[0];
		if(invalid!=0)uniqueId=(int)((Presentation)getPresentation()).generateUniqueId();
		else uniqueId=(int)((Presentation)getPresentation()).registerUniqueId(uniqueId&0xffffffffL);
	}

	/**
	 * Generated on first read, which requires a presentation; returned as an unsigned 32-bit
	 * value.
	 */
	@Override
	public final long getUniqueId()
	{
		if(uniqueId==-1)
		{
			if(getPresentation()==null)throw new NullReferenceException("Presentation couldn't be empty.");
			uniqueId=(int)((Presentation)getPresentation()).generateUniqueId();
		}
		return uniqueId&0xffffffffL;
	}

	final void initShapeId(long id)
	{
		// Any nonzero stored id counts as already initialized; zero means unset.
		if((getUnsupportedProps().getShapeId()&0xffffffffL)!=0L)throw new InvalidOperationException("ShapeId had been initialized already.");
		setShapeId(id);
	}

	final void setShapeId(long id)
	{
		BaseSlide slide=getBaseSlide();
		if((getUnsupportedProps().getShapeId()&0xffffffffL)!=0L){}
		if(slide==null)throw new NullReferenceException("Slide couldn't be empty.");
		// Keeps the slide's next id above every id in use, comparing as unsigned. Example: next 5
		// and id 7 sets next to 8; id 3 leaves it unchanged.
		if((slide.getNextShapeId()&0xffffffffL)<=(id&0xffffffffL))slide.setNextShapeId((id&0xffffffffL)+1L&0xffffffffL,true);
		getUnsupportedProps().setShapeId(id);
	}

	/**
	 * Allocates from the slide, then stores through initShapeId, which also advances the slide's
	 * next id.
	 */
	final long createShapeId()
	{
		if((getUnsupportedProps().getShapeId()&0xffffffffL)!=0L)throw new InvalidOperationException("ShapeId had been created already.");
		if(getBaseSlide()==null)throw new NullReferenceException("Slide couldn't be empty.");
		long id=getBaseSlide().allocateShapeId();
		initShapeId(id);
		return id;
	}

	void resize(float scaleX,float scaleY,float scale)
	{
		// Skipped when the frame exactly equals that of the first placeholder sibling.
		Shape[] shapes=getSiblingShapes();
		if(shapes.length==0||getX()!=shapes[0].getX()||getY()!=shapes[0].getY()||getWidth()!=shapes[0].getWidth()||getHeight()!=shapes[0].getHeight())
		{
			applyResize(scaleX,scaleY,scale);
		}
	}

	/**
	 * On ordinary slides only the position shifts by half the size change; on master and layout
	 * slides position and size scale. Example: slide width 720 with scaleX 2 moves x by 180.
	 */
	void resizeCentered(float scaleX,float scaleY)
	{
		Shape[] shapes=getSiblingShapes();
		if(shapes.length==0||getX()!=shapes[0].getX()||getY()!=shapes[0].getY()||getWidth()!=shapes[0].getWidth()||getHeight()!=shapes[0].getHeight())
		{
			setLocked(true);
			if(!Operators.isType(getSlide(),MasterSlide.class)&&!Operators.isType(getSlide(),LayoutSlide.class))
			{
				if(getSlide()==null)throw new NullReferenceException("Slide couldn't be empty.");
				SizeF size=((SlideSize)getSlide().getPresentation().getSlideSize()).getDimensions().toSize();
				setX(getX()+(size.getWidth()-size.getWidth()/scaleX)/2.0F);
				setY(getY()+(size.getHeight()-size.getHeight()/scaleY)/2.0F);
			}
			else
			{
				setX(getX()*scaleX);
				setWidth(getWidth()*scaleX);
				setY(getY()*scaleY);
				setHeight(getHeight()*scaleY);
			}
			setLocked(false);
		}
	}

	/**
	 * On ordinary slides, size scales by scale and position blends around the scaled center.
	 * Example: width 720, scaleX 2, scale 1.5, x 100 gives (180 minus 100) times 0.5 plus 200, so
	 * 240.
	 */
	final void applyResize(float scaleX,float scaleY,float scale)
	{
		setLocked(true);
		if(!Operators.isType(getSlide(),MasterSlide.class)&&!Operators.isType(getSlide(),LayoutSlide.class))
		{
			if(getSlide()==null)throw new NullReferenceException("Slide couldn't be empty.");
			SizeF size=((SlideSize)getSlide().getPresentation().getSlideSize()).getDimensions().toSize();
			setX((size.getWidth()/scaleX/2.0F-getX())*(scaleX-scale)+getX()*scaleX);
			setWidth(getWidth()*scale);
			setY((size.getHeight()/scaleY/2.0F-getY())*(scaleY-scale)+getY()*scaleY);
			setHeight(getHeight()*scale);
		}
		else
		{
			setX(getX()*scaleX);
			setWidth(getWidth()*scaleX);
			setY(getY()*scaleY);
			setHeight(getHeight()*scaleY);
		}
		setLocked(false);
	}

	/**
	 * Gets alternative text of the object.
	 * 
	 * @return Alternative text.
	 */
	@Override
	public String getAlternativeText(){return alternativeText;}

	/**
	 * Sets alternative text of the object.
	 * 
	 * @param value Alternative text.
	 */
	@Override
	public void setAlternativeText(String value){alternativeText=value;}

	/**
	 * Gets alternative title of the object.
	 * 
	 * @return Alternative title.
	 */
	@Override
	public String getAlternativeTextTitle(){return alternativeTextTitle;}

	/**
	 * Sets alternative title of the object.
	 * 
	 * @param value Alternative title.
	 */
	@Override
	public void setAlternativeTextTitle(String value){alternativeTextTitle=value;}

	/**
	 * Gets the name of the shape.
	 * 
	 * @return Name of the shape.
	 */
	@Override
	public String getName(){return name;}

	/**
	 * Sets the name of the shape.
	 * 
	 * @param value Name of the shape, not null.
	 */
	@Override
	public void setName(String value){if(value==null)throw new ArgumentNullException("Must be not null. Use empty string value.");name=value;}

	@Override
	public IBaseShapeLock getShapeLock(){return shapeLock;}

	protected final void setShapeLock(IBaseShapeLock value){shapeLock=value;}

	/**
	 * Hook run before every frame read; empty here.
	 */
	void reset(){}

	void onLockChanging(){}

	final void markChanged(){updateCount+=1L;}

	/**
	 * Listeners are notified first, while the parent is still set; the placeholder is unregistered
	 * while the slide is reachable, and only then is the parent cleared.
	 */
	void onRemoved()
	{
		if(removedHandler!=null)removedHandler.invoke(this);
		removePlaceholder();
		setParentImmediate(null);
	}

	long getUpdateCount(){return updateCount;}

	/**
	 * Invalidates the stored raw frame and counts it as a change.
	 */
	final void invalidateFrame()
	{
		loadRawFrame().invalidate();
		markChanged();
	}

	/**
	 * True only when the owning collection's group is itself inside a collection, so a shape in a
	 * top-level collection is not grouped.
	 */
	public final boolean isGrouped()
	{
		return getShapeCollection()!=null&&getShapeCollection().getOwnerGroup().getShapeCollection()!=null;
	}

	public final IGroupShape getParentGroup(){return getParentGroupShape();}

	/**
	 * Uses the owning collection's group when there is one, and otherwise searches the parent
	 * chain; the result may be null.
	 */
	final GroupShape getParentGroupShape()
	{
		GroupShape shape=null;
		GroupShape parentGroup;
		if(getShapeCollection()!=null)
		{
			parentGroup=getShapeCollection().getOwnerGroup();
		}
		else
		{
			GroupShape[] shapes={shape};
			ParentResolver.findParent(GroupShape.class,this.parent,shapes);
			parentGroup=shapes[0];
		}
		return parentGroup;
	}

	// Whether the shape carries anything beyond its defaults: effects, fills, animations or alternative text.
	boolean hasCustomContent()
	{
		// Checks effects, fills and animations first; failing those, a non-empty alternative text
		// or title still counts as custom content.
		if(!getEffectFormat().isNoEffects())return true;
		if(((FillFormat)getFillFormat()).isCustomized())return true;
		if(((LineFillFormat)getLineFormat().getFillFormat()).isCustomized())return true;
		if(getSlideComponent().getSlide().getTimeline().getMainSequence().getCount(this)>0)return true;
		if(StringUtil.isNullOrEmpty(getAlternativeText())&&StringUtil.isNullOrEmpty(getAlternativeTextTitle()))return false;
		return true;
	}

	@Override
	public final IShapeParent getParent_Immediate(){return parent;}

	final void setParentImmediate(IShapeParent value)
	{
		parent=value;
		presentationComponent=null;
		slideComponent=null;
		shapeCollection=Operators.asType(value,ShapeCollection.class);
	}

	/**
	 * Both components are resolved together by one parent-chain walk and cached; while the result
	 * is null the walk repeats on each call.
	 */
	final IPresentationComponent getPresentationComponent()
	{
		if(presentationComponent==null)
		{
			IPresentationComponent[] components={presentationComponent};
			ISlideComponent[] slideComponents={slideComponent};
			ParentResolver.resolveComponents(parent,components,slideComponents);
			presentationComponent=components[0];
			slideComponent=slideComponents[0];
		}
		return presentationComponent;
	}

	final ISlideComponent getSlideComponent()
	{
		if(slideComponent==null)
		{
			IPresentationComponent[] components={presentationComponent};
			ISlideComponent[] slideComponents={slideComponent};
			ParentResolver.resolveComponents(parent,components,slideComponents);
			presentationComponent=components[0];
			slideComponent=slideComponents[0];
		}
		return slideComponent;
	}

	final ShapeCollection getShapeCollection(){return shapeCollection;}

	/**
	 * The inherited line format slot taken from the defaults; loadLineFormat and getLineFormatFor
	 * consult it.
	 */
	private InheritedValue<ILineFormat,LineFormatSource,LineFormat> lineFormatSlot(){return defaults.lineFormat();}

	@Override
	public final IBaseSlide getSlide(){return getBaseSlide();}

	/**
	 * Null when the shape has no slide component.
	 */
	final BaseSlide getBaseSlide(){return getSlideComponent()!=null?(BaseSlide)getSlideComponent().getSlide():null;}

	@Override
	public final IPresentation getPresentation(){return getPresentationComponent()!=null?getPresentationComponent().getPresentation():null;}

	/**
	 * Callback type for removal notifications, receiving the removed shape.
	 */
	abstract static class ShapeHandler extends Delegate
	{
		public abstract void invoke(Shape shape);
	}

	/**
	 * Lazy value source that selectValue uses for both the current value and the factory.
	 */
	abstract static class ValueProvider<T> extends Delegate
	{
		public abstract T getValue();
	}
}
