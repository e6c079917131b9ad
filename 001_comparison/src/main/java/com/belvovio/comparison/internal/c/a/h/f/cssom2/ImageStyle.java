/*
 * Adds three plain properties to the CSS text holder, a source string, a name and an integer
 * index, each with an exposed getter and a setter that stores the value as given.
 */
package com.belvovio.comparison.internal.c.a.h.f.cssom2;

import com.belvovio.comparison.internal.engine.core.markup.api.annotations.Exposed;
import com.belvovio.comparison.internal.engine.core.markup.api.annotations.Internal;
import com.belvovio.comparison.internal.engine.core.markup.api.graphics.Point2D2;

@Internal
@Exposed
public class ImageStyle extends CssTextHolder implements Point2D2 {
	@Exposed
	public String getSrc() {
		return src;
	}

	@Exposed
	public void setSrc(String value) {
		src = value;
	}

	@Exposed
	public String getName() {
		return name;
	}

	@Exposed
	public void setName(String value) {
		name = value;
	}

	@Exposed
	public int getIndex() {
		return index;
	}

	@Exposed
	public void setIndex(int value) {
		index = value;
	}

	private String src;
	private String name;
	/**
	 * Defaults to 0 until setIndex is called.
	 */
	private int index;
}
