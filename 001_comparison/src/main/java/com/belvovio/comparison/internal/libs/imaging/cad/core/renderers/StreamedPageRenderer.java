/*
 * Sends a page to the Palette renderer as vector elements streamed one by one instead of as a
 * raster. renderPageContent walks the layout's drawables and prepares the layer through
 * prepareLayer only when the first enabled drawable appears. Each drawable that passes the clip
 * test is then rendered directly, or, when the inherited flatten flag is set, gathered in a
 * CompositePath that is flattened and rendered once. After the loop come the watermark, the
 * layer's closing call, the custom context and the page's closing call, each passed with a pass
 * number. renderPage sends the whole page, flattened when flatten is set.
 */
package com.belvovio.comparison.internal.libs.imaging.cad.core.renderers;

import com.belvovio.comparison.internal.imaging.CadColor;
import com.belvovio.comparison.internal.libs.imaging.cad.Rectangle2;
import com.belvovio.comparison.internal.imaging.Vector3D;
import com.belvovio.comparison.internal.libs.imaging.cad.core.exceptions.ArgumentOutOfRangeException2;
import com.belvovio.comparison.internal.c.a.cd.f.cadrender.BackgroundFactory;
import com.belvovio.comparison.internal.c.a.cd.f.cadrender.ExportLayoutSource;
import com.belvovio.comparison.internal.libs.imaging.cad.core.loading.LoadFormatInfo;
import com.belvovio.comparison.internal.libs.imaging.cad.core.matrices.Matrix2;
import com.belvovio.comparison.internal.c.a.cd.f.paths.CadSettingsObject;
import com.belvovio.comparison.internal.c.a.cd.f.paths.CompositePath;
import com.belvovio.comparison.internal.c.a.cd.f.paths.Page2;
import com.belvovio.comparison.internal.c.a.cd.f.paths.PathElement;
import com.belvovio.comparison.internal.libs.imaging.cad.core.paths.RasterImage;
import com.belvovio.comparison.internal.c.a.cd.f.paths.ShapeGroup;
import com.belvovio.comparison.internal.libs.imaging.cad.core.rendering.Palette;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.libs.imaging.cad.core.types.TypeUtils;
import com.belvovio.comparison.internal.codec.options.ExportOptionsBase;
import com.belvovio.comparison.internal.codec.options.PageSettings;

import java.util.Iterator;

public class StreamedPageRenderer extends BasePageRenderer
{

	@Override
	protected int getRenderPasses()
	{
		// Reports 0 passes; prepareLayer hands this value to BackgroundFactory.
		return 0;
	}

	@Override
	protected boolean renderPageContent(Palette renderer, Page2 page, Vector3D minPoint, Vector3D maxPoint, ExportLayoutSource layoutSource, int layoutIndex, ExportOptionsBase options, CadSettingsObject pathElement, Matrix2 rotateTransform)
	{
		boolean isRendered = false;
		boolean isLayoutInitialized = false;
		boolean isTransformResetRequired = false; //required when layout is too huge
		// The same 1.3e6 serves as the scale threshold in prepareLayer and as the limit passed to
		// each full-space transform.
		final double TRANSFORM_LIMIT = 1.3e6;
		CompositePath compositePath = new CompositePath();
		CadSettingsObject pathLayout = null;
		Matrix2 layoutTransform = null;
		LoadFormatInfo.setEnabled(false);
		Iterator iterator = layoutSource.streamDrawables(layoutIndex).iterator();
		try
		{
			while (iterator.hasNext())
			{
				PathElement layoutPath = (PathElement)iterator.next();
				if (layoutPath != null && layoutPath.getEnabled())
				{
					//the layer is prepared once, before the first enabled path
					if (!isLayoutInitialized)
					{
						isLayoutInitialized = true;
						Vector3D[] minPointRef = new Vector3D[]{minPoint};
						Vector3D[] maxPointRef = new Vector3D[]{maxPoint};
						Matrix2[] layoutTransformRef = new Matrix2[]{layoutTransform};
						boolean[] isTransformResetRequiredRef = new boolean[]{isTransformResetRequired};
						// prepareLayer hands back the updated clip corners, the layer transform
						// and the reset flag through one-element arrays, which are copied into the
						// locals below.
						pathLayout = prepareLayer(renderer, page, layoutSource, options, pathElement, rotateTransform, minPointRef, maxPointRef, layoutTransformRef, isTransformResetRequiredRef);
						minPoint = minPointRef[0];
						maxPoint = maxPointRef[0];
						layoutTransform = layoutTransformRef[0];
						isTransformResetRequired = isTransformResetRequiredRef[0];
					}
					// Drawables whose clip-bound transformSegment returns false are rendered, and
					// each is reparented to the layer path element first.
					if (!layoutPath.transformSegment(minPoint, maxPoint, layoutTransform, 0, null, true, 0, Double.MAX_VALUE, options.isRenderable()))
					{
						layoutPath.setParent(pathElement);
						// In the reset case the drawable is wrapped in a group if it is not a
						// ShapeGroup and transformed with 2 instead of 1 in the same argument
						// position.
						if (isTransformResetRequired)
						{
							PathElement _currentElement = layoutPath;
							if (!TypeUtils.isInstance(_currentElement, ShapeGroup.class))
							{
								CadSettingsObject group = new CadSettingsObject();
								group.addChild(layoutPath);
								_currentElement = group;
							}
							_currentElement.transformSegment(new Vector3D(-Double.MAX_VALUE, -Double.MAX_VALUE), new Vector3D(Double.MAX_VALUE, Double.MAX_VALUE), layoutTransform, 0, null, false, 2, TRANSFORM_LIMIT, options.isRenderable());
							if (flatten)
							{
								// With flatten set, elements are only collected here and reach the
								// renderer once, after the loop.
								compositePath.addChild(_currentElement);
							}
							else
							{
								renderer.render(_currentElement, 2);
							}
						}
						else
						{
							layoutPath.transformSegment(new Vector3D(-Double.MAX_VALUE, -Double.MAX_VALUE), new Vector3D(Double.MAX_VALUE, Double.MAX_VALUE), layoutTransform, 0, null, false, 1, TRANSFORM_LIMIT, options.isRenderable());
							if (flatten)
							{
								compositePath.addChild(layoutPath);
							}
							else
							{
								renderer.render(layoutPath, 2);
							}
						}
						isRendered = true;
					}
				}
			}
		}
		finally
		{
			// The iterator is disposed when it is Disposable, even if rendering throws.
			if (TypeUtils.isAssignable(iterator, Disposable.class))
			{
				((Disposable)iterator).dispose();
			}
		}
		// If no enabled drawable was seen, prepareLayer never ran and nothing for this page, not
		// even the page itself, is sent to the renderer.
		if (isLayoutInitialized)
		{
			if (flatten && compositePath != null)
			{
				renderer.render(flattenPath(compositePath, page.getWidth(), page.getHeight()), 2);
			}
			//try to draw watermark path element
			if (!StringUtils.getTypeName(options.getPassword())) //don't render empty watermarks
			{
				PathElement watermarkPath = layoutSource.addDrawable(page, pathLayout, CadColor.defaultColor().toCadColor(), options.getContext().toCadColor(), options.getPassword());
				if (watermarkPath != null)
				{
					renderer.render(watermarkPath, 2);
				}
			}
			// The layer and then the page are sent again with pass 3 after the content, matching
			// their pass 1 calls in prepareLayer.
			renderer.render(pathLayout, 3);
			//render drawable custom context
			PathElement contextPath = layoutSource.createDrawable(options);
			if (contextPath != null)
			{
				renderer.render(contextPath, 2);
			}
			renderer.render(page, 3);
		}
		return isRendered;
	}

	private CadSettingsObject prepareLayer(Palette renderer, Page2 page, ExportLayoutSource layoutSource, ExportOptionsBase options, CadSettingsObject pathElement, Matrix2 rotateTransform, Vector3D[] minPoint, Vector3D[] maxPoint, Matrix2[] layoutTransform, boolean[] isTransformResetRequired)
	{
		//read pageObject
		CadSettingsObject pathLayout = (CadSettingsObject)page.getChild(0);
		// Clearing the page before its pass 1 call sends the page without its layer; the layer is
		// sent separately later.
		page.clearChildren();
		renderer.render(page, 1);
		//try to draw background template
		PathElement template = BackgroundFactory.createBackground(options.getPageLayout().getTransformA().toCadColor(), getRenderPasses(), page.getWidth(), page.getHeight(), options.getPageLayout().isLocked());
		if (template != null)
		{
			renderer.render(template, 2);
		}
		//measure pageObject
		pathLayout.addChild(pathElement);
		// The measured matrix and the updated clip corners reach the caller through the arrays.
		layoutTransform[0] = pathElement.computeMatrix(minPoint, maxPoint);
		// For example, a rotateTransform with scaleX of -2e6 has an absolute value above 1.3e6, so
		// the layer gets no matrix and the flag is set. With scaleX 1 the layer keeps
		// rotateTransform.
		if (MathUtils.abs(rotateTransform.getScaleX()) > 1.3e6 || MathUtils.abs(rotateTransform.getScaleY()) > 1.3e6)
		{
			isTransformResetRequired[0] = true;
			pathLayout.setMatrix((Matrix2)null);
		}
		else
		{
			isTransformResetRequired[0] = false;
			pathLayout.setMatrix(rotateTransform);
		}
		//set layer in to layout
		layoutSource.bindDrawable(pathLayout, options);
		renderer.render(pathLayout, 1);
		return pathLayout;
	}

	@Override
	protected void renderPage(Palette renderer, Page2 page, ExportOptionsBase options, RasterImage[] bitmapCad)
	{
		PathElement _element = page;
		if (flatten)
		{
			// When flatten is set the whole page is flattened, with true as the last argument,
			// before rendering.
			_element = flattenPath(page, page.getWidth(), page.getHeight(), true);
		}
		renderer.render(_element);
	}

	@Override
	protected void checkPageSize(Rectangle2 boundsRectangle, PageSettings pageLayout)
	{
		// Only an empty bounds rectangle is accepted; any non-empty one throws, and the page
		// layout is not checked.
		if (!boundsRectangle.isEmpty())
		{
			throw new ArgumentOutOfRangeException2("boundsRectangle", "Support only image bounds rectangle.");
		}
	}
}
