/*
 * Represents a notes page tied to one slide and draws it. The shape tree and the shape container
 * are created on first use. The theme manager and the placeholder lookup both defer to the
 * presentation's master notes slide. Both renderNotesImage (bitmap) and createNotesImage
 * (ImageRenderer) funnel into renderShapes, which draws in this order: background, master notes
 * shapes, a picture of the parent slide in each type 14 placeholder, this page's own shapes, then
 * text lines. Fills hidden for the slide picture are restored before the text lines are drawn.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.internal.PointColorValue.Color2;
import com.belvovio.comparison.internal.c.a.s.internal.PointColorValue.EffectInput;
import com.belvovio.comparison.internal.c.a.s.internal.PointColorValue.RectF;
import com.belvovio.comparison.internal.c.a.s.internal.PointColorValue.SizeF;
import com.belvovio.comparison.internal.runtime.IDisposable;
import com.belvovio.comparison.internal.c.a.s.ms.System.ResourceLock;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class NotesSlide extends BaseSlide implements INotesSlide
{

	/**
	 * Shape tree returned as this page's slide data; created lazily by the constructor or the
	 * getters.
	 */
	private NotesShapeTree notesContainer;

	/**
	 * Container returned as this page's slide layout; its owner is set to this page in the
	 * constructor.
	 */
	private NotesSlideContainer notesShapes;
	/**
	 * Package-visible because NotesSlideManager.setNotesSlide reassigns it; a null value makes
	 * renderShapes skip drawing the slide picture.
	 */
	Slide parentSlide;

	private final NotesSlideThemeManager themeManager;
	private boolean showMasterShapes;


	/**
	 * The fields have no initializers, so any instance the base constructor created through the
	 * overridden getters survives; the null checks keep such an instance instead of replacing it.
	 * Placeholders are set up last, after the owner, theme manager and parent slide exist.
	 */
	NotesSlide(NotesSlideManager parentImmediate)
	{
		super(parentImmediate);
		if (notesShapes == null)
		{
			notesShapes = new NotesSlideContainer();
		}
		if (notesContainer == null)
		{
			notesContainer = new NotesShapeTree();
		}
		
		notesShapes.setOwner(this);
		themeManager = new NotesSlideThemeManager(this);
		parentSlide = parentImmediate.getParentSlide();
		showMasterShapes = true;

		NotesSlidePlaceholders.initPlaceholders(this);
	}

	@Override
	com.belvovio.comparison.internal.c.a.s.ShapeTreeBase getSlideData()
	{
		if (notesContainer == null)
		{
			notesContainer = new NotesShapeTree();
		}
		return notesContainer;
	}

	@Override
	com.belvovio.comparison.internal.c.a.s.ContainerBase getSlideLayout()
	{
		if (notesShapes == null)
		{
			notesShapes = new NotesSlideContainer();
		}
		return notesShapes;
	}

	final NotesShapeTree getNotesContainerLazy()
	{
		if (notesContainer == null)
		{
			notesContainer = new NotesShapeTree();
		}
		return notesContainer;
	}

	final NotesSlideContainer getNotesShapesLazy()
	{
		if (notesShapes == null)
		{
			notesShapes = new NotesSlideContainer();
		}
		return notesShapes;
	}
	
	/** 
	 Gets the notes text frame.
	 
	 @return  Note text frame.
	*/
	@Override
	public final ITextFrame getNotesTextFrame()
	{
		// Returns the text frame of the first AutoShape whose placeholder type is 1, or null when
		// there is none; NotesSlideManager.addNotesSlide relies on that null to add a notes
		// placeholder.
		Iterator iterator = getShapes().iterator();
		try
		{
			while (iterator.hasNext())
			{
				Shape slideShape = (Shape) iterator.next();
				if (slideShape.getPlaceholder() != null && slideShape.getPlaceholder().getType() == 1
						&& com.belvovio.comparison.internal.c.a.s.internal.ObjectUtils.TypeChecks.isInstance(slideShape, AutoShape.class))
				{
					return ((AutoShape) slideShape).getTextFrame();
				}
			}

			return null;
		}
		finally
		{
			// Runs on both the return and the fallthrough, so a disposable iterator is released
			// even when a frame is found early.
			if (com.belvovio.comparison.internal.c.a.s.internal.ObjectUtils.TypeChecks.isImplementing(iterator, IDisposable.class))
			{
				((IDisposable) iterator).dispose();
			}
		}
	}

	/** 
	 Gets the theme manager.
	 
	 @return  Theme manager.
	 
	 # Remarks
	 <blockquote>
	If the NotesSlide does not have override theme then this theme returned from master notes slide.
	</blockquote>
	
	 </br>
	*/
	@Override
	public final IOverrideThemeManager getThemeManager()
	{
		return themeManager;
	}

	/** 
	 Gets parent slide.
	 
	 @return  The slide.
	*/
	public final ISlide getParentSlide()
	{
		return parentSlide;
	}

	/** 
	 Show shapes of <see cref="T:belvovio.slides.SlideType.Master"/>
	 
	 @return  Show shapes of <see cref="T:belvovio.slides.SlideType.Master"/>
	*/
	@Override
	public boolean getShowMasterShapes()
	{
		return showMasterShapes;
	}

	@Override
	public void setShowMasterShapes(boolean value)
	{
		showMasterShapes = value;
	}
	

	/**
	 * The pixel size comes from the argument, while the drawing surface is the notes size in
	 * points, so the graphics object scales points to the requested pixels. On a RuntimeException
	 * the session is aborted, the bitmap is disposed and the exception is rethrown. Cached images
	 * are always disposed.
	 */
	final EffectInput renderNotesImage(com.belvovio.comparison.internal.c.a.s.internal.PointColorValue.Size size)
	{
		// Render notes slide shapes into bitmap image cache
		com.belvovio.comparison.internal.c.a.s.internal.collections.TypedMap<com.belvovio.comparison.internal.c.a.s.internal.imaging.ImageKey, com.belvovio.comparison.internal.c.a.s.internal.imaging.CachedImage> imageCache = new com.belvovio.comparison.internal.c.a.s.internal.collections.TypedMap<com.belvovio.comparison.internal.c.a.s.internal.imaging.ImageKey, com.belvovio.comparison.internal.c.a.s.internal.imaging.CachedImage>(com.belvovio.comparison.internal.c.a.s.internal.imaging.ImageKey.class, com.belvovio.comparison.internal.c.a.s.internal.imaging.CachedImage.class);
		EffectInput bitmap = new EffectInput(size.getWidth(), size.getHeight(), 139273);
		bitmap.setResolution(96f, 96f);
		// The same owner is passed to begin, complete and abort, so each session that is begun is
		// closed exactly once.
		ResourceLock monitor = ResourceLock.getCurrent().getOwner();
		try
		{
			RenderSession.begin(monitor.getOwner());
			SizeF size2 = ((NotesSize)getPresentationImpl().getNotesSize()).getSizeInPoints().toSizeF();

			BitmapGraphics g = new BitmapGraphics(bitmap, size2.getWidth(), size2.getHeight());
			try
			{
				// Clear the image before the shapes are drawn
				BackgroundRenderer bgRenderer = new BackgroundRenderer(Color2.getClearColor().copy());
				// The clear rectangle extends one unit past every edge so no border pixels keep
				// stale content; for a 540 by 720 point page it is (-1, -1, 542, 722).
				g.fillRectangle(new RectF(-1f, -1f, size2.getWidth() + 2f, size2.getHeight() + 2f), null, bgRenderer);
				// Render notes shapes into the bitmap
				renderShapes(g, imageCache, new RenderState());
			}
			finally
			{
				g.dispose();
			}
			RenderSession.complete(monitor.getOwner(), bitmap);
			return bitmap;
		}
		catch (RuntimeException exception)
		{
			RenderSession.abort(monitor.getOwner());
			bitmap.dispose();

			throw exception;
		}
		finally
		{
			// Images collected in the cache during rendering belong to this method and are
			// disposed whether rendering succeeded or failed.
			Iterator iterator = imageCache.getMap().getValues().iterator();
			try
			{
				while (iterator.hasNext())
				{
					((com.belvovio.comparison.internal.c.a.s.internal.imaging.CachedImage) iterator.next()).getImage().dispose();
				}
			}
			finally
			{
				if (com.belvovio.comparison.internal.c.a.s.internal.ObjectUtils.TypeChecks.isImplementing(iterator, IDisposable.class))
				{
					((IDisposable) iterator).dispose();
				}
			}
		}
	}

	/**
	 * The frame covers the full notes page in points from the origin. The background falls back to
	 * a clear color when no renderer can be created.
	 */
	final void renderShapes(Graphics2 g, com.belvovio.comparison.internal.c.a.s.internal.collections.TypedMap<com.belvovio.comparison.internal.c.a.s.internal.imaging.ImageKey, com.belvovio.comparison.internal.c.a.s.internal.imaging.CachedImage> imageCache, RenderState state)
	{
		ShapeFrame rect = new ShapeFrame(0, 0, ((NotesSize)getPresentationImpl().getNotesSize()).getSizeInPoints().getWidth(), ((NotesSize)getPresentationImpl().getNotesSize()).getSizeInPoints().getHeight(), (byte) 0, (byte) 0, 0);
		RenderContext context = new RenderContext(this, imageCache, state);
		// Draw
		IBackground background = getBackground();
		BackgroundRenderer backgroundRenderer = createBackgroundRenderer(((Background)background), rect, g, context);
		if (backgroundRenderer == null)
		{
			backgroundRenderer = new BackgroundRenderer(Color2.getClearColor().copy());
		}
		g.fillRectangle(rect.toBounds().toRectF(), null, backgroundRenderer);
		// Render master shapes if enabled. If MasterNotesSlide does not exist then create one.
		if (getPresentation() != null)
		{
			// Rendering creates a default master notes slide when none exists, so this has a side
			// effect on the presentation even when master shapes are hidden.
			if ((getPresentation().getMasterNotesSlideManager().getMasterNotesSlide() == null))
			{
				getPresentation().getMasterNotesSlideManager().setDefaultMasterNotesSlide();
				((NotesMasterManager)getPresentation().getMasterNotesSlideManager()).initDefaultMaster();
			}

			// Master shapes are drawn before anything else on the page, so this page's shapes
			// paint over them.
			if (this.showMasterShapes)
			{
				((BaseSlide)getPresentation().getMasterNotesSlideManager().getMasterNotesSlide()).rootGroup.render(g, context, (InterruptionToken) ((Presentation)getPresentation()).getOptionsInternal().getInterruptionToken());
			}
		}

		// If underlying slide exist then render a thumbnail of it on notes slide
		FillFormat fillFormat = null;
		// Placeholder fills are hidden while the slide picture is drawn; hiddenFills[i] pairs with
		// its original type hiddenTypes[i].
		byte prevType = ((byte)0xFF);
		List<FillFormat> hiddenFills = new ArrayList<FillFormat>();
		List<Byte> hiddenTypes = new ArrayList<Byte>();
		try
		{
		// The try around this block guarantees that hidden fills are restored even if drawing the
		// slide or the page's shapes throws.
		if (parentSlide != null)
		{
			Iterator iterator = getShapes().iterator();
			try
			{
				while (iterator.hasNext())
				{
					// The null check skips shapes that asType does not turn into an AutoShape.
					// Only type 14 placeholders with a positive width and height receive the slide
					// picture.
					AutoShape placeholderHolder = com.belvovio.comparison.internal.c.a.s.internal.ObjectUtils.TypeChecks.asType((Shape) iterator.next(), AutoShape.class);
					if (placeholderHolder != null && (placeholderHolder).getPlaceholder() != null &&
						(placeholderHolder).getPlaceholder().getType() == 14 &&
						(placeholderHolder).getFrame().getWidth() > 0 && (placeholderHolder).getFrame().getHeight() > 0)
					{
						// Hide the placeholder fill while the slide is drawn into its frame
						fillFormat = (FillFormat)placeholderHolder.getFillFormat();
						if ((fillFormat != null))
						{
							prevType = fillFormat.getFillType();
							hiddenFills.add(fillFormat);
							hiddenTypes.add(prevType);
							// Fill type 0 is set only after the original type has been recorded,
							// so the finally block can put it back.
							fillFormat.setFillType((byte) 0);
						}

						// Render slide directly into the image renderer
						IShapeFrame shapeFrame = placeholderHolder.getFrame();
						// The graphics type selects one of three paths. An ImageRenderer gets the
						// slide drawn directly with a fresh RenderState. A PageRenderer reuses the
						// caller's state. Any other graphics receives a raster thumbnail.
						if (com.belvovio.comparison.internal.c.a.s.internal.ObjectUtils.TypeChecks.isInstance(g, ImageRenderer.class))
						{
							parentSlide.renderToFrame(((ImageRenderer)g), false, shapeFrame, imageCache, new RenderState(), (InterruptionToken) ((Presentation)getPresentation()).getOptionsInternal().getInterruptionToken());
						}
						// Render slide directly into the page renderer
						else
						{
							if (com.belvovio.comparison.internal.c.a.s.internal.ObjectUtils.TypeChecks.isInstance(g, PageRenderer.class))
							{
								parentSlide.renderSlideToFrame(g, shapeFrame, imageCache, state, (InterruptionToken) ((Presentation) getPresentation()).getOptionsInternal().getInterruptionToken());
							}
							// Render slide as thumbnail for other formats
							else
							{
								// The thumbnail is 2.775 pixels per frame point; a 300 by 225
								// frame gives 832.5 by 624.375 before the int conversion.
								com.belvovio.comparison.internal.c.a.s.internal.PointColorValue.Size imgSize = new com.belvovio.comparison.internal.c.a.s.internal.PointColorValue.Size(com.belvovio.comparison.internal.c.a.s.internal.ObjectUtils.TypeChecks.toInt(shapeFrame.getWidth() * 2.775, 14), com.belvovio.comparison.internal.c.a.s.internal.ObjectUtils.TypeChecks.toInt(shapeFrame.getHeight() * 2.775, 14));
								EffectInput slideImage = parentSlide.renderThumbnailImage(imgSize);
								try
								{
									com.belvovio.comparison.internal.c.a.s.internal.Entities.MemoryStream2 stream = new com.belvovio.comparison.internal.c.a.s.internal.Entities.MemoryStream2();
									try
									{
										// The thumbnail is encoded in the thumbnail format and
										// read back as a PPImage. Its whole pixel area is then
										// scaled into the frame rectangle. The nested finally
										// blocks dispose the image, the stream and the bitmap in
										// reverse order of creation.
										slideImage.save(stream, com.belvovio.comparison.internal.c.a.s.internal.imageformats.ImageFormat.getThumbnailFormat());
										PPImage presImage = new PPImage(stream.toArray());
										try
										{
											g.drawImage(presImage, new RectF(shapeFrame.getX(), shapeFrame.getY(), shapeFrame.getWidth(), shapeFrame.getHeight()), new RectF(0, 0, slideImage.getWidth(), slideImage.getHeight()), new ImageAttributes());
										}
										finally
										{
											presImage.dispose();
										}
									}
									finally
									{
										stream.dispose();
									}
								}
								finally
								{
									slideImage.dispose();
								}
							}
						}
					}
				}
			}
			finally
			{
				if (com.belvovio.comparison.internal.c.a.s.internal.ObjectUtils.TypeChecks.isImplementing(iterator, IDisposable.class))
				{
					((IDisposable) iterator).dispose();
				}
			}
		}

		// Render the notes slide's own shapes
		rootGroup.render(g, context, getPresentation() == null ? InterruptionToken.getNone() : (InterruptionToken) ((Presentation)getPresentation()).getOptionsInternal().getInterruptionToken());
		}
		finally
		{
		// Restore the fill of the slide image placeholders
		for (int i = hiddenFills.size() - 1; i >= 0; i--)
		{
			// Restoring in reverse order means that if the same fill was recorded twice, its
			// earliest saved type is applied last, leaving the true original.
			hiddenFills.get(i).setFillType(hiddenTypes.get(i));
		}
		}

		// Text lines are drawn only after the fills have been restored, and only when no exception
		// escaped the drawing above.
		renderTextLines(g);
	}

	final com.belvovio.comparison.internal.c.a.s.internal.rendering.RenderResult createNotesImage(boolean showHidden, com.belvovio.comparison.internal.c.a.s.internal.collections.TypedMap<com.belvovio.comparison.internal.c.a.s.internal.imaging.ImageKey, com.belvovio.comparison.internal.c.a.s.internal.imaging.CachedImage> imageCache, RenderState state)
	{
		// The notes size in points is used as the pixel size at 72 dpi, so one pixel equals one
		// point.
		ImageRenderer imgRend = new ImageRenderer(com.belvovio.comparison.internal.c.a.s.internal.ObjectUtils.TypeChecks.toInt(((NotesSize)getPresentation().getNotesSize()).getSizeInPoints().getWidth(), 13), com.belvovio.comparison.internal.c.a.s.internal.ObjectUtils.TypeChecks.toInt(((NotesSize)getPresentation().getNotesSize()).getSizeInPoints().getHeight(), 13), 72f, 72f, showHidden, state.renderOptions, ((Presentation)getPresentation()).getRenderResources(), null);

		renderShapes(imgRend, imageCache, state);
		return imgRend.getResult();
	}


	/**
	 * Looks the placeholder up in the master notes slide's layout helper. Returns at most one
	 * shape, or EMPTY_SHAPES when there is no presentation, no master or no match.
	 */
	@Override
	Shape[] getPlaceholderShapes(IPlaceholder placeholder)
	{
		if ((getPresentation() != null) && (getPresentation().getMasterNotesSlideManager().getMasterNotesSlide() != null))
		{
			Shape result = ((BaseSlide)getPresentation().getMasterNotesSlideManager().getMasterNotesSlide()).layoutHelper.findShape(placeholder, null);
			if (result == null)
			{
				return EMPTY_SHAPES;
			}
			else
			{
				return new Shape[] { result };
			}
		}
		else
		{
			return EMPTY_SHAPES;
		}
	}
	
}
