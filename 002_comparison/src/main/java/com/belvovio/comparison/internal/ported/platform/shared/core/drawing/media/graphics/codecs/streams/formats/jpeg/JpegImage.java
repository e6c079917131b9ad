package com.belvovio.comparison.internal.ported.platform.shared.core.drawing.media.graphics.codecs.streams.formats.jpeg;

import com.belvovio.comparison.internal.ported.platform.shared.core.drawing.media.graphics.codecs.streams.FieldRecord;
import com.belvovio.comparison.internal.ported.platform.shared.core.drawing.media.graphics.codecs.streams.FramePalette;
import com.belvovio.comparison.internal.c.a.s.b.a.a.a.a.streams.ImageStripInfo;
import com.belvovio.comparison.internal.c.a.s.b.a.a.a.a.streams.OffsetStream;
import com.belvovio.comparison.internal.ported.platform.shared.core.drawing.media.graphics.codecs.streams.PixelFormat;
import com.belvovio.comparison.internal.c.a.s.b.a.a.a.a.streams.ProfileLoader;
import com.belvovio.comparison.internal.c.a.s.b.a.a.a.a.streams.TiffFrameBase;
import com.belvovio.comparison.internal.c.a.s.b.a.a.a.a.streams.TiffImageBase;
import com.belvovio.comparison.internal.ported.platform.shared.core.drawing.media.graphics.codecs.streams.exceptions.imaging.ImageSaveException;
import com.belvovio.comparison.internal.ported.platform.shared.core.drawing.media.graphics.codecs.streams.formats.jpeg.encoder.ScanEncoder;
import com.belvovio.comparison.internal.ported.platform.shared.core.drawing.media.graphics.codecs.streams.formats.raw.PixelImage;
import com.belvovio.comparison.internal.tiff.frame.Rational;
import com.belvovio.comparison.internal.ported.platform.shared.core.drawing.media.graphics.codecs.streams.formats.tags.io.DataWriter;
import com.belvovio.comparison.internal.ported.platform.shared.core.drawing.media.graphics.codecs.streams.headers.JpegHeader;
import com.belvovio.comparison.internal.tags.table.TagStreamWriter;
import com.belvovio.comparison.internal.ported.platform.shared.core.drawing.media.graphics.codecs.streams.palettes.Palette;
import com.belvovio.comparison.internal.ported.platform.shared.core.drawing.media.graphics.codecs.streams.profiles.ColorProfile;
import com.belvovio.comparison.internal.ported.platform.shared.core.runtime.BitOps;
import com.belvovio.comparison.internal.ported.platform.shared.core.system.ChartIllegalArgumentException;
import com.belvovio.comparison.internal.ported.platform.shared.core.system.StringUtil;
import com.belvovio.comparison.internal.ported.platform.shared.core.system.io.BinaryReader;
import com.belvovio.comparison.internal.ported.platform.shared.core.system.io.InputOutputStream;
import com.belvovio.comparison.internal.ported.platform.shared.core.system.text.Encoding;

/**
 * Represents JPEG image.
 */
public final class JpegImage extends TiffFrameBase
{
	/**
	 * Width and height live in these fields, not in the raster; setSize is the only other place
	 * that changes them.
	 */
	private int width;

	private int height;

	private JpegHeader header;
	private ColorProfile colorProfile;
	private ColorProfile thumbnail;
	private boolean progressive;
	
	/**
	 * Initializes a new instance of the {@link JpegImage} class.
	 * 
	 * @param width
	 *            Image width.
	 * @param height
	 *            Image height.
	 */
	public JpegImage(int width, int height){
		this(new JpegHeader(), width, height);
	}
	
	/**
	 * Initializes a new instance of the {@link JpegImage} class.
	 * 
	 * @param header
	 *            JPEG header.
	 * @param width
	 *            Image width.
	 * @param height
	 *            Image height.
	 */
	public JpegImage(JpegHeader header, int width, int height)
	{
		this.header = header;
		this.width = width;
		this.height = height;
	}
	
	/**
	 * Initializes a new instance of the {@link JpegImage} class.
	 * 
	 * @param width Image width in pixels.
	 * @param height Image height in pixels.
	 * @param pixels
	 *            Pixel values of the image.
	 */
	public JpegImage(int width, int height, int[] pixels)
	{
		this(width, height);
		
		PixelImage image = new PixelImage(getWidth(), getHeight(), pixels);
		
		// The raster takes the parent already attached to this frame.
		image.setParent(getParent());
		setRaster(image);
	}
	
	/**
	 * Initializes a new instance of the {@link JpegImage} class.
	 * 
	 * @param width Image width in pixels.
	 * @param height Image height in pixels.
	 * @param pixelFormat
	 *            Pixel format.
	 * @param palette
	 *            Image palette.
	 */
	public JpegImage(int width, int height, int pixelFormat, Palette palette)
	{
		// initialize must run first because it creates the header that the switch below writes
		// into.
		initialize(palette, width, height);
		
		// Maps pixel format codes to header color types, which toColorType resolves: 0 to
		// grayscale, 1 to RGB (type 4), 3 to YCbCr, 4 to CMYK and 5 to YCCK. Code 2 and any other
		// value throw.
		switch (pixelFormat)
		{
			case 0:
				this.header.setColorType(0);
				break;
			
			case 1:
				this.header.setColorType(4);
				break;
			
			case 3:
				this.header.setColorType(1);
				break;
			
			case 4:
				this.header.setColorType(2);
				break;
			
			case 5:
				this.header.setColorType(3);
				break;
			
			default:
				throw new ChartIllegalArgumentException("pixelFormat");
		}
	}
	
	/**
	 * Gets JPEG header.
	 * 
	 * @return JPEG header.
	 */
	public JpegHeader getHeader()
	{
		return this.header;
	}
	
	/**
	 * Gets image header text.
	 * 
	 * @return Image header text.
	 */
	public String getHeaderText()
	{
		return this.header.getComment();
	}
	
	/**
	 * Sets image header text.
	 * 
	 * @param value
	 *            Image header text.
	 */
	public void setHeaderText(String value)
	{
		this.header.setComment(value);
	}
		
	/**
	 * Gets Exif data.
	 * 
	 * @return Exif data.
	 */
	public TagStreamWriter getExifData()
	{
		return this.header.getExifData();
	}
	
	/**
	 * Sets Exif data.
	 * 
	 * @param value
	 *            Exif data.
	 */
	public void setExifData(TagStreamWriter value)
	{
		this.header.setExifData(value);
	}

	/**
	 * Gets frame height.
	 * 
	 * @return Frame height.
	 */
	@Override
	public int getHeight()
	{
		return this.height;
	}
	
	/**
	 * Gets image resolution.
	 * 
	 * @return Image resolution.
	 */
	public StringValue getResolution()
	{
		return this.header.getResolution();
	}
	
	/**
	 * Sets image resolution.
	 * 
	 * @param value
	 *            Image resolution.
	 */
	public void setResolution(StringValue value)
	{
		this.header.setResolution(value);
	}
	
	/**
	 * Gets image pixel format.
	 * 
	 * @return Pixel format.
	 */
	@Override
	public PixelFormat getPixelFormat()
	{
		return toColorType(this.header.getColorType());
	}

	/**
	 * Gets frame width in pixels.
	 */
	@Override
	public int getWidth()
	{
		return this.width;
	}
	
	/**
	 * Gets image color profile.
	 * 
	 * @return Color profile.
	 */
	public ColorProfile getColorProfile() {
		
		return this.colorProfile;		
	}

	/**
	 * Sets image color profile.
	 * 
	 * @param value
	 *            Color profile.
	 */
	public void setColorProfile(ColorProfile value) {
		
		this.colorProfile = value;		
	}
	
	/**
	 * Gets image thumbnail.
	 * 
	 * @return Image thumbnail.
	 */
	public ColorProfile getThumbnail() {
		
		return this.thumbnail;		
	}

	/**
	 * Sets image thumbnail.
	 * 
	 * @param value
	 *            Image thumbnail.
	 */
	public void setThumbnail(ColorProfile value) {
		
		this.thumbnail = value;		
	}

	/**
	 * Gets a value indicating whether progressive image encoding is used.
	 * Default is <c>false</c>.
	 * 
	 * @return Progressive flag.
	 */
	public boolean getProgressive() {
		
		return this.progressive;		
	}

	/**
	 * Sets a value indicating whether progressive image encoding is used.
	 * Default is <c>false</c>.
	 * 
	 * @param value
	 *            Progressive flag.
	 */
	public void setProgressive(boolean value) {
		
		this.progressive = value;		
	}
	
	// Builds exif segment
	static byte[] buildExifSegment(TagStreamWriter data) {
		byte[] exif = data.toBytes();
				
		// The segment length counts 8 bytes on top of the Exif data, so larger data is rejected
		// before anything is written.
		if (exif.length > 65535 - 8)
		{
			throw new ImageSaveException("Exif segment is excessively big to be stored in jpeg file. Consider JpegExifData.SerializeExifData() method for result data size estimation.");
		}
		
		// compose the header
		DataWriter buffer = new DataWriter(new BinaryReader());
		// 0xFF 0xE1 is the APP1 marker that carries Exif.
		buffer.writeByte((byte) 0xff);
		buffer.writeByte((byte) 0xe1);
		// The length covers the two length bytes and the six-byte identifier but not the marker.
		// For example, 100 bytes of Exif give 108, and the whole segment is 110 bytes.
		buffer.writeUInt16(BitOps.toUInt16(exif.length + 8, 9));
		buffer.writeBytes(new byte[]{ 'E', 'x', 'i', 'f', 0, 0 });
		buffer.writeBytes(exif);
		
		return buffer.toArray();
	}

	// Composes jpeg image within the supplied stream
	static void encodeImage(
		TiffImageBase image,
		InputOutputStream pStream,
		StringValue resolution,
		TagStreamWriter exif,
		final JpegHeader header)
	{
		// write data directly to the IO stream
		final JpegStream stream = new JpegStream(pStream);
		
		// Start of image must come first. Every header segment below must precede the scan, and
		// end of image comes last.
		writeStartOfImage(stream);
		
		// if density is present, set resolution values
		if (header.getDensity() != null)
		{
			// Density goes into the Exif resolution entries when Exif will be written, and into
			// the resolution segment otherwise.
			if (exif != null)
			{
				exif.setEntriesA(new Rational(BitOps.toInt64(header.getDensity().getX(), 14), 1L));
				exif.setEntriesB(new Rational(BitOps.toInt64(header.getDensity().getY(), 14), 1L));
				exif.setMode(2);
			}
			else
			{
				// A supplied resolution object is overwritten in place; a new one is created only
				// when none was passed.
				if (resolution == null) resolution = new StringValue();
				
				resolution.setHorizontal(BitOps.toFloat(header.getDensity().getX(), 14));
				resolution.setVertical(BitOps.toFloat(header.getDensity().getY(), 14));
			}
		}
		
		if (resolution != null)
		{
			StringValue.writeTo(resolution, stream);
		}
		
		writeExifSegment(stream, exif);
		
		if (header != null && !StringUtil.isNullOrEmpty(header.getComment()))
		{
			writeComment(stream, header.getComment());
		}
		
		// YCCK output gets an ICC profile (the header's source profile, else SWOP) followed by an
		// Adobe marker.
		if (header.getColorType() == 3)
		{
			InputOutputStream profile = header.getSourceProfile() != null
				? header.getSourceProfile().getStream()
				: ProfileLoader.loadSwopProfile().getStream();
			
			// Saving changes the passed header: its source profile is replaced by the profile just
			// written, and the target profile becomes sRGB when unset.
			ProfileSegmentWriter.write(profile, pStream);
			
			AdobeMarker marker = new AdobeMarker();
			marker.setVersion(100);
			marker.setFlags0(0);
			marker.setFlags1(0);
			// Transform 2 tells readers the four components are YCCK.
			marker.setTransform((byte) 2);
			AdobeMarker.writeTo(pStream, marker);
			
			// keep the profile that was written
			header.setSourceProfile(new ColorProfile(profile));
			
			// fall back to the default target profile
			if (header.getTargetProfile() == null)
			{
				header.setTargetProfile(ProfileLoader.loadSrgbProfile());
			}
		}
		
		{
			// Color type 4 is RGB; transform 0 tells readers not to treat the components as YCbCr.
			if (header.getColorType() == 4)
			{
				AdobeMarker marker = new AdobeMarker();
				marker.setVersion(100);
				marker.setFlags0(0);
				marker.setFlags1(0);
				marker.setTransform((byte) 0);
				AdobeMarker.writeTo(pStream, marker);
			}
			
			// write scan
			
			FieldRecord prototype = new FieldRecord();
			
			PixelFormat pixelFormat = toColorType(header.getColorType());
			
			ScanEncoder encoder = new ScanEncoder(
				image.getContainer().getBounds(),
				header,
				stream,
				pixelFormat);
			
			final JpegScanWriter writer =
				new JpegScanWriter(
					stream,
					header,
					image,
					pixelFormat,
					encoder);
			
			prototype.setPixelFormat(pixelFormat);
			// The context is used only by the strip and pixel paths below.
			DocumentContext3 context = DocumentContext3.create(writer, header);
			
			// The raw data path is not taken for YCCK, which always goes through the strip or
			// pixel path.
			if ((image.hasRawData()) && (header.getColorType() != 3))
			{
				prototype.setBackground(null);
				prototype.setPalette(image.getPalette());
				prototype.setColorDepth(image.getColorDepth());
				prototype.setFormatInfo(image.getFormatInfo());
				// Bytes per row, for example 100 pixels at 3 bytes per pixel give 300.
				prototype.setStride(image.getWidth() * prototype.getPixelFormat().getBytesPerPixel());
				
				image.writeRawData(image.getContainer().getBounds(), prototype, writer);
			}
			else
			{				
				if ((image.isStriped()))
				{
					ImageStripInfo stripes = new ImageStripInfo(image.getStripCount(), image.getStripHeight(), context);
					
					image.writeStrips(image.getContainer().getBounds(), stripes);
				}
				else
				{
					image.writePixels(image.getContainer().getBounds(), context);
				}
			}

			
		}
		
		// write end of image
		writeEndOfImage(stream);
	}

	/**
	 * Inverse of the constructor's switch: header color types 0 to 4 become pixel formats, and any
	 * other value throws.
	 */
	public static PixelFormat toColorType(int ct)
	{
		PixelFormat pixelFormat;

		switch (ct)
		{
			case 0:
				pixelFormat = PixelFormat.getGrayscale();
				break;
			
			case 1:
				pixelFormat = PixelFormat.getYCbCr();
				break;
			
			case 2:
				pixelFormat = PixelFormat.getCmyk();
				break;
			
			case 3:
				pixelFormat = PixelFormat.getYcck();
				break;
			
			case 4:
				pixelFormat = PixelFormat.getRgb();
				break;
			
			default:
				throw new ChartIllegalArgumentException("colorType");
		}

		return pixelFormat;
	}

	/**
	 * Saves current document to the specified {@link InputOutputStream}.
	 * 
	 * @param stream
	 *            Target {@link InputOutputStream}.
	 */
	@Override
	protected void saveData(InputOutputStream stream)
	{
		// The header passed is this image's own, so saving can change its profiles.
		encodeImage(this, stream, this.getResolution(), this.getExifData(), this.header);
	}

	/**
	 * Only the stored size changes; the header and raster are left as they are.
	 */
	@Override
	protected void setSize(int width, int height)
	{
        this.width = width;
        this.height = height;
	}

	public static void writeExifSegment(OffsetStream output, TagStreamWriter exif)
	{
		// No Exif means no APP1 segment is written.
		if (exif == null) {
			return;
		}

		byte[] segment = buildExifSegment(exif);

		output.write(segment, 0, segment.length);
	}
	
	/**
	 * Start of image marker 0xFF 0xD8
	 */
	public static void writeStartOfImage(OffsetStream output) {
		output.writeByte((byte)0xff);
		output.writeByte((byte)0xd8);
	}

	/**
	 * End of image marker 0xFF 0xD9
	 */
	public static void writeEndOfImage(JpegStream output) {
		output.writeByte((byte)0xff);
		output.writeByte((byte)0xd9);
	}
	
	/**
	 * Write custom comment into JPEG image
	 */
	private static void writeComment(OffsetStream output, String comment) {
		// A null or empty comment writes no segment.
		if (StringUtil.isNullOrEmpty(comment)) {
			return;
		}
		
		// Byte count depends on the default encoding, so a multi-byte character makes comb longer
		// than the string.
		byte[] comb = Encoding.getDefault().getBytes(comment);
		
		// COM segment (0xFF 0xFE). The length counts the two length bytes plus the text, so 5
		// bytes of text give 7 and a 9-byte segment.
		DataWriter buffer = new DataWriter(new BinaryReader());
		//marker
		buffer.writeByte((byte)0xff);
		buffer.writeByte((byte)0xfe);
		//size
		buffer.writeUInt16(BitOps.toUInt16(comb.length + 2, 9));
		//data
		buffer.writeBytes(comb);
		
		byte[] segment = buffer.toArray();

		output.write(segment, 0, segment.length);
	}
    
    /**
     * Initializes a new instance of the {@link JpegImage} class.
     * 
     * @param palette
     *            Image palette.
     * @param width
     *            Image width.
     * @param height
     *            Image height.
     */
    private void initialize(Palette palette, int width, int height)
    {
                super.setPalette(palette);
                this.width = width;
                this.height = height;
                this.header = new JpegHeader();
                // Metadata is taken only when the palette is a FramePalette whose frame is a
                // JpegImage.
                FramePalette container = BitOps.tryCast(palette, FramePalette.class);

                if (container != null && container.getFrame() != null)
                {
                    JpegImage jpg_palette = BitOps.tryCast(container.getFrame(), JpegImage.class);

                    if (jpg_palette != null)
                    {
                        // grab exif, comment and resolution from the palette image
                        this.header.setExifData(jpg_palette.getExifData());
                        this.header.setComment(jpg_palette.getHeaderText());
                        this.header.setResolution(jpg_palette.getResolution());
                    }
                }
    }
}
