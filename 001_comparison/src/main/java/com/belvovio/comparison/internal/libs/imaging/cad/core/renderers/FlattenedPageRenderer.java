/*
 * Rasterizes a page: the page tree is drawn onto a Bitmap sized to the page's pixel dimensions and
 * encoded to bytes. The page's children are then replaced by one RasterImage holding those bytes,
 * and that is what the Palette renderer receives. renderPageContent and renderPage both go through
 * renderToBytes, which wraps renderPageImage and toByteArray, and then through storePageBytes.
 * With a layout source, renderPageImage draws the page once and then draws each streamed drawable
 * separately by putting it alone into the layer's path element; without one it draws the page tree
 * as it is.
 */
package com.belvovio.comparison.internal.libs.imaging.cad.core.renderers;

import com.belvovio.comparison.internal.imaging.CadColor;
import com.belvovio.comparison.internal.libs.imaging.cad.CellRange;
import com.belvovio.comparison.internal.libs.imaging.cad.FloatSize;
import com.belvovio.comparison.internal.libs.imaging.cad.Rectangle2;
import com.belvovio.comparison.internal.imaging.Vector3D;
import com.belvovio.comparison.internal.libs.imaging.cad.core.drawing.AccessorAnnotation;
import com.belvovio.comparison.internal.libs.imaging.cad.core.drawing.OdfParseException;
import com.belvovio.comparison.internal.libs.imaging.cad.core.exceptions.ArgumentException2;
import com.belvovio.comparison.internal.libs.imaging.cad.core.graphics.Bitmap;
import com.belvovio.comparison.internal.render.commands.Border;
import com.belvovio.comparison.internal.libs.imaging.cad.core.graphics.GraphicsContext;
import com.belvovio.comparison.internal.render.commands.MarkerPosition;
import com.belvovio.comparison.internal.libs.imaging.cad.core.imageoptions.ImageOptionsBase;
import com.belvovio.comparison.internal.c.a.cd.f.cadrender.BackgroundFactory;
import com.belvovio.comparison.internal.c.a.cd.f.cadrender.ExportLayoutSource;
import com.belvovio.comparison.internal.libs.imaging.cad.core.loading.LoadFormatInfo;
import com.belvovio.comparison.internal.libs.imaging.cad.core.matrices.Matrix2;
import com.belvovio.comparison.internal.c.a.cd.f.paths.CadSettingsObject;
import com.belvovio.comparison.internal.c.a.cd.f.paths.Page2;
import com.belvovio.comparison.internal.c.a.cd.f.paths.PathElement;
import com.belvovio.comparison.internal.libs.imaging.cad.core.paths.RasterImage;
import com.belvovio.comparison.internal.c.a.cd.f.paths.ShapeGroup;
import com.belvovio.comparison.internal.libs.imaging.cad.core.progress.ProgressListener;
import com.belvovio.comparison.internal.libs.imaging.cad.core.rendering.Palette;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.HandleParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.libs.imaging.cad.core.types.TypeUtils;
import com.belvovio.comparison.internal.embedded.vendor.imaging.core.evaluation.EvaluationWatermark;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.MemoryStream;
import com.belvovio.comparison.internal.codec.options.ExportOptionsBase;
import com.belvovio.comparison.internal.codec.options.GraphicsHints;
import com.belvovio.comparison.internal.codec.options.PageSettings;
import com.belvovio.comparison.internal.codec.options.UnitType;

import java.util.Iterator;

public class FlattenedPageRenderer extends BasePageRenderer
{
	@Override
	protected int getRenderPasses()
	{
		return 1;
	}

	@Override
	protected boolean renderPageContent(Palette renderer, Page2 page, Vector3D min, Vector3D max, ExportLayoutSource layoutSource, int layoutIndex, ExportOptionsBase options, CadSettingsObject pathElement, Matrix2 matrix)
	{
		RasterImage bitmapImageCad = null;
		((CadSettingsObject)page.getChild(0)).addChild(pathElement);
		// isRendered is a one-element array so renderToBytes can report whether anything was
		// drawn; when nothing was, no raster is stored and false is returned.
		boolean[] isRendered = new boolean[]{false};
		byte[] render = renderToBytes(page, options, layoutSource, layoutIndex, min, max, matrix, isRendered);
		if (isRendered[0])
		{
			RasterImage[] bitmapRef = new RasterImage[]{bitmapImageCad};
			storePageBytes(renderer, page, bitmapRef, render);
			bitmapImageCad = bitmapRef[0];
		}
		return isRendered[0];
	}

	@Override
	protected void renderPage(Palette renderer, Page2 page, ExportOptionsBase options, RasterImage[] bitmapCad)
	{
		boolean[] isRendered = new boolean[]{false};
		// Without a layout source the whole page is drawn with no clip test. The caller's
		// bitmapCad holder lets storePageBytes reuse an existing RasterImage across calls by
		// replacing only its bytes.
		byte[] render = renderToBytes(page, options, null, 0, new Vector3D(), new Vector3D(), null, isRendered);
		if (isRendered[0])
		{
			storePageBytes(renderer, page, bitmapCad, render);
		}
	}

	@Override
	protected void adjustUnits(CellRange cellRange, PageSettings pageLayout, FloatSize boundsSize)
	{
		// Unitless layouts skip the base adjustment entirely; other unit types pass a copy of
		// boundsSize to it rather than the caller's instance.
		if (pageLayout.getUnitType() != UnitType.Unitless)
		{
			super.adjustUnits(cellRange, pageLayout, boundsSize.copy());
		}
	}

	@Override
	protected void checkPageSize(Rectangle2 boundsRectangle, PageSettings pageLayout)
	{
		// Only the page dimensions are validated and the bounds rectangle is ignored, so a 0 by
		// 500 page throws while any bounds pass.
		if (pageLayout.getPageWidth() <= 0 || pageLayout.getPageHeight() <= 0)
		{
			throw new ArgumentException2("Page size incorrect");
		}
	}

	/**
	 * Method for storing page bytes to internal bitmap
	 */
	private void storePageBytes(Palette renderer, Page2 page, RasterImage[] bitmapCad, byte[] render)
	{
		// A fresh page of the same size receives the raster, and the original page's children are
		// cleared so it no longer holds the vector content.
		Page2 pathPage = new Page2(page.getWidth(), page.getHeight());
		page.clearChildren();
		//image is passed as reference so that its bitmap can be reused
		if (bitmapCad[0] == null)
		{
			// The raster sits at the origin with a border equal to the page size, so it covers the
			// whole new page.
			bitmapCad[0] = new RasterImage(Vector3D.zero(), new Border(pathPage.getWidth(), pathPage.getHeight()), render);
		}
		else
		{
			bitmapCad[0].setBytes(render);
		}
		pathPage.addChild(bitmapCad[0]);
		renderer.render((PathElement)pathPage);
	}

	private static Bitmap renderPageImage(Page2 page, Bitmap canvas, GraphicsHints graphicsHints, PageSettings pageLayout, ExportOptionsBase options, ExportLayoutSource layoutSource, int pageIndex,
			Vector3D minPoint, Vector3D maxPoint, Matrix2 rotateMatrix, ProgressListener progress, boolean[] isRendered)
	{
		// Becomes true only when something is drawn. In the layout branch at least one enabled
		// drawable must pass the clip test; otherwise drawing the page is enough.
		isRendered[0] = false;
		AccessorAnnotation accessor = new AccessorAnnotation();
		try
		{
			GraphicsContext gc = GraphicsContext.fromBitmap(canvas);
			try
			{
				gc.setTextRenderingHint(graphicsHints.getTextRenderingHint());
				gc.setSmoothingMode(graphicsHints.getSmoothingMode());
				gc.setInterpolationMode(graphicsHints.getInterpolationMode());
				gc.setQuality(3);
				
				if (layoutSource != null)
				{
					// The first page child is the layers group, and its last child is the layer
					// path element appended by renderPageContent.
					CadSettingsObject layersGroup = (CadSettingsObject)page.getChild(0);
					CadSettingsObject pathElement = (CadSettingsObject)layersGroup.getChild(layersGroup.childCount() - 1);
					//add background template as the first page element
					PathElement template = BackgroundFactory.createBackground(pageLayout.getTransformA().toCadColor(), 1, page.getWidth(), page.getHeight(), pageLayout.isLocked());
					if (template != null)
					{
						page.insertChild(0, template);
					}
					OdfParseException context = new OdfParseException(canvas, gc);
					// The full page, including any background inserted at index 0, is painted once
					// before the group is stripped down to the layer path element.
					accessor.draw(page, page.getSize().toRectangle(), context, 0, 0, canvas.getWidth(), canvas.getHeight(), progress);
					layersGroup.clearChildren(); //clear all drawables from layers group
					layersGroup.addChild(pathElement); //add layer path element
					Vector3D[] refResult = new Vector3D[]{minPoint};
					Vector3D[] refResult2 = new Vector3D[]{maxPoint};
					// computeMatrix gets the clip corners in one-element arrays; the entries read
					// back afterwards become the clip origin and size used to test each drawable.
					Matrix2 layerMatrix = pathElement.computeMatrix(refResult, refResult2);
					Vector3D originalRectPoint = refResult[0];
					Vector3D pageSizePoint = refResult2[0];
					layersGroup.setMatrix(rotateMatrix);
					//get whole space matrices
					Vector3D roughOriginalPoint = new Vector3D(-Double.MAX_VALUE, -Double.MAX_VALUE);
					Vector3D roughPageSize = new Vector3D(Double.MAX_VALUE, Double.MAX_VALUE);
					Vector3D[] refResult3 = new Vector3D[]{roughOriginalPoint};
					Vector3D[] refResult4 = new Vector3D[]{roughPageSize};
					Matrix2 fullSpaceMatrix = pathElement.computeMatrix(refResult3, refResult4);
					Vector3D fullSpaceOrigin = refResult3[0];
					Vector3D fullSpaceSize = refResult4[0];
					// The group, now holding only the layer path element, is moved into that full
					// space before any drawable is added.
					layersGroup.transformSegment(fullSpaceOrigin, fullSpaceSize, null, 0.0, null, false, 2, Double.MAX_VALUE, options.isRenderable());
					Iterator iterator = layoutSource.streamDrawables(pageIndex).iterator();
					try
					{
						while (iterator.hasNext())
						{
							PathElement layoutPath = (PathElement)iterator.next();
							if (layoutPath != null && layoutPath.getEnabled())
							{
								// Only drawables for which the clip-bound transformSegment call
								// returns false are drawn; all others are skipped.
								if (!layoutPath.transformSegment(originalRectPoint, pageSizePoint, layerMatrix, 0.0, null, true, 0, Double.MAX_VALUE, options.isRenderable()))
								{
									PathElement _currentElement = layoutPath;
									// An element that is not a ShapeGroup is wrapped in a new
									// CadSettingsObject, so the full-space transform is applied at
									// group level.
									if (!TypeUtils.isInstance(_currentElement, ShapeGroup.class))
									{
										CadSettingsObject group = new CadSettingsObject();
										group.addChild(layoutPath);
										_currentElement = group;
									}
									_currentElement.transformSegment(fullSpaceOrigin, fullSpaceSize, fullSpaceMatrix, 0.0, null, false, 2, Double.MAX_VALUE, options.isRenderable());
									// Adding and then removing keeps pathElement empty between
									// iterations. Each draw of layersGroup therefore paints only
									// the current drawable over what the canvas already holds.
									pathElement.addChild(_currentElement);
									accessor.draw(layersGroup, page.getSize().toRectangle(), context, 0, 0, canvas.getWidth(), canvas.getHeight(), progress);
									pathElement.removeChild(_currentElement);
									isRendered[0] = true;
								}
							}
						}
					}
					finally
					{
						// The iterator is disposed when it is Disposable, even if drawing throws.
						if (TypeUtils.isAssignable(iterator, Disposable.class))
						{
							((Disposable)iterator).dispose();
						}
					}
					//draw watermark
					if (!StringUtils.getTypeName(options.getPassword())) //don't render empty watermarks
					{
						// The watermark is drawn through the same group and then removed. It uses
						// the canvas border as its bounds and passes no progress listener.
						PathElement watermarkPath = layoutSource.addDrawable(page, layersGroup, CadColor.defaultColor().toCadColor(), options.getContext().toCadColor(), options.getPassword());
						if (watermarkPath != null)
						{
							pathElement.addChild(watermarkPath);
							accessor.draw(layersGroup, MarkerPosition.of(canvas.getBorder()).toRectangle(), context, 0, 0, canvas.getWidth(), canvas.getHeight());
							pathElement.removeChild(watermarkPath);
						}
					}
					//render drawable custom context
					PathElement contextPath = layoutSource.createDrawable(options);
					if (contextPath != null)
					{
						// The custom context drawable is drawn on its own, not inside the layers
						// group.
						accessor.draw(contextPath, page.getSize().toRectangle(), context, 0, 0, canvas.getWidth(), canvas.getHeight());
					}
				}
				else
				{
					OdfParseException context = new OdfParseException(canvas, gc);
					accessor.draw(page, page.getSize().toRectangle(), context, 0, 0, canvas.getWidth(), canvas.getHeight(), progress);
					// Without a layout source there is no clip test, so drawing the page counts as
					// rendered.
					isRendered[0] = true;
				}
				// The canvas that was passed in is returned, having been drawn on in place.
				return canvas;
			}
			finally
			{
				if (gc != null)
					gc.dispose();
			}
		}
		finally
		{
			if (accessor != null)
				accessor.dispose();
		}
	}

	private static byte[] toByteArray(Bitmap bmp)
	{
		MemoryStream stream = new MemoryStream();
		try
		{
			ImageOptionsBase exportOptions = ImageOptionsBase.create();
			try
			{
				bmp.save(stream, exportOptions);
			}
			catch (RuntimeException e)
			{
				// If saving fails, the stream is rewound and a copy of the bitmap is saved
				// instead; a second failure propagates to the caller.
				stream.setPosition(0);
				Bitmap tmp = new Bitmap(bmp);
				try
				{
					tmp.save(stream, exportOptions);
				}
				finally
				{
					if (tmp != null)
						tmp.dispose();
				}
			}
			// The stream is read from position 0 up to its length; HandleParser.toInt turns that
			// length into the array size.
			stream.seek(0, 0);
			int length = HandleParser.toInt(stream.getLength());
			byte[] result = new byte[length];
			stream.read(result, 0, length);
			return result;
		}
		finally
		{
			if (stream != null)
				stream.dispose();
		}
	}

	private static byte[] renderToBytes(Page2 page, ExportOptionsBase options, ExportLayoutSource layoutSource, int layoutIndex,
			Vector3D minPoint, Vector3D maxPoint, Matrix2 rotateTransform, boolean[] isRendered)
	{
		// Loading is switched off while the bitmap is drawn and encoded, and switched back on
		// after the bytes are obtained.
		LoadFormatInfo.setEnabled(false);
		// The bitmap matches the page's pixel size; its resolution is set from the output settings
		// only when those are present.
		Bitmap bitmap = new Bitmap(page.getPixelWidth(), page.getPixelHeight());
		byte[] result;
		try
		{
			if (options.getOutputSettings() != null)
			{
				bitmap.setResolution((float)options.getOutputSettings().getHorizontalResolution(), (float)options.getOutputSettings().getVerticalResolution());
			}
			Bitmap canvas = renderPageImage(page, bitmap, options.getPageLayout().getStyle(), options.getPageLayout(), options, layoutSource, layoutIndex, minPoint, maxPoint, rotateTransform,
					options.getSourceStream() != null ? options.getSourceStream().getListener() : null, isRendered);
			try
			{
				// The watermark is applied to the finished canvas before encoding, so it becomes
				// part of the stored bytes.
				EvaluationWatermark.applyWatermark(canvas, null, null);
				result = toByteArray(canvas);
			}
			finally
			{
				if (canvas != null)
					canvas.dispose();
			}
		}
		finally
		{
			if (bitmap != null)
				bitmap.dispose();
		}
		LoadFormatInfo.setEnabled(true);
		return result;
	}
}
