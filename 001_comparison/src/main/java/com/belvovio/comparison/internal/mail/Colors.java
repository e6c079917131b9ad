/*
 * Holds a background and a foreground color as plain strings; their content is not checked, and
 * either may be null.
 */
package com.belvovio.comparison.internal.mail;

public class Colors {
	private String background;
	private String foreground;
	
	public Colors() {
		
	}
	
	public Colors(String background, String foreground) {
		this.background = background;
		this.foreground = foreground;
	}
	
	public final String getBackground() {
		return background;
	}
	
	public final void setBackground(String value) {
		background = value;
	}
	
	public final String getForeground() {
		return foreground;
	}
	
	public final void setForeground(String value) {
		foreground = value;
	}
	
	@Override
	public String toString() {
		// Passes background first and foreground second as the two arguments to the format
		// pattern.
		return com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils.format(Jf.a(new byte[]{}), new Object[]{getBackground(), getForeground()});
	}
}
