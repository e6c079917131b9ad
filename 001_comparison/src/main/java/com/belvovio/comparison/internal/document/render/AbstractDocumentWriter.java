/*
 * Writes a document to an output stream under image save options. It builds the layout document
 * through a DocumentBuilder that has a fresh FactoryProvider. On close it flushes the writer and
 * registers the writer's position with the context's font cache, except when the save format is 8.
 */
package com.belvovio.comparison.internal.document.render;

import com.belvovio.comparison.internal.document.render.core.agileencryption.DocumentBuilder;
import com.belvovio.comparison.internal.c.a.n.b.agileencryption.LayoutDocument;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Base class for writing document to save streams
 */
abstract class AbstractDocumentWriter<T extends ImageSaveOptions> extends WriteContext2<Context, T>
{
	protected AbstractDocumentWriter(Context document, OutputStream stream, T options)
	{
		super(document, stream, options);
	}

	public final LayoutDocument createElement(Context document)
	{
		return buildElement(document, getOptions());
	}

	public static LayoutDocument buildElement(Context document, ImageSaveOptions options)
	{
		FactoryProvider factory = new FactoryProvider();
		return (LayoutDocument) new DocumentBuilder().setFactory(factory).build(document, options).getResult();
	}

	@Override
	protected void close(boolean disposing)
	{
		if (getOptions().getSaveFormat() != 8)
		{
			// The flush comes before the position is read. An IOException from flush is swallowed,
			// so registration still runs after a failed flush.
			try
			{
				getWriter().flush();
			}
			catch (IOException ex)
			{
			}

			getContext().getFontCache().register(getWriter().getPosition());
		}

		// The base close runs for every save format, after any registration.
		super.close(disposing);
	}
}
