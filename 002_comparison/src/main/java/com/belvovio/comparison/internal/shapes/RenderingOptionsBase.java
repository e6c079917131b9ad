/*
 * Supplies the HookContext getSettings method from a private settings field.
 */
package com.belvovio.comparison.internal.shapes;

public abstract class RenderingOptionsBase implements HookContext {
	private RenderingSettings settings;


	@Override
	public RenderingSettings getSettings() {
		return settings;
	}
}
