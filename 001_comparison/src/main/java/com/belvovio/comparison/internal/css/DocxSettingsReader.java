/*
 * Parses document settings XML into the document's settings objects: view options, compatibility
 * settings, hyphenation, protection, note options, document variables and footnote separators.
 * readSettings walks the children of docPr and looks up each element's local name in a single
 * keyword table. It dispatches on the resulting position, either storing a value directly or
 * handing the element to a helper that reads its attributes or children. Every helper reads from
 * the same XmlReader held by the context. Names without a matching case are skipped.
 */
package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.crypto.internal.KeywordTable;
import com.belvovio.comparison.internal.crypto.internal.LocaleUtil;
import com.belvovio.comparison.internal.formatting.StringFormatter;

final class DocxSettingsReader {
    /**
     * Case labels throughout the file are positions in this list: "view" is 18, "compat" is 61,
     * "val" is 80, "name" is 140 and "type" is 147. Inserting, removing or reordering a name
     * therefore shifts every later case.
     */
    private static final KeywordTable knownAttributes = new KeywordTable("alwaysMergeEmptyNamespace", "alwaysShowPlaceholderText", "autoFormatOverride", "bookFoldPrinting", "bookFoldRevPrinting", "mirrorMargins", "printTwoOnOne", "bookFoldPrintingSheets", "doNotEmbedSystemFonts", "printFractionalCharacterWidth", "printPostScriptOverText", "removePersonalInformation", "showEnvelope", "validateAgainstSchema", "saveInvalidXML", "ignoreMixedContent", "useXSLTWhenSaving", "saveThroughXSLT", "view", "zoom", "dontDisplayPageBoundaries", "displayBackgroundShape", "printFormsData", "embedTrueTypeFonts", "saveSubsetFonts", "saveFormsData", "alignBordersAndEdges", "bordersDontSurroundHeader", "bordersDontSurroundFooter", "doNotUnderlineInvalidXML", "gutterAtTop", "proofState", "formsDesign", "attachedTemplate", "linkStyles", "documentType", "mailMerge", "stylePaneFormatFilter", "trackRevisions", "documentProtection", "defaultTabStop", "autoHyphenation", "consecutiveHyphenLimit", "hyphenationZone", "doNotHyphenateCaps", "evenAndOddHeaders", "drawingGridHorizontalSpacing", "drawingGridVerticalSpacing", "displayHorizontalDrawingGridEvery", "displayVerticalDrawingGridEvery", "useMarginsForDrawingGridOrigin", "drawingGridHorizontalOrigin", "drawingGridVerticalOrigin", "doNotShadeFormData", "punctuationKerning", "characterSpacingControl", "strictFirstAndLastChars", "noLineBreaksAfter", "noLineBreaksBefore", "footnotePr", "endnotePr", "compat", "docVars", "optimizeForBrowser", "relyOnVML", "allowPNG", "doNotRelyOnCSS", "doNotSaveWebPagesAsSingleFile", "doNotOrganizeInFolder", "doNotUseLongFileNames", "pixelsPerInch", "targetScreenSz", "hideSpellingErrors", "hideGrammaticalErrors", "hdrShapeDefaults", "clickAndTypeStyle", "defaultTableStyle", "rsids", "p", "tbl", "val", "percent", "lang", "spelling", "grammar", "edit", "formatting", "enforcement", "unprotectPassword", "origWordTableRules", "wpJustification", "noTabHangInd", "noLeading", "spaceForUL", "noColumnBalance", "balanceSingleByteDoubleByteWidth", "transparentMetafiles", "noExtraLineSpacing", "doNotLeaveBackslashAlone", "ulTrailSpace", "doNotExpandShiftReturn", "spacingInWholePoints", "lineWrapLikeWord6", "printBodyTextBeforeHeader", "printColBlack", "wpSpaceWidth", "showBreaksInFrames", "subFontBySize", "suppressBottomSpacing", "suppressTopSpacing", "suppressTopSpacingMac5", "suppressTopSpacingWP", "suppressSpBfAfterPgBrk", "swapBordersFacingPages", "convMailMergeEsc", "truncateFontHeight", "mwSmallCaps", "usePrinterMetrics", "ww6BorderRules", "wrapTrailSpaces", "footnoteLayoutLikeWW8", "shapeLayoutLikeWW8", "alignTablesRowByRow", "forgetLastTabAlignment", "adjustLineHeightInTable", "autoSpaceLikeWord95", "noSpaceRaiseLower", "doNotUseHTMLParagraphAutoSpacing", "layoutRawTableWidth", "layoutTableRowsApart", "useWord97LineBreakingRules", "breakWrappedTables", "snapToGridInCell", "dontAllowFieldEndSelect", "applyBreakingRules", "wrapTextWithPunct", "useAsianBreakRules", "useWord2002TableStyleRules", "dontGrowAutofit", "useFELayout", "name", "pos", "numFmt", "numStart", "numRestart", "footnote", "endnote", "type");

	static void readSettings(WordMlReader DocContext) throws Exception {
		// Every object taken here is written in place. nestedLevelChainSink is the body reader
		// that readDocumentLevel later uses for p and tbl elements.
		XmlReader xmlReader = DocContext.getReader();
		Document3 settingsDoc = DocContext.getDocument();
		ElementSet settingsPart = settingsDoc.getSettings();
		ViewOptions viewOptions = settingsPart.viewOptions;
		CompatSettings compatSettings = settingsPart.compatibilityOptions;
		HyphenationOptions hyphenation = settingsPart.hyphenationOptions;
		XmlElementHandler nestedLevelChainSink = DefaultSettings.getBodyReader();
		// Defaults that apply when the document does not state these options
		settingsPart.embedSystemFonts = true;
		// Compares the version's upper 16 bits with 12. A version of 0x000B0000 gives 11 and sets
		// the flag; 0x000C0000 gives 12 and clears it. A breakWrappedTables element read later
		// overrides either result.
		compatSettings.setDoNotBreakWrappedTables(settingsDoc.getOwner().getBuiltInProperties().getVersion() >> 16 < 12);
		// These values are the inverse of what snapToGridInCell, wrapTextWithPunct,
		// useAsianBreakRules or dontGrowAutofit set when present and true. They therefore hold
		// only while the matching element is absent, because readCompatibility overwrites them.
		compatSettings.setDoNotSnapToGridInCell(true);
		compatSettings.setDoNotWrapTextWithPunct(true);
		compatSettings.setDoNotUseAsianBreakRules(true);
		compatSettings.setGrowAutofit(true);
		compatSettings.setDoNotVertAlignInTextBox(true);
		compatSettings.setDoNotVertAlignCellWithShape(true);
		compatSettings.setCachedColumnBalance(true);
		compatSettings.setDoNotBreakConstrainedForcedTable(true);
		compatSettings.setUseAnsiKerningPairs(true);
		// Every case ends with continue, so each child is handled by exactly one branch before the
		// loop asks for the next one.
		while (xmlReader.moveToNextChild("docPr")) {
			switch (knownAttributes.indexOf(xmlReader.getLocalName())) {
				case 0: {
					// Boolean elements are read with readBoolean and stored directly unless a case
					// inverts them.
					settingsPart.alwaysMergeEmptyNamespace = xmlReader.readBoolean();
					continue;
				}
				case 1: {
					settingsPart.alwaysShowPlaceholderText = xmlReader.readBoolean();
					continue;
				}
				case 2: {
					settingsPart.protection.setAutoFormatOverride(xmlReader.readBoolean());
					continue;
				}
				// The four print-layout names share one handler, which receives the context and
				// settings part rather than a value read here.
				case 3:
				case 4:
				case 5:
				case 6: {
					PropertyItem.readMultiplePages(DocContext, settingsPart);
					continue;
				}
				case 7: {
					settingsPart.bookFoldPrintingSheets = xmlReader.readInt();
					continue;
				}
				case 8: {
					// Stored inverted: doNotEmbedSystemFonts true clears embedSystemFonts. Without
					// the element, the field keeps the true set before the loop.
					settingsPart.embedSystemFonts = xmlReader.readBoolean() == false;
					continue;
				}
				case 9: {
					settingsPart.printFractionalCharacterWidth = xmlReader.readBoolean();
					continue;
				}
				case 10: {
					settingsPart.printPostScriptOverText = xmlReader.readBoolean();
					continue;
				}
				case 11: {
					settingsPart.removePersonalInformation = xmlReader.readBoolean();
					continue;
				}
				case 12: {
					settingsPart.showEnvelope = xmlReader.readBoolean();
					continue;
				}
				case 13: {
					settingsPart.validateAgainstSchema = xmlReader.readBoolean();
					continue;
				}
				case 14: {
					settingsPart.saveInvalidXml = xmlReader.readBoolean();
					continue;
				}
				case 15: {
					settingsPart.ignoreMixedContent = xmlReader.readBoolean();
					continue;
				}
				case 16: {
					settingsPart.useXsltWhenSaving = xmlReader.readBoolean();
					continue;
				}
				case 17: {
					// The path comes from the xslt attribute and defaults to an empty string,
					// unlike the val reads elsewhere, which default to null.
					settingsPart.saveThroughXslt = xmlReader.getAttribute("xslt", "");
					continue;
				}
				case 18: {
					// A missing val attribute passes null to the converter.
					viewOptions.setViewType(SettingsConverter.parseViewType(xmlReader.getAttribute("val", null)));
					continue;
				}
				case 19: {
					// zoom carries its settings in attributes, so readViewOptions reads them.
					readViewOptions(viewOptions, xmlReader);
					continue;
				}
				case 20: {
					viewOptions.setDoNotDisplayPageBoundaries(xmlReader.readBoolean());
					continue;
				}
				case 21: {
					viewOptions.setDisplayBackgroundShape(xmlReader.readBoolean());
					continue;
				}
				case 22: {
					settingsPart.printFormsData = xmlReader.readBoolean();
					continue;
				}
				case 23: {
					settingsPart.embedTrueTypeFonts = xmlReader.readBoolean();
					continue;
				}
				case 24: {
					settingsPart.saveSubsetFonts = xmlReader.readBoolean();
					continue;
				}
				case 25: {
					settingsPart.saveFormsData = xmlReader.readBoolean();
					continue;
				}
				case 26: {
					settingsPart.alignBordersAndEdges = xmlReader.readBoolean();
					continue;
				}
				case 27: {
					settingsPart.bordersDontSurroundHeader = xmlReader.readBoolean();
					continue;
				}
				case 28: {
					settingsPart.bordersDontSurroundFooter = xmlReader.readBoolean();
					continue;
				}
				case 29: {
					settingsPart.doNotUnderlineInvalidXml = xmlReader.readBoolean();
					continue;
				}
				case 30: {
					settingsPart.gutterAtTop = xmlReader.readBoolean();
					continue;
				}
				case 31: {
					readProofState(settingsPart, xmlReader);
					continue;
				}
				case 32: {
					viewOptions.setFormsDesign(xmlReader.readBoolean());
					continue;
				}
				case 33: {
					settingsPart.attachedTemplate = xmlReader.getAttribute("val", null);
					continue;
				}
				case 34: {
					settingsPart.linkStyles = xmlReader.readBoolean();
					continue;
				}
				case 35: {
					settingsPart.documentType = SettingsConverter.parseDocumentType(xmlReader.getAttribute("val", null));
					continue;
				}
				case 36: {
					// mailMerge has its own reader, which fills the settings part's mail merge
					// object from the context.
					DefaultSettings.getMailMergeReader().read(DocContext, settingsPart.mailMerge);
					continue;
				}
				case 37: {
					// The val attribute is parsed as hexadecimal and the result becomes the
					// filter's flags.
					settingsPart.stylePaneFormatFilter.setFlags(HexConverter.parseHex(xmlReader.getAttribute("val", null)));
					continue;
				}
				case 38: {
					settingsPart.trackRevisions = xmlReader.readBoolean();
					continue;
				}
				case 39: {
					readDocumentProtection(settingsPart.protection, xmlReader);
					continue;
				}
				case 40: {
					// Integer values such as the tab stop are stored as read, with no range check
					// in this method.
					settingsPart.defaultTabStop = xmlReader.readInt();
					continue;
				}
				case 41: {
					hyphenation.setAutoHyphenation(xmlReader.readBoolean());
					continue;
				}
				case 42: {
					hyphenation.setConsecutiveHyphenLimit(xmlReader.readInt());
					continue;
				}
				case 43: {
					hyphenation.setHyphenationZone(xmlReader.readInt());
					continue;
				}
				case 44: {
					// Stored inverted: doNotHyphenateCaps true turns hyphenation of capitals off.
					hyphenation.setHyphenateCaps(xmlReader.readBoolean() == false);
					continue;
				}
				case 45: {
					settingsPart.evenAndOddHeaders = xmlReader.readBoolean();
					continue;
				}
				case 46: {
					settingsPart.drawingGridHorizontalSpacing = xmlReader.readInt();
					continue;
				}
				case 47: {
					settingsPart.drawingGridVerticalSpacing = xmlReader.readInt();
					continue;
				}
				case 48: {
					settingsPart.displayHorizontalDrawingGridEvery = xmlReader.readInt();
					continue;
				}
				case 49: {
					settingsPart.displayVerticalDrawingGridEvery = xmlReader.readInt();
					continue;
				}
				case 50: {
					// useMarginsForDrawingGridOrigin is stored inverted into
					// doNotUseMarginsForDrawingGridOrigin.
					settingsPart.doNotUseMarginsForDrawingGridOrigin = xmlReader.readBoolean() == false;
					continue;
				}
				case 51: {
					settingsPart.drawingGridHorizontalOrigin = xmlReader.readInt();
					continue;
				}
				case 52: {
					settingsPart.drawingGridVerticalOrigin = xmlReader.readInt();
					continue;
				}
				case 53: {
					settingsPart.doNotShadeFormData = xmlReader.readBoolean();
					continue;
				}
				case 54: {
					settingsPart.punctuationKerning = xmlReader.readBoolean();
					continue;
				}
				case 55: {
					settingsPart.characterSpacingControl = SettingsConverter.parseCharacterSpacingControl(xmlReader.getAttribute("val", null));
					continue;
				}
				case 56: {
					settingsPart.strictFirstAndLastChars = xmlReader.readBoolean();
					continue;
				}
				case 57: {
					// Both line-break lists go through readTextValue, which also writes the shared
					// noLineBreaksLanguage. A lang on the later of the two elements therefore
					// overwrites the earlier one.
					settingsPart.noLineBreaksAfter = readTextValue(xmlReader, settingsPart);
					continue;
				}
				case 58: {
					settingsPart.noLineBreaksBefore = readTextValue(xmlReader, settingsPart);
					continue;
				}
				case 59:
				case 60: {
					// The local name is passed along so readNotePr can tell footnotePr from
					// endnotePr and choose the key offset.
					readNotePr(DocContext, xmlReader.getLocalName(), settingsDoc.getSettings().noteOptions);
					continue;
				}
				case 61: {
					readCompatibility(compatSettings, xmlReader);
					continue;
				}
				case 62: {
					readDocVars(settingsDoc.getVariables(), xmlReader);
					continue;
				}
				case 63: {
					settingsPart.optimizeForBrowser = xmlReader.readBoolean();
					continue;
				}
				case 64: {
					settingsPart.relyOnVml = xmlReader.readBoolean();
					continue;
				}
				case 65: {
					settingsPart.allowPng = xmlReader.readBoolean();
					continue;
				}
				case 66: {
					settingsPart.doNotRelyOnCss = xmlReader.readBoolean();
					continue;
				}
				case 67: {
					settingsPart.doNotSaveWebPagesAsSingleFile = xmlReader.readBoolean();
					continue;
				}
				case 68: {
					settingsPart.doNotOrganizeInFolder = xmlReader.readBoolean();
					continue;
				}
				case 69: {
					settingsPart.doNotUseLongFileNames = xmlReader.readBoolean();
					continue;
				}
				case 70: {
					settingsPart.pixelsPerInch = xmlReader.readInt();
					continue;
				}
				case 71: {
					settingsPart.targetScreenSize = ScreenSizeConverter.parse(xmlReader.getAttribute("val", null));
					continue;
				}
				case 72: {
					settingsPart.hideSpellingErrors = xmlReader.readBoolean();
					continue;
				}
				case 73: {
					settingsPart.hideGrammaticalErrors = xmlReader.readBoolean();
					continue;
				}
				case 74: {
					HeaderShapeDefaultsReader.read(xmlReader, DocContext.headerShapeDefaults);
					continue;
				}
				case 75: {
					// These two style names are stored on the reader context, not on the settings
					// part.
					DocContext.clickAndTypeStyle = xmlReader.getAttribute("val", null);
					continue;
				}
				case 76: {
					DocContext.defaultTableStyle = xmlReader.getAttribute("val", null);
					continue;
				}
				case 77: {
					PropertyItem.readRsids(xmlReader, settingsPart);
					continue;
				}
				case 78:
				case 79: {
					// p and tbl elements found directly under docPr are read as body content into
					// the document tree.
					readDocumentLevel(DocContext, settingsDoc, nestedLevelChainSink);
					continue;
				}
				default: {
					xmlReader.skip();
					continue;
				}
			}
		}
	}

	/**
	 * val gives the zoom type and percent the zoom percentage. Any other attribute is ignored
	 * without a warning, unlike readTextValue.
	 */
	private static void readViewOptions(ViewOptions viewOptions, XmlReader xmlReader) {
		while (xmlReader.moveToNextAttribute()) {
			switch (knownAttributes.indexOf(xmlReader.getLocalName())) {
				case 80: {
					viewOptions.setZoomType(SettingsConverter.parseZoomType(xmlReader.getValue()));
					continue;
				}
				case 81: {
					viewOptions.setZoomPercent(xmlReader.getPercentValue());
					continue;
				}
			}
		}
	}

	/**
	 * Returns the val attribute, or an empty string when it is missing. lang is converted to a
	 * locale id and stored on the settings part. Any other attribute raises a warning carrying its
	 * value, and reading goes on.
	 */
	private static String readTextValue(XmlReader xmlReader, ElementSet settingsPart) {
		String result = "";
		while (xmlReader.moveToNextAttribute()) {
			switch (knownAttributes.indexOf(xmlReader.getLocalName())) {
				case 80: {
					result = xmlReader.getValue();
					continue;
				}
				case 82: {
					settingsPart.noLineBreaksLanguage = LocaleUtil.toLocaleId(xmlReader.getValue());
					continue;
				}
				default: {
					xmlReader.warn(16777216, 13, xmlReader.getValue());
					continue;
				}
			}
		}
		return result;
	}

	/**
	 * spelling and grammar are parsed separately. An absent attribute leaves that state unchanged,
	 * and other attributes are ignored.
	 */
	private static void readProofState(ElementSet settingsPart, XmlReader xmlReader) {
		while (xmlReader.moveToNextAttribute()) {
			switch (knownAttributes.indexOf(xmlReader.getLocalName())) {
				case 83: {
					settingsPart.spellingState = SettingsConverter.parseProofState(xmlReader.getValue());
					continue;
				}
				case 84: {
					settingsPart.grammarState = SettingsConverter.parseProofState(xmlReader.getValue());
					continue;
				}
			}
		}
	}

	/**
	 * Maps edit, formatting, enforcement and unprotectPassword onto the protection settings. Other
	 * attributes are ignored.
	 */
	private static void readDocumentProtection(ProtectionSettings protection, XmlReader xmlReader) {
		while (xmlReader.moveToNextAttribute()) {
			switch (knownAttributes.indexOf(xmlReader.getLocalName())) {
				case 85: {
					protection.setProtectionType(SettingsConverter.parseProtectionType(xmlReader.getValue()));
					continue;
				}
				case 86: {
					protection.setFormattingRestricted(xmlReader.getBooleanValue());
					continue;
				}
				case 87: {
					protection.setEnforced(xmlReader.getBooleanValue());
					continue;
				}
				case 88: {
					// Only the last eight characters of the password value are parsed as
					// hexadecimal into the stored hash.
					protection.setPasswordHash(HexConverter.parseHex(lastEightChars(xmlReader.getValue())));
					continue;
				}
			}
		}
	}

	/**
	 * A null or a string of up to eight characters is returned as is. "0123456789AB", of length
	 * 12, gives substring(4, 12), which is "456789AB", because the end index length - 8 + 8 is
	 * simply the length.
	 */
	private static String lastEightChars(String str) {
		return str != null && str.length() > 8 ? str.substring(str.length() - 8, str.length() - 8 + 8) : str;
	}

	/**
	 * The settings are marked as holding compatibility options before any child is read, so even
	 * an empty compat element sets the flag. Children without a case are skipped.
	 */
	private static void readCompatibility(CompatSettings compatSettings, XmlReader xmlReader) {
		compatSettings.setHasCompatibilitySettings(true);
		while (xmlReader.moveToNextChild("compat")) {
			switch (knownAttributes.indexOf(xmlReader.getLocalName())) {
				case 89: {
					compatSettings.setOrigWordTableRules(xmlReader.readBoolean());
					continue;
				}
				case 90: {
					compatSettings.setWpJustification(xmlReader.readBoolean());
					continue;
				}
				case 91: {
					compatSettings.setNoTabHangIndent(xmlReader.readBoolean());
					continue;
				}
				case 92: {
					compatSettings.setNoLeading(xmlReader.readBoolean());
					continue;
				}
				case 93: {
					compatSettings.setSpaceForUnderline(xmlReader.readBoolean());
					continue;
				}
				case 94: {
					compatSettings.setNoColumnBalance(xmlReader.readBoolean());
					continue;
				}
				case 95: {
					compatSettings.setBalanceSingleByteDoubleByteWidth(xmlReader.readBoolean());
					continue;
				}
				case 96: {
					compatSettings.setTransparentMetafiles(xmlReader.readBoolean());
					continue;
				}
				case 97: {
					compatSettings.setNoExtraLineSpacing(xmlReader.readBoolean());
					continue;
				}
				case 98: {
					compatSettings.setDoNotLeaveBackslashAlone(xmlReader.readBoolean());
					continue;
				}
				case 99: {
					compatSettings.setUnderlineTrailingSpaces(xmlReader.readBoolean());
					continue;
				}
				case 100: {
					compatSettings.setDoNotExpandShiftReturn(xmlReader.readBoolean());
					continue;
				}
				case 101: {
					compatSettings.setSpacingInWholePoints(xmlReader.readBoolean());
					continue;
				}
				case 102: {
					compatSettings.setLineWrapLikeWord6(xmlReader.readBoolean());
					continue;
				}
				case 103: {
					compatSettings.setPrintBodyTextBeforeHeader(xmlReader.readBoolean());
					continue;
				}
				case 104: {
					compatSettings.setPrintColBlack(xmlReader.readBoolean());
					continue;
				}
				case 105: {
					compatSettings.setWpSpaceWidth(xmlReader.readBoolean());
					continue;
				}
				case 106: {
					compatSettings.setShowBreaksInFrames(xmlReader.readBoolean());
					continue;
				}
				case 107: {
					compatSettings.setSubFontBySize(xmlReader.readBoolean());
					continue;
				}
				case 108: {
					compatSettings.setSuppressBottomSpacing(xmlReader.readBoolean());
					continue;
				}
				case 109: {
					compatSettings.setSuppressTopSpacing(xmlReader.readBoolean());
					continue;
				}
				case 110: {
					compatSettings.setSuppressTopSpacingMac5(xmlReader.readBoolean());
					continue;
				}
				case 111: {
					compatSettings.setSuppressTopSpacingWP(xmlReader.readBoolean());
					continue;
				}
				case 112: {
					compatSettings.setSuppressSpBfAfterPgBrk(xmlReader.readBoolean());
					continue;
				}
				case 113: {
					compatSettings.setSwapBordersFacingPages(xmlReader.readBoolean());
					continue;
				}
				case 114: {
					compatSettings.setConvMailMergeEsc(xmlReader.readBoolean());
					continue;
				}
				case 115: {
					compatSettings.setTruncateFontHeight(xmlReader.readBoolean());
					continue;
				}
				case 116: {
					compatSettings.setMwSmallCaps(xmlReader.readBoolean());
					continue;
				}
				case 117: {
					compatSettings.setUsePrinterMetrics(xmlReader.readBoolean());
					continue;
				}
				case 118: {
					compatSettings.setWw6BorderRules(xmlReader.readBoolean());
					continue;
				}
				case 119: {
					compatSettings.setWrapTrailSpaces(xmlReader.readBoolean());
					continue;
				}
				case 120: {
					compatSettings.setFootnoteLayoutLikeWW8(xmlReader.readBoolean());
					continue;
				}
				case 121: {
					compatSettings.setShapeLayoutLikeWW8(xmlReader.readBoolean());
					continue;
				}
				case 122: {
					compatSettings.setAlignTablesRowByRow(xmlReader.readBoolean());
					continue;
				}
				case 123: {
					compatSettings.setForgetLastTabAlignment(xmlReader.readBoolean());
					continue;
				}
				case 124: {
					compatSettings.setAdjustLineHeightInTable(xmlReader.readBoolean());
					continue;
				}
				case 125: {
					compatSettings.setAutoSpaceLikeWord95(xmlReader.readBoolean());
					continue;
				}
				case 126: {
					compatSettings.setNoSpaceRaiseLower(xmlReader.readBoolean());
					continue;
				}
				case 127: {
					compatSettings.setDoNotUseHTMLParagraphAutoSpacing(xmlReader.readBoolean());
					continue;
				}
				case 128: {
					compatSettings.setLayoutRawTableWidth(xmlReader.readBoolean());
					continue;
				}
				case 129: {
					compatSettings.setLayoutTableRowsApart(xmlReader.readBoolean());
					continue;
				}
				case 130: {
					compatSettings.setUseWord97LineBreakingRules(xmlReader.readBoolean());
					continue;
				}
				case 131: {
					// From here the positive element names feed doNot setters inverted, replacing
					// the defaults set in readSettings. breakWrappedTables true, for example,
					// clears doNotBreakWrappedTables.
					compatSettings.setDoNotBreakWrappedTables(xmlReader.readBoolean() == false);
					continue;
				}
				case 132: {
					compatSettings.setDoNotSnapToGridInCell(xmlReader.readBoolean() == false);
					continue;
				}
				case 133: {
					compatSettings.setDontAllowFieldEndSelect(xmlReader.readBoolean());
					continue;
				}
				case 134: {
					compatSettings.setApplyBreakingRules(xmlReader.readBoolean());
					continue;
				}
				case 135: {
					compatSettings.setDoNotWrapTextWithPunct(xmlReader.readBoolean() == false);
					continue;
				}
				case 136: {
					compatSettings.setDoNotUseAsianBreakRules(xmlReader.readBoolean() == false);
					continue;
				}
				case 137: {
					compatSettings.setUseWord2002TableStyleRules(xmlReader.readBoolean());
					continue;
				}
				case 138: {
					// dontGrowAutofit true clears growAutofit, which readSettings had set to true
					// beforehand.
					compatSettings.setGrowAutofit(xmlReader.readBoolean() == false);
					continue;
				}
				case 139: {
					compatSettings.setUseFELayout(xmlReader.readBoolean());
					continue;
				}
				default: {
					xmlReader.skip();
					continue;
				}
			}
		}
	}

	/**
	 * Collects docVar children into the variable collection and skips any other child. Within a
	 * docVar, name and val are read and every other attribute is ignored.
	 */
	private static void readDocVars(VariableCollection variables, XmlReader xmlReader) {
		while (xmlReader.moveToNextChild("docVars")) {
			if ("docVar".equals(xmlReader.getLocalName())) {
				String name = null;
				String value = null;
				while (xmlReader.moveToNextAttribute()) {
					switch (knownAttributes.indexOf(xmlReader.getLocalName())) {
						case 80: {
							value = xmlReader.getValue();
							continue;
						}
						case 140: {
							name = xmlReader.getValue();
							continue;
						}
					}
				}
				// A docVar without a name is dropped. A missing val is passed to the collection as
				// null.
				if (name != null) {
					variables.add(name, value);
				}
			} else {
				xmlReader.skip();
			}
		}
	}

	/**
	 * Stores note options as numbered entries in the given collection: position at 2500, restart
	 * rule at 2510, start number at 2520 and number format at 2530, each plus the offset. An
	 * endnote numStart therefore lands at 2620. Children without a case are skipped.
	 */
	static void readNotePr(PageNode DocContext, String nodeName, AttributeCollection stylePartCompat) throws Exception {
		boolean isEndNote = "endnotePr".equals(nodeName);
		// Endnote options are stored 100 keys after the matching footnote options
		int offset = isEndNote ? 100 : 0;
		XmlReader xmlReader = DocContext.getReader();
		while (xmlReader.moveToNextChild(nodeName)) {
			switch (knownAttributes.indexOf(xmlReader.getLocalName())) {
				case 141: {
					// Endnote and footnote positions use different converters for the same val
					// attribute.
					Integer pos = isEndNote ? NotePositionConverter.parseEndnotePosition(xmlReader.getAttribute("val", null)) : NotePositionConverter.parseFootnotePosition(xmlReader.getAttribute("val", null));
					stylePartCompat.set(2500 + offset, pos);
					continue;
				}
				case 142: {
					stylePartCompat.set(2530 + offset, NoteConverter.parseNumberStyle(xmlReader.getAttribute("val", null)));
					continue;
				}
				case 143: {
					stylePartCompat.set(2520 + offset, xmlReader.readInt());
					continue;
				}
				case 144: {
					stylePartCompat.set(2510 + offset, NotePositionConverter.parseRestartRule(xmlReader.getAttribute("val", null)));
					continue;
				}
				case 145: {
					// footnote and endnote children describe separator stories. The 0 or 1 tells
					// readNoteSeparator which kind is being parsed.
					readNoteSeparator(DocContext, 0);
					continue;
				}
				case 146: {
					readNoteSeparator(DocContext, 1);
					continue;
				}
				default: {
					xmlReader.skip();
					continue;
				}
			}
		}
	}

	/**
	 * Reads the type attribute of a separator element. Because isNormal starts true, a separator
	 * that has no type attribute, or whose type is normal, creates nothing. Otherwise a
	 * FootnoteSeparator of the parsed type is built, its story content is read through the
	 * context, and the separator is added to the document's list.
	 */
	private static void readNoteSeparator(PageNode DocContext, int styleDef) throws Exception {
		int separatorType = 0;
		boolean isNormal = true;
		XmlReader xmlReader = DocContext.getReader();
		while (xmlReader.moveToNextAttribute()) {
			switch (knownAttributes.indexOf(xmlReader.getLocalName())) {
				case 147: {
					separatorType = NoteConverter.parseSeparatorType(xmlReader.getValue(), styleDef == 1);
					isNormal = "normal".equals(xmlReader.getValue());
					continue;
				}
				default: {
					// An attribute other than type produces a warning naming it, and parsing
					// continues with the next attribute.
					DocContext.warn(16777216, 13, StringFormatter.format("Tag or attribute with name '{0}' is unexpected.", xmlReader.getLocalName()));
					continue;
				}
			}
		}
		if (isNormal) {
			return;
		}
		FootnoteSeparator separator = new FootnoteSeparator(DocContext.getDocument(), separatorType);
		XmlElementHandler elementHandler = DefaultSettings.getBodyReader();
		DocContext.readStory(separator);
		// The separator is added only after readStory returns, so an exception while reading its
		// content leaves the list unchanged.
		DocContext.getDocument().getFootnoteSeparators().add(separator);
	}

	/**
	 * Reads body content found among the settings into the document tree, then returns the context
	 * to the node it held before, so later settings see the original position.
	 */
	private static void readDocumentLevel(PageNode DocContext, Document3 settingsDoc, XmlElementHandler elementHandler) throws Exception {
		CompositeNode docParent = DocContext.getCurrentNode();
		// Looks up a child of the current node with arguments 3, 0 and true, and uses it as the
		// insertion point when it exists.
		CompositeNode fctParent = (CompositeNode) docParent.getChild(3, 0, true);
		// Without such a child, a new section and paragraph are opened to receive the content
		if (fctParent == null) {
			DocContext.appendNode(new Section(settingsDoc));
			DocContext.appendNode(new Paragraph(settingsDoc));
		} else {
			DocContext.setCurrentNode(fctParent);
		}
		elementHandler.read(DocContext);
		// Puts back the node saved at the start, because the branches above can change the
		// context's current node.
		DocContext.setCurrentNode(docParent);

	}
}
