package com.belvovio.comparison.internal.pd.document;

import com.belvovio.comparison.internal.pdf.annotation2.PdfDocument;
import com.belvovio.comparison.internal.core.engine.pd.impl.io.ByteBuffer2;
import com.belvovio.comparison.internal.core.engine.pd.impl.io.FileSpec;

import java.io.IOException;
import java.io.OutputStream;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Represents the base class for all facades that perform document-level or
 * higher operations.
 * 
 */
public abstract class DocumentFacadeBase extends FacadeBase implements ExtendedFacade
{
	private final static Logger logger = Logger.getLogger(DocumentFacadeBase.class.getName());
    static
    {
        logger.setUseParentHandlers(false);
    }
	protected DocumentFacadeBase()
	{
	}

	/**
	 * @param document Content document.
	 */
	protected DocumentFacadeBase(PdfDocument document)
	{
		super(document);
	}

	/**
	 * Saves the document to the file specified by the file name.
	 * 
	 * @param fileName
	 *            Output file name.
	 */
	public void save(String fileName)
	{
		// Throws DocumentStateException when no document is set.
		this.checkInitialized();
		this.getDocument().save(fileName);
	}

	/**
	 * Save the file to the specified output stream.
	 * 
	 * @param destination
	 *            Resulted output stream.
	 */
	public void save(OutputStream destination)
	{
		// The document is written to an intermediate buffer, rewound, and copied to destination in
		// one write.
		FileSpec memoStream = new ByteBuffer2();
		this.writeTo(memoStream);
		try
		{
			if (memoStream.canSeek()) {
				memoStream.seek(0L, 0);
			}
		
			byte[] buf = new byte[memoStream.toInputStream().available()];
			
			memoStream.toInputStream().read(buf);
			destination.write(buf);
		}
		catch (IOException e)
		{			
			// Write failures are logged, not rethrown, and the buffer is closed in every case.
			logger.log(Level.INFO, "Exception occur",e);
		}
		finally
		{
			if (memoStream != null)
					memoStream.close();
		}
	}

	/**
	 * Writes the document to the specified stream.
	 * 
	 * @param destination
	 *            Resulted output stream.
	 */
	void writeTo(FileSpec destination)
	{
		this.checkInitialized();
		// Requires a document; the destination is handed to it as its output.
		this.getDocument().setOutput(destination);
	}

}
