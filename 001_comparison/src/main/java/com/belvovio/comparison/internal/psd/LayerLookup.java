/*
 * LayerLookup maps a flat index onto a layer taken from a StyleNode. Each layer is stored once,
 * and its position is repeated in an index map as many times as its count says. Lookups go from a
 * flat index to a layer position to the layer itself.
 */
package com.belvovio.comparison.internal.psd;

import com.belvovio.comparison.internal.vendor.imaging.psd.core.layerdata.Layer;
import com.belvovio.comparison.internal.vendor.imaging.psd.core.layerdata.StyleNode;
import com.belvovio.comparison.internal.vendor.imaging.psd.core.lists.Container;
import com.belvovio.comparison.internal.collections3.ItemList;

public class LayerLookup
{
	private Container layerIndexMap;
	private ItemList<Layer> layers;

	public LayerLookup(StyleNode providerSource)
	{
		this.layerIndexMap = new Container();
		this.layers = new ItemList<>();
		this.load(providerSource);
	}

	public LayerLookup()
	{
	}

	/**
	 * An index past the end of the map resolves to -1, and in that case the first layer is
	 * returned instead. With counts [2, 1], flat indices 0 and 1 give layer 0, index 2 gives layer
	 * 1, and index 3 falls back to layer 0.
	 */
	public Layer getLayer(int index)
	{
		int layerIndex = this.getLayerIndex(index);
		return layerIndex < 0 ? this.layers.get_Item(0) : this.layers.get_Item(layerIndex);
	}

	/**
	 * Returns -1 when the index is at or past the map size, or when layers was never built.
	 */
	public int getLayerIndex(int index)
	{
		return this.layers != null && index < this.layerIndexMap.size() ? this.layerIndexMap.get(index) : -1;
	}

	// each layer is repeated in the index map as many times as its count says
	private void load(StyleNode psdLayerResources)
	{
		ItemList<Integer> counts = psdLayerResources.getCounts();
		int count = counts.size();

		for (int layerIndex = 0; layerIndex < count; ++layerIndex)
		{
			int repeat = (int)counts.get_Item(layerIndex);
			Layer layer = psdLayerResources.getLayerAt(layerIndex);
			this.layers.addItem(layer);

			for (int i = 0; i < repeat; ++i)
			{
				this.layerIndexMap.add(layerIndex);
			}
		}
	}
}
