/*
 * Receives document content as a ContentVisitor and writes it as XPS through one XpsPageWriter.
 * Page events open and close pages, images go to the page writer, and group, path and shape events
 * go to its content writer. endDocument must be called last so the page writer can finish its
 * output.
 */
package com.belvovio.comparison.internal.datetime;

public final class XpsDocumentHandler extends ContentVisitor implements BooleanConverter
{
	private WarningCallback warningCallback;
	private XpsPageWriter pageWriter;
	private ImageContext imageContext;
	
	public XpsDocumentHandler(SectionHolder section, XpsSaveOptions options) throws Exception
	{
		this.warningCallback = options.getWarningCallback();
		this.pageWriter = new XpsPageWriter(section, options);
		this.imageContext = new ImageContext(options.getRenderingOptions());
	}
	
	public final void endDocument() throws Exception
	{
		pageWriter.finish();
	}
	
	@Override
	public final void beginPage(Page page) throws Exception
	{
		pageWriter.startPage(page.getWidth(), page.getHeight());
	}
	
	@Override
	public final void endPage(Page page)
	{
		pageWriter.endPage();
	}

	@Override
	public final void beginGroup(Graphic graphic) throws Exception
	{
		pageWriter.getContentWriter().beginGroup(graphic);
	}
	
	@Override
	public final void endGroup(Graphic graphic)
	{
		pageWriter.getContentWriter().endGroup();
	}
	
	@Override
	public final void visitShape(Shape shape) throws Exception
	{
		pageWriter.getContentWriter().writeShape(shape);
	}
    
	@Override
	public final void beginPath(Path path) throws Exception
	{
		pageWriter.getContentWriter().beginPath(path);
	}
	
	@Override
	public final void endPath(Path path)
	{
		pageWriter.getContentWriter().endPath();
	}

	@Override
	public final void visitElement(ContentElement element) throws Exception
	{
		// apply may replace the element, using this handler and the shared image context; a null
		// result means nothing is written.
		if ((element = element.apply(this, imageContext)) != null)
		{
			pageWriter.getContentWriter().writeElement(element);
		}
	}
	
	@Override
	public final void visitImage(ImageElement image) throws Exception
	{
		pageWriter.writeImage(image);
	}

	@Override
	public final WarningCallback getWarningCallback()
	{
		// When the options gave no callback, the shared empty callback is stored and returned, so
		// callers never get null.
		if (warningCallback == null)
		{
			warningCallback = WarningCallbacks.EMPTY;
		}

		return warningCallback;
	}
}
