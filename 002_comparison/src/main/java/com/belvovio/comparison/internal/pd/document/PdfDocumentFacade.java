package com.belvovio.comparison.internal.pd.document;

import com.belvovio.comparison.internal.core.engine.pd.ImageOptions;
import com.belvovio.comparison.internal.pdf.annotation2.PdfDocument;
import com.belvovio.comparison.internal.pdf.annotation2.PdfPage;
import com.belvovio.comparison.internal.core.engine.pd.Rectangle2;
import com.belvovio.comparison.internal.pdf.annotation2.TextFragmentAdder;
import com.belvovio.comparison.internal.core.engine.pd.impl.io.FileSpec;
import com.belvovio.comparison.internal.core.engine.pd.impl.maps.StringKeyMap;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Iterator;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Represents class which exposes document-level operations for pd files.
 */
public final class PdfDocumentFacade extends DocumentFacadeBase
{

	private final static Logger logger = Logger.getLogger(PdfDocumentFacade.class.getName());
    static
    {
        logger.setUseParentHandlers(false);
    }

	private boolean closed = false;

	private String sourceName;
	private String sourcePath;
	private FileSpec inputStream;
	private FileSpec tempStream;
	private OutputStream outputStream;
	
    /**
	 * Adds the image to the specified page.
	 * 
	 * @param imageStream Image data stream.
	 * @param pageNumber The number of the page.
	 * @param ulx Left coordinate of the image rectangle.
	 * @param uly Bottom coordinate of the image rectangle.
	 * @param lrx Right coordinate of the image rectangle.
	 * @param lry Top coordinate of the image rectangle.
	 * @return true if the image was added; otherwise, false.
	 */
	public boolean addImage(InputStream imageStream, int pageNumber, float ulx, float uly, float lrx, float lry)
	{
		FileSpec image = FileSpec.wrap(imageStream);
		return this.addImage2(image, pageNumber, ulx, uly, lrx, lry, null);
	}

	/**
	 * Adds the image to the specified page.
	 * 
	 * @param imageStream Image data stream.
	 * @param pageNumber The number of the page.
	 * @param imageOptions Image options.
	 */
	boolean addImage2(FileSpec imageStream, int pageNumber, float ulx, float uly, float lrx, float lry, ImageOptions imageOptions)
	{
		return this.addImages(imageStream, new int[] 
		{ pageNumber }, ulx, uly, lrx, lry, imageOptions);
	}

	/**
	 * Adds the image to the specified pages.
	 * 
	 * @param imageStream Image data stream.
	 * @param pageNumbers An array of the numbers of the pages.
	 * @param imageOptions Image options.
	 */
	boolean addImages(FileSpec imageStream, int[] pageNumbers, float ulx, float uly, float lrx, float lry, ImageOptions imageOptions)
	{
		// This runs outside the try, so an uninitialized facade throws DocumentStateException
		// instead of returning false.
		checkInitialized();
		try
		{
			// Pages are processed in order; if one fails, earlier pages keep their images and the
			// method returns false.
			for (int pageNumber : pageNumbers)
			{
				PdfPage page = this.getDocument().getForms().getPage(pageNumber);
				
				page.addImage(imageStream, new Rectangle2(ulx, uly, lrx, lry), imageOptions);
				
				// Knockout mode 2 is switched to 1.
				if (page.getGroup() != null && page.getGroup().isKnockout() == 2)
					page.getGroup().setKnockout(1);
			}
			return true;
		}
		catch (Exception e)
		{
			logger.log(Level.INFO, "Exception occur",e);
			return false;
		}
	}

	private boolean saved = false;

	/**
	 * Closes the current pdf document and frees resources used by the pdf
	 * document.
	 */
	public void close()
	{
		// Pending output is written before the base class disposes the document and clears the
		// reference.
		this.flushAndClose();
		super.close();
	}

	private void flushAndClose()
	{
		// releaseImages calls checkInitialized, so closing a facade with no document throws
		// DocumentStateException.
		this.releaseImages();

		// If a temporary stream exists, output goes there and is then copied to outputStream.
		// Otherwise it goes to sourcePath, or to outputStream only if no save has happened yet.
		if (this.tempStream != null)
		{
			save(this.tempStream.toOutputStream());

			if (this.outputStream != null)
			{
				try
				{
					if (this.tempStream.canSeek())
						this.tempStream.seek(0L, 0);

					byte[] buf = new byte[this.tempStream.toInputStream().available()];

					this.tempStream.toInputStream().read(buf);
					this.outputStream.write(buf);
				}
				catch (IOException ex)
				{
					logger.log(Level.INFO, "Exception occur",ex);
				}
				finally
				{
					if (this.tempStream != null)
						this.tempStream.close();
				}
			}
		}
		else 
			if (this.sourcePath != null)
			save(sourcePath);
		else
			if (!saved)
			document.save(this.outputStream);

		// Failures while closing streams are logged and do not stop the cleanup below.
		try
		{
			if (sourceName != null)
			{
				if (this.inputStream != null)
					this.inputStream.close();
			}
			if (this.sourcePath != null)
			{
				if (this.tempStream != null)
					this.tempStream.close();
			}
		}
		catch (Exception e)
		{
		  logger.log(Level.INFO, "Exception occur",e);
		}
		// Source and stream references are dropped once the output is written.
		this.sourceName = null;
		this.sourcePath = null;
		this.inputStream = null;
		this.tempStream = null;
		if(document != null){ document.dispose(); }
	}

	private StringKeyMap<Integer, TextFragmentAdder> imageCache = new StringKeyMap<Integer, TextFragmentAdder>();
	private int imageCount = 0;
	private int pageCount = 0;

	private void releaseImages()
	{
		this.checkInitialized();

		if (this.imageCache.size() > 0)
		{
			Iterator iterator = this.imageCache.getKeys().iterator();
			while (iterator.hasNext())
			{
				int key = (Integer) iterator.next();
				TextFragmentAdder value = this.imageCache.get(Integer.valueOf(key));
				// The resources of each cached entry are released before the cache is cleared.
				value.getEvaluator().getResources().release();
			}
		}
		this.imageCache.clear();
	}

	public void dispose()
	{
		this.close();
		if(document != null){ document.dispose(); }
	}

	public void save(String path)
	{
		this.releaseImages();
		if(document != null)
		{
			// Setting saved keeps close from saving the document to outputStream a second time.
			document.save(path); saved = true;
		}
	}

	public void save(OutputStream s)
	{
		this.releaseImages();
		if(document != null)
		{
			document.save(s); saved = true;
		}
	}

	/**
	 * Initializes a new instance of the PdfDocumentFacade class.
	 */
	public PdfDocumentFacade()
	{
	}

	/**
	 * Initializes a new instance of the PdfDocumentFacade class.
	 * 
	 * @param doc Content document.
	 * 
	 */
	public PdfDocumentFacade(PdfDocument doc)
	{
		super(doc);
	}

	/**
	 * Get the <see cref="PdfDocument"/> object instance.
	 */
	public PdfDocument getDocument()
	{
		return document;
	}
}
