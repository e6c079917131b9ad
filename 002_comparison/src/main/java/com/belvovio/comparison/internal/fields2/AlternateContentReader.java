/*
 * Builds the document's background shape from an element carrying color and theme attributes.
 * readAlternateContent collects those attributes, then readShapeChoice walks the element's
 * children, recursing into Choice and Fallback branches, and returns the shape from the last
 * recognised child. A Choice is kept only when its Requires namespace is supported; a Fallback is
 * either returned in its place or stored in the kept shape's StateHolder. The returned shape, or a
 * new empty one, is registered as the background before the attributes are applied.
 */
package com.belvovio.comparison.internal.fields2;

final class AlternateContentReader {
	private static final com.belvovio.comparison.internal.datetime.AttributeIndex NAMES = new com.belvovio.comparison.internal.datetime.AttributeIndex(
			"color", "themeColor", "themeShade", "themeTint", "background", "AlternateContent", "drawing", "Choice",
			"Fallback", "Requires");

	static void readAlternateContent(DocumentPartReaderBase reader) throws Exception {
		XmlReader2 xml = reader.getXmlReader();
		com.belvovio.comparison.internal.datetime.ColorValue color = null;
		String themeColor = null;
		String themeShade = null;
		String themeTint = null;

		while (xml.moveToNextAttribute()) {
			switch (NAMES.indexOf(xml.getLocalName())) {
			case 0:
				color = ColorParser.parse(xml.getValue());

				// A color that parses to ColorValue.EMPTY counts as absent, so key 385 is never
				// set to the empty value.
				if (com.belvovio.comparison.internal.datetime.ColorValue.areEqual(color,
						com.belvovio.comparison.internal.datetime.ColorValue.EMPTY))
					color = null;

				break;
			case 1:
				themeColor = xml.getValue();
				break;
			case 2:
				themeShade = xml.getValue();
				break;
			case 3:
				themeTint = xml.getValue();
				break;
			}
		}

		// Moves the reader from the attributes back to the element itself, because readShapeChoice
		// reads this element's children and needs the reader positioned on the element.
		xml.moveToElement();
		ElementContext2 backgroundElement;

		if ((backgroundElement = readShapeChoice(reader)) == null)
			backgroundElement = createShape(reader.getDocument());

		// The shape is registered as the background before any attribute is set, and each
		// attribute is set only when it was present on the element.
		reader.getDocument().setBackgroundShape(backgroundElement);

		if (color != null)
			backgroundElement.setShapeAttr(385, color);

		if (themeColor != null)
			backgroundElement.setShapeAttr(4147, themeColor);

		if (themeShade != null)
			backgroundElement.setShapeAttr(4148, themeShade);

		if (themeTint != null)
			backgroundElement.setShapeAttr(4149, themeTint);
	}

	private static ElementContext2 createShape(DocumentBase package_rt) {
		return new ElementContext2(package_rt, 1);
	}

	private static ElementContext2 readShapeChoice(DocumentPartReaderBase reader) throws Exception {
		XmlReader2 xml = reader.getXmlReader();
		ElementContext2 shape = null;
		// The parent name is captured before the loop because getLocalName reports the current
		// child once readNextChild advances.
		String localName = xml.getLocalName();

		// Each recognised child overwrites shape, so the last drawing, background or
		// AlternateContent child wins; unknown children are skipped whole.
		while (xml.readNextChild(localName)) {
			switch (NAMES.indexOf(xml.getLocalName())) {
			case 6:
				new RunProperties();
				shape = (ElementContext2) reader.readDrawing();
				reader.getDocument().attachShape(shape);
				break;
			case 4:
				shape = createShape(reader.getDocument());
				BackgroundShapeReader.read(reader, shape);
				break;
			case 5:
				ElementContext2 choiceShape = null;
				ElementContext2 fallbackShape = null;
				XmlReader2 xml2 = reader.getXmlReader();

				while (xml2.readNextChild("AlternateContent")) {
					switch (NAMES.indexOf(xml2.getLocalName())) {
					case 7:
						int requiresSupported = 0;
						StateHolder stateHolder = new StateHolder();
						XmlReader2 xml3 = reader.getXmlReader();

						while (xml3.moveToNextAttribute())
							switch (NAMES.indexOf(xml3.getLocalName())) {
							case 9:
								String value;
								// Requires counts only when it has text and its prefix resolves to
								// a namespace that ContentReader2 supports; each Choice read
								// overwrites choiceShape, and an unsupported one sets it back to
								// null.
								if (com.belvovio.comparison.internal.datetime.StringHelper.hasText(value = xml3.getValue())
										&& ContentReader2.isSupportedNamespace(xml3.lookupNamespace(value)))
									requiresSupported = 1;

								break;
							default:
								xml3.warnUnexpectedAttribute(16777216, 15, xml3.getLocalName());
								break;
							}

						xml3.moveToElement();

						// A Choice is read only when its required namespace is supported.
						ElementContext2 choiceResult;

						if (requiresSupported != 0) {
							if ((choiceResult = readShapeChoice(reader)) == null)
								choiceResult = createShape(reader.getDocument());

							choiceResult.getProperties().setStateHolder(stateHolder);
							choiceShape = choiceResult;
						} else {
							xml3.skip();
							choiceShape = null;
						}
						break;
					case 8:
						fallbackShape = readShapeChoice(reader);
						break;
					default:
						xml2.warnUnexpectedElement(16777216, 15, xml2.getLocalName());
						break;
					}
				}

				if (fallbackShape != null) {
					if (choiceShape == null) {
						// With no kept Choice, a Fallback whose markup language is 1 is returned
						// directly; this break leaves the switch, so shape is not reassigned from
						// choiceShape below.
						if (fallbackShape.getMarkupLanguage() == 1) {
							shape = fallbackShape;
							break;
						}

						(choiceShape = createShape(reader.getDocument())).getProperties().setStateHolder(new StateHolder());
					}

					// Keep the fallback shape alongside the chosen one.
					StateHolder stateHolder = choiceShape.getProperties().getStateHolder();
					SectionHolder fallbackHolder = new SectionHolder(reader.getDocument());
					fallbackHolder.setShape(fallbackShape);
					stateHolder.setState(fallbackHolder);
				} else if (choiceShape != null) {
					choiceShape.getProperties().remove(790);
				}

				shape = choiceShape;
				break;
			default:
				xml.skip();
				break;
			}
		}

		return shape;
	}

}
