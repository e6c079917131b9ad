/*
 * Renderer that looks up its render context on its LoadOptions2 each time the context is
 * requested, so later setRenderContext calls are seen.
 */
package com.belvovio.comparison.internal.loading;

import com.belvovio.comparison.internal.rendering.RenderContext;
import com.belvovio.comparison.internal.rendering.RendererBase;
import com.belvovio.comparison.internal.rendering.RendererCallback;

/**
 * Renderer that takes its rendering context from the load options
 */
public class RenderHandle extends RendererBase {
	/**
	 * Field initializers run before the constructor body, so the callback is built while options
	 * is still null.
	 */
	private RendererCallback callback = new OwnerCallback(this);
	private LoadOptions2 options;

	/**
	 * Gets the rendering context
	 *
	 * @return renderer context
	 */
	@Override
	protected RenderContext getRenderContext() {
		return options.getRenderContext();
	}

	/**
	 * Initializes a new instance of the <see cref="RenderHandle"/> class
	 *
	 * @param options A set of configuration properties
	 */
	public RenderHandle(LoadOptions2 options) {
		this.options = options;
	}

	private static class OwnerCallback implements RendererCallback {
		private RenderHandle owner;

		public OwnerCallback(RenderHandle owner) {
			this.owner = owner;
		}
	}
}
