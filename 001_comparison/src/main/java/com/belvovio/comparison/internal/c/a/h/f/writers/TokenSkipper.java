/*
 * Action that advances the builder's state by one token; invoke casts its argument to
 * ContentBuilder, so any other type throws.
 */
package com.belvovio.comparison.internal.c.a.h.f.writers;

import com.belvovio.comparison.internal.c.a.h.f.nodes.ContentBuilder;
import com.belvovio.comparison.internal.external.engine.html.markdown.runtime.lang.Action;

class TokenSkipper extends Action {

	public void skip(ContentBuilder builder) {
		builder.getState().next();
	}

	@Override
	public void invoke(Object arg1) {
		skip((ContentBuilder) arg1);
	}
	
}
