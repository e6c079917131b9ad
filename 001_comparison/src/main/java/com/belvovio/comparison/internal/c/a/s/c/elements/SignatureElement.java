package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.engine.formats.shapes.collections.generic.ItemList;
import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.engine.formats.shapes.system.array.xml.XmlReader;

import java.util.Iterator;

/**
 * XML digital signature element with an Id attribute, SignedInfo, SignatureValue, an optional
 * KeyInfo and any number of Object children.
 */
public class SignatureElement extends OdfElementBase {

	/**
	 * Stores the names of the attributes and child elements.
	 */
	private static final NameIndex attributeNames = new NameIndex("Id", "SignedInfo", "SignatureValue", "KeyInfo",
			"Object");

	private String id;
	private SignatureElement2 signedInfo;
	private IdentifiedElement signatureValue;
	private KeyInfo keyInfo;
	private ItemList<SignatureElement3> objects;

	/**
	 * Initializes a new instance of the {@link SignatureElement} class by reading
	 * the attributes.
	 * 
	 * @param reader The attribute reader for the node.
	 */
	public SignatureElement(XmlReader reader) {
		// The objects list must exist before parseChildren runs, because each Object child read is
		// appended to it.
		resetDefaults();
		parseAttributes(reader, new AttributeValueHandler() {
			@Override
			public boolean handleAttribute(String localName, String value) {
				switch (attributeNames.indexOf(localName)) {
				case 0:
					id = value;
					return true;
				default:
					return false;
				}
			}
		});

		parseChildren(reader, new ElementHandler() {
			@Override
			public boolean handleElement(XmlReader child) {
				switch (attributeNames.indexOf(reader.getLocalName())) {
				case 1:
					signedInfo = new SignatureElement2(reader);
					break;
				case 2:
					signatureValue = new IdentifiedElement(reader);
					break;
				case 3:
					keyInfo = new KeyInfo(reader);
					break;
				case 4: {
					SignatureElement3 element = new SignatureElement3(reader);
					// Object is the only repeatable child. Each one read is appended, so document
					// order is kept.
					objects.addItem(element);
					break;
				}
				default:
					return false;
				}

				return true;
			}
		});
	}

	/**
	 * Initializes a new instance of the {@link SignatureElement} class with
	 * default values.
	 */
	public SignatureElement() {
		resetDefaults();
		// SignedInfo and SignatureValue are created here because writeElement writes both
		// unconditionally.
		this.signedInfo = new SignatureElement2();
		this.signatureValue = new IdentifiedElement();
	}

	private void resetDefaults() {
		this.objects = new ItemList<SignatureElement3>();
	}

	/**
	 * Writes the node and its content to the XML writer. The node is always
	 * written in the XML digital signature namespace without a prefix.
	 * 
	 * @param prefix    The namespace prefix of the node.
	 * @param writer    The XmlWriter.
	 * @param localName The local name of the node.
	 */
	@Override
	public void writeElement(String prefix, XmlWriter writer, String localName) {
		// The prefix argument is ignored. The element goes into the xmldsig namespace as the
		// default namespace, and all children are written with an empty prefix.
		writer.writeStartElement("", localName, "http://www.w3.org/2000/09/xmldsig#");

		// The mdssi and xd prefixes are declared only when they are not already in scope, so
		// nested output does not repeat the declarations.
		if (writer.lookupPrefix("http://schemas.openxmlformats.org/package/2006/digital-signature") == null) {
			writer.writePrefixedAttribute("xmlns", "mdssi", null, "http://schemas.openxmlformats.org/package/2006/digital-signature");
		}

		if (writer.lookupPrefix("http://uri.etsi.org/01903/v1.3.2#") == null) {
			writer.writePrefixedAttribute("xmlns", "xd", null, "http://uri.etsi.org/01903/v1.3.2#");
		}

		if (this.id != null) {
			writer.writeAttribute("Id", this.id);
		}

		// Child order follows the XML signature schema: SignedInfo, SignatureValue, KeyInfo, then
		// the Objects.
		this.signedInfo.writeElement("", writer, "SignedInfo");
		this.signatureValue.writeElement("", writer, "SignatureValue");
		if (keyInfo != null) {
			keyInfo.writeElement("", writer, "KeyInfo");
		}

		Iterator<SignatureElement3> iterator = objects.getIterator();
		try {
			while (iterator.hasNext()) {
				iterator.next().writeElement("", writer, "Object");
			}
		} finally {
			// The iterator is disposed in finally when it is Disposable, even if writing an Object
			// throws.
			if (TypeChecks.isInstanceOf(iterator, Disposable.class)) {
				((Disposable) iterator).dispose();
			}
		}

		writer.writeEndElement();
	}

	/**
	 * Returns a new instance of the {@link KeyInfo} class. You can invoke this
	 * method right after the constructor.
	 * 
	 * @return The new instance of the {@link KeyInfo} class.
	 * @throws DuplicateElementException A {@link KeyInfo} instance is already
	 *                                   contained in this {@link SignatureElement}
	 *                                   instance.
	 */
	public final KeyInfo createKeyInfo() {
		// This also throws when KeyInfo was read from the XML.
		if (keyInfo != null) {
			throw new DuplicateElementException("Only one <keyInfo> element can be added.");
		}

		keyInfo = new KeyInfo();
		return keyInfo;
	}

	/**
	 * Creates a new {@link SignatureElement3} instance and adds it to the
	 * collection.
	 * 
	 * @return The created instance.
	 */
	public final SignatureElement3 addObject() {
		SignatureElement3 signatureElement = new SignatureElement3();
		objects.addItem(signatureElement);
		return signatureElement;
	}

	/**
	 * Sets the value of the Id attribute.
	 * 
	 * @param value An ID value.
	 */
	public final void setId(String value) {
		this.id = value;
	}

	/**
	 * Gets the SignedInfo element.
	 * 
	 * @return The {@link SignatureElement2} instance.
	 */
	public final SignatureElement2 getSignedInfo() {
		return this.signedInfo;
	}

	/**
	 * Gets the SignatureValue element.
	 * 
	 * @return The {@link IdentifiedElement} instance.
	 */
	public final IdentifiedElement getSignatureValue() {
		return this.signatureValue;
	}

	/**
	 * Gets the KeyInfo element.
	 * 
	 * @return The {@link KeyInfo} instance.
	 */
	public final KeyInfo getKeyInfo() {
		return this.keyInfo;
	}

	/**
	 * Gets the Object elements of this {@link SignatureElement} instance.
	 * 
	 * @return The {@link SignatureElement3} instances.
	 */
	public final SignatureElement3[] getObjects() {
		return objects.toArray(new SignatureElement3[0]);
	}
}
