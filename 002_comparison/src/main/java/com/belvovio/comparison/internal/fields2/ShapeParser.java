/*
 * Builds a shape node from a shape or connector element (sp, wsp or cxnSp) at the reader's current
 * position, or returns null for any other element. The static entry point creates a one-use
 * parser, and readShape fills a new ElementContext2 together with its DocumentContext3 property
 * set. Each child element is sent to a reader according to its position in the knownElementNames
 * table. Text-body and non-visual property holders are created by whichever child needs them
 * first. The reader state is restored only after all children are consumed.
 */
package com.belvovio.comparison.internal.fields2;

final class ShapeParser
	extends AxisElementBase
{
	private ReaderContext2 xmlReader;
	private ElementContext2 shape;

	private ShapeParser(ReaderContext2 reader)
	{
		this.xmlReader = reader;
	}

	static ElementContext2 parseShape(ReaderContext2 reader)
	{
		// A fresh parser per call keeps the shape field from being shared between separate parses.
		ShapeParser parser = new ShapeParser(reader);
		return parser.readShape();
	}

	/**
	 * The case labels in readShape are positions in this list: 0 to 2 are the accepted outer tags
	 * and 3 to 16 the child tags. Inserting or reordering names silently changes which branch
	 * handles each element.
	 */
	private static final com.belvovio.comparison.internal.datetime.AttributeIndex knownElementNames = new com.belvovio.comparison.internal.datetime.AttributeIndex(
		"sp",
		"wsp",
		"cxnSp",
		"spPr",
		"style",
		"txbx",
		"linkedTxbx",
		"txSp",
		"txBody",
		"bodyPr",
		"txXfrm",
		"nvSpPr",
		"nvCxnSpPr",
		"cNvPr",
		"cNvSpPr",
		"cNvCnPr",
		"txbxContent");

	// Reads a shape or connector element; returns null for any other element or on failure.
	private ElementContext2 readShape()
	{
		try
		{
			switch (knownElementNames.indexOf(xmlReader.getReader().getLocalName()))
			{
				case 0:
				case 1:
				case 2:
				{
					// The tag is kept so the child loop stops at this element's own end tag and
					// parseShapeType can tell sp, wsp and cxnSp apart.
					String tag = xmlReader.getReader().getLocalName();
					shape = new ElementContext2(xmlReader.getDocument(), (byte) 0);
					// The node is registered with the reader before any child is read.
					xmlReader.registerNode(shape);

					DocumentContext3 props = new DocumentContext3(parseShapeType(tag));
					shape.setProperties(props);
					// A shape type of 8 from parseShapeType also sets a flag on the shared load
					// context, so the effect reaches beyond this shape.
					if (props.getShapeType() == 8)
					{
						xmlReader.getLoadContext().setShapeFlag(true);
					}

					// Missing attributes fall back to false and an empty string. Both are read
					// before moveToElement, while the reader still has access to them.
					props.setNormalEastAsianFlow(xmlReader.getReader().getBoolAttribute("normalEastAsianFlow", false));
					props.setModelId(ModelIdentifier.parse(xmlReader.getReader().getStringAttribute("modelId", "")));
					xmlReader.getReader().moveToElement();
					// readNextChild steps through direct children until the end tag of this
					// element.
					while (xmlReader.getReader().readNextChild(tag))
					{
						switch (knownElementNames.indexOf(xmlReader.getReader().getLocalName()))
						{
							case 3:
								ShapeTreeReader.readShapeProperties(xmlReader, props);
								break;
							case 4:
							{
								XmlReader2 stylRdr = xmlReader.getReader();
								props.setStyle(ShapeStyleReader.read(stylRdr, xmlReader.getLoadContext()));
								break;
							}
							case 5:
							{
								// A txbx element without an id attribute gets id 0.
								shape.setTextBoxId(xmlReader.getReader().getIntAttribute("id", 0));
								// Text box content is read from the nested txbxContent element only.
								while (xmlReader.getReader().readNextChild("txbx"))
								{
									switch (knownElementNames.indexOf(xmlReader.getReader().getLocalName()))
									{
										case 16:
											BodyContentReader.readWithContext(xmlReader, xmlReader.getTextBoxContext());
											break;
										default:
											skipElement(xmlReader.getReader());
											break;
									}
								}
								break;
							}
							case 6:
								// Missing id or seq attributes both become 0.
								shape.setLinkedTextBoxId(xmlReader.getReader().getIntAttribute("id", 0));
								shape.setLinkedTextBoxSeq(xmlReader.getReader().getIntAttribute("seq", 0));
								break;
							case 7:
								props.setTextShape(TextBodyReader.readTextBody(xmlReader));
								break;
							case 8:
							{
								// txBody, bodyPr and txXfrm share one ShapeTextBody, created by
								// whichever of them appears first, so their order in the XML does
								// not matter.
								if (props.getTextBody() == null)
								{
									props.setTextBody(new ShapeTextBody());
								}

								TextBodyReader.readParagraphs(xmlReader, props.getTextBody().getTextFrame(), "txBody");
								break;
							}
							case 9:
							{
								if (props.getTextBody() == null)
								{
									props.setTextBody(new ShapeTextBody());
								}

								XmlReader2 bodyReader = xmlReader.getReader();
								DrawingLines lines = props.getTextBody().getTextFrame().getBodyProperties();
								TextBodyReader.readBodyProperties(bodyReader, lines, xmlReader.getLoadContext());
								break;
							}
							case 10:
							{
								if (props.getTextBody() == null)
								{
									props.setTextBody(new ShapeTextBody());
								}

								ShapeTextBody textProps = props.getTextBody();
								XmlReader2 stxtR = xmlReader.getReader();
								textProps.setTransform(TransformReader.read(stxtR, xmlReader.getLoadContext()));
								break;
							}
							case 11:
							{
								// An existing holder is kept, so its type depends on which child
								// came first. For example, cNvPr in a type-1 shape creates a
								// connector holder, and a later nvSpPr reuses it.
								if (props.getNonVisualProperties() == null)
								{
									props.setNonVisualProperties(new ShapeNonVisualProperties());
								}
								ShapeTreeReader.readNonVisualProperties(props.getNonVisualProperties(), xmlReader);
								break;
							}
							case 12:
							{
								if (props.getNonVisualProperties() == null)
								{
									props.setNonVisualProperties(new ConnectorNonVisualProperties());
								}
								ShapeTreeReader.readNonVisualProperties(props.getNonVisualProperties(), xmlReader);
								break;
							}
							case 13:
							{
								if (props.getNonVisualProperties() == null)
								{
									// When cNvPr arrives before any container, the holder type
									// follows the shape type: 1 gives a connector holder, and
									// anything else gives a shape holder.
									if (props.getShapeType() == 1)
									{
										props.setNonVisualProperties(new ConnectorNonVisualProperties());
									}
									else
									{
										props.setNonVisualProperties(new ShapeNonVisualProperties());
									}
								}

								props.getNonVisualProperties().setDrawingProperties(ShapeTreeReader.readDrawingProperties(xmlReader));
								break;
							}
							case 14:
							{
								// cNvSpPr creates a shape holder if none exists yet, while cNvCnPr
								// below creates a connector holder. Either way the locks go onto
								// whatever holder is present.
								if (props.getNonVisualProperties() == null)
								{
									props.setNonVisualProperties(new ShapeNonVisualProperties());
								}

								NonVisualProperties maybeLinks = props.getNonVisualProperties();
								XmlReader2 rdr0 = xmlReader.getReader();
								maybeLinks.setLocks(ShapeTreeReader.readLocks(rdr0));
								break;
							}
							case 15:
							{
								if (props.getNonVisualProperties() == null)
								{
									props.setNonVisualProperties(new ConnectorNonVisualProperties());
								}

								NonVisualProperties maybeLinks = props.getNonVisualProperties();
								XmlReader2 rdr0 = xmlReader.getReader();
								maybeLinks.setLocks(ShapeTreeReader.readLocks(rdr0));
								break;
							}
							default:
								skipElement(xmlReader.getReader());
								break;
						}
					}

					// This line is reached only after the loop ends normally; an exception jumps
					// straight to the catch.
					xmlReader.restoreState(18);
					return shape;
				}
				default:
					return null;
			}
		}
		catch (Exception e)
		{
			// Any failure discards the partly built shape, although it may already have been
			// registered.
			return null;
		}
	}
}
