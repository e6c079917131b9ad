/*
 * Adapts an SvgCallback to the ImageRenderCallback interface for image rendering.
 * applyFontSettings converts ImageFontSettings to FontSettings, lets the callback adjust them, and
 * copies the results back. renderDocument and onSvgDocumentReady pass their arguments and return
 * values straight through.
 */
package com.belvovio.comparison.internal.thirdparty.imaging.cad.core.conversion;

import com.belvovio.comparison.internal.lib.rendering.cad.options.svg.FontSettings;
import com.belvovio.comparison.internal.lib.rendering.cad.options.svg.RasterFormat;
import com.belvovio.comparison.internal.lib.rendering.cad.options.svg.SvgCallback;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.core.imagecallbacks.ImageFontSettings;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.core.imagecallbacks.ImageRenderCallback;

class ImageCallbackBridge implements ImageRenderCallback
{
	/**
	 * This is the only target of every call. CallbackFactory supplies it through the
	 * package-private constructor.
	 */
	private SvgCallback delegate;

	ImageCallbackBridge(SvgCallback callback)
	{
		this.delegate = callback;
	}

	@Override
	public final void applyFontSettings(ImageFontSettings settings)
	{
		// All six font values are copied out, so the callback sees the source font name and source
		// stream as well as the current font.
		FontSettings callbackSettings = new FontSettings();
		callbackSettings.setFontStream(settings.getFontStream());
		callbackSettings.setDisposeStream(settings.isDisposeStream());
		callbackSettings.setFontFileUri(settings.getFontFileUri());
		callbackSettings.setFontStoreType(settings.getFontStoreType());
		callbackSettings.setSourceFontFileName(settings.getSourceFontFileName());
		callbackSettings.setSourceFontStream(settings.getSourceFontStream());
		this.delegate.applyFontSettings(callbackSettings);
		// Four fields come back: the stream, the dispose flag, the URI and the store type. Source
		// font name and stream are sent but never copied back.
		settings.setFontStream(callbackSettings.getFontStream());
		settings.setDisposeStream(callbackSettings.isDisposeStream());
		settings.setFontFileUri(callbackSettings.getFontFileUri());
		settings.setFontStoreType(callbackSettings.getFontStoreType());
	}

	@Override
	public final String renderDocument(byte[] data, RasterFormat format, String rasterFileExt, boolean[] outParams)
	{
		// outParams is the caller's own array, so any flag the delegate writes into it reaches the
		// caller.
		return this.delegate.renderDocument(data, format, rasterFileExt, outParams);
	}

	@Override
	public final String onSvgDocumentReady(byte[] data, String svgFileExt)
	{
		// Whatever string the delegate returns is returned unchanged.
		return this.delegate.onSvgDocumentReady(data, svgFileExt);
	}
}
