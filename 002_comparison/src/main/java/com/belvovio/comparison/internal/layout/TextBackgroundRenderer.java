/*
 * Prepares background images for table output on a Canvas. A cell image larger than its cell is
 * cropped by drawing one corner of it onto a cell-sized bitmap, which is registered as a new image
 * whose id replaces the old one. A table image wider than the table is cropped the same way and
 * placed at once; a narrower one is placed repeatedly across the table width. Each Graphics,
 * Bitmap and source Image is disposed in finally blocks.
 */
package com.belvovio.comparison.internal.layout;

import com.belvovio.comparison.internal.document.PdfDocument;
import com.belvovio.comparison.internal.document.Table;
import com.belvovio.comparison.internal.document.TableCell;
import com.belvovio.comparison.internal.conversion.pdf.web.ConnectionReader;
import com.belvovio.comparison.internal.platform.library.pd.engine.drawing.Bitmap;
import com.belvovio.comparison.internal.platform.library.pd.engine.drawing.Color;
import com.belvovio.comparison.internal.platform.library.pd.engine.drawing.Graphics;
import com.belvovio.comparison.internal.platform.library.pd.engine.drawing.Image;
import com.belvovio.comparison.internal.platform.library.pd.engine.drawing.Rectangle2;
import com.belvovio.comparison.internal.platform.library.pd.engine.imaging.ImageFormat;
import com.belvovio.comparison.internal.platform.library.pd.engine.io.FileSpec;
import com.belvovio.comparison.internal.platform.library.pd.engine.io.MemoryStream;
import com.belvovio.comparison.internal.platform.library.pd.engine.system.core.StringUtils;

public final class TextBackgroundRenderer
{
	/*
	 * Renders a background image to an output image.
	 * Returns the ImageID of the new background image.
	 */
	public static int renderBackgroundImage(Canvas canvas, TableCell cell, int imageId)
	{
		int result = imageId;

		ImageResources ir = canvas.getResources();
		ImageEntry img = ir.images[imageId];

		// Only a background image larger than the cell is cropped into a new image.

		if (img.height > cell.height || img.width > cell.width)
		{
			// Each drawn side is the smaller of image and cell: a 300x200 image in a 120x250 cell
			// gives scaledWidth 120 and scaledHeight 200. An image that fits both ways skips this
			// block, and imageId is returned unchanged.
			int scaledWidth = (img.width > cell.width) ? (int)cell.width : (int)img.width;
			int scaledHeight = (img.height > cell.height) ? (int)cell.height : (int)img.height;
			
			new Rectangle2();

			Image bkImage = loadBackgroundImage(img, cell.getBackgroundImageFile());
			try
			{
				// A cell with zero or negative width or height gets no new image, so the original
				// imageId is returned, though the source image is still loaded and disposed.
				if(cell.width  > 0d && cell.height > 0d)
				{
					Bitmap bitmap = new Bitmap((int)cell.width, (int)cell.height);
	
					try
					{
						Graphics g = Graphics.fromImage(bitmap);
						try
						{
							g.setSmoothingMode(4);
							g.setInterpolationMode(7);
							g.setPixelOffsetMode(2);
	
							// The bitmap is filled first with the cell's background color, else
							// the table cellRect's, else the default color, so pixels the image
							// does not cover take that color.
							if (cell.getBackgroundColor() != null)
								g.clear(cell.getBackgroundColor().paint.copy());
							else if (cell.table.cellRect.getBackgroundColor() != null)
								g.clear(cell.table.cellRect.getBackgroundColor().paint.copy());
							else
								g.clear(Color.getDefaultColor().copy());
	
							switch (cell.getBackgroundAlignment())
							{
								case 0: // top left
	
									g.drawImage(bkImage, new Rectangle2(0, 0, scaledWidth, scaledHeight).toRectangleF(), 0, 0, scaledWidth, scaledHeight, 2);
	
									break;
	
								// Right-aligned cases copy from the image's right edge. In the
								// 300x200 example, source x is 300 - 120 = 180 and destination x
								// is 120 - 120 = 0.
								case 1: // top right
	
									g.drawImage(bkImage, new Rectangle2((int)cell.width - scaledWidth, 0, scaledWidth, scaledHeight).toRectangleF(),
											img.width - scaledWidth, 0f, scaledWidth, scaledHeight, 2);
	
									break;
	
								case 2: // bottom right
	
									g.drawImage(bkImage, new Rectangle2((int)cell.width - scaledWidth, (int)cell.height - scaledHeight, scaledWidth, scaledHeight).toRectangleF(),
											img.width - scaledWidth, img.height - scaledHeight, scaledWidth, scaledHeight, 2);
	
									break;
	
								case 3: // bottom left
	
									g.drawImage(bkImage, new Rectangle2(0, (int)cell.height - scaledHeight, scaledWidth, scaledHeight).toRectangleF(),
											0f, img.height - scaledHeight, scaledWidth, scaledHeight, 2);
	
									break;

								// Any other alignment value draws nothing, so the new image holds
								// only the fill color.
								default:
									break;
							}
	
							g.flush();
							MemoryStream ms = new MemoryStream();
							bitmap.save(ms, ImageFormat.getDefaultFormat());
							// The saved bitmap becomes a new canvas image of the cell's background
							// image type, and its id is the method's result.
							result = canvas.addImage(null, cell.getBackgroundImageType(), null, null, "", 0, 0, false, false, null, ms, null);
						}
						finally
						{
							if (g != null){ g.dispose(); }
						}
					}
					finally
					{
						bitmap.dispose();
					}
				}
			}
			finally
			{
				if (bkImage != null) { bkImage.dispose(); }
			}
		}

		return result;
	}

	/*
	 * Renders a table's background image: an image wider than the table is cropped
	 * into a new image, otherwise the image is repeated across the table width.
	 */
	public static void renderTiledBackground(Canvas canvas, Table table, int imageId) 
	{
		ImageResources ir = canvas.getResources();
		ImageEntry img = ir.images[imageId];
		// Only width chooses between cropping and tiling. When tiling, tiles start at 0,
		// img.width, 2*img.width and so on while below the table width: width 250 with a 100-wide
		// image gives tiles at 0, 100 and 200, the last reaching 300.
		if (img.width > table.getWidth())
		{
			// In this branch newWidth is always the table width, and newHeight is the smaller of
			// image and table height.
			int newWidth = img.width > table.getWidth() ? (int)table.getWidth() : (int)img.width;
			int newHeight = img.height > table.height ? (int)table.height : (int)img.height;
			
			new Rectangle2();
			
			Image bkImage = loadBackgroundImage(img, table.backgroundImageFile);
			try
			{
				Bitmap bitmap = new Bitmap((int)table.getWidth(), (int)table.height);
				try
				{
					Graphics g = Graphics.fromImage(bitmap);
					try
					{
						g.setSmoothingMode(4);
						g.setInterpolationMode(7);
						g.setPixelOffsetMode(2);
						g.clear(Color.getDefaultColor().copy());
						g.drawImage(bkImage, new Rectangle2(0, 0, newWidth, newHeight).toRectangleF(), 0, 0, newWidth, newHeight, 2);
						g.flush();
		
						MemoryStream ms = new MemoryStream();
						bitmap.save(ms, ImageFormat.getDefaultFormat());
		
						int bkImageId = canvas.addImage(null, table.backgroundImageType, null, null, "", 0, 0, false, false, null, ms, null);
		
						// The cropped image is placed at the table origin moved down by the table
						// height and spans the full table size.
						canvas.placeImage(bkImageId, new ImageInfo(table.originX, table.originY - table.height, 1f, 1f, 0f, (int)table.getWidth(), (int)table.height));
					}
					finally
					{
						if(g != null){ g.dispose(); }
					}
				}
				finally
				{
					bitmap.dispose();
				}
			}
			finally
			{
				if (bkImage != null) { bkImage.dispose(); }
			}
		}
		else
		{
			// Repeat the background image across the table width.
			for (float imgX = 0f; imgX < table.getWidth(); imgX += img.width)
				canvas.placeImage(imageId, new ImageInfo(table.originX + imgX, table.originY - table.height, 1f, 1f, 0f, img.width, img.height));
		}
	}
	/*
	 * Loads a background image.
	 */
	public static Image loadBackgroundImage(ImageEntry img, String imageFile)
	{
		Image result;
		// Bytes already held by the entry take priority, and imageFile is then not read.
		if (img.data != null)
			result = Bitmap.fromStream(img.data);
		else if (StringUtils.compare(StringUtils.substring(imageFile, 0, 7), "http://") == 0 || StringUtils.compare(StringUtils.substring(imageFile, 0, 8), "https://") == 0)
		{
			FileSpec stream = ConnectionReader.openUrl(StringUtils.replace(StringUtils.replace(imageFile, "'", ""), "\"", ""), PdfDocument.getTimeOutOfFileWebRequest());
			result = Bitmap.fromStream(stream);
			stream.close();
		}
		else
			result = Image.fromFile(imageFile);
		return result;
	}
}
