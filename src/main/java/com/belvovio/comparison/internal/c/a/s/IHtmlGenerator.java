/*
 * Output sink for HTML that accepts raw markup or plain text. It also reports a slide image size
 * unit code, a slide index and the next slide index.
 */
package com.belvovio.comparison.internal.c.a.s;

public abstract interface IHtmlGenerator
{

	public abstract void addHtml(String html);

	public abstract void addText(String text);

	public abstract String getSlideImageSizeUnitCode();

	public abstract int getSlideIndex();

	public abstract int getNextSlideIndex();
}
