/*
 * Writes root elements with their namespace declarations for WordprocessingML package parts, and
 * overrides XmlPartWriter's hooks for border, shading, on/off and revision markup. documentFormat
 * drives the output: 0 writes no extended namespaces, any other value adds the markup
 * compatibility, w14 and w15 prefixes, and 2 also picks strict namespaces and drops
 * numberingChange revisions. The revision writers share writeRevisionAttributes, which opens an
 * element and writes id, author and an optional date; some of them close the element themselves,
 * and others leave it open for the caller.
 */
package com.belvovio.comparison.internal.fields2;

import java.util.ArrayList;

final class WordprocessingXmlWriter extends XmlPartWriter {
	/**
	 * The part whose stream receives the output and whose content type isStylesPart checks.
	 */
	private com.belvovio.comparison.internal.datetime.PackagePart document;
	/**
	 * Stays null until the first getRelationships call.
	 */
	private ArrayList relationships;
	private String targetName;
	private NamespaceSet namespaces;
	private Logger2 warningSink;
	/**
	 * 0 means no extended namespaces, any other value adds them, and 2 also selects strict
	 * namespaces and the numberingChange rule.
	 */
	private int documentFormat;

	WordprocessingXmlWriter(com.belvovio.comparison.internal.datetime.PackagePart package_rt, boolean preserveXmlAttr, int documentFormat,
			Logger2 logger) throws Exception {
		// The base writer receives true as its last argument only for format 0, and NamespaceSet
		// is built in strict mode only for format 2.
		super(package_rt.getStream(), com.belvovio.comparison.internal.datetime.Canvas.getInstance(), preserveXmlAttr,
				documentFormat == 0);
		document = package_rt;
		this.documentFormat = documentFormat;
		namespaces = new NamespaceSet(this.documentFormat == 2);
		warningSink = logger;
	}

	/**
	 * Extended formats declare mc and the wpc, wp14, w14, w15, wpg, wpi and wps prefixes, ending
	 * with mc:Ignorable; format 0 instead declares the markup compatibility namespace under ve and
	 * writes no Ignorable list.
	 */
	final void writeRootElement(String localName) {
		startDocument(localName);

		if (hasExtendedNamespaces())
			writeAttributeRaw("xmlns:wpc", namespaces.getWordprocessingCanvas());
		if (hasExtendedNamespaces())
			writeMarkupCompatibilityNamespace();
		else
			writeAttributeRaw("xmlns:ve", namespaces.getMarkupCompatibility());

		writeAttributeRaw("xmlns:o", "urn:schemas-microsoft-com:office:office");
		writeAttributeRaw("xmlns:r", namespaces.getRelationships());
		writeAttributeRaw("xmlns:m", namespaces.getMath());
		writeAttributeRaw("xmlns:v", "urn:schemas-microsoft-com:vml");

		if (hasExtendedNamespaces())
			writeAttributeRaw("xmlns:wp14", namespaces.getWordprocessingDrawing14());

		writeAttributeRaw("xmlns:wp", namespaces.getWordprocessingDrawing());
		writeAttributeRaw("xmlns:w10", "urn:schemas-microsoft-com:office:word");
		writeAttributeRaw("xmlns:w", namespaces.getWordprocessingMain());

		if (hasExtendedNamespaces())
			writeWord14Namespaces();

		writeAttributeRaw("xmlns:wne", namespaces.getWordExtensions());

		if (hasExtendedNamespaces()) {
			writeAttributeRaw("xmlns:wpg", namespaces.getWordprocessingGroup());
			writeAttributeRaw("xmlns:wpi", namespaces.getWordprocessingInk());
			writeAttributeRaw("xmlns:wps", namespaces.getWordprocessingShape());
			// mc:Ignorable comes last, after every prefix it names has been declared on this
			// element.
			writeIgnorableNamespaces(true);
		}
	}

	final void writeFontsPart() {
		startDocument("w:fonts");
		writeCommonNamespaces();
	}

	final void writeExtendedPropertiesPart() {
		startDocument("Properties");

		if (isStrictFormat()) {
			writeAttributeRaw("xmlns", "http://purl.oclc.org/ooxml/officeDocument/extendedProperties");
			writeAttributeRaw("xmlns:vt", "http://purl.oclc.org/ooxml/officeDocument/docPropsVTypes");
		} else {
			writeAttributeRaw("xmlns", "http://schemas.openxmlformats.org/officeDocument/2006/extended-properties");
			writeAttributeRaw("xmlns:vt", "http://schemas.openxmlformats.org/officeDocument/2006/docPropsVTypes");
		}
	}

	final void writeCustomPropertiesPart() {
		startDocument("Properties");

		if (isStrictFormat()) {
			writeAttributeRaw("xmlns", "http://purl.oclc.org/ooxml/officeDocument/customProperties");
			writeAttributeRaw("xmlns:vt", "http://purl.oclc.org/ooxml/officeDocument/docPropsVTypes");
		} else {
			writeAttributeRaw("xmlns", "http://schemas.openxmlformats.org/officeDocument/2006/custom-properties");
			writeAttributeRaw("xmlns:vt", "http://schemas.openxmlformats.org/officeDocument/2006/docPropsVTypes");
		}
	}

	final void writeSettingsPart() {
		startDocument("w:settings");

		// Unlike writeRootElement, format 0 gets no markup compatibility declaration here; sl is
		// always declared, and the Ignorable list leaves out wp14.
		if (hasExtendedNamespaces())
			writeMarkupCompatibilityNamespace();

		writeAttributeRaw("xmlns:o", "urn:schemas-microsoft-com:office:office");
		writeAttributeRaw("xmlns:r", namespaces.getRelationships());
		writeAttributeRaw("xmlns:m", namespaces.getMath());
		writeAttributeRaw("xmlns:v", "urn:schemas-microsoft-com:vml");
		writeAttributeRaw("xmlns:w10", "urn:schemas-microsoft-com:office:word");
		writeAttributeRaw("xmlns:w", namespaces.getWordprocessingMain());

		if (hasExtendedNamespaces())
			writeWord14Namespaces();

		writeAttributeRaw("xmlns:sl", namespaces.getSchemaLibrary());

		if (hasExtendedNamespaces())
			writeIgnorableNamespaces(false);
	}

	final void writeWebSettingsPart() {
		startDocument("w:webSettings");
		writeCommonNamespaces();
	}

	final void writeStylesPart() {
		startDocument("w:styles");
		writeCommonNamespaces();
	}

	/**
	 * Shared by the fonts, web settings and styles parts: r and w are always declared, and
	 * extended formats add mc, w14, w15 and an Ignorable list of w14 w15.
	 */
	private void writeCommonNamespaces() {
		if (hasExtendedNamespaces())
			writeMarkupCompatibilityNamespace();

		writeAttributeRaw("xmlns:r", namespaces.getRelationships());
		writeAttributeRaw("xmlns:w", namespaces.getWordprocessingMain());

		if (hasExtendedNamespaces()) {
			writeWord14Namespaces();
			writeIgnorableNamespaces(false);
		}
	}

	private void writeMarkupCompatibilityNamespace() {
		writeAttributeRaw("xmlns:mc", namespaces.getMarkupCompatibility());
	}

	private void writeWord14Namespaces() {
		writeAttributeRaw("xmlns:w14", namespaces.getWord2010());
		writeAttributeRaw("xmlns:w15", namespaces.getWord2012());
	}

	private void writeIgnorableNamespaces(boolean includeWp14) {
		// The {0} slot receives " wp14" or nothing, giving either "w14 w15 wp14" or "w14 w15".
		writeAttributeRaw("mc:Ignorable",
				com.belvovio.comparison.internal.datetime.StringCompare.format("w14 w15{0}", includeWp14 ? " wp14" : ""));
	}

	@Override
	protected final void writeRunProperties(String localName, Border3 border) throws Exception {
		// Writes one element in which each attribute name is paired with the Border3 value listed
		// after it; shadow and frame go through formatOnOff.
		writeElementWithAttributes(localName, "w:val", LineStyleConverter.toXml(border.getLineStyle()), "w:sz", border.getRawWidth(), "w:space",
				border.getRawDistance(), "w:color", border.getColorValue(), "w:themeColor", border.getHeadStyle(),
				"w:themeShade", border.getTailStyle(), "w:themeTint", border.getJoinStyle(), "w:shadow",
				formatOnOff(border.getShadow()), "w:frame", formatOnOff(border.isMirrored()));
	}

	@Override
	final void writeShading(HtmlPart element) throws Exception {
		if (element == null || element.isInherited())
			return;

		writeElementWithAttributes("w:shd", "w:val", PitchParser.formatTexture(element.getTexture(), true), "w:color",
				element.getForegroundPattern(), "w:fill", element.getBackgroundPattern(), "w:themeColor",
				element.getPatternName(), "w:themeShade", element.getImageName(), "w:themeTint",
				element.getImageId(), "w:themeFill", element.getShadowName(), "w:themeFillShade",
				element.getEffectName(), "w:themeFillTint", element.getGlowName());
	}

	@Override
	final void writeBooleanValue(String localName, boolean value) {
		writeValueElement(localName, value ? "1" : "0");
	}

	@Override
	final void writeOnOffElement(String localName, boolean value) {
		// True is written as a bare element, whose presence means on, while false needs an
		// explicit 0.
		if (value)
			writeEmptyElement(localName);
		else
			writeValueElement(localName, "0");
	}

	@Override
	final void writeOnOffAttribute(String localName, boolean value) {
		writeAttributeRaw(localName, value ? "1" : "0");
	}

	@Override
	final void writeOnOffFlag(String localName, boolean value) {
		// Unlike writeOnOffAttribute, false writes nothing, so the attribute is simply absent.
		if (value)
			writeAttributeRaw(localName, "1");
	}

	@Override
	final void writeRevisionStart(AuthorInfo authorInfo, String localName, int id) {
		// Leaves the revision element open, as writeInsertionOrDeletion and writeMoveRange do; the
		// caller must close it, for example through writeEndElement.
		writeRevisionAttributes(localName, id, authorInfo.getAuthor(), authorInfo.getDateTime());
	}

	@Override
	final void writeInsertionOrDeletion(BorderLine insDel, int id) {
		// BorderLine type 0 maps to w:ins and any other type to w:del; in writeMoveRange,
		// RevisionInfo type 1 maps to w:moveTo and any other type to w:moveFrom.
		writeRevisionAttributes(insDel.getType() == 0 ? "w:ins" : "w:del", id, insDel.getAuthor(),
				insDel.getDateTime());
	}

	@Override
	final void writeMoveRange(RevisionInfo move, int id) {
		writeRevisionAttributes(move.getType() == 1 ? "w:moveTo" : "w:moveFrom", id, move.getAuthor(),
				move.getDateTime());
	}

	@Override
	final void writeEndElement() {
		endElement();
	}

	@Override
	final void writeParagraphMarkRevision(ParagraphNumbering mark, int id) {
		// Marks not flagged inserted become numberingChange; in format 2 these are dropped
		// entirely, with a warning only when a logger was supplied.
		String localName = mark.isInserted() ? "w:ins" : "w:numberingChange";

		// Strict documents have no numberingChange element.
		if ("w:numberingChange".equals(localName) && documentFormat == 2) {
			if (warningSink != null)
				BorderWriter.warn(warningSink, 65536, 10,
						"The element '{0}' is not supported by Strict Open XML Document format, discarded.",
						new Object[] { "numberingChange" });

			return;
		}

		writeRevisionAttributes(localName, id, mark.getAuthor(), mark.getDateTime());

		// The open element gets w:original only for marks with the numbering-changed flag, and is
		// then closed by name.
		if (mark.isNumberingChanged())
			writeAttributeRaw("w:original", ValueParser.formatOriginal(mark));

		endElement(localName);
	}

	@Override
	final void writeRunRevision(BorderLine insDel, int id) {
		String localName = insDel.getType() == 0 ? "w:ins" : "w:del";
		writeRevisionAttributes(localName, id, insDel.getAuthor(), insDel.getDateTime());
		endElement(localName);
	}

	private void writeRevisionAttributes(String localName, int id, String author,
			com.belvovio.comparison.internal.datetime.DateTimeValue timestamp) {
		// Opens the element and writes id and author, leaving it open so callers can add
		// attributes or content; the date is written only when the timestamp differs from
		// DateTimeValue.EMPTY.
		startElement(localName);
		writeIntAttribute("w:id", id);
		writeAttribute("w:author", author);

		if (!com.belvovio.comparison.internal.datetime.DateTimeValue.areEqual(timestamp,
				com.belvovio.comparison.internal.datetime.DateTimeValue.EMPTY))
			writeAttribute("w:date",
					com.belvovio.comparison.internal.datetime.UnitConverter.formatDateTime(timestamp));
	}

	@Override
	final boolean isStylesPart() {
		return "application/vnd.openxmlformats-officedocument.wordprocessingml.styles+xml".equals(document.getContentType());
	}

	/**
	 * Writes a self-closed element with r:id; the r prefix must already be declared on the part's
	 * root, as the root, settings and common namespace writers do.
	 */
	final void writeRelationship(String localName, String relationshipId) {
		startElement(localName);
		writeAttributeRaw("r:id", relationshipId);
		endElement();
	}

	final com.belvovio.comparison.internal.datetime.PackagePart getDocument() {
		return document;
	}

	final ArrayList getRelationships() {
		// Every later call returns the same list instance.
		if (relationships == null)
			relationships = new ArrayList();
		return relationships;
	}

	final String getTargetName() {
		return targetName;
	}

	final void setTargetName(String value) {
		targetName = value;
	}

	final int getDocumentFormat() {
		return documentFormat;
	}

	private boolean hasExtendedNamespaces() {
		// True for every format except 0, strict included.
		if ((documentFormat != 0))
			return true;
		else
			return false;
	}

	private boolean isStrictFormat() {
		if ((documentFormat == 2))
			return true;
		else
			return false;
	}
}
