/*
 * Assembles the page script from an image cache and a render function. When images are present it
 * writes the images array, then a loader that replaces each entry with an image object, counts
 * onload events and calls Render after the last one, then the render function and the load hookup.
 * With no images it writes only the render function and hooks Render directly. The array name
 * images must match the name used by the ArrayAccess references from ImageCache, and the loader
 * relies on the function being named Render.
 */
package com.belvovio.comparison.internal.c.a.cd.f.render4;

import com.belvovio.comparison.internal.core.shared.graphics.engine.text.TextBuilder;
import com.belvovio.comparison.internal.core.shared.graphics.engine.errors.ArgumentNullException2;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.core.shared.graphics.engine.runtime.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.f.script.FunctionDeclaration;
import com.belvovio.comparison.internal.collections3.EntityCollection;

import java.util.Iterator;

final class PageBuilder
{

	public static String buildPage(ImageCache imageCache, FunctionDeclaration renderFunction)
	{
		if (!(imageCache != null))
		{
			throw new ArgumentNullException2("imageCache");
		}

		if (!(renderFunction != null))
		{
			throw new ArgumentNullException2("renderFunction");
		}

		TextBuilder builder = new TextBuilder();
		if (imageCache.getImages().size() > 0)
		{
			builder.appendLine(buildImageArray(imageCache.getImages()));
			builder.appendLine(buildLoaderScript());
			builder.appendObject(renderFunction);
			builder.appendLine("window.addEventListener('load',LoadImagesAndRender());");
		}
		else
		{
			builder.appendObject(renderFunction);
			builder.appendLine("window.addEventListener('load',Render());");
		}

		return builder.toString();
	}

	private static String buildImageArray(EntityCollection<String> images)
	{
		int index = 0;
		TextBuilder scriptBuilder = new TextBuilder();
		scriptBuilder.appendLine("var images=[");

		Iterator<String> iterator = images.iterator();
		try
		{
			while (iterator.hasNext())
			{
				String s = iterator.next();
				// True for every entry but the last, so with three images only the first two get a
				// trailing comma.
				boolean hasNext = index < images.size() - 1;
				scriptBuilder.appendLine(StringUtils.format("'{0}'{1}", new Object[] { s, hasNext ? "," : StringUtils.EMPTY }));
				index++;
			}
		}
		finally
		{
			// Disposes the iterator when it implements Disposable, even if formatting throws.
			if (TypeUtils.isAssignable(iterator, Disposable.class))
			{
				((Disposable)iterator).dispose();
			}
		}

		scriptBuilder.appendLine("];");
		return scriptBuilder.toString();
	}

	private static String buildLoaderScript()
	{
		TextBuilder scriptBuilder = new TextBuilder();
		scriptBuilder
				.appendLine(StringUtils.concat(new String[] { "function LoadImagesAndRender(){", "var loadedImages=0;",
						"for(var i=0;i<images.length;i++)", "{", "var source=images[i];", "images[i]=new Image();",
						"images[i].src=source;", "images[i].onload=function(){", "loadedImages++;",
						"if (loadedImages==images.length)", "{", "Render();", "}", "};", "}", "}" }));
		return scriptBuilder.toString();
	}
}
