package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.crypto.internal.KeywordTable;
import com.belvovio.comparison.internal.core.office.words.internal.NumberParser;
import com.belvovio.comparison.internal.crypto.internal.StringChecks;
import com.belvovio.comparison.internal.crypto.internal.StringFormatter;

final class SettingsParser
	{
		private static final KeywordTable settingNames = new KeywordTable(
				"doNotIncludeSubdocsInStats", "writeProtection", "alwaysMergeEmptyNamespace",
				"alwaysShowPlaceholderText", "autoFormatOverride", "bookFoldPrinting", "bookFoldRevPrinting",
				"mirrorMargins", "printTwoOnOne", "bookFoldPrintingSheets", "embedSystemFonts",
				"printFractionalCharacterWidth", "printPostScriptOverText", "removePersonalInformation",
				"removeDateAndTime", "showEnvelope", "doNotValidateAgainstSchema", "saveInvalidXml",
				"saveXmlDataOnly", "showXMLTags", "ignoreMixedContent", "useXSLTWhenSaving", "saveThroughXslt",
				"view", "zoom", "doNotDisplayPageBoundaries", "displayBackgroundShape", "printFormsData",
				"embedTrueTypeFonts", "saveSubsetFonts", "saveFormsData", "alignBordersAndEdges",
				"bordersDoNotSurroundHeader", "bordersDoNotSurroundFooter", "doNotDemarcateInvalidXml",
				"doNotEmbedSmartTags", "gutterAtTop", "proofState", "formsDesign", "attachedTemplate", "linkStyles",
				"documentType", "mailMerge", "mathPr", "styleLockQFSet", "styleLockTheme", "stylePaneFormatFilter",
				"stylePaneSortMethod", "trackRevisions", "doNotTrackMoves", "doNotTrackFormatting",
				"documentProtection", "defaultTabStop", "autoHyphenation", "consecutiveHyphenLimit",
				"hyphenationZone", "doNotHyphenateCaps", "evenAndOddHeaders", "drawingGridHorizontalSpacing",
				"drawingGridVerticalSpacing", "displayHorizontalDrawingGridEvery",
				"displayVerticalDrawingGridEvery", "doNotUseMarginsForDrawingGridOrigin",
				"drawingGridHorizontalOrigin", "drawingGridVerticalOrigin", "doNotShadeFormData",
				"noPunctuationKerning", "characterSpacingControl", "strictFirstAndLastChars", "noLineBreaksAfter",
				"noLineBreaksBefore", "footnotePr", "endnotePr", "compat", "docVars", "uiCompat97To2003",
				"revisionView", "themeFontLang", "clrSchemeMapping", "attachedSchema", "schemaLibrary",
				"hideSpellingErrors", "hideGrammaticalErrors", "shapeDefaults", "hdrShapeDefaults",
				"decimalSymbol", "listSeparator", "savePreviewPicture", "clickAndTypeStyle", "defaultTableStyle",
				"doNotAutoCompressPictures", "updateFields", "forceUpgrade", "chartTrackingRefBased", "docId",
				"discardImageEditingData", "defaultImageDpi", "rsids", "allStyles", "alternateStyleNames",
				"clearFormatting", "customStyles", "directFormattingOnNumbering", "directFormattingOnParagraphs",
				"directFormattingOnRuns", "directFormattingOnTables", "headingStyles", "latentStyles",
				"numberingStyles", "stylesInUse", "tableStyles", "top3HeadingStyles", "visibleStyles",
				"val", "lang", "schema", "uri", "manifestLocation", "schemaLanguage", "schemaLocation",
				"brkBin", "brkBinSub", "defJc", "dispDef", "interSp", "intLim", "intraSp", "lMargin", "mathFont",
				"naryLim", "postSp", "preSp", "rMargin", "smallFrac", "wrapIndent", "wrapRight",
				"percent", "spelling", "grammar", "recommended", "edit", "formatting", "enforcement",
				"cryptProviderType", "cryptAlgorithmClass", "cryptAlgorithmType", "cryptAlgorithmSid",
				"algorithmName", "cryptSpinCount", "spinCount", "hash", "hashValue", "salt", "saltValue",
				"adjustLineHeightInTable", "alignTablesRowByRow", "allowSpaceOfSameStyleInTable",
				"applyBreakingRules", "autofitToFirstFixedWidthCell", "autoSpaceLikeWord95",
				"balanceSingleByteDoubleByteWidth", "cachedColBalance", "convMailMergeEsc",
				"displayHangulFixedWidth", "doNotAutofitConstrainedTables", "doNotBreakConstrainedForcedTable",
				"doNotBreakWrappedTables", "doNotExpandShiftReturn", "doNotLeaveBackslashAlone",
				"doNotSnapToGridInCell", "doNotSuppressIndentation", "doNotSuppressParagraphBorders",
				"doNotUseEastAsianBreakRules", "doNotUseHTMLParagraphAutoSpacing",
				"doNotUseIndentAsNumberingTabStop", "doNotVertAlignCellWithSp", "doNotVertAlignInTxbx",
				"doNotWrapTextWithPunct", "footnoteLayoutLikeWW8", "forgetLastTabAlignment", "growAutofit",
				"layoutRawTableWidth", "layoutTableRowsApart", "lineWrapLikeWord6", "mwSmallCaps",
				"noColumnBalance", "noExtraLineSpacing", "noLeading", "noSpaceRaiseLower", "noTabHangInd",
				"printBodyTextBeforeHeader", "printColBlack", "selectFldWithFirstOrLastChar",
				"shapeLayoutLikeWW8", "showBreaksInFrames", "spaceForUL", "spacingInWholePoints",
				"splitPgBreakAndParaMark", "subFontBySize", "suppressBottomSpacing",
				"suppressSpacingAtTopOfPage", "suppressSpBfAfterPgBrk", "suppressTopSpacing",
				"suppressTopSpacingWP", "swapBordersFacingPages", "truncateFontHeightsLikeWP6", "ulTrailSpace",
				"underlineTabInNumList", "useAltKinsokuLineBreakRules", "useAnsiKerningPairs", "useFELayout",
				"useNormalStyleForList", "usePrinterMetrics", "useSingleBorderforContiguousCells",
				"useWord2002TableStyleRules", "useWord97LineBreakRules", "wpJustification", "wpSpaceWidth",
				"wrapTrailSpaces", "compatSetting", "name", "comments", "inkAnnotations", "insDel", "markup",
				"pos", "numFmt", "numStart", "numRestart", "footnote", "endnote", "bidi", "eastAsia");

		static void readSettings(ParseContext ctx) throws Exception
		{
			SettingsReader s;
			Document3 doc;
			SettingsState state;
			ElementSet elementSet;
			CompatSettings compat;
			Units units;
			ParseState parseState;

			if ((s = ctx.openPart(ctx.getPartNames().getSettingsPart())) == null)
				return;
			elementSet = (state = (doc = ctx.getDocument()).getSettingsState()).elementSet;
			compat = state.compat;
			units = state.units;
			parseState = ctx.getParseState();
			state.noPunctuationKerning = true;
			elementSet.setView(1);
			while (s.hasElement("settings"))
				switch (settingNames.indexOf(s.getLocalName()))
				{
				case 0: // doNotIncludeSubdocsInStats 
					state.doNotIncludeSubdocsInStats = s.readBool();
					break;
				case 1: // writeProtection 
					readNestedSettings(s, state, ctx.getParseState());
					break;
				case 2: // alwaysMergeEmptyNamespace 
					state.alwaysMergeEmptyNamespace = s.readBool();
					break;
				case 3: // alwaysShowPlaceholderText 
					state.alwaysShowPlaceholderText = s.readBool();
					break;
				case 4: // autoFormatOverride 
					state.documentProtection.and(s.readBool());
					break;
				case 5: // bookFoldPrinting 
				case 6: // bookFoldRevPrinting 
				case 7: // mirrorMargins 
				case 8: // printTwoOnOne 
					PropertyItem.readProperties(ctx, state);
					break;
				case 9: // bookFoldPrintingSheets 
					state.bookFoldPrintingSheets = s.readInt();
					break;
				case 10: // embedSystemFonts 
					state.embedSystemFonts = s.readBool();
					break;
				case 11: // printFractionalCharacterWidth 
					state.printFractionalCharacterWidth = s.readBool();
					break;
				case 12: // printPostScriptOverText 
					state.printPostScriptOverText = s.readBool();
					break;
				case 13: // removePersonalInformation 
					state.removePersonalInformation = s.readBool();
					break;
				case 14: // removeDateAndTime 
					state.removeDateAndTime = s.readBool();
					break;
				case 15: // showEnvelope 
					state.showEnvelope = s.readBool();
					break;
				case 16: // doNotValidateAgainstSchema 
					state.doNotValidateAgainstSchema = !s.readBool();
					break;
				case 17: // saveInvalidXml 
					state.saveInvalidXml = s.readBool();
					break;
				case 18: // saveXmlDataOnly 
					state.saveXmlDataOnly = s.readBool();
					break;
				case 19: // showXMLTags 
					state.showXMLTags = s.readBool();
					break;
				case 20: // ignoreMixedContent 
					state.ignoreMixedContent = s.readBool();
					break;
				case 21: // useXSLTWhenSaving 
					state.useXSLTWhenSaving = s.readBool();
					break;
				case 22: // saveThroughXslt 
					state.saveThroughXslt = ctx.resolveId(s
							.getAttribute("id", null));
					break;
				case 23: // view 
					elementSet.setView(ValueConverter.parseViewMode(s
							.getAttribute("val", null)));
					break;
				case 24: // zoom 
					readViewSettings(s, elementSet);
					break;
				case 25: // doNotDisplayPageBoundaries 
					elementSet.setDoNotDisplayPageBoundaries(s.readBool());
					break;
				case 26: // displayBackgroundShape 
					elementSet.setDisplayBackgroundShape(s.readBool());
					break;
				case 27: // printFormsData 
					state.printFormsData = s.readBool();
					break;
				case 28: // embedTrueTypeFonts 
					state.embedTrueTypeFonts = s.readBool();
					break;
				case 29: // saveSubsetFonts 
					state.saveSubsetFonts = s.readBool();
					break;
				case 30: // saveFormsData 
					state.saveFormsData = s.readBool();
					break;
				case 31: // alignBordersAndEdges 
					state.alignBordersAndEdges = s.readBool();
					break;
				case 32: // bordersDoNotSurroundHeader 
					state.bordersDoNotSurroundHeader = s.readBool();
					break;
				case 33: // bordersDoNotSurroundFooter 
					state.bordersDoNotSurroundFooter = s.readBool();
					break;
				case 34: // doNotDemarcateInvalidXml 
					state.doNotDemarcateInvalidXml = s.readBool();
					break;
				case 35: // doNotEmbedSmartTags 
					state.doNotEmbedSmartTags = s.readBool();
					break;
				case 36: // gutterAtTop 
					state.gutterAtTop = s.readBool();
					break;
				case 37: // proofState 
					readColorSettings(s, state);
					break;
				case 38: // formsDesign 
					elementSet.setFormsDesign(s.readBool());
					break;
				case 39: // attachedTemplate 
					state.attachedTemplate = ctx.resolveId(s
							.getAttribute("id", null));
					break;
				case 40: // linkStyles 
					state.linkStyles = s.readBool();
					break;
				case 41: // documentType 
					state.documentType = ValueConverter.parseDocumentType(s
							.getAttribute("val", null));
					break;
				case 42: // mailMerge 
					MailMergeParser.instance().read(ctx, state.mailMerge);
					break;
				case 43: // mathPr 
					readMathProperties(s, state.mathPr, parseState);
					break;
				case 44: // styleLockQFSet 
					state.styleLockQFSet = s.readBool();
					break;
				case 45: // styleLockTheme 
					state.styleLockTheme = s.readBool();
					break;
				case 46: // stylePaneFormatFilter 
					String value;

					if (StringChecks.hasText(value = s.getAttribute("val", null)))
						state.stylePaneFormatFilter.setRawValue(HexParser.parse(value));

					state.stylePaneFormatFilter = new LatentStyles(state.stylePaneFormatFilter.getSettings());
					readPageMargins(s, state.stylePaneFormatFilter, s.getParseState());
					break;
				case 47: // stylePaneSortMethod 
					state.stylePaneSortMethod = ValueConverter.parseWithState(s.getAttribute("val", null), ctx.getParseState());
					break;
				case 48: // trackRevisions 
					state.trackRevisions = s.readBool();
					break;
				case 49: // doNotTrackMoves 
					state.doNotTrackMoves = s.readBool();
					break;
				case 50: // doNotTrackFormatting 
					state.doNotTrackFormatting = s.readBool();
					break;
				case 51: // documentProtection 
					readNestedSettingsNode(s, state.documentProtection, ctx.getParseState());
					break;
				case 52: // defaultTabStop 
					state.defaultTabStop = s.readMeasure(parseState);
					break;
				case 53: // autoHyphenation 
					units.setAutoHyphenation(s.readBool());
					break;
				case 54: // consecutiveHyphenLimit 
					units.setConsecutiveHyphenLimit(s.readInt());
					break;
				case 55: // hyphenationZone 
					units.setHyphenationZone(s.readMeasure(parseState));
					break;
				case 56: // doNotHyphenateCaps 
					units.setDoNotHyphenateCaps(!s.readBool());
					break;
				case 57: // evenAndOddHeaders 
					state.evenAndOddHeaders = s.readBool();
					break;
				case 58: // drawingGridHorizontalSpacing 
					state.drawingGridHorizontalSpacing = s.readMeasure(parseState);
					break;
				case 59: // drawingGridVerticalSpacing 
					state.drawingGridVerticalSpacing = s.readMeasure(parseState);
					break;
				case 60: // displayHorizontalDrawingGridEvery 
					state.displayHorizontalDrawingGridEvery = s.readInt();
					break;
				case 61: // displayVerticalDrawingGridEvery 
					state.displayVerticalDrawingGridEvery = s.readInt();
					break;
				case 62: // doNotUseMarginsForDrawingGridOrigin 
					state.doNotUseMarginsForDrawingGridOrigin = !s.readBool();
					break;
				case 63: // drawingGridHorizontalOrigin 
					state.drawingGridHorizontalOrigin = s.readMeasure(parseState);
					break;
				case 64: // drawingGridVerticalOrigin 
					state.drawingGridVerticalOrigin = s.readMeasure(parseState);
					break;
				case 65: // doNotShadeFormData 
					state.doNotShadeFormData = s.readBool();
					break;
				case 66: // noPunctuationKerning 
					state.noPunctuationKerning = !s.readBool();
					break;
				case 67: // characterSpacingControl 
					state.characterSpacingControl = ValueConverter.parseCharacterSpacing(s.getAttribute("val", null));
					break;
				case 68: // strictFirstAndLastChars 
					state.strictFirstAndLastChars = s.readBool();
					break;
				case 69: // noLineBreaksAfter 
					state.noLineBreaksAfter = readTextValue(s, state);
					break;
				case 70: // noLineBreaksBefore 
					state.noLineBreaksBefore = readTextValue(s, state);
					break;
				case 71: // footnotePr 
				case 72: // endnotePr 
					readNotePr(ctx, s.getLocalName(), state.notePr);
					break;
				case 73: // compat 
					readCompatSettings(s, compat, ctx.getParseState());
					break;
				case 74: // docVars 
					readDocVars(s, doc.getDocVars());
					break;
				case 75: // uiCompat97To2003 
					compat.setUiCompat97To2003(s.readBool());
					break;
				case 76: // revisionView 
					readHyphenationSettings(s, state);
					break;
				case 77: // themeFontLang 
					readHashSettings(s, state.themeFontLang);
					break;
				case 78: // clrSchemeMapping 
					s.skip();
					break;
				case 79: // attachedSchema 
					state.attachedSchema.setValue(s.getAttribute("val", null), null);
					break;
				case 80: // schemaLibrary 
					readSchemaLibraries(s, state);
					break;
				case 81: // hideSpellingErrors 
					state.hideSpellingErrors = s.readBool();
					break;
				case 82: // hideGrammaticalErrors 
					state.hideGrammaticalErrors = s.readBool();
					break;
				case 83: // shapeDefaults 
				case 84: // hdrShapeDefaults 
					ShapeDefaults.read(s, ctx.dataContext);
					break;
				case 85: // decimalSymbol 
				case 86: // listSeparator 
					s.skip();
					break;
				case 87: // savePreviewPicture 
					s.skip();
					break;
				case 88: // clickAndTypeStyle 
					ctx.clickStyle = s.getAttribute("val", null);
					break;
				case 89: // defaultTableStyle 
					ctx.tableStyle = s.getAttribute("val", null);
					break;
				case 90: // doNotAutoCompressPictures 
					state.doNotAutoCompressPictures = s.readBool();
					break;
				case 91: // updateFields 
					state.updateFields = s.readBool();
					break;
				case 92: // forceUpgrade 
					state.forceUpgrade = s.readBool();
					break;
				case 93: // chartTrackingRefBased 
					parseState.setSupported(true);
					state.chartTrackingRefBased = s.readBool();
					break;
				case 94: // docId 
					if (StringFormatter.matchesNamespace(s.getNamespaceURI(), StringTable
										.lookup(21, parseState.getVersion() == 2)))
					{
						parseState.setSupported(true);
						state.docId = s.getAttribute("val", null);
					}
					else if (StringFormatter.matchesNamespace(s.getNamespaceURI(), StringTable
										.lookup(20, parseState.getVersion() == 2)))
					{
						parseState.setSupported(true);
						state.docIdFallback = s.getAttribute("val", null);
					}
					else
						s.skipElement();
					break;
				case 95: // discardImageEditingData 
					parseState.setSupported(true);
					state.discardImageEditingData = s.readBool();
					break;
				case 96: // defaultImageDpi 
					parseState.setSupported(true);
					state.defaultImageDpi = s.readInt();
					break;
				case 97: // rsids 
					PropertyItem.readRsids(s, state);
					break;
				default:
					s.skipElement();
					break;
				}

			ctx.finish();
		}

		private static void readPageMargins(XmlReader s, LatentStyles e, ParseState parseState)
		{
			boolean supported;

			while (s.nextElement())
			{
				supported = false;

				switch (settingNames.indexOf(s.getLocalName()))
				{
				case 98: // allStyles 
					e.setAllStyles(s.readIntValue());
					break;
				case 99: // alternateStyleNames 
					e.setAlternateStyleNames(s.readIntValue());
					break;
				case 100: // clearFormatting 
					e.setClearFormatting(s.readIntValue());
					break;
				case 101: // customStyles 
					e.setCustomStyles(s.readIntValue());
					break;
				case 102: // directFormattingOnNumbering 
					e.setDirectFormattingOnNumbering(s.readIntValue());
					break;
				case 103: // directFormattingOnParagraphs 
					e.setDirectFormattingOnParagraphs(s.readIntValue());
					break;
				case 104: // directFormattingOnRuns 
					e.setDirectFormattingOnRuns(s.readIntValue());
					break;
				case 105: // directFormattingOnTables 
					e.setDirectFormattingOnTables(s.readIntValue());
					break;
				case 106: // headingStyles 
					e.setHeadingStyles(s.readIntValue());
					break;
				case 107: // latentStyles 
					e.setLatentStyles(s.readIntValue());
					break;
				case 108: // numberingStyles 
					e.setNumberingStyles(s.readIntValue());
					break;
				case 109: // stylesInUse 
					e.setStylesInUse(s.readIntValue());
					break;
				case 110: // tableStyles 
					e.setTableStyles(s.readIntValue());
					break;
				case 111: // top3HeadingStyles 
					e.setTop3HeadingStyles(s.readIntValue());
					break;
				case 112: // visibleStyles 
					e.setVisibleStyles(s.readIntValue());
					break;
				case 113: // val 
								// This attribute is not used and is ignored.
					supported = true;
					break;
				default:
					supported = true;
					s.reportWarning(16777216, 9, s.getValue());
					break;
				}

				if (!supported)
					parseState.incrementCount();
			}
		}

		private static String readTextValue(XmlReader s, SettingsState state)
		{
			String s1 = "";

			while (s.nextElement())
			{
				switch (settingNames.indexOf(s.getLocalName()))
				{
				case 113: // val 
					s1 = s.getValue();
					break;
				case 114: // lang 
					state.lang = NumberParser.parseInt(s.getValue());
					break;
				default:
					s.reportWarning(16777216, 9, s.getValue());
					break;
				}
			}

			return s1;
		}

		private static void readSchemaLibraries(XmlReader s, SettingsState state)
		{
			String s1 = null, s2 = null, s3 = null, s4 = null;

			while (s.hasElement("schemaLibrary"))
				switch (settingNames.indexOf(s.getLocalName()))
				{
				case 115: // schema 
					while (s.nextElement())
						switch (settingNames.indexOf(s.getLocalName()))
						{
						case 116: // uri 
							s1 = s.getValue();
							break;
						case 117: // manifestLocation 
							s2 = s.getValue();
							break;
						case 118: // schemaLanguage 
							s3 = s.getValue();
							break;
						case 119: // schemaLocation 
							s4 = s.getValue();
							break;
						default:
							s.reportWarning(16777216, 9, s.getValue());
							break;
						}

					SchemaLibrary r = new SchemaLibrary(s1, s2, s3, s4);
					state.schemaLibraries.add(r);
					break;
				default:
					s.skipElement();
					break;
				}
		}

		private static void readMathProperties(XmlReader s, MathProperties math, ParseState parseState)
		{
			while (s.hasElement("mathPr"))
				switch (settingNames.indexOf(s.getLocalName()))
				{
				case 120: // brkBin 
					math.setBrkBin(ValueConverter.parseBreakBin(s.getAttribute("val", null)));
					break;
				case 121: // brkBinSub 
					math.setBrkBinSub(ValueConverter.parseBrkBinSub(s.getAttribute("val", null)));
					break;
				case 122: // defJc 
					math.setDefJc(MathValues.parseJustification(s.getAttribute("val", null)));
					break;
				case 123: // dispDef 
					math.setDispDef(s.readBool());
					break;
				case 124: // interSp 
					math.setInterSp(s.readMeasure(parseState));
					break;
				case 125: // intLim 
					math.setIntLim(MathValues.parseLimitLocation(s.getAttribute("val", null)));
					break;
				case 126: // intraSp 
					math.setIntraSp(s.readMeasure(parseState));
					break;
				case 127: // lMargin 
					math.setLMargin(s.readMeasure(parseState));
					break;
				case 128: // mathFont 
					math.setMathFont(s.getAttribute("val", null));
					break;
				case 129: // naryLim 
					math.setNaryLim(MathValues.parseLimitLocation(s.getAttribute("val", null)));
					break;
				case 130: // postSp 
					math.setPostSp(s.readMeasure(parseState));
					break;
				case 131: // preSp 
					math.setPreSp(s.readMeasure(parseState));
					break;
				case 132: // rMargin 
					math.setRMargin(s.readMeasure(parseState));
					break;
				case 133: // smallFrac 
					math.setSmallFrac(s.readBool());
					break;
				case 134: // wrapIndent 
					math.setWrapIndent(s.readMeasure(parseState));
					break;
				case 135: // wrapRight 
					math.setWrapRight(s.readBool());
					break;
				default:
					s.skipElement();
					break;
				}
		}

		private static void readViewSettings(SettingsReader n, ElementSet view)
		{
			while (n.nextElement())
				switch (settingNames.indexOf(n.getLocalName()))
				{
				case 113: // val 
					view.setZoomType(ValueConverter.parseZoomValue(n.getValue()));
					break;
				case 136: // percent 
					view.setZoomPercent(XmlReader.parsePercent(n.getValue(), n.getParseState()));
					break;
				default:
					n.reportWarning(65536, 9, n.getLocalName());
					break;
				}
		}

		private static void readColorSettings(XmlReader s, SettingsState state)
		{
			while (s.nextElement())
				switch (settingNames.indexOf(s.getLocalName()))
				{
				case 137: // spelling 
					state.spelling = ValueConverter.parseColor(s.getValue());
					break;
				case 138: // grammar 
					state.grammar = ValueConverter.parseColor(s.getValue());
					break;
				default:
					s.reportWarning(65536, 9, s.getLocalName());
					break;
				}
		}

		private static void readNestedSettings(XmlReader s, SettingsState state, ParseState parseState)
		{
			while (s.nextElement())
				switch (settingNames.indexOf(s.getLocalName()))
				{
				case 139: // recommended 
					state.recommended.add(s.readIntValue());
					break;
				default:
					readProtectionHash(s, state.recommended.getChildren(), parseState);
					break;
				}
		}

		private static void readNestedSettingsNode(XmlReader s, SettingsNode node, ParseState parseState)
		{
			while (s.nextElement())
				switch (settingNames.indexOf(s.getLocalName()))
				{
				case 140: // edit 
					node.setEdit(ValueConverter.parseSchemeMapping(s.getValue()));
					break;
				case 141: // formatting 
					node.setFormatting(s.readIntValue());
					break;
				case 142: // enforcement 
					node.setEnforcement(s.readIntValue());
					break;
				default:
					readProtectionHash(s, node.getChild(), parseState);
					break;
				}
		}

		private static void readProtectionHash(XmlReader s, ProtectionSettings f, ParseState parseState)
		{
			switch (settingNames.indexOf(s.getLocalName()))
			{
			case 143: // cryptProviderType 
				return;
			case 144: // cryptAlgorithmClass 
				return;
			case 145: // cryptAlgorithmType 
				return;
			case 146: // cryptAlgorithmSid 
				f.algorithmName = s.readBytes();
				return;
			case 147: // algorithmName 
				parseState.incrementCount();
				f.algorithmName = ProtectionSettings.parseAlgorithmName(s.getValue());
				return;
			case 148: // cryptSpinCount 
				f.spinCount = s.readBytes();
				return;
			case 149: // spinCount 
				parseState.incrementCount();
				f.spinCount = s.readBytes();
				return;
			case 150: // hash 
				f.hash = readBase64Value(s);
				return;
			case 151: // hashValue 
				parseState.incrementCount();
				f.hash = readBase64Value(s);
				return;
			case 152: // salt 
				f.salt = readBase64Value(s);
				return;
			case 153: // saltValue 
				parseState.incrementCount();
				f.salt = readBase64Value(s);
				return;
			}

			s.reportWarning(16777216, 9, s.getLocalName());
		}

		// Boolean compatibility settings
		private static void readCompatSettings(XmlReader s, CompatSettings compat, ParseState parseState)
		{
			while (s.hasElement("compat"))
				switch (settingNames.indexOf(s.getLocalName()))
				{
				case 154: // adjustLineHeightInTable 
					compat.setFlag0(s.readBool());
					break;
				case 155: // alignTablesRowByRow 
					compat.setFlag1(s.readBool());
					break;
				case 156: // allowSpaceOfSameStyleInTable 
					compat.setFlag2(s.readBool());
					break;
				case 157: // applyBreakingRules 
					compat.setFlag3(s.readBool());
					break;
				case 158: // autofitToFirstFixedWidthCell 
					compat.setFlag4(s.readBool());
					break;
				case 159: // autoSpaceLikeWord95 
					compat.setFlag5(s.readBool());
					break;
				case 160: // balanceSingleByteDoubleByteWidth 
					compat.setFlag6(s.readBool());
					break;
				case 161: // cachedColBalance 
					compat.setFlag7(s.readBool());
					break;
				case 162: // convMailMergeEsc 
					compat.setFlag8(s.readBool());
					break;
				case 163: // displayHangulFixedWidth 
					compat.setFlag9(s.readBool());
					break;
				case 164: // doNotAutofitConstrainedTables 
					compat.setFlag10(s.readBool());
					break;
				case 165: // doNotBreakConstrainedForcedTable 
					compat.setFlag11(s.readBool());
					break;
				case 166: // doNotBreakWrappedTables 
					compat.setFlag12(s.readBool());
					break;
				case 167: // doNotExpandShiftReturn 
					compat.setFlag13(s.readBool());
					break;
				case 168: // doNotLeaveBackslashAlone 
					compat.setFlag14(s.readBool());
					break;
				case 169: // doNotSnapToGridInCell 
					compat.setFlag15(s.readBool());
					break;
				case 170: // doNotSuppressIndentation 
					compat.setFlag16(s.readBool());
					break;
				case 171: // doNotSuppressParagraphBorders 
					compat.setFlag17(s.readBool());
					break;
				case 172: // doNotUseEastAsianBreakRules 
					compat.setFlag18(s.readBool());
					break;
				case 173: // doNotUseHTMLParagraphAutoSpacing 
					compat.setFlag19(s.readBool());
					break;
				case 174: // doNotUseIndentAsNumberingTabStop 
					compat.setFlag20(s.readBool());
					break;
				case 175: // doNotVertAlignCellWithSp 
					compat.setFlag21(s.readBool());
					break;
				case 176: // doNotVertAlignInTxbx 
					compat.setFlag22(s.readBool());
					break;
				case 177: // doNotWrapTextWithPunct 
					compat.setFlag23(s.readBool());
					break;
				case 178: // footnoteLayoutLikeWW8 
					compat.setFlag24(s.readBool());
					break;
				case 179: // forgetLastTabAlignment 
					compat.setFlag25(s.readBool());
					break;
				case 180: // growAutofit 
					compat.setFlag26(s.readBool());
					break;
				case 181: // layoutRawTableWidth 
					compat.setFlag27(s.readBool());
					break;
				case 182: // layoutTableRowsApart 
					compat.setFlag28(s.readBool());
					break;
				case 183: // lineWrapLikeWord6 
					compat.setFlag29(s.readBool());
					break;
				case 184: // mwSmallCaps 
					compat.setFlag30(s.readBool());
					break;
				case 185: // noColumnBalance 
					compat.setFlag31(s.readBool());
					break;
				case 186: // noExtraLineSpacing 
					compat.setFlag32(s.readBool());
					break;
				case 187: // noLeading 
					compat.setFlag33(s.readBool());
					break;
				case 188: // noSpaceRaiseLower 
					compat.setFlag34(s.readBool());
					break;
				case 189: // noTabHangInd 
					compat.setFlag35(s.readBool());
					break;
				case 190: // printBodyTextBeforeHeader 
					compat.setFlag36(s.readBool());
					break;
				case 191: // printColBlack 
					compat.setFlag37(s.readBool());
					break;
				case 192: // selectFldWithFirstOrLastChar 
					compat.setFlag38(s.readBool());
					break;
				case 193: // shapeLayoutLikeWW8 
					compat.setFlag39(s.readBool());
					break;
				case 194: // showBreaksInFrames 
					compat.setFlag40(s.readBool());
					break;
				case 195: // spaceForUL 
					compat.setFlag41(s.readBool());
					break;
				case 196: // spacingInWholePoints 
					compat.setFlag42(s.readBool());
					break;
				case 197: // splitPgBreakAndParaMark 
					compat.setFlag43(s.readBool());
					break;
				case 198: // subFontBySize 
					compat.setFlag44(s.readBool());
					break;
				case 199: // suppressBottomSpacing 
					compat.setFlag45(s.readBool());
					break;
				case 200: // suppressSpacingAtTopOfPage 
					compat.setFlag46(s.readBool());
					break;
				case 201: // suppressSpBfAfterPgBrk 
					compat.setFlag47(s.readBool());
					break;
				case 202: // suppressTopSpacing 
					compat.setFlag48(s.readBool());
					break;
				case 203: // suppressTopSpacingWP 
					compat.setFlag49(s.readBool());
					break;
				case 204: // swapBordersFacingPages 
					compat.setFlag50(s.readBool());
					break;
				case 205: // truncateFontHeightsLikeWP6 
					compat.setFlag51(s.readBool());
					break;
				case 206: // ulTrailSpace 
					compat.setFlag52(s.readBool());
					break;
				case 207: // underlineTabInNumList 
					compat.setFlag53(s.readBool());
					break;
				case 208: // useAltKinsokuLineBreakRules 
					compat.setFlag54(s.readBool());
					break;
				case 209: // useAnsiKerningPairs 
					compat.setFlag55(s.readBool());
					break;
				case 210: // useFELayout 
					compat.setFlag56(s.readBool());
					break;
				case 211: // useNormalStyleForList 
					compat.setFlag57(s.readBool());
					break;
				case 212: // usePrinterMetrics 
					compat.setFlag58(s.readBool());
					break;
				case 213: // useSingleBorderforContiguousCells 
					compat.setFlag59(s.readBool());
					break;
				case 214: // useWord2002TableStyleRules 
					compat.setFlag60(s.readBool());
					break;
				case 215: // useWord97LineBreakRules 
					compat.setFlag61(s.readBool());
					break;
				case 216: // wpJustification 
					compat.setFlag62(s.readBool());
					break;
				case 217: // wpSpaceWidth 
					compat.setFlag63(s.readBool());
					break;
				case 218: // wrapTrailSpaces 
					compat.setFlag64(s.readBool());
					break;
				case 219: // compatSetting
					readCompatSetting(compat, s, parseState);
					break;
				default:
					s.skipElement();
					break;
				}
		}

		private static void readCompatSetting(CompatSettings compat, XmlReader s, ParseState parseState)
		{
			String s1 = "", s2 = "", s3 = "";

			while (s.nextElement())
				switch (settingNames.indexOf(s.getLocalName()))
				{
				case 116: // uri 
					s2 = s.getValue();
					break;
				case 113: // val 
					s3 = s.getValue();
					break;
				case 220: // name 
					s1 = s.getValue();
					break;
				default:
					s.reportWarning(65536, 9, s.getLocalName());
					break;
				}

			parseState.incrementCount();

			if ("compatibilityMode".equals(s1))
				compat.setCompatLevel(ParseState.parseCompatLevel(s3));

			compat.getAttributes().add(new StringTriple(s1, s2, s3));
		}

		// Document Variables
		private static void readDocVars(XmlReader s, DocumentVariables vars)
		{
			String name, value;

			while (s.hasElement("docVars"))
				if ("docVar".equals(s.getLocalName()))
				{
					name = null;
					value = null;

					while (s.nextElement())
						switch (settingNames.indexOf(s.getLocalName()))
						{
						case 220: // name 
							name = s.getValue();
							break;
						case 113: // val 
							value = s.getValue().replace("_x000d_", "\r")
									.replace("_x000D_", "\r").replace("_x000b_", "\u000b")
									.replace("_x000B_", "\u000b");
							break;
						default:
							s.reportWarning(65536, 9, s.getLocalName());
							break;
						}

					if (name != null)
						vars.add(name, value);
				}
				else if ("docVars".equals(s.getLocalName()))
					readDocVars(s, vars);
				else
					s.skipElement();
		}

		private static void readHyphenationSettings(XmlReader s,
				SettingsState state)
		{
			while (s.nextElement())
				switch (settingNames.indexOf(s.getLocalName()))
				{
				case 141: // formatting 
					state.formatting = s.readIntValue();
					break;
				case 221: // comments 
					state.comments = s.readIntValue();
					break;
				case 222: // inkAnnotations 
					state.inkAnnotations = s.readIntValue();
					break;
				case 223: // insDel 
					state.insDel = s.readIntValue();
					break;
				case 224: // markup 
					state.markup = s.readIntValue();
					break;
				default:
					s.reportWarning(65536, 9, s.getLocalName());
					break;
				}
		}

		// Reads footnote or endnote properties; endnote property ids are offset by 100.
		static void readNotePr(ParseContext ctx, String parentNode, NoteProperties tz)
		{
			XmlReader m = ctx.getNotesReader();
			boolean isEndnote;
			int basePos;

			basePos = (isEndnote = "endnotePr".equals(parentNode)) ? 100 : 0;

			while (m.hasElement(parentNode))
				switch (settingNames.indexOf(m.getLocalName()))
				{
				case 225: // pos 
					tz.put(basePos + 2500,
							isEndnote ? NoteValues.parseEndnotePos(m.getAttribute("val", null))
									: NoteValues.parseFootnotePos(m.getAttribute("val", null)));
					break;
				case 226: // numFmt 
					tz.put(basePos + 2530,
							MathValues.parseNumFormat(m.getAttribute("val", null)));
					break;
				case 227: // numStart 
					tz.put(basePos + 2520, m.readInt());
					break;
				case 228: // numRestart 
					tz.put(basePos + 2510,
							NoteValues.parseRestart(m.getAttribute("val", null)));
					break;
				case 229: // footnote 
				case 230: // endnote 
					final String notePartName = "footnote".equals(m.getLocalName())
							? ctx.getPartNames().getFootnotesPart()
							: ctx.getPartNames().getEndnotesPart();
					if (ctx.findPart(ctx.getNotesRoot(), notePartName) == null)
						ctx.reportError(16777216, 9,
								"Footnote/endnote document part is missing.");
					m.skip();
					break;
				default:
					m.skipElement();
					break;
				}
		}

		private static void readHashSettings(XmlReader s, BufferSizes f)
		{
			while (s.nextElement())
				switch (settingNames.indexOf(s.getLocalName()))
				{
				case 113: // val 
					f.initialCapacity = NumberParser.parseInt(s.getValue());
					break;
				case 231: // bidi 
					f.maxCapacity = NumberParser.parseInt(s.getValue());
					break;
				case 232: // eastAsia 
					f.growthSize = NumberParser.parseInt(s.getValue());
					break;
				default:
					s.reportWarning(65536, 9, s.getLocalName());
					break;
				}
		}

		private static byte[] readBase64Value(XmlReader s)
		{
			final String encoded;
			byte[] decoded;
			if ((decoded = StringChecks.decodeBase64(encoded = s.getValue())).length != 0)
				return decoded;

			s.reportWarning(16777216, 9, "Unexpected base-64 string used for protection document, ignored.");
			return null;
		}
	}
