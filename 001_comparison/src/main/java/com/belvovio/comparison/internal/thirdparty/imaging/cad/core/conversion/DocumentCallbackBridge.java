/*
 * Adapts an SvgCallback to the DocumentRenderCallback interface. Font settings are copied into a
 * FontSettings and passed to the callback, and the callback's values are then written back. The
 * render and SVG-ready calls are forwarded unchanged together with their return values.
 */
package com.belvovio.comparison.internal.thirdparty.imaging.cad.core.conversion;

import com.belvovio.comparison.internal.lib.rendering.cad.options.svg.FontSettings;
import com.belvovio.comparison.internal.lib.rendering.cad.options.svg.RasterFormat;
import com.belvovio.comparison.internal.lib.rendering.cad.options.svg.SvgCallback;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.core.documentcallbacks.DocumentRenderCallback;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.core.documentfonts.DocumentFontSettings;

public class DocumentCallbackBridge implements DocumentRenderCallback
{
	/**
	 * Receives every call; it is set once by the package-private constructor, which
	 * CallbackFactory uses.
	 */
	private SvgCallback backRef;

	DocumentCallbackBridge(SvgCallback callback)
	{
		this.backRef = callback;
	}

	@Override
	public final void applyFontSettings(DocumentFontSettings settings)
	{
		// A fresh FontSettings carries all six values to the callback, including the source font
		// file name and source stream.
		FontSettings stdSettings = new FontSettings();
		stdSettings.setFontStream(settings.getFontStream());
		stdSettings.setDisposeStream(settings.isDisposeStream());
		stdSettings.setFontFileUri(settings.getFontFileUri());
		stdSettings.setFontStoreType(settings.getFontStoreType());
		stdSettings.setSourceFontFileName(settings.getSourceFontFileName());
		stdSettings.setSourceFontStream(settings.getSourceFontStream());
		this.backRef.applyFontSettings(stdSettings);
		// Only four values are written back: the stream, the dispose flag, the URI and the store
		// type. The source font name and source stream on the document settings are left as they
		// were.
		settings.setFontStream(stdSettings.getFontStream());
		settings.setDisposeStream(stdSettings.isDisposeStream());
		settings.setFontFileUri(stdSettings.getFontFileUri());
		settings.setFontStoreType(stdSettings.getFontStoreType());
	}

	@Override
	public final String renderDocument(byte[] dwgData, RasterFormat imgFormat, String imageExt, boolean[] okFlag)
	{
		// okFlag is passed as the same array, so a value the callback writes into it is visible to
		// the caller afterwards.
		return this.backRef.renderDocument(dwgData, imgFormat, imageExt, okFlag);
	}

	@Override
	public final String onSvgDocumentReady(byte[] svgData, String svgExt)
	{
		return this.backRef.onSvgDocumentReady(svgData, svgExt);
	}
}
