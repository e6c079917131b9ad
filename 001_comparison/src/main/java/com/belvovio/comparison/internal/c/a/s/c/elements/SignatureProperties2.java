/*
 * Models an element with an optional Id attribute and any number of xd:CommitmentTypeIndication
 * children. The reader constructor reads the attributes, then the child elements, appending each
 * commitment to a list that initDefaults creates first. writeElement writes Id when it is set,
 * then the commitments in list order.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.office.shared.collections.generic.ItemList;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.core.office.shared.system.array.xml.XmlReader;

import java.util.Iterator;

/// <summary>
/// Represents an element with an Id attribute and xd:CommitmentTypeIndication children.
/// </summary>
public class SignatureProperties2 extends OdfElementBase {
	private String id;
	/**
	 * The order of this list is the order in which the commitments are written.
	 */
	private ItemList<SignatureCommitment> commitmentTypes;

	public SignatureProperties2() {
		initDefaults();
	}

	public SignatureProperties2(final XmlReader reader) {
		initDefaults();

		parseAttributes(reader, new AttributeValueHandler() {
			@Override
			public boolean handleAttribute(String name, String value) {
				// One name table serves both passes: this handler accepts only index 0 as an
				// attribute and the one below accepts only index 1 as a child, so an Id child or a
				// CommitmentTypeIndication attribute is reported as not handled.
				switch (SignatureProperties2.ATTRIBUTE_NAMES.indexOf(name)) {
				case 0:
					SignatureProperties2.this.id = value;
					return true;

				}

				return false;
			}
		});

		parseChildren(reader, new ElementHandler() {
			@Override
			public boolean handleElement(XmlReader childReader) {
				switch (SignatureProperties2.ATTRIBUTE_NAMES.indexOf(reader.getLocalName())) {
				case 1:

					SignatureCommitment commitment = new SignatureCommitment(reader);
					commitmentTypes.addItem(commitment);
					return true;
				}

				return false;
			}
		});
	}

	private void initDefaults() {
		this.commitmentTypes = new ItemList<SignatureCommitment>();
	}

	@Override
	public void writeElement(String prefix, XmlWriter writer, String elementName) {
		writer.writeStartElement(prefix, elementName, null);

		// A null id leaves the Id attribute out entirely.
		if (id != null) {
			writer.writeAttributeString("Id", id);
		}

		{
			Iterator<SignatureCommitment> commitmentsIterator = this.commitmentTypes.getEnumerator();
			try {
				while (commitmentsIterator.hasNext()) {
					commitmentsIterator.next().writeElement("xd", writer, "CommitmentTypeIndication");
				}
			} finally {
				// Runs even if writing a commitment throws, and disposes the iterator when it is
				// Disposable.
				if (TypeChecks.isInstanceOf(commitmentsIterator, Disposable.class)) {
					((Disposable) commitmentsIterator).dispose();
				}
			}
		}

		writer.writeEndElement();
	}

	/// <summary>
	/// Adds the CommitmentTypeIndication to the document.
	/// </summary>
	public final SignatureCommitment addCommitmentType() {
		// No limit is enforced: every call appends another commitment after the existing ones.
		SignatureCommitment commitment = new SignatureCommitment();
		commitmentTypes.addItem(commitment);
		return commitment;
	}

	private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("Id", "CommitmentTypeIndication");
}
