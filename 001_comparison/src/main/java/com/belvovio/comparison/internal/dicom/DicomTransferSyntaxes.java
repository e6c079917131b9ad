/*
 * Maps image compression settings to DICOM transfer syntax UID strings. The public method rejects
 * null options, reads the compression kind code and returns a fixed UID for kinds 0, 2 and 3. Kind
 * 1 passes the JPEG options to the private helper, which picks a UID from the JPEG compression
 * type. Any other code in either method raises NotSupportedException naming the code through its
 * enum formatter.
 */
package com.belvovio.comparison.internal.dicom;

import com.belvovio.comparison.internal.vendor.graphics.imaging.enums.EnumFormatter;
import com.belvovio.comparison.internal.vendor.graphics.imaging.internal.Exceptions.ArgumentNullException;
import com.belvovio.comparison.internal.vendor.graphics.imaging.internal.Exceptions.NotSupportedException;
import com.belvovio.comparison.internal.vendor.graphics.imaging.internal.text.StringFormatter;
import com.belvovio.comparison.internal.components.imaging.core.fileformats.dicom.TransferSyntaxKind;
import com.belvovio.comparison.internal.lib.imaging.core.fileformats.jpeg.CompressionType;
import com.belvovio.comparison.internal.c.a.i.holder.JpegOptions;
import com.belvovio.comparison.internal.c.a.i.holder.PngColorOptions;

/**
 * Holds known DICOM transfer syntaxes UIDs.
 */
public final class DicomTransferSyntaxes
{
	private static String getCompressionSyntaxUid(JpegOptions jpegOptions)
	{
		switch (jpegOptions.getCompressionType())
		{
			case 0:
				// JPEG Baseline
				return "1.2.840.10008.1.2.4.50";

			// Compression types 1 and 2 share one case and return the same UID.
			case 1:
			case 2
				:
				// JPEG Lossless, first-order prediction
				return "1.2.840.10008.1.2.4.70";

			case 3:
				// JPEG-LS near-lossless
				return "1.2.840.10008.1.2.4.81";
		}

		// Reached only when no case returned, for example compression type 4.
		throw new NotSupportedException(StringFormatter.format(
			"Compression type '{0}' is not supported",
			new Object[]{EnumFormatter.toString(CompressionType.class, jpegOptions.getCompressionType())}));
	}

	/**
	 * Gets the transfer syntax UID for the compression set in the given options.
	 *
	 * @param options Image options
	 */
	public static String getTransferSyntaxUid(PngColorOptions options)
	{
		if (options == null) 
		{
			throw new ArgumentNullException("options");
		}

		// The kind code selects one of the branches below; codes outside 0 to 3 fall through to
		// the exception.
		int kind = options.getCompression().getType();
		if(kind == 0)
		{
			// Explicit VR Little Endian
			return "1.2.840.10008.1.2.1";
		}
		if(kind == 1)
		{
			JpegOptions jpegOptions = options.getCompression().getJpeg();
			return getCompressionSyntaxUid(jpegOptions);
		}
		if(kind == 2)
		{
			// JPEG 2000
			return "1.2.840.10008.1.2.4.91";
		}
		if(kind == 3)
		{
			// RLE Lossless
			return "1.2.840.10008.1.2.5";
		}
{
			throw new NotSupportedException(StringFormatter.format("Compression type '{0}' is not supported",
                new Object[]{EnumFormatter.toString(TransferSyntaxKind.class, options.getCompression().getType())}));
		}
	}

	/**
	 * The private constructor blocks instantiation, since every member is static.
	 */
	private DicomTransferSyntaxes()
	{
	}
}
