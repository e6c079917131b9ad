/*
 * Owns one page's image cache and render function, both created empty in the constructor; callers
 * fill them through the getters, and toScript then serializes both through PageBuilder.
 */
package com.belvovio.comparison.internal.c.a.cd.f.render4;

import com.belvovio.comparison.internal.c.a.cd.f.script.FunctionDeclaration;

public class RenderPage
{

	private Preamble preamble;
	private FunctionDeclaration renderFunction;
	private ImageCache imageCache;

	public RenderPage()
	{
		setPreamble(new Preamble());
		setImageCache(new ImageCache());
		// Render is the name that the load hookup and image loader written by PageBuilder call.
		setRenderFunction(new FunctionDeclaration("Render"));
	}

	private void setPreamble(Preamble value)
	{
		preamble = value;
	}

	public final ImageCache getImageCache()
	{
		return imageCache;
	}

	private void setImageCache(ImageCache value)
	{
		imageCache = value;
	}

	public final FunctionDeclaration getRenderFunction()
	{
		return renderFunction;
	}

	private void setRenderFunction(FunctionDeclaration value)
	{
		renderFunction = value;
	}

	public final String toScript()
	{
		return PageBuilder.buildPage(this.getImageCache(), this.getRenderFunction());
	}
}
