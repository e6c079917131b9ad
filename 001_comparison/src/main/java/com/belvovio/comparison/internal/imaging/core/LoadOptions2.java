package com.belvovio.comparison.internal.imaging.core;

import com.belvovio.comparison.internal.imaging2.ArgbColor;

/**
 * Image loading options.
 * 
 */
public class LoadOptions2 {
	/**
	 * The horizontal resolution.
	 */
	private int resolutionX = 0;
	/**
	 * The vertical resolution.
	 */
	private int resolutionY = 0;
	/**
	 * The color space.
	 */
	private final ArgbColor colorSpace = ArgbColor.ofKnownIndex164();
	/**
	 * The password.
	 */
	private Object password;
	/**
	 * The resourceNames associated with the image
	 */
	private String[] resourceNames = new String[0];
	/**
	 * The formatCode of the image
	 */
	private int formatCode = 0;
	/**
	 * True if lazy loading of the image is expected.
	 */
	private boolean lazyLoad = true;
	/**
	 * Indicates whether loaded image has to be fully validated.
	 */
	private boolean validateOnLoad = true;

	/**
	 * Default 0. In ImageBase, codes 0 and 1 merge resource names into the registry on load, while
	 * other codes reset it. On release, only 0 and 2 re-register.
	 */
	public final int getFormatCode() {
		return this.formatCode;
	}

	public final void setFormatCode(int value) {
		this.formatCode = value;
	}

	/**
	 * Defaults to an empty array, not null, so by default loading leaves the resource registry
	 * untouched. Setting null makes loading reset the registry.
	 */
	public final String[] getResourceNames() {
		return this.resourceNames;
	}

	public final void setResourceNames(String[] value) {
		this.resourceNames = value;
	}

	public final int getResolutionX() {
		return this.resolutionX;
	}

	public final void setResolutionX(int value) {
		this.resolutionX = value;
	}

	public final int getResolutionY() {
		return this.resolutionY;
	}

	public final void setResolutionY(int value) {
		this.resolutionY = value;
	}

	/**
	 * Gets the color space.
	 * 
	 * @return The color space.
	 */
	public final ArgbColor getColorSpace() {
		// Returns the live field instance, so changes to it change these options.
		return this.colorSpace;
	}

	public final void setColorSpace(ArgbColor value) {
		// Copies into the existing instance, so the field object never changes. A null value
		// throws NullPointerException.
		value.copyTo(this.colorSpace);
	}

	/**
	 * Gets the password.
	 * 
	 * @return The password or null.
	 */
	public final Object getPassword() {
		return this.password;
	}

	public final void setPassword(Object value) {
		this.password = value;
	}

	/**
	 * Gets a value indicating whether lazy loading is used.
	 * 
	 * @return True if lazy loading of the image is expected.
	 */
	public final boolean isLazyLoad() {
		return this.lazyLoad;
	}

	public final void setLazyLoad(boolean value) {
		// Lazy loading stays enabled whatever is passed.
		this.lazyLoad = true;
	}

	/**
	 * Gets a value indicating whether loaded image has to be fully validated.
	 * 
	 * @return true if loaded image has to be fully validated; otherwise, false.
	 */
	public final boolean isValidateOnLoad() {
		return this.validateOnLoad;
	}

	public final void setValidateOnLoad(boolean value) {
		this.validateOnLoad = value;
	}
}
