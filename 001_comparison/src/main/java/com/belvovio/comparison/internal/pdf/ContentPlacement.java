/*
 * Holds one image occurrence found in a page's content stream: the image, its page, the pixel size
 * and scale derived from the transform in effect, that transform, blend settings, the operator
 * that drew it and the rectangle it covers. The content walker builds instances, and callers read
 * them back through the getters. writeImage and save produce output by encoding the image with a
 * codec and rendering it through a canvas. replaceImage registers a new image object and points
 * the placement at a new invocation operator. isSharedResource checks the document's other pages
 * for the same image object.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.c.a.pd.devices.DocumentStyles;
import com.belvovio.comparison.internal.c.a.pd.internal.apstopdf.Log;
import com.belvovio.comparison.internal.c.a.pd.internal.types.TypeHelper;
import com.belvovio.comparison.internal.c.a.pd.internal.output.ContentWriter;
import com.belvovio.comparison.internal.c.a.pd.internal.output.LogManager;
import com.belvovio.comparison.internal.c.a.pd.internal.engine.PdfEngine;
import com.belvovio.comparison.internal.c.a.pd.internal.indirect.Flags;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfIndirectObject;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfObject;
import com.belvovio.comparison.internal.c.a.pd.internal.imaging.PageCanvas;
import com.belvovio.comparison.internal.c.a.pd.internal.conversion.PdfString;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.MemoryStream;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.Stream;
import com.belvovio.comparison.internal.c.a.pdf.operators.XObjectInvocation;

import java.io.IOException;
import java.io.OutputStream;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 Represents an image placed by an element of the page's content stream.
*/
public final class ContentPlacement
{
	 private static final Logger logger = Log.getLogger(ContentPlacement.class.getName());
	 
	 int index = 0;
	 private XImage image;
	 private Page2 page;
	 /**
	  * Holds the width and height the walker computed from the image and its transform, not page
	  * dimensions; getSize returns it.
	  */
	 private DocumentStyles pageSize;
	 private float scale;
	 private Matrix2 matrix = new Matrix2();
	 private boolean inline;
	 private ContentOperator element;
	 private ImageExportSettings blend;
	 private DoubleRectangle clipRect;
		
	/**
	* Gets a value indicating whether this instance is inline image.
	*/
	boolean isInline()
	{
		return inline;
	}

	/**
	 * The width and height are pixel sizes derived by the walker; the matrix, element and clipRect
	 * references are stored as passed.
	 */
	ContentPlacement(Page2 page, XImage image, int width, int height, ImageExportSettings blend, float scale, Matrix2 matrix, boolean inline, ContentOperator element, DoubleRectangle clipRect){
		this.clipRect = clipRect;
		this.image = image;
		this.pageSize = new DocumentStyles(width, height);
		this.blend = blend;
		this.page = page;
		this.scale = scale;
		this.matrix = matrix;
		this.inline = inline;
		this.element = element;
	}
	
	public Matrix2 getMatrix()
	{
		return this.matrix;
	}
	
	public DoubleRectangle getBounds()
	{
		return this.clipRect;
	}
	
	public final ContentOperator getElement()
	{
		return this.element;
	}
	
	public float getScale()
	{
		return this.scale;
	}
	
	public DocumentStyles getSize()
	{
		return this.pageSize;
	}
	
	/**
	  Gets the image.
	*/
	public XImage getImage()
	{
		return this.image;
	}

	/**
	  Gets the page.
	*/
	public Page2 getPage()
	{
		return this.page;
	}	
	
	/**
	 * Always uses the image's default codec; save produces its bytes through this path.
	 */
	void writeToStream(Stream stream)
	{
		writeImage(stream, XImage.defaultCodec());
	}

	/**
	 * The image is first encoded into a memory stream and then copied to outputStream in one
	 * write. An IOException is rethrown as an unchecked exception. The temporary stream is
	 * closed in every case.
	 */
	public void save(OutputStream outputStream)
	{
		Stream tempStream = new MemoryStream();
		
		writeToStream(tempStream);
		try 
		{
			// Rewinds so the read below starts at the first encoded byte rather than at the
			// current position.
			if (tempStream.canSeek())
			{
				tempStream.seek(0L, 0);
			}

			byte[] buffer = new byte[tempStream.toInputStream().available()];
			tempStream.toInputStream().read(buffer);
			outputStream.write(buffer);
		}
		catch (IOException e) 
		{
			 throw new RuntimeException(e);
		}
		finally
		{
			if (tempStream != null)
				tempStream.close();			
		}
	}

	/**
	 * The image is first encoded into a private memory stream, which the finally block disposes
	 * even when encoding or rendering throws; only the rendered content reaches stream.
	 */
	void writeImage(Stream stream, ImageCodec codec)
	{
		MemoryStream memory = new MemoryStream();
		
		try
		{
			getImage().writeTo(memory, codec);
	
			PageCanvas canv = (PageCanvas)PageCanvas.create(memory);
			// Offsets the canvas by the stored size, then appends an operator built from the
			// negated, rounded scale.
			canv.translate(getSize().getX(), getSize().getY());
			canv.appendOperator(PdfString.format(TypeHelper.convert(Float.valueOf(PdfString.round(-getScale())), 13)));
	
			ContentWriter cs = new ContentWriter(stream, 0L);
			canv.render(cs, codec.getCodec());
	
			LogManager.getInstance().recordEvent(1L);
			cs.flush();
		}
		finally
		{			
			if (memory != null){
				memory.dispose();				
			}
		}
	}

	/**
	 * Wraps the object looked up for the image's reference in a new indirect object, registers it
	 * under a fresh name in the image collection, and switches both image and element to that new
	 * entry.
	 */
	final void replaceImage()
	{
		PdfEngine engine = page.document.engineHolder.getEngine();
		ImageCollection images = image.getCollection();
	
		PdfObject obj = page.document.getPageLabels().lookup(getImage().reference, true);
					
		// Takes the store's next object number with generation 0 and is added to the store before
		// the collection registers it by name.
		PdfIndirectObject element = Flags.create(engine, engine.getObjectStore().nextObjectNumber(), 0, obj);
		
		engine.getObjectStore().addObject(element);
	
		String bmp = images.addNewImage(element);
	
		XObjectInvocation invk = new XObjectInvocation(bmp);
		this.image = images.getImageByName(bmp);

		// Inserts at the old operator's index in the page contents; the new invocation becomes
		// this placement's element, so later calls use its index.
		page.getContents().insertAt(getElement().getIndex(), invk);
		this.element = invk;
	}
	
	/**
	 * Matches on object number and skips pages with this page's number. An image object 12 drawn
	 * on pages 1 and 3 gives true from either page; if only page 1 uses it, the result is false.
	 */
	final boolean isSharedResource()
	{
		int objNum = getImage().getRef().getObjectNumber();
	
		for (Page2 p : page.document.getSecurity())
		{
			if (p.getPageNumber() == page.getPageNumber()) continue;
	
			for (XImage img : p.getResourcesField().getImages())
			{
				if (img.getRef().getObjectNumber() == objNum)
					return true;
			}
		}
	
		return false;
	}
}
