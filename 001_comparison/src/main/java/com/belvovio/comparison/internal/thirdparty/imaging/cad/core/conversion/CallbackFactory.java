/*
 * Wraps one SvgCallback in an image-side or a document-side bridge. Each call makes a new bridge
 * that forwards to the callback it was given.
 */
package com.belvovio.comparison.internal.thirdparty.imaging.cad.core.conversion;

import com.belvovio.comparison.internal.lib.rendering.cad.options.svg.SvgCallback;

public final class CallbackFactory
{
	public static ImageCallbackBridge newImageBridge(SvgCallback clb)
	{
		return new ImageCallbackBridge(clb);
	}

	public static DocumentCallbackBridge newDocumentBridge(SvgCallback clb)
	{
		return new DocumentCallbackBridge(clb);
	}
}
