/*
 * Emits the PDF document information dictionary as an indirect object under this writer's
 * reference: six text entries from the context's DocumentInfo, then creation and modification
 * dates passed to writeEntry as already formatted values, with the object set as the writer's
 * current object before the dictionary opens.
 */
package com.belvovio.comparison.internal.c.a.s.e.e.document;

import com.belvovio.comparison.internal.core.render.pdf.model.DocumentInfo;

public class DocumentInfoWriter extends PdfObject {
	public DocumentInfoWriter(PdfContext context) {
		super(context);
	}

	@Override
	public void write(PdfWriter writer) {
		writer.beginObject(getReference());

		writer.setCurrentObject(this);
		writer.beginDictionary();

		DocumentInfo info = context.getFileStructure();

		writer.writeText("/Title", info.getTitle());
		writer.writeText("/Author", info.getAuthor());
		writer.writeText("/Subject", info.getSubject());
		writer.writeText("/Keywords", info.getKeywords());
		writer.writeText("/Creator", info.getCreator());
		writer.writeText("/Producer", info.getProducer());
		writer.writeEntry("/CreationDate", info.getCreationDate().format());
		writer.writeEntry("/ModDate", info.getModificationDate().format());

		writer.endDictionary();

		writer.endObject();
	}
}
