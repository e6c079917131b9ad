/*
 * SingleLayerLookup answers every index with its one layer field and position 0, ignoring the
 * index map.
 */
package com.belvovio.comparison.internal.psd;

import com.belvovio.comparison.internal.vendor.imaging.psd.core.layerdata.Layer;

public class SingleLayerLookup extends LayerLookup
{
	private Layer layer;

	@Override
	public Layer getLayer(int index)
	{
		return layer;
	}

	@Override
	public int getLayerIndex(int index)
	{
		return 0;
	}
}
