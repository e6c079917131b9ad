/*
 * Represents a WebP image as a list of WebPFrameBlock pages. Construction either adds one blank
 * frame of the given size or reads frames from a stream. In both cases initFirstFrame must run
 * afterwards, so that the first frame backs the image's own data loader. Encoding settings live in
 * webpOptions: loading fills them from the parsed header, and saveData turns them into encoder
 * options before writing the frames in list order. Batch page export is refused.
 */
package com.belvovio.comparison.internal.c.a.i.fileformats.webp;

import com.belvovio.comparison.internal.c.a.i.IColorPalette;
import com.belvovio.comparison.internal.c.a.i.IMultipageImageExt;
import com.belvovio.comparison.internal.c.a.i.Image;
import com.belvovio.comparison.internal.c.a.i.LoadOptions;
import com.belvovio.comparison.internal.c.a.i.PageExportingAction;
import com.belvovio.comparison.internal.c.a.i.RasterCachedMultipageImage;
import com.belvovio.comparison.internal.c.a.i.Rectangle;
import com.belvovio.comparison.internal.c.a.i.imagefilters.filteroptions.FilterOptionsBase;
import com.belvovio.comparison.internal.c.a.i.imageoptions.WebPOptions;
import com.belvovio.comparison.internal.c.a.i.internal.Exceptions.ArgumentNullException;
import com.belvovio.comparison.internal.c.a.i.internal.Exceptions.NotSupportedException;
import com.belvovio.comparison.internal.c.a.i.internal.Exceptions.NullReferenceException;
import com.belvovio.comparison.internal.c.a.i.internal.fR.g;
import com.belvovio.comparison.internal.c.a.i.internal.hg.i;
import com.belvovio.comparison.internal.c.a.i.system.IDisposable;
import com.belvovio.comparison.internal.c.a.i.system.collections.Generic.List;
import com.belvovio.comparison.internal.c.a.i.system.io.Stream;

import java.util.Iterator;

public final class WebPImage extends RasterCachedMultipageImage implements IMultipageImageExt {

	public WebPImage(int width, int height, WebPOptions options) {
		this(width, height, options, null);
	}

	public WebPImage(int width, int height, WebPOptions options, LoadOptions loadOptions) {
		// The private constructor runs first, so the frame list and options exist before the blank
		// frame is added.
		this(options, loadOptions);
		this.addBlock(new WebPFrameBlock(width, height));
		initFirstFrame();
	}
	
		WebPImage(Stream source, LoadOptions loadOptions, i bufferSettings)
	{
		this(new WebPOptions(), loadOptions);
		// The buffer settings are applied before any frame is read from the stream.
		a(bufferSettings, true);
		loadFrames(source, loadOptions);
		initFirstFrame();
	}

	public static WebPImage create(Stream source, LoadOptions loadOptions, i bufferSettings)
	{
		return new WebPImage(source, loadOptions, bufferSettings);
	}

	@Override
	public Image[] getPages() {
		return (Image[])this.frames.toArray(new WebPFrameBlock[0]);
	}

	@Override
	public int getPageCount() {
		
			return this.frames.size();
		
	}
	
	@Override
	@Deprecated
	public Image getDefaultPage() {
		
			return this.firstFrame;
		
	}
	

	
		@Override
		public long getFileFormat() {
			
				return 2048L;
			
		}
	
		@Override
		public boolean hasAlpha() {
			
				return super.hasAlpha();
			
		}
	
		@Override
		public PageExportingAction getPageExportingAction() {
			
				return null;
			
		}
	
		@Override
		public void setPageExportingAction(PageExportingAction value) {
			
				// Always throws, so batch export can never be switched on for this image.
				throw new NotSupportedException("WebPImage does not support batch export mode.");
			
		}

	@Override
	public void resize(int newWidth, int newHeight, int settingsInfo) {
		super.resize(newWidth, newHeight, settingsInfo);
	}

	@Override
	public void rotateFlip(int rotateFlipType) {
		super.rotateFlip(rotateFlipType);
	}

	@Override
	public void dither(int dstBitsPerPixel, int settingsInfo, IColorPalette pallete) {
		super.dither(dstBitsPerPixel, settingsInfo, pallete);
	}

	@Override
	public void grayscale() {
		super.grayscale();
	}

	@Override
	public void adjustBrightness(int brightness) {
		super.adjustBrightness(brightness);
	}

	@Override
	public void adjustContrast(float contrast) {
		super.adjustContrast(contrast);
	}

	@Override
	public void filter(Rectangle rectangle, FilterOptionsBase options)
	{
		super.filter(rectangle.Clone(), options);
	}

	private final WebPOptions webpOptions;

	public final void addBlock(IFrame block) {
		this.verifyNotDisposed();
		if (block == null) {
			throw new ArgumentNullException("block");
		}

		// When d.a gives null for the block, nothing is added and no error is raised.
		WebPFrameBlock webpFrameBlock = com.belvovio.comparison.internal.c.a.i.internal.om.d.a((Object)block, WebPFrameBlock.class);
		if (webpFrameBlock != null) {
			this.frames.addItem(webpFrameBlock);
			webpFrameBlock.a((Image) this);
		}
	}

@Override
	protected boolean doUseRecursion(int newBitsPerPixel) {
		return true;
	}

	private WebPImage(WebPOptions options, LoadOptions loadOptions) {
		this.frames = new List<WebPFrameBlock>();
		// A null options argument is replaced by defaults, so webpOptions is never null
		// afterwards.
		this.webpOptions = options != null ? options : new WebPOptions();
		if (loadOptions != null) {
			a(loadOptions);
		}
	}

@Override
	protected void saveData(Stream newStream) {

final g encoderOptions = new g();

		// Fill flags and data from webpOptions
		encoderOptions.a(this.webpOptions.getLossless());
		encoderOptions.a(this.getWidth());
		encoderOptions.b(this.getHeight());
		// With more than one page this flag is true, which also causes the background colour and
		// loop count below to be copied into the encoder options. A single-page image skips them.
		encoderOptions.f(this.getPageCount() > 1);
		encoderOptions.a(this.webpOptions.getQuality());
		encoderOptions.k(this.webpOptions.b());
		encoderOptions.a(this.webpOptions.c());
		// True only when webpOptions.b() is positive. Together with the page-count flag, it
		// decides whether the VP8X tag below is set.
		encoderOptions.b(this.webpOptions.b() > 0);

if (encoderOptions.b() || encoderOptions.f()) {
			// "VP8X"
			encoderOptions.c(0x56503858);
}

if (encoderOptions.f()) {
			encoderOptions.g((int)this.webpOptions.getAnimBackgroundColor());
			encoderOptions.a((short)this.webpOptions.getAnimLoopCount());
}

com.belvovio.comparison.internal.c.a.i.internal.fR.i webPEncoder = new com.belvovio.comparison.internal.c.a.i.internal.fR.i(newStream, encoderOptions, this.g());
// c() runs once before any frame is written and d() once after the last; an exception inside the
// loop skips d().
webPEncoder.c();
		Iterator iterator = this.frames.iterator();
try
{
		while (iterator.hasNext())
{
WebPFrameBlock frame = (WebPFrameBlock)iterator.next();
if (frame == null) {
				continue;
			}

// Each frame gets its own data object built with the image's g() value, and it is disposed even if
// encoding that frame fails.
com.belvovio.comparison.internal.c.a.i.internal.fS.a frameData = new com.belvovio.comparison.internal.c.a.i.internal.fS.a(this.g());
try
{
				frameData.a(frame, false);
				webPEncoder.a(frameData);
			
}
finally
			
{
frameData.dispose();
			
}
		
}
}
finally
		
{
			if (com.belvovio.comparison.internal.c.a.i.internal.om.d.a(iterator, IDisposable.class))
{
				((IDisposable)iterator).dispose();
}
		}

		webPEncoder.d();
	}

	@Override
	protected void releaseManagedResources() {
		super.releaseManagedResources();
		// Clearing after the base release drops this image's references to its frames.
		this.frames.clear();
	}

private final List<WebPFrameBlock> frames;
	private WebPFrameBlock firstFrame;

	@Override
	protected void updateDimensions(int newWidth, int newHeight) {
	}

	private void initFirstFrame() {
		// At least one frame must already have been added before this runs; a null first entry
		// raises NullReferenceException.
		if (this.frames.get_Item(0) == null) {
			throw new NullReferenceException("The image don't contain frames");
		} else {
			this.firstFrame = this.frames.get_Item(0);
			// The first frame is wrapped in a new loader and installed as this image's data
			// loader.
			this.setDataLoader(new com.belvovio.comparison.internal.c.a.i.internal.fR.d(this.firstFrame));
		}
	}

private void loadFrames(Stream source, LoadOptions loadOptions)
	{
final	g header;
Iterator iterator;

header = new g();
				// The same header object goes to the frame reader and is read only after every
				// frame has been consumed.
				iterator = new com.belvovio.comparison.internal.c.a.i.internal.ag.a(source, this, header).iterator();
		
try
		
{
			while (iterator.hasNext()) {
final
				com.belvovio.comparison.internal.c.a.i.internal.fS.a frameData = (com.belvovio.comparison.internal.c.a.i.internal.fS.a)iterator.next();
				WebPFrameBlock webpFrameBlock = new WebPFrameBlock(frameData);
				this.addBlock(webpFrameBlock);
				if (loadOptions != null)
{
					// Load options reach each frame before its cacheData call.
					webpFrameBlock.a(loadOptions);
}

				webpFrameBlock.cacheData();
			}
	
}
finally
		
{
			if (com.belvovio.comparison.internal.c.a.i.internal.om.d.a(iterator, IDisposable.class))
{
                ((IDisposable) iterator).dispose();
}
		}
		
		// Fill webpOptions
		// set background color
this.webpOptions.setAnimBackgroundColor(header.q() & 0xFFFFFFFFL);
// Masking keeps the low 16 bits as a non-negative int, so a header value of -1 becomes 65535. The
// background colour above is widened the same way, so -1 becomes 4294967295.
this.webpOptions.setAnimLoopCount(header.r() & 0xFFFF);
this.webpOptions.setLossless(header.a());
this.webpOptions.setQuality(header.z());
this.webpOptions.a(header.v());
this.webpOptions.a(header.w());
		// d_3 travels in a one-element array so Image.a can replace it; the result is then copied
		// back into the field.
		long[] streamWrappedRef = new long[]{d_3};
Image.a(streamWrappedRef, source);
d_3 = streamWrappedRef[0];
	}
	
	}
