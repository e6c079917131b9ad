/*
 * Holds SVG export settings that the renderer reads through getters: font embedding, shape
 * grouping, hidden-element export, zoom, line width scale, maximum image size, metadata, clipping
 * mode and simplified output. This class has no setters, so every value stays at its field or
 * constructor default.
 */
package com.belvovio.comparison.internal.codec.options;

import com.belvovio.comparison.internal.imaging.ImageFormat2;
import com.belvovio.comparison.internal.lib.rendering.cad.options.svg.LayerMode;
import com.belvovio.comparison.internal.lib.rendering.cad.options.svg.SvgCallback;

public class SvgSaveOptions extends ExportOptionsBase implements IDisplayable {

	private boolean embedFonts = true;        
	private SvgCallback fontOptions;
	private boolean groupShapes = true;
    private float Zoom = 1;
    private float lineWidthScale;
	private float maxImageSize;
	private boolean exportHidden = false;
	private boolean includeMetadata;		
	private LayerMode clippingMode = LayerMode.None;
	private boolean simplified;

	public SvgSaveOptions() {
		this.maxImageSize = 2500.0f;
        this.lineWidthScale = 0.25f;
        this.simplified = false;
    }


	@Override
	public final boolean isDisplayable()
	{
		return embedFonts;
	}

	public final SvgCallback getFontOptions()
	{
		return fontOptions;
	}        

	public final boolean isGroupShapes() {
		return this.groupShapes;
	}

	public final boolean isExportHidden() {
		return this.exportHidden;
	}

	public final float getMaxImageSize() {
		return this.maxImageSize;
	}

	public final float getZoom() {
		return this.Zoom;
	}

	public final float getLineWidthScale() {
		return this.lineWidthScale;
	}

	public final boolean isIncludeMetadata() {
		return this.includeMetadata;
	}
	
	public final boolean isSimplified() {
		return this.simplified;
	}

	/**
	 * Reads the cached field of the base options rather than a field of this class.
	 */
	public final boolean isOptimizedOutput() {
		return this.cached;
	}

	public final LayerMode getClippingMode() {
		return this.clippingMode;
	}

	/**
	 * Streaming follows the simplified flag, so it is false by default.
	 */
	@Override
	public boolean isStreamed() {
		return this.simplified;
	}

	@Override
	public ImageFormat2 getFormat() {
		return ImageFormat2.Svg;
	}
}
