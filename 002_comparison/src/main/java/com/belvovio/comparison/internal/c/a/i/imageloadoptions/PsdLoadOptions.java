package com.belvovio.comparison.internal.c.a.i.imageloadoptions;

import com.belvovio.comparison.internal.c.a.i.LoadOptions;
import com.belvovio.comparison.internal.c.a.i.internal.fonts.FontDefaults;

/**
 * Load settings for PSD and PSB files. Every field here has a getter and no setter, so each
 * instance keeps the defaults from the field initializers and the constructor.
 */
public class PsdLoadOptions extends LoadOptions {
	// PSD SPECIFIC PROPERTIES

	/**
	 * Specifies whether Effects resource should be loaded when loading PSD or PSB
	 * file. If it's set to <code>true</code> it might increase the loading time.
	 * This resource can be ignored for operations that don't affect the effects
	 * layers such as exporting. Default value is <code>false</code>.
	 */
	private boolean loadEffectsResource = false;

	public boolean getLoadEffectsResource() {
		return loadEffectsResource;
	}

	/**
	 * Specifies whether disk storage should be used for loading Effects resource
	 * when loading PSD or PSB file. Default value is <code>true</code>.
	 */
	private boolean useDiskForLoadEffectsResource = true;

	public boolean getUseDiskForLoadEffectsResource() {
		return useDiskForLoadEffectsResource;
	}

	/**
	 * Indicates if image data (and non-effects resources when loadEffects
	 * property is not set) should be loaded for further reading or modification.
	 * Set value of the property to <code>true</code> for optimal reading.
	 * Otherwise image data is loaded.
	 */
	private boolean readOnlyMode = false;

	public boolean getReadOnlyMode() {
		return readOnlyMode;
	}

	/**
	 * Default replacement font for preserving text layout.
	 */
	private String defaultReplacementFont;

	public String getDefaultReplacementFont() {
		return defaultReplacementFont;
	}

	/**
	 * Ignores width of a text box layer during update of Type and UnicodeString descriptors
	 * of TySh resource block for PSD format. This is useful when it is impossible to calculate
	 * the actual size of a text box. Default value is <code>false</code>.
	 */
	private boolean ignoreTextLayerWidthOnUpdate = false;

	public boolean getIgnoreTextLayerWidthOnUpdate() {
		return ignoreTextLayerWidthOnUpdate;
	}

	/**
	 * Ignore the alpha channel and set the layer's opacity to zero when layer's
	 * blend mode is set to PsBlendModeMode.Saturation and PsBlendModeMode.Color
	 * and its opacity is set to 255 in PSD format.
	 */
	private boolean ignoreAlphaChannel;

	public boolean getIgnoreAlphaChannel() {
		return ignoreAlphaChannel;
	}

	public PsdLoadOptions() {
		// The replacement font is read from the font defaults each time an instance is built, so
		// it follows whatever those defaults hold at that moment.
		defaultReplacementFont = FontDefaults.getInstance().getDefaultFontName();
		// Repeats the Java default of false, so the option is explicitly off for every new
		// instance.
		ignoreAlphaChannel = false;
	}
}
