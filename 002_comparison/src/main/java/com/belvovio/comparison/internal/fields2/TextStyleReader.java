/*
 * Reads tracked-change markup into revision objects and property bags. readInsertedRun,
 * readDeletedRun and readMoveMark push a revision onto reader.revisions, read the nested content
 * through SdtTextReader and then pop it. The property-change readers deep-clone the current bag,
 * read the change element's properties, and attach an AuthorInfo revision built from the clone.
 * Paragraph marks and row marks are stored on CharacterProps or TableProperties, and move ranges
 * are added as nodes, all built from a CommentInfo parsed from the current element's attributes.
 */
package com.belvovio.comparison.internal.fields2;

final class TextStyleReader {
	private static final com.belvovio.comparison.internal.datetime.AttributeIndex NAMES = new com.belvovio.comparison.internal.datetime.AttributeIndex(
			"pPr", "sectPr", "rPr", "t", "tcPr", "tblPr", "tblPrEx", "trPr");

	/**
	 * A type-1 BorderLine with the element's author and kind stays on the deletion side of the
	 * stack only while readContent runs; the push and the pop must stay paired.
	 */
	static void readInsertedRun(ElementReader reader) throws Exception {
		CommentInfo commentInfo = new CommentInfo(reader.getXmlReader());
		reader.revisions.pushDeletion(new BorderLine(1, commentInfo.getAuthor(),
				commentInfo.getKind()));
		SdtTextReader.readContent(reader);
		reader.revisions.popDeletion();
	}

	/**
	 * Mirrors readInsertedRun, but puts a type-0 BorderLine on the insertion side of the stack.
	 */
	static void readDeletedRun(ElementReader reader) throws Exception {
		CommentInfo commentInfo = new CommentInfo(reader.getXmlReader());
		reader.revisions.pushInsertion(new BorderLine(0, commentInfo.getAuthor(),
				commentInfo.getKind()));
		SdtTextReader.readContent(reader);
		reader.revisions.popInsertion();
	}

	/**
	 * Stores a type-0 BorderLine under key 14 and returns the CommentInfo, so the caller can reuse
	 * it for the element's children; createDeletion uses type 1 under key 12.
	 */
	static CommentInfo createInsertion(XmlReader2 reader, RunProperties props) {
		CommentInfo commentInfo = new CommentInfo(reader);
		BorderLine revision = new BorderLine(0, commentInfo.getAuthor(), commentInfo.getKind());
		props.set(14, revision);
		return commentInfo;
	}

	static CommentInfo createDeletion(XmlReader2 reader, RunProperties props) {
		CommentInfo commentInfo = new CommentInfo(reader);
		BorderLine revision = new BorderLine(1, commentInfo.getAuthor(), commentInfo.getKind());
		props.set(12, revision);
		return commentInfo;
	}

	static void readParagraphPropertiesChange(ElementReader reader, CharacterProps props, RunProperties changes)
			throws Exception {
		XmlReader2 xml = reader.getXmlReader();
		CommentInfo commentInfo = new CommentInfo(xml);

		// Only pPr children are read, each with the CommentInfo taken from the pPrChange
		// attributes; anything else is skipped whole.
		while (xml.readNextChild("pPrChange")) {
			switch (NAMES.indexOf(xml.getLocalName())) {
			case 0:
				BorderWriter.readParagraphProperties(reader, props, changes, commentInfo);
				break;
			default:
				xml.skip();
				break;
			}
		}
	}

	static void readSectionPropertiesChange(ElementReader reader, PropertyBag props) throws Exception {
		XmlReader2 xml = reader.getXmlReader();
		CommentInfo commentInfo = new CommentInfo(xml);

		while (xml.readNextChild("sectPrChange")) {
			switch (NAMES.indexOf(xml.getLocalName())) {
			case 1: {
				// The bag is cloned before it is cleared, so SectionPropertiesReader reads into an
				// empty bag; after swapContents, the revision attached to props is built from
				// actualProps together with the change's author and kind.
				PropertyBag actualProps = (PropertyBag) props.deepClone();
				props.clear();
				SectionPropertiesReader.read(reader, props);
				actualProps.swapContents(props);
				props.setRevision(new AuthorInfo(actualProps, commentInfo.getAuthor(), commentInfo.getKind()));
				break;
			}
			default:
				xml.skip();
				break;
			}
		}
	}

	static void readRunChange(ElementReader reader, RunProperties changes, boolean deletion) throws Exception {
		// The element name must match the element being read: deletion selects del and a type-1
		// revision, otherwise ins and type 0.
		String localName = deletion ? "del" : "ins";
		XmlReader2 xml = reader.getXmlReader();
		CommentInfo commentInfo = deletion ? createDeletion(xml, changes) : createInsertion(xml, changes);
		readChangeBody(reader, xml, localName, changes, commentInfo);
		// Runs only after the whole body is read, so changes keeps no value under key 10010,
		// whatever the body set.
		changes.remove(10010);
	}

	static void readRunPropertiesChange(ElementReader reader, RunProperties changes) throws Exception {
		XmlReader2 xml = reader.getXmlReader();
		CommentInfo commentInfo = new CommentInfo(xml);
		readChangeBody(reader, xml, "rPrChange", changes, commentInfo);
	}

	private static void readChangeBody(ElementReader reader, XmlReader2 xml, String localName, RunProperties props,
			CommentInfo commentInfo) throws Exception {
		while (xml.readNextChild(localName)) {
			switch (NAMES.indexOf(xml.getLocalName())) {
			case 2:
				BorderWriter.readRunProperties(reader, props, commentInfo);
				break;
			case 3:
				ContentReader2.readText(reader, props);
				break;
			default:
				xml.skip();
				break;
			}
		}
	}

	static void readInsertedParagraphMark(XmlReader2 reader, CharacterProps props) {
		CommentInfo commentInfo = new CommentInfo(reader);
		ParagraphNumbering mark = new ParagraphNumbering();
		mark.setAuthor(commentInfo.getAuthor());
		mark.setDateTime(commentInfo.getKind());
		mark.setInserted(true);
		props.setParagraphMark(mark);
	}

	/**
	 * Unlike an inserted mark, this one is not flagged inserted and carries the original name and
	 * the numbering-changed flag, which WordprocessingXmlWriter writes as numberingChange with
	 * w:original.
	 */
	static void readDeletedParagraphMark(XmlReader2 reader, CharacterProps props) {
		CommentInfo commentInfo = new CommentInfo(reader);
		ParagraphNumbering mark = new ParagraphNumbering();
		mark.setAuthor(commentInfo.getAuthor());
		mark.setDateTime(commentInfo.getKind());
		ObjectReader.setOriginal(mark, commentInfo.getOriginalName());
		mark.setNumberingChanged(true);
		props.setParagraphMark(mark);
	}

	/**
	 * Captures the current element's name so readRowMarks stops at that element's end;
	 * readRowDeleted does exactly the same.
	 */
	static void readRowInserted(ElementReader reader, TableProperties props) throws Exception {
		XmlReader2 xml = reader.getXmlReader();
		String localName = xml.getLocalName();
		readRowMarks(reader, props, localName);
	}

	static void readRowDeleted(ElementReader reader, TableProperties props) throws Exception {
		XmlReader2 xml = reader.getXmlReader();
		String localName = xml.getLocalName();
		readRowMarks(reader, props, localName);
	}

	static void readCellPropertiesChange(ElementReader reader, CellProperties props) throws Exception {
		XmlReader2 xml = reader.getXmlReader();
		CommentInfo commentInfo = new CommentInfo(xml);

		while (xml.readNextChild("tcPrChange")) {
			switch (NAMES.indexOf(xml.getLocalName())) {
			case 4: {
				// Uses the same clone, clear, read and swap sequence as
				// readSectionPropertiesChange, here on the tcPr child with CellPropertiesParser.
				PropertyMap actualProps = (PropertyMap) props.deepClone();
				props.clear();
				CellPropertiesParser.read(reader, props);
				actualProps.swapContents(props);
				props.setRevision(new AuthorInfo(actualProps, commentInfo.getAuthor(), commentInfo.getKind()));
				break;
			}
			default:
				xml.skip();
				break;
			}
		}
	}

	private static void readRowMarks(ElementReader reader, TableProperties rowProps, String localName) throws Exception {
		XmlReader2 xml = reader.getXmlReader();
		CommentInfo commentInfo = new CommentInfo(xml);

		while (xml.readNextChild(localName)) {
			// tblPr and tblPrEx are read as table properties with the value checks below; trPr is
			// read as row properties without them.
			switch (NAMES.indexOf(xml.getLocalName())) {
			case 5:
			case 6:
				readRowMark(reader, rowProps, commentInfo, true);
				break;
			case 7:
				readRowMark(reader, rowProps, commentInfo, false);
				break;
			default:
				xml.skip();
				break;
			}
		}
	}

	private static void readRowMark(ElementReader reader, TableProperties rowProps, CommentInfo commentInfo,
			boolean updateGrid) throws Exception {
		PropertyMap actualProps = (PropertyMap) rowProps.deepClone();

		// The clone's own revision is cleared, so the copy stored in the new revision does not
		// nest an older one.
		if (actualProps.hasRevision())
			actualProps.clearRevision();

		rowProps.remove(10010);

		if (updateGrid) {
			// Both values are read before and after TablePropertiesReader runs. For example, a
			// left value of 10 read back as 9 is reset to 10 under key 4170, while one read back
			// as 8 is kept; the distance value is checked the same way against key 4190.
			int initialFromText = rowProps.getLeftFromText();
			int initialFromRight = rowProps.getDistanceFromText();
			TablePropertiesReader.read(reader, rowProps);
			int finalFromText = rowProps.getLeftFromText();
			int finalFromRight = rowProps.getDistanceFromText();

			// Restore the earlier value when the read one is exactly one lower.
			if (finalFromText + 1 == initialFromText)
				rowProps.set(4170, initialFromText);

			if (finalFromRight + 1 == initialFromRight)
				rowProps.set(4190, initialFromRight);
		} else
			TableRowPropertiesReader.read(reader, rowProps);

		actualProps.swapContents(rowProps);
		rowProps.setRevision(new AuthorInfo(actualProps, commentInfo.getAuthor(), commentInfo.getKind()));
	}

	/**
	 * A true start creates a MoveToRangeStart, false a MoveFromRangeStart; an element without an
	 * id adds nothing.
	 */
	static void readRangeStart(ElementReader reader, boolean start) {
		XmlReader2 xml = reader.getXmlReader();
		CommentInfo commentInfo = new CommentInfo(xml);

		if (!commentInfo.hasId())
			return;

		MoveRangeStart rangeStart;

		if (start)
			rangeStart = new MoveToRangeStart(reader.getDocument(), commentInfo.getId(),
					commentInfo.getAuthor(), commentInfo.getName(), commentInfo.getKind());
		else
			rangeStart = new MoveFromRangeStart(reader.getDocument(), commentInfo.getId(),
					commentInfo.getAuthor(), commentInfo.getName(), commentInfo.getKind());

		// Columns are set only when both bounds are non-negative, and the end is stored one past
		// the last column, so colFirst 2 and colLast 4 give first 2 and end 5.
		if (commentInfo.getColFirst() >= 0 && commentInfo.getColLast() >= 0) {
			rangeStart.setFirstColumn(commentInfo.getColFirst());
			rangeStart.setColumnEnd(commentInfo.getColLast() + 1);
		}

		reader.addNode(rangeStart);
	}

	static void readRangeEnd(ElementReader reader, boolean start) {
		XmlReader2 xml = reader.getXmlReader();
		CommentInfo commentInfo = new CommentInfo(xml);

		if (!commentInfo.hasId())
			return;

		MoveRangeEnd rangeEnd;

		if (start)
			rangeEnd = new MoveToRangeEnd(reader.getDocument(), commentInfo.getId());
		else
			rangeEnd = new MoveFromRangeEnd(reader.getDocument(), commentInfo.getId());

		reader.addNode(rangeEnd);
	}

	/**
	 * moveTo pushes a type-1 RevisionInfo onto the moveTo stack, otherwise type 0 onto the
	 * moveFrom stack; the same flag picks which stack is popped after the content is read.
	 */
	static void readMoveMark(ElementReader reader, boolean moveTo) throws Exception {
		CommentInfo commentInfo = new CommentInfo(reader.getXmlReader());
		RevisionInfo information = new RevisionInfo(moveTo ? 1 : 0,
				commentInfo.getAuthor(), commentInfo.getKind());
		RevisionStack revisions = reader.revisions;

		if (moveTo)
			revisions.pushMoveTo(information);
		else
			revisions.pushMoveFrom(information);

		SdtTextReader.readContent(reader);

		if (moveTo)
			revisions.popMoveTo();
		else
			revisions.popMoveFrom();
	}

	/**
	 * updateGrid 0 sets a type-0 BorderLine under key 14 and 1 sets type 1 under key 12, the same
	 * pairing as createInsertion and createDeletion; any other value leaves rowProps unchanged.
	 */
	static void readRowMarkChange(ElementReader reader, TableProperties rowProps, int updateGrid) {
		XmlReader2 xml = reader.getXmlReader();
		CommentInfo commentInfo = new CommentInfo(xml);

		switch (updateGrid) {
		case 0: {
			BorderLine revision = new BorderLine(updateGrid, commentInfo.getAuthor(),
					commentInfo.getKind());
			rowProps.set(14, revision);
			break;
		}
		case 1: {
			BorderLine revision = new BorderLine(updateGrid, commentInfo.getAuthor(),
					commentInfo.getKind());
			rowProps.set(12, revision);
			break;
		}
		}
	}
}
