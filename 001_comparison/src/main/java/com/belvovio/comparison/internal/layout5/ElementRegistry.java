/*
 * Builds one shared registry of element handlers when the class loads. The private constructor
 * registers 24 handlers into a CacheMap keyed by each handler's getTypeCode. They are
 * TypedTableHandler instances, RangeTableHandler instances with numeric lower and upper bounds,
 * one DefaultSegment, and three handlers built from a key alone.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.common.collections.CacheMap;

class ElementRegistry
{
	private static final ElementRegistry INSTANCE = new ElementRegistry();
	private final CacheMap<Integer, ElementBase> registry =
		new CacheMap<Integer, ElementBase>();

	private ElementRegistry()
	{
		registerAll();
	}

	/**
	 * Keys come from getTypeCode rather than from a separate argument, so two handlers reporting
	 * the same code share one key in addItem.
	 */
	private void register(final ElementBase item)
	{
		this.registry.addItem(item.getTypeCode(), item);
	}

	/**
	 * The explicit codes run 0 to 16, then 23, then 17 to 19. The last three handlers take no code
	 * argument, so their keys come from their own getTypeCode.
	 */
	private void registerAll()
	{
		register(new TypedTableHandler(0, KeyConstants2.ByteKeyB.toKey()));
		register(new TypedTableHandler(1, KeyConstants2.ByteKeyQ.toKey()));
		register(new TypedTableHandler(2, KeyConstants2.ByteKeyU.toKey()));
		register(new TypedTableHandler(3, KeyConstants2.ByteKeyS.toKey()));
		register(new TypedTableHandler(4, KeyConstants2.ByteKeyA.toKey()));
		register(new TypedTableHandler(5, KeyConstants2.ByteKeyL.toKey()));
		register(new TypedTableHandler(6, KeyConstants2.ByteKeyO.toKey()));
		register(new RangeTableHandler(7, 641728512, 641728574, KeyConstants2.ByteKeyF.toKey()));
		register(new RangeTableHandler(8, 557842432, 557842464, KeyConstants2.ByteKeyP.toKey()));
		register(new RangeTableHandler(9, 658505728, 658505738, KeyConstants2.ByteKeyV.toKey()));
		register(new RangeTableHandler(10, 725614592, 725614606, KeyConstants2.ByteKeyW.toKey()));
		register(new RangeTableHandler(11, 541065216, 541065226, KeyConstants2.ByteKeyT.toKey()));
		register(new DefaultSegment(12, 574619648, 574619691, KeyConstants2.ByteKeyX.toKey()));
		register(new RangeTableHandler(13, 541065216, 541065226, KeyConstants2.ByteKeyJ.toKey()));
		register(new RangeTableHandler(14, 591396864, 591396879, KeyConstants2.ByteKeyR.toKey()));
		register(new RangeTableHandler(15, 759169024, 759169034, KeyConstants2.ByteKeyK.toKey()));
		register(new RangeTableHandler(16, 692060160, 692060177, KeyConstants2.ByteKeyC.toKey()));
		register(new RangeTableHandler(23, 792723456, 792723463, KeyConstants2.ByteKeyE.toKey()));
		register(new TypedTableHandler(17, KeyConstants2.ByteKeyH.toKey()));
		register(new TypedTableHandler(18, KeyConstants2.ByteKeyI.toKey()));
		register(new TypedTableHandler(19, KeyConstants2.ByteKeyG.toKey()));
		register(new PropertyDescriptors(KeyConstants2.ByteKeyD.toKey()));
		register(new ContentToken(KeyConstants2.ByteKeyM.toKey()));
		register(new PresetConfig(KeyConstants2.ByteKeyN.toKey()));
	}
}
