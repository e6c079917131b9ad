/*
 * Decodes a requested area of a JPEG frame through JpegFrameReader, converts each decoded region
 * into the target pixel format, and passes the bytes to a RenderCallback. The constructor fixes
 * the target format and decides whether a color-space change is needed. render drives decoding,
 * renderTiles walks the decoded regions, and buildConverter picks one converter per render call.
 * CMYK and YCCK sources get profile-based converters, other color-space changes go through
 * ConverterRegistry, and same-space output uses a passthrough converter.
 */
package com.belvovio.comparison.internal.c.a.cd.f.render2;

import com.belvovio.comparison.internal.c.a.cd.f.blockpacking.JpegFrameReader;
import com.belvovio.comparison.internal.shaded.vendor.imaging.core.colorconversion.ChannelConverter;
import com.belvovio.comparison.internal.c.a.cd.f.colorconversion.ConverterRegistry;
import com.belvovio.comparison.internal.c.a.cd.f.colorconversion.Converter;
import com.belvovio.comparison.internal.shaded.vendor.imaging.core.colorconversion.ImageConverter;
import com.belvovio.comparison.internal.shaded.vendor.imaging.core.colorconversion.PassthroughConverter;
import com.belvovio.comparison.internal.c.a.cd.f.imaging3.Bounded2;
import com.belvovio.comparison.internal.shaded.vendor.imaging.core.imaging3.BufferUtil;
import com.belvovio.comparison.internal.c.a.cd.f.imaging3.DocumentNode;
import com.belvovio.comparison.internal.shaded.vendor.imaging.core.imaging3.Pair2;
import com.belvovio.comparison.internal.c.a.cd.f.imaging3.PixelFormat;
import com.belvovio.comparison.internal.c.a.cd.f.imaging3.Renderable;
import com.belvovio.comparison.internal.c.a.cd.f.imaging3.RenderCallback;
import com.belvovio.comparison.internal.c.a.cd.f.imaging3.RenderState;
import com.belvovio.comparison.internal.shaded.vendor.imaging.core.imaging3.ValueWrapper;
import com.belvovio.comparison.internal.buffers.ArrayHolder;
import com.belvovio.comparison.internal.buffers.RectangularByteBuffer;
import com.belvovio.comparison.internal.imaging.BinaryStream;
import com.belvovio.comparison.internal.imaging.ColorModel2;
import com.belvovio.comparison.internal.imaging.PaletteMode;
import com.belvovio.comparison.internal.imaging.Point2;
import com.belvovio.comparison.internal.imaging.Rect;
import com.belvovio.comparison.internal.shaded.vendor.imaging.core.exceptions.ImageException;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.shaded.vendor.imaging.core.runtime.AccessorAnnotation;
import com.belvovio.comparison.internal.shaded.vendor.imaging.core.runtime.LayoutRenderer;
import com.belvovio.comparison.internal.shaded.vendor.imaging.core.types.TypeUtils;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.InputSource2;

import java.util.Arrays;
import java.util.Iterator;

public class ColorConvertingRenderer implements Renderable {


	/**
	 * Supplies frame info, decoder state and decoded buffers, and is shared across render calls.
	 */
	private final JpegFrameReader pipeline;
	private final RenderCallback sink;
	private final Bounded2 maskSource;
	private final RenderState colorSpace;
	/**
	 * One-element byte instance created once and passed to every MarkerB that buildConverter
	 * builds.
	 */
	private final AccessorAnnotation<Byte> zeroBuffer;
	/**
	 * True only when a target was supplied and its color space object differs from the frame's,
	 * compared by reference with !=.
	 */
	private final boolean converting;
	/**
	 * Stays null when no node is given; it is passed to every converter's initialize call.
	 */
	private Object colorMap;


	public ColorConvertingRenderer(JpegFrameReader pipeline, RenderCallback sink, RenderState colorSpace, Bounded2 maskSource, DocumentNode colorMap) {
		this.pipeline = pipeline;
		this.sink = sink;
		this.maskSource = maskSource;
		// With no target, the output keeps the frame's own format, so no conversion is set up.
		if (colorSpace == null) {
			this.colorSpace = this.pipeline.getFrameInfo();
			this.converting = false;
		} else {
			this.colorSpace = colorSpace;
			this.converting = this.pipeline.getFrameInfo().getPixelFormat().getColorSpace() != colorSpace.getPixelFormat().getColorSpace();
		}

		if (colorMap != null) {
			this.setColorMap(colorMap);
		}
		zeroBuffer = LayoutRenderer.newInstance(byte.class, 1);
	}

	@Override
	public void render(Rect area) {
		// Assumes four bytes per pixel, so a 1000 x 1000 area needs 4,000,000 and throws if a
		// positive limit is lower. A limit of zero or less turns the check off.
		if (BufferUtil.getMemoryLimit() > 0 && area.getWidth() * area.getHeight() * 4 > BufferUtil.getMemoryLimit()) {
			throw new ImageException();
		}
		// Resetting before load keeps decoder state from a previous call out of this one.
		pipeline.getScanState().getDecoderState().reset();
		pipeline.load(pipeline.getScanState().getDecoderState(), area);
		RectangularByteBuffer buffer = pipeline.getDecoded();
		// The same rectangle is passed as area and clip, so buildConverter's source rectangle
		// starts at (0,0).
		renderTiles(buffer, pipeline.getLength(), area, area);
		buffer.dispose();
	}

	/**
	 * Converts every decoded region with one converter and writes each region to the sink at its
	 * image position; scale divides the holder's width to give the tile's pixel width.
	 */
	private void renderTiles(RectangularByteBuffer buffer, int scale, Rect area, Rect clip) {
		MarkerB converter = buildConverter(area, clip);
		Iterator iterator = buffer.getAllRegion(true).iterator();
		try {
			while (iterator.hasNext()) {
				ArrayHolder holder = (ArrayHolder) iterator.next();
				// Holder bounds are relative to the area. An area at (100,50), a holder at (0,16)
				// 64 wide and scale 2 give a tile at (100,66) that is 32 wide.
				Rect tileRect = new Rect(area.getLeft() + holder.bounds.getLeft(), area.getTop() + holder.bounds.getTop(), holder.bounds.getWidth() / scale, holder.bounds.getHeight());
				byte[] bytes = converter.convert(holder.asByteArray(), new Rect(Point2.getEmpty(), tileRect.getSize()));

				sink.writeRegion(tileRect, bytes, tileRect.getLocation(), new Point2(tileRect.getRight(), tileRect.getBottom()));
			}
		} finally {
			// Disposes the region iterator even when conversion or writing throws.
			if (TypeUtils.isInstanceOf(iterator, Disposable.class)) {
				((Disposable) iterator).dispose();
			}
		}
	}

	/**
	 * Source rows take clip width times channel count bytes because every working channel is 8
	 * bits. Destination rows take source-rect width times the destination channel count, so 100
	 * pixels going from CMYK to RGB give 400 and 300.
	 */
	private MarkerB buildConverter(Rect area, Rect clip) {
		Rect sourceRect = area.copy();
		sourceRect.offset(-clip.getX(), -clip.getY());
		PixelFormat srcFormat = pipeline.getFrameInfo().getPixelFormat();
		PixelFormat dstFormat = colorSpace.getPixelFormat();
		// The working format keeps the source's channel count, color space and name but forces 8
		// bits per channel.
		final int[] depths = new int[srcFormat.getChannelCount()];
		Arrays.fill(depths, 8);
		PixelFormat workFormat = PixelFormat.create(depths,
				srcFormat.getColorSpace(), srcFormat.getName());

		if (converting) {
			if (workFormat.getColorSpace() == ColorModel2.Cmyk) {
				// Uses the mask source's bounds only when they exist and the mask source is not
				// empty; otherwise Pair2's defaults supply the profile.
				InputSource2 maxSource = maskSource.getMaxBounds() != null && !maskSource.isEmpty() ? maskSource.getMaxBounds().getSource() : Pair2.getDefaultMax().getSource();
				InputSource2 minSource = maskSource.getMinBounds() != null && !maskSource.isEmpty() ? maskSource.getMinBounds().getSource() : Pair2.getDefaultMin().getSource();
				BinaryStream maxStream = new BinaryStream(maxSource.toInputStream());
				BinaryStream minStream = new BinaryStream(minSource.toInputStream());
				try {
					ChannelConverter channelConverter = new ChannelConverter();
					channelConverter.initialize(clip.getWidth(), clip.getHeight(), clip.getWidth() * workFormat.getChannelCount(), null, workFormat, sourceRect.copy(),
							null, dstFormat, sourceRect.getWidth() * dstFormat.getChannelCount(), PaletteMode.PaletteIgnore, null, null, 0, colorMap);
					// Both streams are closed in the finally block right after this, so
					// setProfiles is the only point where the converter receives them.
					channelConverter.setProfiles(maxStream, minStream, false, false);
					return new MarkerB(channelConverter, dstFormat.getChannelCount(), clip.getWidth(), zeroBuffer);
				} finally {
					ValueWrapper.close(maxStream);
					ValueWrapper.close(minStream);
				}
			}
			// YCCK takes the same path as CMYK but uses ImageConverter.
			if (workFormat.getColorSpace() == ColorModel2.Ycck) {
				InputSource2 maxSource = maskSource.getMaxBounds() != null && !maskSource.isEmpty() ? maskSource.getMaxBounds().getSource() : Pair2.getDefaultMax().getSource();
				InputSource2 minSource = maskSource.getMinBounds() != null && !maskSource.isEmpty() ? maskSource.getMinBounds().getSource() : Pair2.getDefaultMin().getSource();
				BinaryStream maxStream = new BinaryStream(maxSource.toInputStream());
				BinaryStream minStream = new BinaryStream(minSource.toInputStream());
				try {
					ImageConverter imageConverter = new ImageConverter();
					imageConverter.initialize(clip.getWidth(), clip.getHeight(), clip.getWidth() * workFormat.getChannelCount(), null, workFormat, sourceRect.copy(),
							null, dstFormat, sourceRect.getWidth() * dstFormat.getChannelCount(), PaletteMode.PaletteIgnore, null, null, 0, colorMap);

					imageConverter.setProfiles(maxStream, minStream, false, false);
					return new MarkerB(imageConverter, dstFormat.getChannelCount(), clip.getWidth(), zeroBuffer);
				} finally {
					ValueWrapper.close(maxStream);
					ValueWrapper.close(minStream);
				}
			}
			// The registry path is the only one that receives the target state's palette.
			Converter converter = ConverterRegistry.convert(clip.getWidth(), clip.getHeight(), workFormat.getChannelCount() * clip.getWidth(), null, workFormat, sourceRect.copy(),
					colorSpace.getColorPalette(), dstFormat, sourceRect.getWidth() * dstFormat.getChannelCount(), PaletteMode.PaletteIgnore, null, null, 0, colorMap);
			return new MarkerB(converter, dstFormat.getChannelCount(), clip.getWidth(), zeroBuffer);
		}
		Converter converter = new PassthroughConverter();
		converter.initialize(clip.getWidth(), clip.getHeight(), clip.getWidth() * workFormat.getChannelCount(), null, workFormat, sourceRect.copy(),
				null, dstFormat, sourceRect.getWidth() * dstFormat.getChannelCount(), PaletteMode.PaletteIgnore, null, null, 0, colorMap);
		return new MarkerB(converter, dstFormat.getChannelCount(), clip.getWidth(), zeroBuffer);
	}

	/**
	 * Keeps only the node's tag, not the node itself.
	 */
	private void setColorMap(DocumentNode colorMap) {
		this.colorMap = colorMap.getTag();
	}


}
