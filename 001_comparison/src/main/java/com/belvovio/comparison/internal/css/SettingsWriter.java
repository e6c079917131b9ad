/*
 * Writes document settings in two separate ways. The static writeDocumentSettings builds one
 * w:docPr element from the source document's settings, view options and compatibility options, in
 * a fixed order, and hands zoom, proof state, protection, document variables and compatibility
 * flags to private helpers that write to the same XmlWriterBase. An instance implements KeyedCell
 * and writes a binary table: a constant header, then one record per FontEntry in the list given to
 * the constructor. Each record combines the entry's encoded name, a flags byte and numeric fields,
 * including the entry's font name position in the FontTable. The three fields are set only by the
 * constructor and are only read afterwards.
 */
package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.crypto.internal.ByteArrays;
import com.belvovio.comparison.internal.crypto.internal.NumberFormatter2;
import com.belvovio.comparison.internal.crypto.internal.SourceFont;
import com.belvovio.comparison.internal.crypto.internal.StringChecks;
import com.belvovio.comparison.internal.crypto.internal.TypeCast;
import com.belvovio.comparison.internal.css.internal.ValueMapper;

import java.util.ArrayList;
import java.util.Map;

/**
 * Internal class for generating the settings part of a document.
 */
class SettingsWriter implements KeyedCell
{
	/**
	 * The list of entries.
	 */
	private ArrayList<FontEntry> styleList;

	/**
	 * The font table.
	 */
	private FontTable fontTable;

	/**
	 * The encoder.
	 */
	private SourceFont encoder;

	/**
	 * Writes document settings to the XmlWriter (contains document
	 * configuration).
	 *
	 * @param context The context to use.
	 */
	static void writeDocumentSettings(WriterContext context)
		throws Exception
	{
		// The source document is cast to DocumentNode, so a context whose source document is of
		// another type fails here with a ClassCastException before anything is written.
		DocumentNode doc = (DocumentNode)context.getSourceDocument();
		// Most flags below come from this ProofState. View flags and compatibility flags are read
		// from the document itself.
		ProofState settings = doc.getSettings();
		// All elements, including those written by the helpers, go to this one writer. Elements
		// appear in the output in call order, so moving a call moves its element inside w:docPr.
		XmlWriterBase writer = context.getXmlWriter();

		/* w:docPr */
		writer.startElement("w:docPr");

		/* w:docPr/w:view */
		writer.writeValueElement("w:view", XmlValues.viewTypeToXml(doc.getViewOptions().getViewType()));
		/* w:docPr/w:zoom */
		writeZoom(doc.getViewOptions(), writer);
		/* w:docPr/w:hideSpellingErrors */
		writer.writeBoolElement("w:hideSpellingErrors", settings.hideSpellingErrors);
		/* w:docPr/w:hideGrammaticalErrors */
		writer.writeBoolElement("w:hideGrammaticalErrors", settings.hideGrammaticalErrors);
		/* w:docPr/w:removePersonalInformation */
		writer.writeBoolElement("w:removePersonalInformation", settings.removePersonalInformation);
		/* w:docPr/w:dontDisplayPageBoundaries */
		writer.writeBoolElement("w:dontDisplayPageBoundaries", doc.getViewOptions().getDontDisplayPageBoundaries());
		/* w:docPr/w:displayBackgroundShape */
		writer.writeBoolElement("w:displayBackgroundShape", doc.getViewOptions().getDisplayBackgroundShape());
		/* w:docPr/w:printFormsData */
		writer.writeBoolElement("w:printFormsData", settings.printFormsData);
		/* w:docPr/w:embedTrueTypeFonts */
		writer.writeBoolElement("w:embedTrueTypeFonts", settings.embedTrueTypeFonts);
		/* w:docPr/w:saveSubsetFonts */
		writer.writeBoolElement("w:saveSubsetFonts", settings.saveSubsetFonts);
		/* w:docPr/w:saveFormsData */
		writer.writeBoolElement("w:saveFormsData", settings.saveFormsData);
		/* w:docPr/w:mirrorMargins */
		writer.writeBoolElement("w:mirrorMargins", settings.multiplePagesMode == 1);
		/* w:docPr/w:alignBordersAndEdges */
		writer.writeBoolElement("w:alignBordersAndEdges", settings.alignBordersAndEdges);
		/* w:docPr/w:bordersDontSurroundHeader */
		writer.writeBoolElement("w:bordersDontSurroundHeader", settings.bordersDontSurroundHeader);
		/* w:docPr/w:bordersDontSurroundFooter */
		writer.writeBoolElement("w:bordersDontSurroundFooter", settings.bordersDontSurroundFooter);
		/* w:docPr/w:gutterAtTop */
		writer.writeBoolElement("w:gutterAtTop", settings.gutterAtTop);
		/* w:docPr/w:proofState */
		writeProofState(settings, writer);
		/* w:docPr/w:formsDesign */
		writer.writeBoolElement("w:formsDesign", doc.getViewOptions().getFormsDesign());
		/* w:docPr/w:attachedTemplate */
		writer.writeOptionalValueElement("w:attachedTemplate", settings.attachedTemplate);
		/* w:docPr/w:documentType */
		writer.writeValueElement("w:documentType", XmlValues.documentTypeToXml(settings.documentType));
		/* w:docPr/w:stylePaneFormatFilter */
		if (settings.stylePaneFilter.getFilterValue() != 20516)
		{
			// The element is left out entirely when the filter value is 20516. Any other value is
			// written as text produced by NumberFormatter2.
			writer.writeValueElement("w:stylePaneFormatFilter", NumberFormatter2.formatNumber(settings.stylePaneFilter.getFilterValue()));
		}
		// A new RevisionWriter is created on each call and receives the whole context rather than
		// only the writer.
		RevisionWriter revisionWriter = new RevisionWriter();
		revisionWriter.write(settings.revisionInfo, context);
		/* w:docPr/w:trackRevisions */
		writer.writeBoolElement("w:trackRevisions", settings.trackRevisions);
		/* w:docPr/w:documentProtection */
		writeProtection(settings.protection, writer);
		/* w:docPr/w:defaultTabStop */
		writer.writeIntElement("w:defaultTabStop", settings.defaultTabStop);
		/* w:docPr/w:clickAndTypeStyle */
		int clickAndTypeStyle = settings.clickAndTypeStyle;
		// A click-and-type style of 0 produces no element at all.
		if (clickAndTypeStyle != 0)
		{
			// The style must exist in the document's style collection. If it does not, the element
			// is silently skipped, so the style map is never asked for the id of a missing style.
			if (doc.getStyles().findStyle(clickAndTypeStyle, false) != null)
			{
				// The id comes from the context's style map, the same map whose save options
				// decide on extended output near the end of the element.
				writer.writeValueElement("w:clickAndTypeStyle", context.getStyleMap().getStyleId(clickAndTypeStyle));
			}
		}
		/* w:docPr/w:defaultTableStyle */
		int defaultTableStyle = settings.defaultTableStyle;
		// This follows the same pattern as the click-and-type style, but with 12287 as the value
		// that suppresses the element.
		if (defaultTableStyle != 12287)
		{
			if (doc.getStyles().findStyle(defaultTableStyle, false) != null)
			{
				writer.writeValueElement("w:defaultTableStyle", context.getStyleMap().getStyleId(defaultTableStyle));
			}
		}
		/* w:docPr/w:autoHyphenation */
		Units hyphenation = settings.hyphenation;
		// All four hyphenation elements are read from one Units object. Note that
		// doNotHyphenateCaps is written as the negation of isHyphenateCaps.
		writer.writeBoolElement("w:autoHyphenation", hyphenation.isAutoHyphenation());
		/* w:docPr/w:consecutiveHyphenLimit */
		writer.writeCountElement("w:consecutiveHyphenLimit", hyphenation.getConsecutiveHyphenLimit());
		/* w:docPr/w:hyphenationZone */
		writer.writeIntElementWithDefault("w:hyphenationZone", hyphenation.getHyphenationZone(), 360);
		/* w:docPr/w:doNotHyphenateCaps */
		writer.writeBoolElement("w:doNotHyphenateCaps", !hyphenation.isHyphenateCaps());
		/* w:docPr/w:evenAndOddHeaders */
		writer.writeBoolElement("w:evenAndOddHeaders", settings.evenAndOddHeaders);
		/* w:docPr/w:drawingGridHorizontalSpacing */
		writer.writeIntElementWithDefault("w:drawingGridHorizontalSpacing", settings.drawingGridHorizontalSpacing, 180);
		/* w:docPr/w:drawingGridVerticalSpacing */
		writer.writeIntElementWithDefault("w:drawingGridVerticalSpacing", settings.drawingGridVerticalSpacing, 180);
		/* w:docPr/w:displayHorizontalDrawingGridEvery */
		writer.writeIntElementWithDefault("w:displayHorizontalDrawingGridEvery", settings.displayHorizontalDrawingGridEvery, 1);
		/* w:docPr/w:displayVerticalDrawingGridEvery */
		writer.writeIntElementWithDefault("w:displayVerticalDrawingGridEvery", settings.displayVerticalDrawingGridEvery, 1);
		/* w:docPr/w:useMarginsForDrawingGridOrigin */
		writer.writeBoolElement("w:useMarginsForDrawingGridOrigin", !settings.customDrawingGridOrigin);
		// The two origins are written only when customDrawingGridOrigin is true.
		if (settings.customDrawingGridOrigin)
		{
			/* w:docPr/w:drawingGridHorizontalOrigin */
			writer.writeIntElementWithDefault("w:drawingGridHorizontalOrigin", settings.drawingGridHorizontalOrigin, 1800);
			/* w:docPr/w:drawingGridVerticalOrigin */
			writer.writeIntElementWithDefault("w:drawingGridVerticalOrigin", settings.drawingGridVerticalOrigin, 1440);

		}
		/* w:docPr/w:doNotShadeFormData */
		writer.writeBoolElement("w:doNotShadeFormData", settings.doNotShadeFormData);
		/* w:docPr/w:punctuationKerning */
		writer.writeBoolElement("w:punctuationKerning", settings.punctuationKerning);
		/* w:docPr/w:characterSpacingControl */
		writer.writeValueElement("w:characterSpacingControl", XmlValues.characterSpacingToXml(settings.characterSpacingControl));
		/* w:docPr/w:printTwoOnOne */
		writer.writeBoolElement("w:printTwoOnOne", settings.multiplePagesMode == 2);
		/* w:docPr/w:strictFirstAndLastChars */
		writer.writeBoolElement("w:strictFirstAndLastChars", settings.strictFirstAndLastChars);
		// This is the first of two writeSettingsElement calls. Here the third argument is the code
		// ValueMapper derives from lineBreakSetting, while the later call passes a literal 31.
		NodeComparerHelper.writeSettingsElement(settings, writer, ValueMapper.toCode(settings.lineBreakSetting));
		NodeComparerHelper.writeOptions(writer, context.getWriteOptions(), true);
		// The setting items are written through the context. They land after the write options and
		// before doNotEmbedSystemFonts, which is itself the negation of embedSystemFonts.
		context.writeItems(settings.settingItems, true);
		/* w:docPr/w:doNotEmbedSystemFonts */
		writer.writeBoolElement("w:doNotEmbedSystemFonts", !settings.embedSystemFonts);
		/* w:docPr/w:showEnvelope */
		writer.writeBoolElement("w:showEnvelope", settings.showEnvelope);
		/* w:docPr/w:validateAgainstSchema */
		writer.writeBoolValue("w:validateAgainstSchema", settings.validateAgainstSchema);
		/* w:docPr/w:saveInvalidXML */
		writer.writeBoolElement("w:saveInvalidXML", settings.saveInvalidXml);
		/* w:docPr/w:ignoreMixedContent */
		writer.writeBoolElement("w:ignoreMixedContent", settings.ignoreMixedContent);
		/* w:docPr/w:useXSLTWhenSaving */
		writer.writeBoolElement("w:useXSLTWhenSaving", settings.useXsltWhenSaving);
		/* w:docPr/w:saveThroughXSLT */
		if (StringChecks.hasText(settings.xsltPath))
		{
			// This runs only when StringChecks.hasText accepts xsltPath. The path then becomes the
			// only attribute of an otherwise empty w:saveThroughXSLT element.
			writer.startElement("w:saveThroughXSLT");
			writer.writeTextAttribute("w:xslt", settings.xsltPath);
			writer.endElement();
		}
		/* w:docPr/w:optimizeForBrowser */
		writer.writeBoolElement("w:optimizeForBrowser", settings.optimizeForBrowser);
		/* w:docPr/w:relyOnVML */
		writer.writeBoolElement("w:relyOnVML", settings.relyOnVml);
		/* w:docPr/w:allowPNG */
		writer.writeBoolElement("w:allowPNG", settings.allowPng);
		/* w:docPr/w:doNotRelyOnCSS */
		writer.writeBoolElement("w:doNotRelyOnCSS", settings.doNotRelyOnCss);
		/* w:docPr/w:doNotSaveWebPagesAsSingleFile */
		writer.writeBoolElement("w:doNotSaveWebPagesAsSingleFile", settings.doNotSaveAsSingleFile);
		/* w:docPr/w:doNotOrganizeInFolder */
		writer.writeBoolElement("w:doNotOrganizeInFolder", settings.doNotOrganizeInFolder);
		/* w:docPr/w:doNotUseLongFileNames */
		writer.writeBoolElement("w:doNotUseLongFileNames", settings.doNotUseLongFileNames);
		/* w:docPr/w:pixelsPerInch */
		if (settings.pixelsPerInch != 96)
		{
			// A value of 96 leaves the element out. Every other value is written as an integer.
			writer.writeIntElement("w:pixelsPerInch", settings.pixelsPerInch);
		}
		/* w:docPr/w:targetScreenSz */
		if (settings.targetScreenSize != 3)
		{
			// A target screen size of 3 leaves the element out. Other values are turned into text
			// by ScreenSizes.toXmlValue.
			writer.writeValueElement("w:targetScreenSz", ScreenSizes.toXmlValue(settings.targetScreenSize));
		}
		/* w:docPr/w:alwaysMergeEmptyNamespace */
		writer.writeBoolElement("w:alwaysMergeEmptyNamespace", settings.alwaysMergeEmptyNamespace);
		/* w:docPr/w:alwaysShowPlaceholderText */
		writer.writeBoolElement("w:alwaysShowPlaceholderText", settings.alwaysShowPlaceholderText);
		/* w:docPr/w:autoFormatOverride */
		writer.writeBoolElement("w:autoFormatOverride", settings.protection.getAutoFormatOverride());
		/* w:docPr/w:bookFoldPrinting */
		boolean fPrintBookFold = settings.multiplePagesMode == 3;
		// One int, multiplePagesMode, selects the page mode: 1 gives mirrorMargins, 2 gives
		// printTwoOnOne, 3 gives bookFoldPrinting and 4 gives bookFoldRevPrinting. At most one of
		// these four booleans is true. For example, mode 4 writes bookFoldPrinting false,
		// bookFoldRevPrinting true, and then the sheet count.
		boolean fPrintReverseBookFold = settings.multiplePagesMode == 4;
		writer.writeBoolElement("w:bookFoldPrinting", fPrintBookFold);
		/* w:docPr/w:bookFoldRevPrinting */
		writer.writeBoolElement("w:bookFoldRevPrinting", fPrintReverseBookFold);
		/* w:docPr/w:bookFoldPrintingSheets */
		if (fPrintBookFold || fPrintReverseBookFold)
		{
			// The sheet count is written only in modes 3 and 4. In any other mode
			// bookFoldPrintingSheets is omitted whatever its value.
			writer.writeIntElement("w:bookFoldPrintingSheets", settings.bookFoldPrintingSheets);
		}
		/* w:docPr/w:doNotUnderlineInvalidXML */
		writer.writeBoolElement("w:doNotUnderlineInvalidXML", settings.doNotUnderlineInvalidXml);
		/* w:docPr/w:linkStyles */
		writer.writeBoolElement("w:linkStyles", settings.linkStyles);
		/* w:docPr/w:printFractionalCharacterWidth */
		writer.writeBoolElement("w:printFractionalCharacterWidth", settings.printFractionalCharacterWidth);
		/* w:docPr/w:printPostScriptOverText */
		writer.writeBoolElement("w:printPostScriptOverText", settings.printPostScriptOverText);
		/* w:docPr/w:docVars */
		writeDocVars(settings.documentVariables, writer);
		// Extended output, read from the style map's save options, adds a second
		// writeSettingsElement call with code 31. That call sits after docVars and before compat.
		if (context.getStyleMap().getSaveOptions().isExtendedOutput())
		{
			NodeComparerHelper.writeSettingsElement(settings, writer, 31);
		}
		/* w:docPr/w:compat */
		writeCompat(doc.getCompatibilityOptions(), writer);
		// This closes w:docPr. Each helper ends every element it starts, so this end matches the
		// docPr start.
		writer.endElement();
	}

	/**
	 * Writes the zoom setting.
	 */
	private static void writeZoom(ElementSet zoom, XmlWriterBase writer)
	{
		// w:zoom is always written, even when the zoom type is 0.
		writer.startElement("w:zoom");

		// A zoom type of 0 produces no w:val attribute. The percentage is written in every case.
		if (zoom.getZoomType() != 0)
		{
			writer.writeAttribute("w:val", XmlValues.zoomTypeToXml(zoom.getZoomType()));
		}

		writer.writeIntAttribute("w:percent", zoom.getZoomPercent());
		writer.endElement();
	}

	/**
	 * Writes the proof state.
	 */
	private static void writeProofState(ProofState proof, XmlWriterBase writer)
	{
		// One call writes w:proofState with both attributes. Spelling and grammar states are each
		// mapped by XmlValues.proofStateToXml.
		writer.writeElementWithAttributes("w:proofState", "w:spelling", XmlValues.proofStateToXml(proof.spellingState), "w:grammar", XmlValues.proofStateToXml(proof.grammarState));
	}

	/**
	 * Writes the protection settings.
	 */
	private static void writeProtection(DocumentProtection protection, XmlWriterBase writer)
	{
		// An edit type of -1 means no w:documentProtection element is written, and with it no
		// password attribute.
		if (protection.getEditType() == -1)
		{
			return;
		}

		// When the element is written, all four attributes appear in this order: edit, formatting,
		// enforcement, unprotectPassword.
		writer.startElement("w:documentProtection");
		writer.writeAttribute("w:edit", XmlValues.editTypeToXml(protection.getEditType()));
		writer.writeBoolAttribute("w:formatting", protection.isFormatting());
		writer.writeBoolAttribute("w:enforcement", protection.isEnforced());
		// The stored password value is passed through PasswordHash.format before it becomes the
		// attribute text.
		writer.writeAttribute("w:unprotectPassword", PasswordHash.format(protection.getPasswordValue()));
		writer.endElement();
	}

	/**
	 * Writes compatibility settings.
	 */
	private static void writeCompat(CompatSettings compat, XmlWriterBase writer)
	{
		// w:compat is always written, even when every flag is false. The child elements follow the
		// call order below.
		writer.startElement("w:compat");

		// From here on, most flags are passed straight from their getters. The exceptions are
		// marked below.
		writer.writeBoolElement("w:origWordTableRules", compat.getOrigWordTableRules());
		writer.writeBoolElement("w:wpJustification", compat.getWpJustification());
		writer.writeBoolElement("w:noTabHangInd", compat.getNoTabHangInd());
		writer.writeBoolElement("w:noLeading", compat.getNoLeading());
		writer.writeBoolElement("w:spaceForUL", compat.getSpaceForUL());
		writer.writeBoolElement("w:noColumnBalance", compat.getNoColumnBalance());
		writer.writeBoolElement("w:balanceSingleByteDoubleByteWidth", compat.getBalanceSingleByteDoubleByteWidth());
		writer.writeBoolElement("w:transparentMetafiles", compat.getTransparentMetafiles());
		writer.writeBoolElement("w:noExtraLineSpacing", compat.getNoExtraLineSpacing());
		writer.writeBoolElement("w:doNotLeaveBackslashAlone", compat.getDoNotLeaveBackslashAlone());
		writer.writeBoolElement("w:ulTrailSpace", compat.getUlTrailSpace());
		writer.writeBoolElement("w:doNotExpandShiftReturn", compat.getDoNotExpandShiftReturn());
		writer.writeBoolElement("w:spacingInWholePoints", compat.getSpacingInWholePoints());
		writer.writeBoolElement("w:lineWrapLikeWord6", compat.getLineWrapLikeWord6());
		writer.writeBoolElement("w:printBodyTextBeforeHeader", compat.getPrintBodyTextBeforeHeader());
		writer.writeBoolElement("w:printColBlack", compat.getPrintColBlack());
		writer.writeBoolElement("w:wpSpaceWidth", compat.getWpSpaceWidth());
		writer.writeBoolElement("w:showBreaksInFrames", compat.getShowBreaksInFrames());
		writer.writeBoolElement("w:subFontBySize", compat.getSubFontBySize());
		writer.writeBoolElement("w:suppressBottomSpacing", compat.getSuppressBottomSpacing());
		writer.writeBoolElement("w:suppressTopSpacing", compat.getSuppressTopSpacing());
		writer.writeBoolElement("w:suppressTopSpacingMac5", compat.getSuppressTopSpacingMac5());
		writer.writeBoolElement("w:suppressTopSpacingWP", compat.getSuppressTopSpacingWP());
		writer.writeBoolElement("w:suppressSpBfAfterPgBrk", compat.getSuppressSpBfAfterPgBrk());
		writer.writeBoolElement("w:swapBordersFacingPages", compat.getSwapBordersFacingPages());
		writer.writeBoolElement("w:convMailMergeEsc", compat.getConvMailMergeEsc());
		writer.writeBoolElement("w:truncateFontHeight", compat.getTruncateFontHeight());
		writer.writeBoolElement("w:mwSmallCaps", compat.getMwSmallCaps());
		writer.writeBoolElement("w:usePrinterMetrics", compat.getUsePrinterMetrics());
		writer.writeBoolElement("w:ww6BorderRules", compat.getWw6BorderRules());
		writer.writeBoolElement("w:wrapTrailSpaces", compat.getWrapTrailSpaces());
		writer.writeBoolElement("w:footnoteLayoutLikeWW8", compat.getFootnoteLayoutLikeWW8());
		writer.writeBoolElement("w:shapeLayoutLikeWW8", compat.getShapeLayoutLikeWW8());
		writer.writeBoolElement("w:alignTablesRowByRow", compat.getAlignTablesRowByRow());
		writer.writeBoolElement("w:forgetLastTabAlignment", compat.getForgetLastTabAlignment());
		writer.writeBoolElement("w:adjustLineHeightInTable", compat.getAdjustLineHeightInTable());
		writer.writeBoolElement("w:autoSpaceLikeWord95", compat.getAutoSpaceLikeWord95());
		writer.writeBoolElement("w:noSpaceRaiseLower", compat.getNoSpaceRaiseLower());
		writer.writeBoolElement("w:doNotUseHTMLParagraphAutoSpacing", compat.getDoNotUseHTMLParagraphAutoSpacing());
		writer.writeBoolElement("w:layoutRawTableWidth", compat.getLayoutRawTableWidth());
		writer.writeBoolElement("w:layoutTableRowsApart", compat.getLayoutTableRowsApart());
		writer.writeBoolElement("w:useWord97LineBreakingRules", compat.getUseWord97LineBreakingRules());
		// Inverted: breakWrappedTables is the negation of getDoNotBreakWrappedTables. It is also
		// written through writeBoolValue rather than writeBoolElement.
		writer.writeBoolValue("w:breakWrappedTables", !compat.getDoNotBreakWrappedTables());
		// Inverted: snapToGridInCell is the negation of getDoNotSnapToGridInCell.
		writer.writeBoolElement("w:snapToGridInCell", !compat.getDoNotSnapToGridInCell());
		writer.writeBoolElement("w:dontAllowFieldEndSelect", compat.getDontAllowFieldEndSelect());
		writer.writeBoolElement("w:applyBreakingRules", compat.getApplyBreakingRules());
		// Inverted: wrapTextWithPunct and useAsianBreakRules are the negations of their doNot
		// getters.
		writer.writeBoolElement("w:wrapTextWithPunct", !compat.getDoNotWrapTextWithPunct());
		writer.writeBoolElement("w:useAsianBreakRules", !compat.getDoNotUseEastAsianBreakRules());
		writer.writeBoolElement("w:useWord2002TableStyleRules", compat.getUseWord2002TableStyleRules());
		// Inverted: dontGrowAutofit is true when getGrowAutofit is false.
		writer.writeBoolElement("w:dontGrowAutofit", !compat.getGrowAutofit());

		writer.endElement();
	}

	/**
	 * Writes the document variables.
	 */
	private static void writeDocVars(DocVariables docVars, XmlWriterBase writer)
	{
		// With no variables, nothing is written, not even an empty w:docVars element.
		if (docVars.getCount() > 0)
		{
			writer.startElement("w:docVars");

			// The w:docVar elements follow the iteration order of DocVariables. The raw Map.Entry
			// hands key and value on as Object.
			for (Map.Entry item : docVars)
			{
				writer.writeElementWithAttributes("w:docVar", "w:name", item.getKey(), "w:val", item.getValue());
			}

			writer.endElement();
		}
	}

	/**
	 * Creates a new instance of the SettingsWriter class.
	 */
	SettingsWriter(ArrayList<FontEntry> styleList, FontTable fontTable, SourceFont encoder)
	{
		// The references are stored as given, not copied. Later changes to the list or the font
		// table are seen by writeEntry and by both count methods.
		this.styleList = styleList;
		this.fontTable = fontTable;
		this.encoder = encoder;
	}

	/**
	 * Writes the header of the file.
	 * 
	 * @param stream The stream used for writing.
	 */
	@Override
	public void writeHeader(PartWriter stream)
		throws Exception
	{
		// The header never reads the fields, so it is the same for every table. It consists of
		// three ints followed by a block of 36 single bytes.
		ByteArrays bw = stream.getBinaryWriter();
		bw.writeInt(1413564248);
		bw.writeInt(48);
		bw.writeInt(1);

		bw.writeByte((byte)1);
		bw.writeByte((byte)1);
		bw.writeByte((byte)1);
		bw.writeByte((byte)0);
		bw.writeByte((byte)2);
		bw.writeByte((byte)1);
		bw.writeByte((byte)2);
		bw.writeByte((byte)0);
		bw.writeByte((byte)3);
		bw.writeByte((byte)1);
		bw.writeByte((byte)4);
		bw.writeByte((byte)0);
		bw.writeByte((byte)4);
		bw.writeByte((byte)1);
		bw.writeByte((byte)8);
		bw.writeByte((byte)0);
		bw.writeByte((byte)21);
		bw.writeByte((byte)1);
		bw.writeByte((byte)16);
		bw.writeByte((byte)0);
		bw.writeByte((byte)22);
		bw.writeByte((byte)1);
		bw.writeByte((byte)32);
		bw.writeByte((byte)0);
		bw.writeByte((byte)23);
		bw.writeByte((byte)1);
		bw.writeByte((byte)64);
		bw.writeByte((byte)0);
		bw.writeByte((byte)6);
		bw.writeByte((byte)2);
		bw.writeByte((byte)128);
		bw.writeByte((byte)0);
		bw.writeByte((byte)0);
		bw.writeByte((byte)0);
		bw.writeByte((byte)0);
		bw.writeByte((byte)1);
	}

	/**
	 * Writes an entry of the table.
	 * 
	 * @param stream The stream used for writing.
	 * @param i The zero-based index of the entry.
	 */
	@Override
	public void writeEntry(PartWriter stream, int i)
		throws Exception
	{
		// i must be a valid index into styleList, between 0 and getStyleCount() minus 1. Otherwise
		// ArrayList.get throws IndexOutOfBoundsException.
		ByteArrays bw = stream.getBinaryWriter();
		FontEntry font = styleList.get(i);

		/* Length of the encoded name, then the name. */
		String name = encodeName(font);
		byte[] buff = encoder.encode(name);
		// The length is cast to one byte, so only its low 8 bits are kept. For example, a 300-byte
		// encoded name records a length of 44.
		bw.writeByte((byte)buff.length);
		bw.writeBytes(buff);

		// The flags start with every bit set, and bits are cleared for optional fields that are
		// absent.
		byte flags = (byte)0xFF;

		if (font.getLinkedIndex() == -1)
		{
			// With no linked index, 0x10 is cleared. For example, 0xFF becomes 0xEF.
			flags &= (byte)0xEF;
		}

		if (font.getRangeStart() == -1 || font.getRangeEnd() == -1)
		{
			// Bits 5 and 6 are cleared when either range end is -1, as no range is written then.
			flags &= (byte)0x9F;
		}

		// Worked example: with no linked index and no range, the byte is 0xFF & 0xEF & 0x9F =
		// 0x8F.
		bw.writeByte(flags);
		// The fixed fields are written in this order: entry type, entry flags, position of the
		// font name in the font table, and number minus one.
		bw.writeBytes(TypeCast.toBytes(font.getEntryType()));
		bw.writeBytes(TypeCast.toBytes(font.getEntryFlags()));
		bw.writeBytes(TypeCast.toBytes(fontTable.indexOf(font.getFontName())));
		// The number is stored one lower, so an entry numbered 1 is written as 0.
		bw.writeBytes(TypeCast.toBytes(font.getNumber() - 1));

		// The linked index is written only when it is not -1, which matches the 0x10 bit left set
		// above.
		if (font.getLinkedIndex() != -1)
		{
			bw.writeBytes(TypeCast.toBytes(font.getLinkedIndex()));
		}

		// The range pair is written only when both ends are set, which matches the bits kept
		// above.
		if (font.getRangeStart() != -1 && font.getRangeEnd() != -1)
		{
			bw.writeBytes(TypeCast.toBytes(font.getRangeStart()));
			bw.writeBytes(TypeCast.toBytes(font.getRangeEnd()));
		}

		// The extra pair is written only when both of its values are not -1.
		if (font.getExtraStart() != -1 && font.getExtraEnd() != -1)
		{
			bw.writeBytes(TypeCast.toBytes(font.getExtraStart()));
			bw.writeBytes(TypeCast.toBytes(font.getExtraEnd()));
		}
	}

	/**
	 * Writes an entry of the table with the specified index.
	 *
	 * @param stream The stream used for writing.
	 * @param i The zero-based index of the entry.
	 * @param index The index written after the name.
	 */
	@Override
	public void writeEntryWithIndex(PartWriter stream, int i, int index)
		throws Exception
	{
		// This begins exactly as writeEntry does, with the length byte and the encoded name. After
		// that, only the caller's index is written through writeIndex, with no flags or numeric
		// fields.
		ByteArrays bw = stream.getBinaryWriter();
		FontEntry font = styleList.get(i);

		/* Length of the encoded name, then the name. */
		String name = encodeName(font);
		byte[] buff = encoder.encode(name);
		bw.writeByte((byte)buff.length);
		bw.writeBytes(buff);

		bw.writeIndex(index);
	}

	/**
	 * Gets the number of entries in the table.
	 *
	 * @return The number of entries in the table.
	 */
	@Override
	public int getStyleCount()
	{
		// This is the size of the list given to the constructor. It bounds the i accepted by both
		// entry writers.
		return styleList.size();
	}

	/**
	 * Gets the number of entries in the font name table.
	 *
	 * @return The number of entries in the font name table.
	 */
	@Override
	public int getFontNameCount()
	{
		// The font name count comes from the font table's name list and does not depend on
		// styleList.
		return fontTable.getNames().size();
	}

	/**
	 * Builds the name of the entry.
	 *
	 * @param font The current entry.
	 * @return The resulting name.
	 */
	private static String encodeName(FontEntry font)
	{
		// Both entry writers build the name here, so an entry's name bytes are the same in either
		// kind of record.
		return NumberFormatter2.buildName(font.getName(), font.getAlias(), false);
	}
}
