/*
 * Picks a drawing element type from the package part's content type. After beginRead, the
 * content-type string is looked up in a four-entry table, and its index chooses a shape,
 * embedded-document, connector or shape element built on the current reader. The embedded-document
 * case first registers the part with the import state. An unrecognised type ends the read and
 * yields null, while the matched cases hand the still-open reader to the element's constructor.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.core.office.shapes.model.ConnectorElement;
import com.belvovio.comparison.internal.core.office.shapes.model.DrawingElement;
import com.belvovio.comparison.internal.core.office.shapes.model.EmbeddedDocumentElement;
import com.belvovio.comparison.internal.core.office.shapes.model.ShapeElement;
import com.belvovio.comparison.internal.opc.contenttypes.PackagePart2;
import com.belvovio.comparison.internal.core.office.shapes.system.lang.StringSwitchMap;

class ContentTypeReader extends PresentationNodeBase
{
	/**
	 * Available content types.
	 */
	private static final StringSwitchMap contentTypes =
		new StringSwitchMap("application/vnd.ms-office.DrsShape+xml",
					"application/vnd.ms-office.DrsE2oDoc+xml",
					"application/vnd.ms-office.DrsConnector+xml",
					"application/vnd.ms-office.DrsPicture+xml");

	public ContentTypeReader(PackagePart2 part,
							ChartFormatSettings settings)
	{
		super(part, settings);
	}
	
	final DrawingElement readPart(ImportState state)
	{
		DrawingElement docPart = null;
		beginRead();

		String contentType = getPart().getContentType().getValue();
		// Case numbers follow the order of the table entries, so reordering the table changes
		// which element each content type produces.
		switch (contentTypes.indexOf(contentType))
		{
			case 0 :
				docPart = new ShapeElement(getReader());
				break;
			case 1 :
				state.registerEmbeddedPart(getPart());
				docPart = new EmbeddedDocumentElement(getReader());
				break;
			case 2 :
				docPart = new ConnectorElement(getReader());
				break;
			case 3 :
				docPart = new ShapeElement(getReader());
				break;
			default :
			{
				endRead();
				docPart = null;
				break;
			}
		}
		return docPart;
	}
}
