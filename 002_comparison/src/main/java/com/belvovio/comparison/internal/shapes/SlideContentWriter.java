/*
 * Reads and writes the document-content part of a presentation. Reading loops over document
 * events, and each start event named "document-content" registers the parsed content and syncs
 * slides from it under a context that carries its styles. Writing builds an empty content tree and
 * fills the presentation body with every slide. It then writes the tree as "document-content"
 * between beginWrite and endWrite.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.model.OdfRootElement;
import com.belvovio.comparison.internal.shapes.model.OdfXmlContext;

import java.util.Iterator;

class SlideContentWriter extends com.belvovio.comparison.internal.shapes.OdpElementHandler
{
	void writeContent(Presentation presentation)
	{
		beginRead();

		while (getDocument().hasMore())
		{
			// Only events of type 1 are inspected; all other events are passed over.
			if (getDocument().getEventType() == 1)
			{
				if ("document-content".equals(getDocument().getName()))
				{
					OdfXmlContext fileContent = new OdfXmlContext(getDocument());
					presentation.getTagMap().register(fileContent);
					PresentationContext context = new PresentationContext(getContext(), fileContent.getStyles());
					PresentationSync.syncSlides(presentation, fileContent.getRootElement(), context);
				}
			}
		}

		endRead();
	}

	public SlideContentWriter(com.belvovio.comparison.internal.opc.contenttypes.PackagePart part, com.belvovio.comparison.internal.shapes.PresentationContext2 presentationContext)
	{
		super(part, presentationContext);
	}

	public SlideContentWriter(com.belvovio.comparison.internal.opc.contenttypes.PackagePart part, PictureWriter packageBuilder)
	{
		super(part, packageBuilder);
	}

	void writeDocument(Presentation presentation)
	{
		beginWrite();

		OdfXmlContext file = new OdfXmlContext();
		writeSlides(presentation, file);

		file.writeElement(null, getWriter(), "document-content");

		endWrite();
	}

	private void writeSlides(Presentation presentation, OdfXmlContext fileContent)
	{
		// A single StyleWriter is shared by all slides, so its page context owner is switched to
		// each slide before that slide is written.
		StyleWriter styleWriter = new StyleWriter(fileContent.getPart().getDocument(), getOwner());

		// The content tree must already contain a "presentation" child, whose body's slide list
		// receives every slide in store order.
		OdfRootElement presentationNode = (OdfRootElement)fileContent.getRootElement().getChildren().findChild("presentation").getElement();
		Iterator iterator = presentation.getSlideStore().iterator();
		while (iterator.hasNext())
		{
			Slide slide = (Slide) iterator.next();
			styleWriter.getPageContext().setOwner(slide);
			SlideContentWriter2.writeSlideContent(slide, presentationNode.getBody().getSlideList(), styleWriter);
		}
	}
}
