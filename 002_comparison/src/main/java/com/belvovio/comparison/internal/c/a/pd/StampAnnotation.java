/*
 * Writes a stamp annotation as a "stamp" element that contains an "appearance" child, taking its
 * attributes and appearance text from the annotation's engine dictionary. writeContent is the only
 * output path. It writes the shared attributes, then the optional icon, then extra attributes,
 * then the appearance. The appearance comes from the dictionary's AP entry when that entry exists,
 * and from a fixed string otherwise. The reported type code is 24.
 */
package com.belvovio.comparison.internal.c.a.pd;

import com.belvovio.comparison.internal.c.a.pd.internal.engine.EngineAnnotation;
import com.belvovio.comparison.internal.c.a.pd.internal.engine.PdfObject;
import com.belvovio.comparison.internal.c.a.pd.internal.xml.ContentWriter;
import com.belvovio.comparison.internal.c.a.pd.internal.text.ContentBuilder;

import java.io.InputStream;
import java.util.logging.Logger;

public final class StampAnnotation extends MarkupAnnotation {
	/**
	 * Logger for this class; the static block keeps its records from reaching parent handlers.
	 */
	private static final Logger logger = Logger.getLogger(StampAnnotation.class.getName());
	static {
		// disable logging
		logger.setUseParentHandlers(false);		
	}

	@Override
	void writeContent(ContentWriter writer) {
		// The start elements must stay balanced: this one and the "appearance" start are closed by
		// the two writeEndElement calls at the end, the appearance first and then the stamp.
		writer.writeStartElement("stamp");
		writeXfdfAttributes(writer);
		// The icon attribute is written only when a Name entry exists, using that entry's string
		// form.
		if (getEngineDict().containsKey("Name")) {
			writer.writeAttribute("icon", getEngineDict().get("Name").toString());
		}
		// All attributes must be written before the appearance start element, while the stamp
		// element is still open to take them.
		writeExtraAttributes(writer);
		writer.writeStartElement("appearance");
		String ap;
		// get yields null when AP is absent, and that null is what the test below branches on.
		PdfObject obj = getEngineDict().get("AP");
		if (obj != null) {
			ap = AppearanceStreams.read(obj);
		}
		else {
			// built-in appearance used when the annotation has none
			ContentBuilder sb = new ContentBuilder();
			// The chunks are joined in order into one string, so their order must be kept when
			// editing.
			sb.append("PERJQ1QgS0VZPSJBUCI+CjxTVFJFQU0gS0VZPSJOIiBERUZJTkU9IiI+CjxBUlJBWSBLRVk9IkJC\n");
			sb.append("b3giPgo8RklYRUQgVkFMPSI2NS4xNzQxMDMiLz4KPEZJWEVEIFZBTD0iNDUxLjkyNDAxMSIvPgo8\n");
			sb.append("RklYRUQgVkFMPSIxNjQuODY3OTk2Ii8+CjxGSVhFRCBWQUw9IjQ4Mi4yNjA5ODYiLz4KPC9BUlJB\n");
			sb.append("WT4KPElOVCBLRVk9IkZvcm1UeXBlIiBWQUw9IjEiLz4KPElOVCBLRVk9Ikxlbmd0aCIgVkFMPSIx\n");
			sb.append("MTIiLz4KPEFSUkFZIEtFWT0iTWF0cml4Ij4KPEZJWEVEIFZBTD0iMSIvPgo8RklYRUQgVkFMPSIw\n");
			sb.append("Ii8+CjxGSVhFRCBWQUw9IjAiLz4KPEZJWEVEIFZBTD0iMSIvPgo8RklYRUQgVkFMPSItNjUuMTc0\n");
			sb.append("MTAzIi8+CjxGSVhFRCBWQUw9Ii00NTEuOTI0MDExIi8+CjwvQVJSQVk+CjxESUNUIEtFWT0iUmVz\n");
			sb.append("b3VyY2VzIj4KPEFSUkFZIEtFWT0iUHJvY1NldCI+CjxOQU1FIFZBTD0iUERGIi8+CjwvQVJSQVk+\n");
			sb.append("CjwvRElDVD4KPE5BTUUgS0VZPSJTdWJ0eXBlIiBWQUw9IkZvcm0iLz4KPE5BTUUgS0VZPSJUeXBl\n");
			sb.append("IiBWQUw9IlhPYmplY3QiLz4KPERBVEEgTU9ERT0iRklMVEVSRUQiIEVOQ09ESU5HPSJBU0NJSSI+\n");
			sb.append("NjYuMTc0MSA0NTIuOTI0IDk3LjY5MzkgMjguMzM3IHJlClMKNjYuMTc0MSA0ODEuMjYxIG0KMTYz\n");
			sb.append("Ljg2OCA0NTIuOTI0IGwKUwoxNjMuODY4IDQ4MS4yNjEgbQo2Ni4xNzQxIDQ1Mi45MjQgbApTCjwv\n");
			sb.append("REFUQT4KPC9TVFJFQU0+CjwvRElDVD4=");
			ap = sb.toString();
		}
		// Whichever branch produced it, the appearance string becomes the text content of the
		// appearance element.
		writer.writeText(ap);
		writer.writeEndElement();
		writer.writeEndElement();
	}

	@Override
	public int getAnnotationType() {
		return 24;
	}

	/**
	 * Package-private; the engine annotation and its page go straight to the base class.
	 */
	StampAnnotation(EngineAnnotation engineAnnot, IDocument page) {
		super(engineAnnot, page);
	}

	private InputStream stream = null;

}
