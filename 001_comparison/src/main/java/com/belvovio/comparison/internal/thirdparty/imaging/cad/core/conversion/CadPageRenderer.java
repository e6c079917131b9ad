/*
 * Builds a page by passing the renderer's stored page, image and render settings to the inherited
 * buildPage, then returns that stored page.
 */
package com.belvovio.comparison.internal.thirdparty.imaging.cad.core.conversion;

import com.belvovio.comparison.internal.thirdparty.imaging.cad.Rectangle;
import com.belvovio.comparison.internal.c.a.cd.f.imaging3.Image;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.core.builders.BlockBuilder;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.core.pages.Page;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.core.drawing.RenderSettings;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.core.rendering.RasterOptions;

public class CadPageRenderer extends BlockBuilder
{
	private Image context;
	private Page page;
	private RenderSettings options;

	@Override
	public Page build(RasterOptions layerScene, Rectangle rect)
	{
		// The result is the page field itself, so every call hands back the same object rather
		// than a new page.
		buildPage(page, context, options);
		return page;
	}
}
