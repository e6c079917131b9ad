/*
 * Represents a threaded comment with id and authorId identifiers, a status, a created timestamp,
 * and optional txBody and extLst children. Each constructor allocates the id, authorId and created
 * holders before initFields copies empty and zero values into them. The setters copy into those
 * same holders rather than replacing them. writeTo always writes id, authorId and created, writes
 * status only when it is not active, and then writes the optional children under prefix "p188".
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.core.formats.FontStyleFlags;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.system.array.xml.ValueFormat;
import com.belvovio.comparison.internal.c.a.s.system.array.xml.XmlReader;
import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;
import com.belvovio.comparison.internal.system.array.DateFormats;
import com.belvovio.comparison.internal.system.array.Identifier;
import com.belvovio.comparison.internal.system.array.StringUtil;

public class ThreadedComment extends OdfElementBase {
	private Identifier id;
	private Identifier authorId;
	private int status;
	private DateFormats created;
	private TextProperties2 txBody;
	private ParagraphContainer extLst;
	/**
	 * Index of "active" among the CommentStatus names, set in the static block. It is the default
	 * status and the one writeTo leaves out.
	 */
	public static final int ACTIVE_STATUS;
	private static final NameIndex ATTRIBUTE_NAMES;

	public ThreadedComment(final XmlReader reader) {
		this.id = new Identifier();
		this.authorId = new Identifier();
		this.created = new DateFormats();
		this.initFields();
		this.parseAttributes(reader, new OdfElementBase.AttributeValueHandler() {
			@Override
			public boolean handleAttribute(String localName, String value) {
				switch (ThreadedComment.ATTRIBUTE_NAMES.indexOf(localName)) {
				case 0: {
					// A parsed id or authorId replaces the holder with a new Identifier instead of
					// copying into it, so any reference to the old holder keeps the empty value.
					ThreadedComment.this.id = new Identifier(value);
					return true;
				}
				case 1: {
					ThreadedComment.this.authorId = new Identifier(value);
					return true;
				}
				case 2: {
					ThreadedComment.this.status = CommentStatus.indexOfName(value);
					return true;
				}
				case 3: {
					// The parsed date is copied into the created holder the constructor allocated,
					// so that object stays in place.
					DateFormats.parse(value, FontStyleFlags.getDefault(), 16)
							.copyTo(ThreadedComment.this.created);
					return true;
				}
				}
				return false;
			}
		});
		this.parseChildren(reader, new OdfElementBase.ElementHandler() {
			@Override
			public boolean handleElement(XmlReader childReader) {
				// Attribute indexes 0 to 3 and unknown names return false here. A repeated txBody
				// or extLst replaces the earlier one, without the duplicate check that
				// createTxBody makes.
				switch (ThreadedComment.ATTRIBUTE_NAMES.indexOf(reader.getLocalName())) {
				case 4: {
					ThreadedComment.this.txBody = new TextProperties2(reader);
					break;
				}
				case 5: {
					ThreadedComment.this.extLst = new ParagraphContainer(reader);
					break;
				}
				default: {
					return false;
				}
				}
				return true;
			}
		});
	}

	public ThreadedComment() {
		this.id = new Identifier();
		this.authorId = new Identifier();
		this.created = new DateFormats();
		this.initFields();
	}

	private void initFields() {
		Identifier.EMPTY.copyTo(this.id);
		Identifier.EMPTY.copyTo(this.authorId);
		this.status = ThreadedComment.ACTIVE_STATUS;
		DateFormats.ZERO.copyTo(this.created);
	}

	@Override
	public void writeTo(String xmlns, XmlWriter writer, String localName) {
		writer.writeStartElement(xmlns, localName, null);
		// Identifiers are written upper-case and wrapped in braces
		writer.writeAttribute("id", StringUtil.concat("{",
				StringUtil.toUpperCase(ValueFormat.formatGuid(this.id.getBytes())), "}"));
		writer.writeAttribute("authorId", StringUtil.concat("{",
				StringUtil.toUpperCase(ValueFormat.formatGuid(this.authorId.getBytes())), "}"));
		// A comment with the default status gets no status attribute, and reading it back yields
		// ACTIVE_STATUS again through initFields.
		if (this.status != ThreadedComment.ACTIVE_STATUS) {
			writer.writeAttribute("status", CommentStatus.nameAt(this.status));
		}
		// created is always written, including the ZERO value initFields sets when no date was
		// read or set.
		writer.writeAttribute("created", ValueFormat.formatDate(this.created.getValue(), "yyyy-MM-ddTHH:mm:ss.fffffffK"));
		if (this.txBody != null) {
			this.txBody.writeTo("p188", writer, "txBody");
		}
		if (this.extLst != null) {
			this.extLst.writeTo("p188", writer, "extLst");
		}
		writer.writeEndElement();
	}

	/**
	 * Throws DuplicateElementException when a txBody already exists, whether it was parsed or
	 * created earlier. Otherwise it creates an empty one, stores it and returns it for the caller
	 * to fill.
	 */
	public final TextProperties2 createTxBody() {
		if (this.txBody != null) {
			throw new DuplicateElementException("Only one <txBody> element can be added.");
		}
		this.txBody = new TextProperties2();
		return this.txBody;
	}

	/**
	 * Goes through copyTo into the existing id holder rather than storing value itself.
	 */
	public final void setId(Identifier value) {
		value.copyTo(this.id);
	}

	/**
	 * Returns the holder itself, the same object setAuthorId copies into.
	 */
	public final Identifier getAuthorId() {
		return this.authorId;
	}

	public final void setAuthorId(Identifier value) {
		value.copyTo(this.authorId);
	}

	public final DateFormats getCreated() {
		return this.created;
	}

	public final void setCreated(DateFormats value) {
		value.copyTo(this.created);
	}

	/**
	 * Null until a txBody child is read or createTxBody is called; writeTo skips it while null.
	 */
	public final TextProperties2 getTxBody() {
		return this.txBody;
	}

	static {
		ACTIVE_STATUS = CommentStatus.indexOfName("active");
		ATTRIBUTE_NAMES = new NameIndex("id", "authorId", "status", "created", "txBody", "extLst");
	}
}
