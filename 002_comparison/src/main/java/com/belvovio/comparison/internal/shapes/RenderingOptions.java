/*
 * Rendering settings whose defaults are set at construction. The active font mapping is never null
 * inside the class, and copy gives each copy its own substitution rules object.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.ppt.records.NullExternalStorage;

public final class RenderingOptions extends RenderingOptionsBase implements IRenderingOptions, Cloneable {
	private boolean vectorizeText;
	private boolean disable3DText;
	private boolean disableGradientSplit;
	private boolean disableLineEndCropping;
	private int metafileRasterizationDpi;
	private FontMapping fontMapping = NullExternalStorage.INSTANCE;
	/**
	 * Keeps the value exactly as passed, null included, while fontMapping holds the null-replaced
	 * one.
	 */
	private FontMapping fontMappingOverride;
	private FontSubstitutionRules fontSubstitutionRules;
	private int jpegQuality = 85;
	private GraphicsStateRef imageSettings;

	public RenderingOptions() {
		initDefaults();
	}


	private void initDefaults() {
		fontSubstitutionRules = new FontSubstitutionRules();
		fontSubstitutionRules.add("Webdings", 2);
		// The pattern must match the whole name, so Wingdings, Wingdings2 and Wingdings 3 match
		// but Wingdings 1 does not.
		fontSubstitutionRules.addPattern("\\AWingdings\\s?[23]?\\z", 2);
		fontSubstitutionRules.add("Symbol", 2);

		vectorizeText = false;
		disable3DText = false;
		disableGradientSplit = false;
		disableLineEndCropping = false;
		metafileRasterizationDpi = 72;
	}


	public boolean getVectorizeText() {
		return vectorizeText;
	}


	public int getMetafileRasterizationDpi() {
		return metafileRasterizationDpi;
	}


	public boolean getDisable3DText() {
		return disable3DText;
	}


	public boolean getDisableGradientSplit() {
		return disableGradientSplit;
	}


	public boolean getDisableLineEndCropping() {
		return disableLineEndCropping;
	}

	FontSubstitutionRules getFontSubstitutionRules() {
		return fontSubstitutionRules;
	}

	public int getJpegQuality() {
		return jpegQuality;
	}

	public GraphicsStateRef getImageSettings() {
		return imageSettings;
	}

	void setFontMapping(FontMapping override) {
		fontMappingOverride = override;
		// never null inside the implementation
		fontMapping = override == null ? NullExternalStorage.INSTANCE : override;
	}

	FontMapping getActiveFontMapping() {
		return fontMapping;
	}

	IRenderingOptions copy() {
		// The clone shares every reference field, such as imageSettings and both font mappings,
		// but gets a separate FontSubstitutionRules instance built from this one.
		RenderingOptions clone = (RenderingOptions) memberwiseClone();
		clone.fontSubstitutionRules = new FontSubstitutionRules(fontSubstitutionRules);
		return clone;
	}

	protected Object memberwiseClone() {
		// Object.clone is not expected to throw because the class implements Cloneable; the
		// checked exception is wrapped only to fit the signature.
		try {
			return clone();
		} catch (CloneNotSupportedException e) {
			// This should never happen
			throw new IllegalStateException(e);
		}
	}
}
