/*
 * Loads a ProjectModel from a byte stream in two passes. createWorkbook inspects the start of the
 * stream to set the model's current span, and load then picks a formatter for that span, which
 * reads the whole stream from the beginning. The formatter is called as a ContextVisitor with the
 * error handler, else as a HolderVisitor with the loader field, else as a plain Visitor.
 * Afterwards resources are initialized and a calculator is attached.
 */
package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.fields.system.base.StringUtils;
import com.belvovio.comparison.internal.fields.system.io.ByteSource;
import com.belvovio.comparison.internal.fields.system.runtime.BitUtils;
import com.belvovio.comparison.internal.fields.system.text.TextCodec;

class SpreadsheetLoader
{
	private String fileName = null;

	private ProjectModel workbook = null;

	private ErrorHandler encryption = null;

	private ProjectExporter formatHandler = new ProjectExporter();

	private ProjectHolder loader;

	public SpreadsheetLoader() 
	{
		this(null);
	}

	public SpreadsheetLoader(ErrorHandler encryption)
	{
		this.encryption = encryption;
	}

	/**
	 * Chains through the (handler, fileName) constructor; a supplied workbook is filled in place
	 * instead of a new one being created.
	 */
	public SpreadsheetLoader(ProjectModel workbook, String fileName, ErrorHandler encryption)
	{
		this(encryption, fileName);

		this.workbook = workbook;
	}

	public SpreadsheetLoader(ErrorHandler encryption, String fileName)
	{
		this(encryption);

		this.fileName = fileName;
	}

	public ProjectModel load(ByteSource stream)
	{
		ProjectModel book = createWorkbook(stream);
		book.setAction(new NoOpAction());

		Visitor format = null;
	
		// File format 2 uses the shared exporter instance; other formats ask the factory, and a
		// null from it fails with the format number in the message.
		if (book.getCurrentSpan().getProjectFileFormat() == 2)
			format = formatHandler;
		else
			format = ProjectFormatFactory.createFormatter(book.getCurrentSpan());

		if (format == null)
		    throw new LinkDetailException(StringUtils.format(XorStringDecoder.decode(new byte[]{}), new Object[]{BitUtils.box(Integer.valueOf(book.getCurrentSpan().getProjectFileFormat()))}));

        // Rewound so the formatter reads from the first byte.
        stream.seek(0L, 0);

        ContextVisitor dispatcher = BitUtils.tryCast(format, ContextVisitor.class);
		
        if (dispatcher != null)
        	dispatcher.visitWithContext(book, stream, encryption);
		else
		{
		    HolderVisitor dispatcher1 = BitUtils.tryCast(format, HolderVisitor.class);
		    
		    if (dispatcher1 != null)
		    	dispatcher1.visitWithHolder(book, stream, loader);
		    else
		    	format.visit(book, stream);
        }


		book.initResources();
		book.setCalculator(CalculationFactory.createCalculator(book));
		return book;
	}

	private ProjectModel createWorkbook(ByteSource stream)
	{
		ProjectModel book = workbook;

		if (book == null)
			book = new ProjectModel(false);

		try
		{
            // Detection starts from byte 0. Checks run in a fixed order and the first match
            // decides, with CellValueHelper.readPrefix as the fallback.
            stream.seek(0L, 0);
			
			if (isBiffStream(stream))
			{
			    BinaryDateCodec.readEntry(stream, book);
			}
			else if (hasShortSignature(stream))
			{
				book.setCurrentSpan(new EvalResult(10));
			}
			else if (hasLongSignature(stream))
			{
				book.setCurrentSpan(new EvalResult(11));
			}
			else if (hasEmbeddedSignature(stream))
			{
				book.setCurrentSpan(new EvalResult(12));
			}
			else
			{
			    CellValueHelper.readPrefix(stream, book);
			}

            stream.seek(0L, 0);
		}
		catch (RuntimeException e)
		{
		    // Any runtime failure during detection is wrapped in LinkDetailException, so callers
		    // see one exception type.
		    throw new LinkDetailException(XorStringDecoder.decode(new byte[]{}), e);
		}

        // fileName is null when a constructor without it was used.
        book.setCalendarName(this.fileName);

		return book;
	}

	private static boolean isBiffStream(ByteSource stream)
	{
        // Streams of 512 bytes or less are rejected without reading; otherwise the first 8 bytes
        // are compared with a fixed value.
        return (stream.getLength() > 512L) && (BinaryDateCodec.readInt64(stream) == -3400479537158350111L);
	}

	private static boolean hasShortSignature(ByteSource stream)
	{
        byte[] signature = new byte[3];
		// Each signature check seeks to 0 itself because the previous check moved the position.
		stream.seek(0L, 0);
		stream.read(signature, 0, 3);

		return (StringUtils.areEqual(TextCodec.getDefault().getString(signature), XorStringDecoder.decode(new byte[]{})));
	}

	private static boolean hasLongSignature(ByteSource stream)
	{
        byte[] signature = new byte[6];
		stream.seek(0L, 0);
		stream.read(signature, 0, 6);

		return (StringUtils.areEqual(TextCodec.getDefault().getString(signature), XorStringDecoder.decode(new byte[]{})));
	}

    private static boolean hasEmbeddedSignature(ByteSource stream)
	{
        byte[] signature = new byte[20];
		stream.seek(0L, 0);
		stream.read(signature, 0, 20);
        
        TextCodec.getDefault().getString(signature);
		return StringUtils.indexOf(TextCodec.getDefault().getString(signature), XorStringDecoder.decode(new byte[]{})) != -1;
	}
}
