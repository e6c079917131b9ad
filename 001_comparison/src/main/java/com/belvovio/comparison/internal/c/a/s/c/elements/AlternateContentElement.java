package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;
import com.belvovio.comparison.internal.engine.documents.shared.model.media.EncodingHelper;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.engine.documents.shared.runtime.system.xml.XmlReader;

// <summary>
// Alternate content container.
// </summary>
public class AlternateContentElement extends OdfElementBase {
	/**
	 * Filled from a reader whose element is not VML, or by addFallbackControl.
	 */
	private PictureShape2 fallbackControl;
	/**
	 * Filled only from a "v"-prefixed element when the VML namespace is supported, or by
	 * addChoiceControl.
	 */
	private PictureShape2 choiceControl;

	// <summary>
	// Initializes a new instance of the {@link AlternateContentElement} class.
	// </summary>
	// <param name="reader">Source XML reader.</param>
	AlternateContentElement(XmlReader reader) {
		// A "v" prefix alone is not enough. Without VML namespace support the control is kept as
		// the fallback.
		if (EncodingHelper.DEFAULT.supportsNamespace("urn:schemas-microsoft-com:vml")
				&& "v".equals(reader.getPrefix())) {
			choiceControl = new PictureShape2(reader);
		} else {
			fallbackControl = new PictureShape2(reader);
		}
	}

	AlternateContentElement() {

	}

	/**
	 * The localName argument is not used. With a choice control, both controls are wrapped in
	 * mc:AlternateContent, with a Choice that declares and requires v. Without one, the fallback
	 * control is written bare, and with neither, nothing is written.
	 */
	@Override
	public void writeElement(String prefix, XmlWriter writer, String localName) {
		if (choiceControl != null) {
			writer.writeStartElement("mc", "AlternateContent", "http://schemas.openxmlformats.org/markup-compatibility/2006");
			if (choiceControl != null) {
				writer.writeStartElement("mc", "Choice", null);
				writer.writeAttributeNs("xmlns", "v", null, "urn:schemas-microsoft-com:vml");
				writer.writeAttributeString("Requires", "v");
				// The choice is always written with prefix "p", while the fallback uses the
				// caller's prefix.
				choiceControl.writeElement("p", writer, "control");
				writer.writeEndElement();
			}

			if (fallbackControl != null) {
				writer.writeStartElement("mc", "Fallback", null);
				fallbackControl.writeElement(prefix, writer, "control");
				writer.writeEndElement();
			}

			writer.writeEndElement();
		} else if (fallbackControl != null) {
			fallbackControl.writeElement(prefix, writer, "control");
		}
	}

	// <summary>
	// Adds the fallback control to the container.
	// </summary>
	// <returns>{@link PictureShape2} object.</returns>
	// <exception cref="DuplicateElementException">Only one instance of
	// <c>control</c> can be added to context.</exception>
	public final PictureShape2 addFallbackControl() {
		// The fallback and choice slots are separate, so each can be added once.
		if (fallbackControl != null) {
			throw new DuplicateElementException("Only one <control> element can be added.");
		}

		fallbackControl = new PictureShape2();
		return fallbackControl;
	}

	// <summary>
	// Adds the choice control to the container.
	// </summary>
	// <returns>{@link PictureShape2} object.</returns>
	// <exception cref="DuplicateElementException">Only one instance of
	// <c>control</c> can be added to context.</exception>
	public final PictureShape2 addChoiceControl() {
		if (choiceControl != null) {
			throw new DuplicateElementException("Only one <control> element can be added.");
		}

		choiceControl = new PictureShape2();
		return choiceControl;
	}

	// region Properties

	// <summary>
	// Gets fallback control.
	// </summary>
	public final PictureShape2 getFallbackControl() {
		return fallbackControl;
	}

	// <summary>
	// Gets choice control.
	// </summary>
	public final PictureShape2 getChoiceControl() {
		return choiceControl;
	}
}
