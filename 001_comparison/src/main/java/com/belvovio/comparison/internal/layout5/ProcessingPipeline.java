/*
 * Loads a document stream. decode detects the format when the context has none and rewinds the
 * stream. It then passes the stream, the settings and the shared render stage to a handler chosen
 * by format. The stage is created once from the settings in the constructor and reset before each
 * decode. encode only detects and returns the format.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.c.a.t.b.diagnostics.Debug;
import com.belvovio.comparison.internal.c.a.t.b.io.DtdResource;

class ProcessingPipeline
{
	private RenderStage stage;  
	
	private final RenderSettings settings;
	
	public ProcessingPipeline()
	{
		this(new RenderSettings());
	}
	
	public ProcessingPipeline(RenderSettings settings)
	{
		Debug.assertTrue(settings != null);
		
		this.settings = settings;
		setStage(settings.createRenderer());
	}
	
	protected final RenderStage getStage()
	{
		return stage;
	}
	private void setStage(RenderStage value)
	{
		stage = value;
	}
	
	protected DocumentHandler createHandler(ShapeType type)
	{
		return HandlerFactory.create(type);
	}
	
	DocumentContext decode(DtdResource ms, DocumentContext ctx)
	{
		if (ctx.getFormat() == null || ctx.getFormat().isUnknown())
		{
			FileTypeDetector detector = new FileTypeDetector(ctx);
			detector.detectWithVersion(ms, settings.getDocument());
			// Rewinds to the start after detection has read from the stream, so the handler reads
			// from the beginning.
			ms.seek(0l, 0);
		}
		
		// Detection can leave the format null, and the call fails here before any handler is
		// chosen.
		if (ctx.getFormat() == null)
		{
			throw new com.belvovio.comparison.internal.parser.errors.LicenseException(StringDecoder.decode(new byte[]{}));
		}
		
		ctx.setName(settings.getName());
		// The state is 0 while the handler runs and 1 after complete(). A context left at 0
		// therefore did not finish processing.
		ctx.setState(0);
		DocumentHandler handler = createHandler(ctx.getFormat());
		// Resets the stage so that leftovers from an earlier decode do not carry into this one.
		getStage().reset();
		handler.process(ctx, ms, settings, getStage());
		ctx.complete();
		ctx.setState(1);
		
		return ctx;
	}
	
	public final ShapeType encode(DtdResource ms)
	{
		// Unlike decode, this path does not rewind the stream after detection.
		DocumentContext ctx = new DocumentContext(false);
		FileTypeDetector detector = new FileTypeDetector(ctx);
		DocumentContext loaded = detector.detectWithVersion(ms, settings.getDocument());
		loaded.setName(settings.getName());
		return loaded.getFormat();
	}
}
