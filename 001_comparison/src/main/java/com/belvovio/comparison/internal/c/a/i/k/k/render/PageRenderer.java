/*
 * Turns an EmfImage into a new page recording. renderPage converts the image into a canvas of
 * nodes and gathers them under one root node scaled from points to pixels. It draws that root into
 * a CompositionContext built from the image's page boxes, then lets a VectorRasterizer play the
 * composition into a fresh PageRenderer. That renderer is a RenderContext over a GraphicsContext,
 * which reports scale values back through a listener so the renderer can switch scale mode. The
 * caller then calls finishPage once to close the recording and get the resulting EmfImage.
 */
package com.belvovio.comparison.internal.c.a.i.k.k.render;

import com.belvovio.comparison.internal.imaging2.Rectangle2;
import com.belvovio.comparison.internal.lib.drawing.imaging.Size2;
import com.belvovio.comparison.internal.lib.drawing.imaging.fileformats.emf.Element2;
import com.belvovio.comparison.internal.lib.drawing.imaging.fileformats.emf.EmfImage;
import com.belvovio.comparison.internal.lib.drawing.imaging.fileformats.emf.objects.page.PageInfo;
import com.belvovio.comparison.internal.c.a.i.holder.FrameOptions;
import com.belvovio.comparison.internal.lib.drawing.imaging.internal.Exceptions.InvalidOperationException;
import com.belvovio.comparison.internal.lib.drawing.imaging.internal.composition.CompositionContext;
import com.belvovio.comparison.internal.lib.drawing.imaging.internal.conversion.EmfPageConverter;
import com.belvovio.comparison.internal.imaging2.internal.picture.RectangleUtils;
import com.belvovio.comparison.internal.lib.drawing.imaging.internal.graphics.DefaultAccessorAnnotation;
import com.belvovio.comparison.internal.lib.drawing.imaging.internal.graphics.GraphicsContext;
import com.belvovio.comparison.internal.lib.drawing.imaging.internal.nodes.Canvas2;
import com.belvovio.comparison.internal.lib.drawing.imaging.internal.nodes.ImageNode;
import com.belvovio.comparison.internal.lib.drawing.imaging.internal.progress.ProgressDispatcher;
import com.belvovio.comparison.internal.lib.drawing.imaging.internal.rasterization.VectorRasterizer;
import com.belvovio.comparison.internal.lib.drawing.imaging.internal.transforms.RenderTransform;
import com.belvovio.comparison.internal.lib.drawing.imaging.internal.types.TypeCaster;

/**
 * RenderContext whose canvas is always a GraphicsContext, which lets the casts in applyScale and
 * endDrawing succeed.
 */
public final class PageRenderer extends RenderContext
{

	/**
	 * Last scale mode sent to the canvas; -1 matches neither 1 nor 2, so the first applyScale call
	 * always sends a mode.
	 */
	private int scaleMode = -1;
	/**
	 * Set by endDrawing, so a second endDrawing or finishPage call throws instead of finishing the
	 * canvas twice.
	 */
	private boolean ended = false;

	private final Size2 pageSize = new Size2();

	/**
	 * initialize must run first because getCanvas and setColorId rely on the state it sets up;
	 * colorId is later read by applyImageStyle when a pattern brush is used.
	 */
	public PageRenderer(Rectangle2 boundRect, Size2 cropBox, Size2 mediaBox)
	{
		initialize(new GraphicsContext(boundRect, cropBox, mediaBox), new DefaultAccessorAnnotation());
		setColorId(1);
		TypeCaster.cast(getCanvas(), GraphicsContext.class).setScaleListener(new GraphicsContext.ScaleListener()
		{

			@Override
			public void onScale(float scale)
			{
				applyScale(scale);
			}
		});
		// getPageSize returns this field, filled here with copyTo from the bounding rectangle's
		// size at construction.
		boundRect.getSize().copyTo(pageSize);
	}

	@Override
	public Size2 getPageSize()
	{
		return pageSize;
	}

	@Override
	public int getColorId()
	{
		return super.getColorId();
	}

	@Override
	public void setColorId(int colorId)
	{
		super.setColorId(colorId);
	}

	/**
	 * Valid once per instance, since endDrawing throws after the first call; the progress is
	 * attached after the image is taken from the canvas.
	 */
	public EmfImage finishPage()
	{
		EmfImage emfImage = (EmfImage) endDrawing();
		emfImage.setProgress(ProgressDispatcher.current());
		return emfImage;
	}

	/**
	 * The converted canvas is disposed in the finally block whether composition and rasterization
	 * succeed or throw; the returned renderer has not been finished yet.
	 */
	public static PageRenderer renderPage(final EmfImage _image)
	{
		FrameOptions _options = new FrameOptions();
		_options.setBackgroundColor(_image.getBackgroundColor());
		_options.setPageSize(Size2.from(_image.getSize()));
		Canvas2 _canvas = new EmfPageConverter(_image, 2).convert(_options, Rectangle2.empty(), _image.getSettings());
		try
		{
			// 96 / 72f is about 1.333, so a 72-point length becomes 96 pixels.
			float ratio = 96 / 72f;
			ImageNode _root = new ImageNode();
			// points to pixel coordinates
			_root.setTransform(new RenderTransform(ratio, 0, 0, ratio, 0, 0));
			// Every node of the converted canvas goes under the root, so the ratio transform
			// applies to all of them.
			int _count = _canvas.getCount();
			for (int _node = 0; _node < _count; _node++)
				_root.add(_canvas.get(_node));

			PageInfo pageInfo = _image.getHeader().getPageInfo();
			Rectangle2 srcViewBox = pageInfo.getViewBox();
			Size2 srcCropBox = pageInfo.getCropBox();
			Size2 srcMediaBox = pageInfo.getMediaBox();
			PageInfo dstPageInfo = new PageInfo();
			// The destination bounds are derived from the view box, crop box and media box
			// together, while the three source boxes are copied over unchanged.
			dstPageInfo.setBounds(RectangleUtils.scaleRectangle(srcViewBox, srcCropBox, srcMediaBox));
			dstPageInfo.setViewBox(srcViewBox);
			dstPageInfo.setCropBox(srcCropBox);
			dstPageInfo.setMediaBox(srcMediaBox);
			PageRenderer _contextRenderer;
			// The renderer is created inside the try block so it is fully filled by the rasterizer
			// before the context is closed.
			try (CompositionContext context = new CompositionContext(dstPageInfo, _options))
			{
				context.draw(_root);
				_contextRenderer = new PageRenderer(srcViewBox, srcCropBox, srcMediaBox);
				_contextRenderer.setTag(_image.getTag());

				new VectorRasterizer(context, _contextRenderer, _image.getSourceData(), _image.getTag()).run();
			}
			_image.setProgress(ProgressDispatcher.current());
			return _contextRenderer;
		}
		finally
		{
			_canvas.dispose();
		}
	}

	@Override
	public void applyScale(float scale)
	{
		// Any negative scale selects mode 1, and every other value, zero included, selects mode 2;
		// for example -0.5 gives 1 and 0 gives 2.
		int _mode = scale < 0 ? 1 : 2;
		// The mode is sent to the canvas only when it changes, so repeated arcs with the same sign
		// cost no canvas call.
		if (scaleMode != _mode)
		{
			scaleMode = _mode;
			TypeCaster.cast(getCanvas(), GraphicsContext.class).setScaleMode(_mode);
		}
	}

	@Override
	public Element2 endDrawing()
	{
		if (ended)
			throw new InvalidOperationException("The current instance was ended.");
		GraphicsContext _canvas = (GraphicsContext) getCanvas();
		// finish must run before getImage so the image holds everything drawn so far.
		_canvas.finish();
		ended = true;
		EmfImage _image = _canvas.getImage();
		// The context's tag is copied onto the image, so finishPage returns an image carrying the
		// tag set in renderPage.
		_image.setTag(getTag());
		return _image;
	}
}
