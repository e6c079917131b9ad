/*
 * Writes a sequence of slides to an animated GIF. export checks its arguments, picks the frame
 * size and builds a FrameGenerator and a GifFrameWriter, disposing both once exportFrames returns
 * or throws. exportFrames installs a listener so that every frame the generator produces reaches
 * onFrame. Static frames are written directly, while others are cut into timed bitmaps. Each
 * written frame may report progress through the options' callback.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.office.slides.shapes.collections.generic.GenericList;
import com.belvovio.comparison.internal.office.slides.shapes.collections.generic.ReadOnlyList;
import com.belvovio.comparison.internal.office.slides.shapes.core.drawing.SizeInt;
import com.belvovio.comparison.internal.office.slides.shapes.core.gif.GifFrameWriter;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.office.slides.shapes.core.io.ImageResource;
import com.belvovio.comparison.internal.office.slides.shapes.core.numerics.Conversions;
import com.belvovio.comparison.internal.core.net.system.lang.ArgumentNullException2;
import com.belvovio.comparison.internal.system.array.ArrayBase;

class GifSlideExporter
{
	private final FrameGenerator encoder;
	private final ProjectInfo options;
	private final GifFrameWriter frameWriter;
	private double progressStep;
	private int lastPaletteSize;

	private GifSlideExporter(FrameGenerator encoder,
			ProjectInfo options, GifFrameWriter frameWriter)
	{
		progressStep = 0.0;

		this.encoder = encoder;
		this.options = options;
		this.frameWriter = frameWriter;
	}

	public static void export(
			SpreadsheetLoader presentation,
			ImageResource gifOutput,
			GenericList<Integer> frames,
			ProjectInfo options)
	{
		if (presentation == null)
			throw new ArgumentNullException2("presentation");

		if (gifOutput == null)
			throw new ArgumentNullException2("gifOutput");

		SizeInt timeline = new SizeInt();
		// When options is absent or its frame size is empty, the presentation's slide size is used
		// instead.
		if (options == null || options.getFrameSize().isEmpty())
			((SlideSize2) presentation.getSlideSize()).getSize().copy()
					.copyTo(timeline);
		else
			options.getFrameSize().copyTo(timeline);

		FrameGenerator encoderRef = new FrameGenerator(timeline.copy());
		if (options != null)
		{
			encoderRef.setDefaultDelay(options.getDefaultDelay());
			encoderRef.setExportHiddenSlides(options.getExportHiddenSlides());
		}

		FrameGenerator encoder = encoderRef;
		try
		{
			GifFrameWriter writer = new GifFrameWriter(gifOutput, encoder.frameSize.copy());
			try
			{
				new GifSlideExporter(encoder, options, writer)
						.exportFrames(presentation, frames);
			}
			finally
			{
				writer.dispose();
			}
		}
		finally
		{
			encoder.dispose();
		}
	}

	private void exportFrames(SpreadsheetLoader presentation, GenericList<Integer> frames)
	{
		ReadOnlyList items;
		int count;
		// A null list means every slide; otherwise each entry is a 1-based slide number, so an
		// entry of 3 selects getSlide(2).
		if (frames == null)
		{
			items = presentation.getSlides();
			count = presentation.getSlides().size();
		}
		else
		{
			RenderableNode[] slides = new RenderableNode[frames.size()];
			for (int i = 0; i < frames.size(); i++)
			{
				int slideIndex = frames.get_Item(i) - 1;
				slides[i] = presentation.getSlides().getSlide(slideIndex);
			}
			items = ArrayBase.asGenericList(slides);
			count = frames.size();
		}
		// Each slide's share of progress, e.g. 4 slides give 0.25; resetting lastPaletteSize to -1
		// lets the first written frame report.
		progressStep = count > 0 ? (1.0 / count) : 0.0;
		lastPaletteSize = -1;

		encoder.setFrameListener(new FrameGenerator.FrameListener()
		{
			@Override
            public void frameReady(AnimationFrame frame)
			{
				onFrame(frame);
			}
		});
		if (options != null)
			encoder.setEncoderOptions(options.getEncoderOptions());

		try
		{
			encoder.generate(items);
		}
		finally
		{
			encoder.setFrameListener(null);
		}
	}

	private void onFrame(AnimationFrame frame)
	{
		if (TypeChecks.isInstanceOf(frame, StaticFrame.class))
		{
			writeFrame(((StaticFrame) frame).getImage(),
					TypeChecks.castToInt32(frame.getDuration(), 14));
		}
		else
		{
			renderFrame(frame);
		}
	}

	/**
	 * Cuts the animation into steps of 1000 / fps milliseconds, which is 40 ms at the default 25
	 * fps. Each delay is rounded, and the rounded value is what gets added to last, so the next
	 * delta makes up for the rounding. The final step takes whatever time is left, so a 100 ms
	 * frame yields delays of 40, 40 and 20.
	 */
	private void renderFrame(AnimationFrame frame)
	{
		int fps = 25;
		if (options != null)
			fps = options.getTransitionFps();

		double frameDuration = (1.0 / fps) * 1000;
		double last = 0.0;
		int written = 0;

		while (true)
		{
			frame.seek(last);
			com.belvovio.comparison.internal.office.slides.shapes.core.drawing.Bitmap bitmap = ((RenderedFrame) frame)
					.getImage();
			try
			{
				written++;
				double current = frameDuration * written;
				if (!(frame.getDuration() < current))
				{
					double[] delta = {current - last};
					int delay = roundDelay(delta);
					if (delay > 0)
						last += delta[0];
					else
						last = current;
					writeFrame(bitmap, delay);
					continue;
				}

				// the last frame takes the time left until the animation's end
				double[] remaining = {frame.getDuration() - last};
				int delay = roundDelay(remaining);
				writeFrame(bitmap, delay);
			}
			finally
			{
				// Bitmaps from a CachedFrame are kept; any other image is disposed after writing,
				// including on the continue path.
				if (!TypeChecks.isInstanceOf(frame, CachedFrame.class))
					bitmap.dispose();
			}

			break;
		}
	}

	private void writeFrame(com.belvovio.comparison.internal.office.slides.shapes.core.drawing.Bitmap bitmap, int delay)
	{
		frameWriter.writeFrame(bitmap, delay);

		if (options == null || options.getProgressCallback() == null)
			return;
		// Progress is reported once per slide, only when the generator's slide index changes, as
		// progressStep times that index.
		int paletteSize = encoder.getSlideIndex();
		if (paletteSize == lastPaletteSize)
			return;
		double progress = progressStep * paletteSize;

		lastPaletteSize = paletteSize;
		options.getProgressCallback().reportProgress(progress);
	}

	private static int roundDelay(double[] delay)
	{
		// The rounded value is written back into delay[0] so the caller advances its clock by
		// exactly the delay that was written.
		int paletteEntryLives = Conversions.toInt32(Conversions.round(TypeChecks.castToInt32(delay[0], 14)));

		delay[0] = paletteEntryLives;
		return paletteEntryLives;
	}
}
