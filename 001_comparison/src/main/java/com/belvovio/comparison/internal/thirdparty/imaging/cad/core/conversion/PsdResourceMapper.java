/*
 * Maps PSD resource blocks to resource nodes. A static dictionary, filled once when the class
 * loads, keys one converter per resource type. Each converter casts the block to its type and
 * calls a private method that builds the matching node. Every node first receives the block's id,
 * name and state through copyBlockHeader, then its type-specific fields, and both thumbnail kinds
 * share fillThumbnail. ConversionTask holds a ResourceConverter, runs convert on a block and
 * pushes the node it gets back.
 */
package com.belvovio.comparison.internal.thirdparty.imaging.cad.core.conversion;

import com.belvovio.comparison.internal.thirdparty.imaging.cad.core.utils.TypeUtils;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.core.lang.Type;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.core.psdnodes.GridAndGuidesNode;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.core.psdnodes.Thumbnail4Node;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.core.psdnodes.ThumbnailNode;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.core.psdnodes.TransparencyNode;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.core.psdnodes.UnknownNode;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.core.psdnodes.XmpNode;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.system.collections.generic.Dictionary;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.system.Delegate;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.core.nodes.ResourceNode;
import com.belvovio.comparison.internal.common.api.imaging.fileformats.psd.ResourceBlock;
import com.belvovio.comparison.internal.common.api.imaging.fileformats.psd.resources.GridAndGuidesResouce;
import com.belvovio.comparison.internal.common.api.imaging.fileformats.psd.resources.Thumbnail4Resource;
import com.belvovio.comparison.internal.common.api.imaging.fileformats.psd.resources.ThumbnailResource;
import com.belvovio.comparison.internal.common.api.imaging.fileformats.psd.resources.TransparencyIndexResource;
import com.belvovio.comparison.internal.common.api.imaging.fileformats.psd.resources.UnknownResource;
import com.belvovio.comparison.internal.common.api.imaging.fileformats.psd.resources.XmpResouce;

class PsdResourceMapper
{
	/**
	 * The key is the resource class's Type. The map is static and shared by every user of the
	 * class, and the static block below adds exactly six entries.
	 */
	private static final Dictionary<Type, ResourceConverter> converters = new Dictionary<Type, ResourceConverter>();

	/**
	 * Each converter casts its argument without checking it. It must only receive a block of the
	 * class it is registered under, or a ClassCastException is thrown.
	 */
	static
	{
		converters.addItem(TypeUtils.<GridAndGuidesResouce>typeOf(GridAndGuidesResouce.class), new ResourceConverter()
    {
			@Override
			public ResourceNode convert(ResourceBlock block)
			{
				return convertGridAndGuides((GridAndGuidesResouce)block);
			}
		});
		converters.addItem(TypeUtils.<XmpResouce>typeOf(XmpResouce.class), new ResourceConverter()
    {
			@Override
			public ResourceNode convert(ResourceBlock block)
			{
				return convertXmp((XmpResouce)block);
			}
		});
		converters.addItem(TypeUtils.<UnknownResource>typeOf(UnknownResource.class), new ResourceConverter()
    {
			@Override
			public ResourceNode convert(ResourceBlock block)
			{
				return convertUnknown((UnknownResource)block);
			}
		});
		converters.addItem(TypeUtils.<TransparencyIndexResource>typeOf(TransparencyIndexResource.class), new ResourceConverter()
    {
			@Override
			public ResourceNode convert(ResourceBlock block)
			{
				return convertTransparencyIndex((TransparencyIndexResource)block);
			}
		});
		converters.addItem(TypeUtils.<ThumbnailResource>typeOf(ThumbnailResource.class), new ResourceConverter()
    {
			@Override
			public ResourceNode convert(ResourceBlock block)
			{
				return convertThumbnail((ThumbnailResource)block);
			}
		});
		converters.addItem(TypeUtils.<Thumbnail4Resource>typeOf(Thumbnail4Resource.class), new ResourceConverter()
    {
			@Override
			public ResourceNode convert(ResourceBlock block)
			{
				return convertThumbnail4((Thumbnail4Resource)block);
			}
		});
	}

	/**
	 * After the common header, the node receives the guides, the header version, and the grid
	 * cycle along X and along Y.
	 */
	private static GridAndGuidesNode convertGridAndGuides(GridAndGuidesResouce block)
	{
		GridAndGuidesNode result = new GridAndGuidesNode();
		copyBlockHeader(block, result);
		result.setGuides(block.getGuides());
		result.setHeaderVersion(block.getHeaderVersion());
		result.setGridCycleX(block.getGridCycleX());
		result.setGridCycleY(block.getGridCycleY());
		return result;
	}

	/**
	 * Only the XMP value is added beyond the common header.
	 */
	private static XmpNode convertXmp(XmpResouce block)
	{
		XmpNode result = new XmpNode();
		copyBlockHeader(block, result);
		result.setXmp(block.getXmp());
		return result;
	}

	private static UnknownNode convertUnknown(UnknownResource block)
	{
		// The raw data goes into the constructor, so the node holds its payload before the header
		// fields are set.
		UnknownNode result = new UnknownNode(block.getData());
		copyBlockHeader(block, result);
		return result;
	}

	/**
	 * After the header, only the transparency index is carried over.
	 */
	private static TransparencyNode convertTransparencyIndex(TransparencyIndexResource block)
	{
		TransparencyNode result = new TransparencyNode();
		copyBlockHeader(block, result);
		result.setTransparencyIndex(block.getTransparencyIndex());
		return result;
	}

	/**
	 * Both thumbnail kinds go through fillThumbnail. This compiles because Thumbnail4Resource and
	 * Thumbnail4Node are subtypes of ThumbnailResource and ThumbnailNode.
	 */
	private static ThumbnailNode convertThumbnail(ThumbnailResource block)
	{
		ThumbnailNode result = new ThumbnailNode();
		fillThumbnail(block, result);
		return result;
	}

	/**
	 * The header and thumbnail fields are copied the same way as in convertThumbnail.
	 */
	private static Thumbnail4Node convertThumbnail4(Thumbnail4Resource block)
	{
		Thumbnail4Node result = new Thumbnail4Node();
		fillThumbnail(block, result);
		return result;
	}

	/**
	 * The private constructor lets only code inside PsdResourceMapper, such as the static
	 * registrations, create converters. Because the type has package access, ConversionTask can
	 * still hold and call one.
	 */
	abstract static class ResourceConverter extends Delegate
	{
		private ResourceConverter()
		{
		}

		/**
		 * Takes a block of the registered type and returns a newly built node for it.
		 */
		public abstract ResourceNode convert(ResourceBlock resourceBlock);
	}

	/**
	 * Shared first step of every conversion: the block id, name and state go onto the node before
	 * any type-specific field.
	 */
	private static void copyBlockHeader(ResourceBlock from, ResourceNode to)
	{
		to.setBlockId(from.getID());
		to.setName(from.getName());
		// The state is stored as its enum ordinal, so reordering that enum's constants changes the
		// stored number. A null state throws NullPointerException.
		to.setState(from.getState().ordinal());
	}

	private static void fillThumbnail(ThumbnailResource from, ThumbnailNode to)
	{
		copyBlockHeader(from, to);
		// JPEG options are converted only when present. When they are absent, the node's JPEG
		// options are not set at all.
		if (from.getJpegOptions() != null)
		{
			to.setJpegOptions(OptionsConverter.convert(from.getJpegOptions()));
		}

		// The format, dimensions, bits per pixel and plane count are set from the block as they
		// are.
		to.setFormat(from.getFormat());
		to.setWidth(from.getWidth());
		to.setHeight(from.getHeight());
		to.setBitsPixel(from.getBitsPixel());
		to.setPlanesCount(from.getPlanesCount());
		// Both forms of the image are set on the node: the ARGB32 pixel data and the thumbnail
		// data.
		to.setArgb32Data(from.getThumbnailArgb32Data());
		to.setThumbnailData(from.getThumbnailData());
	}
}
