package com.belvovio.comparison.internal.fields2;

import com.belvovio.comparison.internal.datetime.AttributeIndex;
import com.belvovio.comparison.internal.datetime.StringUtil;
import com.belvovio.comparison.internal.datetime.ValueDecoder;

final class SettingsParser
{
	private static final AttributeIndex settingNames = new AttributeIndex(
		"doNotIncludeSubdocsInStats",
		"writeProtection",
		"alwaysMergeEmptyNamespace",
		"alwaysShowPlaceholderText",
		"autoFormatOverride",
		"bookFoldPrinting",
		"bookFoldRevPrinting",
		"bookFoldPrintingSheets",
		"embedSystemFonts",
		"printFractionalCharacterWidth",
		"printPostScriptOverText",
		"removePersonalInformation",
		"showEnvelope",
		"doNotValidateAgainstSchema",
		"saveInvalidXml",
		"saveXmlDataOnly",
		"showXMLTags",
		"ignoreMixedContent",
		"useXSLTWhenSaving",
		"saveThroughXslt",
		"view",
		"zoom",
		"doNotDisplayPageBoundaries",
		"displayBackgroundShape",
		"printFormsData",
		"embedTrueTypeFonts",
		"saveSubsetFonts",
		"saveFormsData",
		"mirrorMargins",
		"alignBordersAndEdges",
		"bordersDoNotSurroundHeader",
		"bordersDoNotSurroundFooter",
		"doNotDemarcateInvalidXml",
		"doNotEmbedSmartTags",
		"gutterAtTop",
		"proofState",
		"formsDesign",
		"attachedTemplate",
		"linkStyles",
		"documentType",
		"mailMerge",
		"mathPr",
		"styleLockQFSet",
		"styleLockTheme",
		"stylePaneFormatFilter",
		"stylePaneSortMethod",
		"trackRevisions",
		"doNotTrackMoves",
		"doNotTrackFormatting",
		"documentProtection",
		"defaultTabStop",
		"autoHyphenation",
		"consecutiveHyphenLimit",
		"hyphenationZone",
		"doNotHyphenateCaps",
		"evenAndOddHeaders",
		"drawingGridHorizontalSpacing",
		"drawingGridVerticalSpacing",
		"displayHorizontalDrawingGridEvery",
		"displayVerticalDrawingGridEvery",
		"doNotUseMarginsForDrawingGridOrigin",
		"drawingGridHorizontalOrigin",
		"drawingGridVerticalOrigin",
		"doNotShadeFormData",
		"noPunctuationKerning",
		"characterSpacingControl",
		"printTwoOnOne",
		"strictFirstAndLastChars",
		"noLineBreaksAfter",
		"noLineBreaksBefore",
		"footnotePr",
		"endnotePr",
		"compat",
		"docVars",
		"uiCompat97To2003",
		"revisionView",
		"themeFontLang",
		"clrSchemeMapping",
		"attachedSchema",
		"schemaLibrary",
		"hideSpellingErrors",
		"hideGrammaticalErrors",
		"shapeDefaults",
		"hdrShapeDefaults",
		"allStyles",
		"alternateStyleNames",
		"clearFormatting",
		"customStyles",
		"directFormattingOnNumbering",
		"directFormattingOnParagraphs",
		"directFormattingOnRuns",
		"directFormattingOnTables",
		"headingStyles",
		"latentStyles",
		"numberingStyles",
		"stylesInUse",
		"tableStyles",
		"top3HeadingStyles",
		"visibleStyles",
		"val",
		"lang",
		"schema",
		"uri",
		"manifestLocation",
		"schemaLanguage",
		"schemaLocation",
		"brkBin",
		"brkBinSub",
		"defJc",
		"dispDef",
		"interSp",
		"intLim",
		"intraSp",
		"lMargin",
		"mathFont",
		"naryLim",
		"postSp",
		"preSp",
		"rMargin",
		"smallFrac",
		"wrapIndent",
		"wrapRight",
		"percent",
		"spelling",
		"grammar",
		"recommended",
		"edit",
		"formatting",
		"enforcement",
		"cryptProviderType",
		"cryptAlgorithmClass",
		"cryptAlgorithmType",
		"cryptAlgorithmSid",
		"algorithmName",
		"cryptSpinCount",
		"spinCount",
		"hash",
		"hashValue",
		"salt",
		"saltValue",
		"adjustLineHeightInTable",
		"alignTablesRowByRow",
		"allowSpaceOfSameStyleInTable",
		"applyBreakingRules",
		"autofitToFirstFixedWidthCell",
		"autoSpaceLikeWord95",
		"balanceSingleByteDoubleByteWidth",
		"cachedColBalance",
		"convMailMergeEsc",
		"displayHangulFixedWidth",
		"doNotAutofitConstrainedTables",
		"doNotBreakConstrainedForcedTable",
		"doNotBreakWrappedTables",
		"doNotExpandShiftReturn",
		"doNotLeaveBackslashAlone",
		"doNotSnapToGridInCell",
		"doNotSuppressIndentation",
		"doNotSuppressParagraphBorders",
		"doNotUseEastAsianBreakRules",
		"doNotUseHTMLParagraphAutoSpacing",
		"doNotUseIndentAsNumberingTabStop",
		"doNotVertAlignCellWithSp",
		"doNotVertAlignInTxbx",
		"doNotWrapTextWithPunct",
		"footnoteLayoutLikeWW8",
		"forgetLastTabAlignment",
		"growAutofit",
		"layoutRawTableWidth",
		"layoutTableRowsApart",
		"lineWrapLikeWord6",
		"mwSmallCaps",
		"noColumnBalance",
		"noExtraLineSpacing",
		"noLeading",
		"noSpaceRaiseLower",
		"noTabHangInd",
		"printBodyTextBeforeHeader",
		"printColBlack",
		"selectFldWithFirstOrLastChar",
		"shapeLayoutLikeWW8",
		"showBreaksInFrames",
		"spaceForUL",
		"spacingInWholePoints",
		"splitPgBreakAndParaMark",
		"subFontBySize",
		"suppressBottomSpacing",
		"suppressSpacingAtTopOfPage",
		"suppressSpBfAfterPgBrk",
		"suppressTopSpacing",
		"suppressTopSpacingWP",
		"swapBordersFacingPages",
		"truncateFontHeightsLikeWP6",
		"ulTrailSpace",
		"underlineTabInNumList",
		"useAltKinsokuLineBreakRules",
		"useAnsiKerningPairs",
		"useFELayout",
		"useNormalStyleForList",
		"usePrinterMetrics",
		"useSingleBorderforContiguousCells",
		"useWord2002TableStyleRules",
		"useWord97LineBreakRules",
		"wpJustification",
		"wpSpaceWidth",
		"wrapTrailSpaces",
		"compatSetting",
		"name",
		"comments",
		"inkAnnotations",
		"insDel",
		"markup",
		"pos",
		"numFmt",
		"numStart",
		"numRestart",
		"footnote",
		"endnote",
		"bidi",
		"eastAsia");
	
	static void readSettings(DocumentPartReaderBase context)
		throws Exception 
	{
		LayoutInfo layout = context.openReader(context.getPackage().getSettingsPart());

		if (layout == null)
		{
			return;
		}
		com.belvovio.comparison.internal.fields2.DocumentBase document = context.getDocument();
		RtfDocumentProperties props = document.getProperties();
		ViewSettings viewSettings = props.viewSettings;
		RtfCompatibilityOptions compatOptions = props.compatibilityOptions;
		HyphenationSettings hyphenation = props.hyphenationSettings;
		com.belvovio.comparison.internal.fields2.DocumentSettings settings = context.getDocumentSettings();
		props.punctuationKerning = true;
		viewSettings.setViewType(1);
		while (layout.readChild("settings"))
		{
			switch (settingNames.indexOf(layout.getLocalName()))
			{
				case 0: // doNotIncludeSubdocsInStats
					props.doNotIncludeSubdocsInStats = layout.readBoolean();
					break;
				case 1: // writeProtection
					{
						com.belvovio.comparison.internal.fields2.DocumentSettings settings1 = context.getDocumentSettings();
						RtfDocumentProperties props2 = props;
						XmlReader2 xml = layout;

						while (xml.moveToNextAttribute())
						{
							switch (settingNames.indexOf(xml.getLocalName()))
							{
								case 125: // recommended
									props2.writeProtection.setReadOnlyRecommended(xml.getAttributeBoolean());
									break;
								default:
									readFontValue(xml, props2.writeProtection.getPasswordHash(), settings1);
									break;
							}
						}
					}
					break;
				case 2: // alwaysMergeEmptyNamespace
					props.alwaysMergeEmptyNamespace = layout.readBoolean();
					break;
				case 3: // alwaysShowPlaceholderText
					props.alwaysShowPlaceholderText = layout.readBoolean();
					break;
				case 4: // autoFormatOverride
					props.documentProtection.setAutoFormatOverride(layout.readBoolean());
					break;
				case 5: // bookFoldPrinting
					if (layout.readBoolean())
					{
						props.multiplePages = 3;
					}
					break;
				case 6: // bookFoldRevPrinting
					if (layout.readBoolean())
					{
						props.multiplePages = 4;
					}
					break;
				case 7: // bookFoldPrintingSheets
					props.bookFoldPrintingSheets = layout.readInt();
					break;
				case 8: // embedSystemFonts
					props.embedSystemFonts = layout.readBoolean();
					break;
				case 9: // printFractionalCharacterWidth
					props.printFractionalCharacterWidth = layout.readBoolean();
					break;
				case 10: // printPostScriptOverText
					props.printPostScriptOverText = layout.readBoolean();
					break;
				case 11: // removePersonalInformation
					props.removePersonalInformation = layout.readBoolean();
					break;
				case 12: // showEnvelope
					props.showEnvelope = layout.readBoolean();
					break;
				case 13: // doNotValidateAgainstSchema
					props.validateAgainstSchema = !layout.readBoolean();
					break;
				case 14: // saveInvalidXml
					props.saveInvalidXml = layout.readBoolean();
					break;
				case 15: // saveXmlDataOnly
					props.saveXmlDataOnly = layout.readBoolean();
					break;
				case 16: // showXMLTags
					props.showXmlTags = layout.readBoolean();
					break;
				case 17: // ignoreMixedContent
					props.ignoreMixedContent = layout.readBoolean();
					break;
				case 18: // useXSLTWhenSaving
					props.useXsltWhenSaving = layout.readBoolean();
					break;
				case 19: // saveThroughXslt
					{
						LayoutInfo layout1 = layout;
						props.saveThroughXslt = context.resolveRelationshipTarget(layout.getAttribute("id", null));
					}
					break;
				case 20: // view
					{
						LayoutInfo layout1 = layout;
						viewSettings.setViewType(OptionMappings.toViewType(layout.getAttribute("val", null)));
					}
					break;
				case 21: // zoom
					{
						ViewSettings viewSettings1 = viewSettings;
						LayoutInfo layout1 = layout;

						while (layout1.moveToNextAttribute())
						{
							switch (settingNames.indexOf(layout1.getLocalName()))
							{
								case 99: // val
									viewSettings1.setZoomType(OptionMappings.toZoomType(layout1.getValue()));
									break;
								case 122: // percent
									viewSettings1.setZoomPercent(
										XmlReader2.parsePercent(layout1.getValue(), layout1.getSettings()));
									break;
								default:
									layout1.reportUnexpected(65536, 10, layout1.getLocalName());
									break;
							}
						}
					}
					break;
				case 22: // doNotDisplayPageBoundaries
					viewSettings.setDoNotDisplayPageBoundaries(layout.readBoolean());
					break;
				case 23: // displayBackgroundShape
					viewSettings.setDisplayBackgroundShape(layout.readBoolean());
					break;
				case 24: // printFormsData
					props.printFormsData = layout.readBoolean();
					break;
				case 25: // embedTrueTypeFonts
					props.embedTrueTypeFonts = layout.readBoolean();
					break;
				case 26: // saveSubsetFonts
					props.saveSubsetFonts = layout.readBoolean();
					break;
				case 27: // saveFormsData
					props.saveFormsData = layout.readBoolean();
					break;
				case 28: // mirrorMargins
					if (layout.readBoolean())
					{
						props.multiplePages = 1;
					}
					break;
				case 29: // alignBordersAndEdges
					props.alignBordersAndEdges = layout.readBoolean();
					break;
				case 30: // bordersDoNotSurroundHeader
					props.bordersDoNotSurroundHeader = layout.readBoolean();
					break;
				case 31: // bordersDoNotSurroundFooter
					props.bordersDoNotSurroundFooter = layout.readBoolean();
					break;
				case 32: // doNotDemarcateInvalidXml
					props.doNotDemarcateInvalidXml = layout.readBoolean();
					break;
				case 33: // doNotEmbedSmartTags
					props.doNotEmbedSmartTags = layout.readBoolean();
					break;
				case 34: // gutterAtTop
					props.gutterAtTop = layout.readBoolean();
					break;
				case 35: // proofState
					{
						RtfDocumentProperties props2 = props;
						XmlReader2 xml = layout;

						while (xml.moveToNextAttribute())
						{
							switch (settingNames.indexOf(xml.getLocalName()))
							{
								case 123: // spelling
									props2.spellingState = 
										OptionMappings.toProofState(xml.getValue());
									break;
								case 124: // grammar
									props2.grammarState = 
										OptionMappings.toProofState(xml.getValue());
									break;
								default:
									xml.reportUnexpected(65536, 10, xml.getLocalName());
									break;
							}
						}
					}
					break;
				case 36: // formsDesign
					viewSettings.setFormsDesign(layout.readBoolean());
					break;
				case 37: // attachedTemplate
					{
						LayoutInfo layout1 = layout;
						props.attachedTemplate = context.resolveRelationshipTarget(layout.getAttribute("id", null));
					}
					break;
				case 38: // linkStyles
					props.linkStyles = layout.readBoolean();
					break;
				case 39: // documentType
					{
						LayoutInfo layout1 = layout;
						props.documentType = OptionMappings.toDocumentType(layout.getAttribute("val", null));
					}
					break;
				case 40: // mailMerge
					MailMergeReader.readMailMerge(context, props.mailMergeSettings);
					break;
				case 41: // mathPr
					{
						RtfPageOptions pageOptions = props.mathProperties;
						com.belvovio.comparison.internal.fields2.DocumentSettings settings1 = settings;
						RtfPageOptions opts = pageOptions;
						XmlReader2 xml = layout;

						while (xml.readChild("mathPr"))
						{
							switch (settingNames.indexOf(xml.getLocalName()))
							{
								case 106: // brkBin
									{
										LayoutInfo layout1 = (LayoutInfo)xml;
										opts.setBreakBinary(OptionMappings.toBreakBinary(xml.getAttribute("val", null)));
									}
									break;
								case 107: // brkBinSub
									{
										LayoutInfo layout1 = (LayoutInfo)xml;
										opts.setBreakBinarySubtraction(OptionMappings.toBreakBinarySubtraction(xml.getAttribute("val", null)));
									}
									break;
								case 108: // defJc
									{
										LayoutInfo layout1 = (LayoutInfo)xml;
										opts.setDefaultJustification(
											CalendarConverter.toJustification(xml.getAttribute("val", null)));
									}
									break;
								case 109: // dispDef
									opts.setDisplayDefault(xml.readBoolean());
									break;
								case 110: // interSp
									opts.setInterSpacing(xml.readMeasure(settings1));
									break;
								case 111: // intLim
									{
										LayoutInfo layout1 = (LayoutInfo)xml;
										opts.setIntegralLimitLocation(
											CalendarConverter.toLimitLocation(xml.getAttribute("val", null)));
									}
									break;
								case 112: // intraSp
									opts.setIntraSpacing(xml.readMeasure(settings1));
									break;
								case 113: // lMargin
									opts.setLeftMargin(xml.readMeasure(settings1));
									break;
								case 114: // mathFont
									{
										LayoutInfo layout1 = (LayoutInfo)xml;
										opts.setMathFont(xml.getAttribute("val", null));
									}
									break;
								case 115: // naryLim
									{
										LayoutInfo layout1 = (LayoutInfo)xml;
										opts.setNaryLimitLocation(
											CalendarConverter.toLimitLocation(xml.getAttribute("val", null)));
									}
									break;
								case 116: // postSp
									opts.setPostSpacing(xml.readMeasure(settings1));
									break;
								case 117: // preSp
									opts.setPreSpacing(xml.readMeasure(settings1));
									break;
								case 118: // rMargin
									opts.setRightMargin(xml.readMeasure(settings1));
									break;
								case 119: // smallFrac
									opts.setSmallFraction(xml.readBoolean());
									break;
								case 120: // wrapIndent
									opts.setWrapIndent(xml.readMeasure(settings1));
									break;
								case 121: // wrapRight
									opts.setWrapRight(xml.readBoolean());
									break;
								default:
									xml.skipUnknown();
									break;
							}
						}
					}
					break;
				case 42: // styleLockQFSet
					props.styleLockQFSet = layout.readBoolean();
					break;
				case 43: // styleLockTheme
					props.styleLockTheme = layout.readBoolean();
					break;
				case 44: // stylePaneFormatFilter
					{
						LayoutInfo layout1 = layout;
                        String s;
                        if (StringUtil.hasValue(s = layout.getAttribute("val", null)))
                        {
                            props.stylePaneFormatFilter.setValue(ValueParser.parse(s));
                        }
                        props.stylePaneFormatFilter = new ThemeFonts(props.stylePaneFormatFilter.getData());
						ThemeFonts stylePaneFormatFilter = props.stylePaneFormatFilter;
						com.belvovio.comparison.internal.fields2.DocumentSettings settings1 = layout.getSettings();
						ThemeFonts filter = stylePaneFormatFilter;
						XmlReader2 xml = layout;

						while (xml.moveToNextAttribute())
						{
							int i = 0;

							switch (settingNames.indexOf(xml.getLocalName()))
							{
								case 84: // allStyles
									filter.setAllStyles(xml.getAttributeBoolean());
									break;
								case 85: // alternateStyleNames
									filter.setAlternateStyleNames(xml.getAttributeBoolean());
									break;
								case 86: // clearFormatting
									filter.setClearFormatting(xml.getAttributeBoolean());
									break;
								case 87: // customStyles
									filter.setCustomStyles(xml.getAttributeBoolean());
									break;
								case 88: // directFormattingOnNumbering
									filter.setDirectFormattingOnNumbering(xml.getAttributeBoolean());
									break;
								case 89: // directFormattingOnParagraphs
									filter.setDirectFormattingOnParagraphs(xml.getAttributeBoolean());
									break;
								case 90: // directFormattingOnRuns
									filter.setDirectFormattingOnRuns(xml.getAttributeBoolean());
									break;
								case 91: // directFormattingOnTables
									filter.setDirectFormattingOnTables(xml.getAttributeBoolean());
									break;
								case 92: // headingStyles
									filter.setHeadingStyles(xml.getAttributeBoolean());
									break;
								case 93: // latentStyles
									filter.setLatentStyles(xml.getAttributeBoolean());
									break;
								case 94: // numberingStyles
									filter.setNumberingStyles(xml.getAttributeBoolean());
									break;
								case 95: // stylesInUse
									filter.setStylesInUse(xml.getAttributeBoolean());
									break;
								case 96: // tableStyles
									filter.setTableStyles(xml.getAttributeBoolean());
									break;
								case 97: // top3HeadingStyles
									filter.setTop3HeadingStyles(xml.getAttributeBoolean());
									break;
								case 98: // visibleStyles
									filter.setVisibleStyles(xml.getAttributeBoolean());
									break;
								default:
									i = 1;
									xml.reportUnexpected(16777216, 10, xml.getValue());
									break;
							}
							if (i == 0)
							{
								settings1.markExtendedFeature();
							}
						}
					}
					break;
				case 45: // stylePaneSortMethod
					{
						LayoutInfo layout1 = layout;
						props.stylePaneSortMethod = 
							OptionMappings.toStylePaneSortMethod(layout.getAttribute("val", null), context.getDocumentSettings());
					}
					break;
				case 46: // trackRevisions
					props.trackRevisions = layout.readBoolean();
					break;
				case 47: // doNotTrackMoves
					props.doNotTrackMoves = layout.readBoolean();
					break;
				case 48: // doNotTrackFormatting
					props.doNotTrackFormatting = layout.readBoolean();
					break;
				case 49: // documentProtection
					{
						RtfLayoutOptions documentProtection = props.documentProtection;
						com.belvovio.comparison.internal.fields2.DocumentSettings settings1 = context.getDocumentSettings();
						RtfLayoutOptions protection = documentProtection;
						XmlReader2 xml = layout;

						while (xml.moveToNextAttribute())
						{
							switch (settingNames.indexOf(xml.getLocalName()))
							{
								case 126: // edit
									protection.setEditProtection(OptionMappings.toEditProtection(xml.getValue()));
									break;
								case 127: // formatting
									protection.setFormattingProtection(xml.getAttributeBoolean());
									break;
								case 128: // enforcement
									protection.setEnforcement(xml.getAttributeBoolean());
									break;
								default:
									readFontValue(xml, protection.getPasswordHash(), settings1);
									break;
							}
						}
					}
					break;
				case 50: // defaultTabStop
					props.defaultTabStop = layout.readMeasure(settings);
					break;
				case 51: // autoHyphenation
					hyphenation.setAutoHyphenation(layout.readBoolean());
					break;
				case 52: // consecutiveHyphenLimit
					hyphenation.setConsecutiveHyphenLimit(layout.readInt());
					break;
				case 53: // hyphenationZone
					hyphenation.setHyphenationZone(layout.readMeasure(settings));
					break;
				case 54: // doNotHyphenateCaps
					hyphenation.setHyphenateCaps(!layout.readBoolean());
					break;
				case 55: // evenAndOddHeaders
					props.evenAndOddHeaders = layout.readBoolean();
					break;
				case 56: // drawingGridHorizontalSpacing
					props.drawingGridHorizontalSpacing = layout.readMeasure(settings);
					break;
				case 57: // drawingGridVerticalSpacing
					props.drawingGridVerticalSpacing = layout.readMeasure(settings);
					break;
				case 58: // displayHorizontalDrawingGridEvery
					props.displayHorizontalDrawingGridEvery = layout.readInt();
					break;
				case 59: // displayVerticalDrawingGridEvery
					props.displayVerticalDrawingGridEvery = layout.readInt();
					break;
				case 60: // doNotUseMarginsForDrawingGridOrigin
					props.useMarginsForDrawingGridOrigin = !layout.readBoolean();
					break;
				case 61: // drawingGridHorizontalOrigin
					props.drawingGridHorizontalOrigin = layout.readMeasure(settings);
					break;
				case 62: // drawingGridVerticalOrigin
					props.drawingGridVerticalOrigin = layout.readMeasure(settings);
					break;
				case 63: // doNotShadeFormData
					props.doNotShadeFormData = layout.readBoolean();
					break;
				case 64: // noPunctuationKerning
					props.punctuationKerning = !layout.readBoolean();
					break;
				case 65: // characterSpacingControl
					{
						LayoutInfo layout1 = layout;
						props.characterSpacingControl = OptionMappings.toCharacterSpacingControl(layout.getAttribute("val", null));
					}
					break;
				case 66: // printTwoOnOne
					if (layout.readBoolean())
					{
						props.multiplePages = 2;
					}
					break;
				case 67: // strictFirstAndLastChars
					props.strictFirstAndLastChars = layout.readBoolean();
					break;
				case 68: // noLineBreaksAfter
					props.noLineBreaksAfter = readNamedValue(layout, props);
					break;
				case 69: // noLineBreaksBefore
					props.noLineBreaksBefore = readNamedValue(layout, props);
					break;
				case 70: // footnotePr
				case 71: // endnotePr
					readNoteProperties(layout, layout.getLocalName(), props.noteProperties);
					break;
				case 72: // compat
					{
						com.belvovio.comparison.internal.fields2.DocumentSettings settings1 = context.getDocumentSettings();
						RtfCompatibilityOptions compat = compatOptions;
						XmlReader2 xml = layout;

						while (xml.readChild("compat"))
						{
							switch (settingNames.indexOf(xml.getLocalName()))
							{
								case 140: // adjustLineHeightInTable
									compat.setAdjustLineHeightInTable(xml.readBoolean());
									break;
								case 141: // alignTablesRowByRow
									compat.setAlignTablesRowByRow(xml.readBoolean());
									break;
								case 142: // allowSpaceOfSameStyleInTable
									compat.setAllowSpaceOfSameStyleInTable(xml.readBoolean());
									break;
								case 143: // applyBreakingRules
									compat.setApplyBreakingRules(xml.readBoolean());
									break;
								case 144: // autofitToFirstFixedWidthCell
									compat.setAutofitToFirstFixedWidthCell(xml.readBoolean());
									break;
								case 145: // autoSpaceLikeWord95
									compat.setAutoSpaceLikeWord95(xml.readBoolean());
									break;
								case 146: // balanceSingleByteDoubleByteWidth
									compat.setBalanceSingleByteDoubleByteWidth(xml.readBoolean());
									break;
								case 147: // cachedColBalance
									compat.setCachedColBalance(xml.readBoolean());
									break;
								case 148: // convMailMergeEsc
									compat.setConvMailMergeEsc(xml.readBoolean());
									break;
								case 149: // displayHangulFixedWidth
									compat.setDisplayHangulFixedWidth(xml.readBoolean());
									break;
								case 150: // doNotAutofitConstrainedTables
									compat.setDoNotAutofitConstrainedTables(xml.readBoolean());
									break;
								case 151: // doNotBreakConstrainedForcedTable
									compat.setDoNotBreakConstrainedForcedTable(xml.readBoolean());
									break;
								case 152: // doNotBreakWrappedTables
									compat.setDoNotBreakWrappedTables(xml.readBoolean());
									break;
								case 153: // doNotExpandShiftReturn
									compat.setDoNotExpandShiftReturn(xml.readBoolean());
									break;
								case 154: // doNotLeaveBackslashAlone
									compat.setDoNotLeaveBackslashAlone(xml.readBoolean());
									break;
								case 155: // doNotSnapToGridInCell
									compat.setDoNotSnapToGridInCell(xml.readBoolean());
									break;
								case 156: // doNotSuppressIndentation
									compat.setDoNotSuppressIndentation(xml.readBoolean());
									break;
								case 157: // doNotSuppressParagraphBorders
									compat.setDoNotSuppressParagraphBorders(xml.readBoolean());
									break;
								case 158: // doNotUseEastAsianBreakRules
									compat.setDoNotUseEastAsianBreakRules(xml.readBoolean());
									break;
								case 159: // doNotUseHTMLParagraphAutoSpacing
									compat.setDoNotUseHTMLParagraphAutoSpacing(xml.readBoolean());
									break;
								case 160: // doNotUseIndentAsNumberingTabStop
									compat.setDoNotUseIndentAsNumberingTabStop(xml.readBoolean());
									break;
								case 161: // doNotVertAlignCellWithSp
									compat.setDoNotVertAlignCellWithSp(xml.readBoolean());
									break;
								case 162: // doNotVertAlignInTxbx
									compat.setDoNotVertAlignInTxbx(xml.readBoolean());
									break;
								case 163: // doNotWrapTextWithPunct
									compat.setDoNotWrapTextWithPunct(xml.readBoolean());
									break;
								case 164: // footnoteLayoutLikeWW8
									compat.setFootnoteLayoutLikeWW8(xml.readBoolean());
									break;
								case 165: // forgetLastTabAlignment
									compat.setForgetLastTabAlignment(xml.readBoolean());
									break;
								case 166: // growAutofit
									compat.setGrowAutofit(xml.readBoolean());
									break;
								case 167: // layoutRawTableWidth
									compat.setLayoutRawTableWidth(xml.readBoolean());
									break;
								case 168: // layoutTableRowsApart
									compat.setLayoutTableRowsApart(xml.readBoolean());
									break;
								case 169: // lineWrapLikeWord6
									compat.setLineWrapLikeWord6(xml.readBoolean());
									break;
								case 170: // mwSmallCaps
									compat.setMWSmallCaps(xml.readBoolean());
									break;
								case 171: // noColumnBalance
									compat.setNoColumnBalance(xml.readBoolean());
									break;
								case 172: // noExtraLineSpacing
									compat.setNoExtraLineSpacing(xml.readBoolean());
									break;
								case 173: // noLeading
									compat.setNoLeading(xml.readBoolean());
									break;
								case 174: // noSpaceRaiseLower
									compat.setNoSpaceRaiseLower(xml.readBoolean());
									break;
								case 175: // noTabHangInd
									compat.setNoTabHangInd(xml.readBoolean());
									break;
								case 176: // printBodyTextBeforeHeader
									compat.setPrintBodyTextBeforeHeader(xml.readBoolean());
									break;
								case 177: // printColBlack
									compat.setPrintColBlack(xml.readBoolean());
									break;
								case 178: // selectFldWithFirstOrLastChar
									compat.setSelectFldWithFirstOrLastChar(xml.readBoolean());
									break;
								case 179: // shapeLayoutLikeWW8
									compat.setShapeLayoutLikeWW8(xml.readBoolean());
									break;
								case 180: // showBreaksInFrames
									compat.setShowBreaksInFrames(xml.readBoolean());
									break;
								case 181: // spaceForUL
									compat.setSpaceForUL(xml.readBoolean());
									break;
								case 182: // spacingInWholePoints
									compat.setSpacingInWholePoints(xml.readBoolean());
									break;
								case 183: // splitPgBreakAndParaMark
									compat.setSplitPgBreakAndParaMark(xml.readBoolean());
									break;
								case 184: // subFontBySize
									compat.setSubFontBySize(xml.readBoolean());
									break;
								case 185: // suppressBottomSpacing
									compat.setSuppressBottomSpacing(xml.readBoolean());
									break;
								case 186: // suppressSpacingAtTopOfPage
									compat.setSuppressSpacingAtTopOfPage(xml.readBoolean());
									break;
								case 187: // suppressSpBfAfterPgBrk
									compat.setSuppressSpBfAfterPgBrk(xml.readBoolean());
									break;
								case 188: // suppressTopSpacing
									compat.setSuppressTopSpacing(xml.readBoolean());
									break;
								case 189: // suppressTopSpacingWP
									compat.setSuppressTopSpacingWP(xml.readBoolean());
									break;
								case 190: // swapBordersFacingPages
									compat.setSwapBordersFacingPgs(xml.readBoolean());
									break;
								case 191: // truncateFontHeightsLikeWP6
									compat.setTruncateFontHeightsLikeWP6(xml.readBoolean());
									break;
								case 192: // ulTrailSpace
									compat.setUlTrailSpace(xml.readBoolean());
									break;
								case 193: // underlineTabInNumList
									compat.setUnderlineTabInNumList(xml.readBoolean());
									break;
								case 194: // useAltKinsokuLineBreakRules
									compat.setUseAltKinsokuLineBreakRules(xml.readBoolean());
									break;
								case 195: // useAnsiKerningPairs
									compat.setUseAnsiKerningPairs(xml.readBoolean());
									break;
								case 196: // useFELayout
									compat.setUseFELayout(xml.readBoolean());
									break;
								case 197: // useNormalStyleForList
									compat.setUseNormalStyleForList(xml.readBoolean());
									break;
								case 198: // usePrinterMetrics
									compat.setUsePrinterMetrics(xml.readBoolean());
									break;
								case 199: // useSingleBorderforContiguousCells
									compat.setUseSingleBorderforContiguousCells(xml.readBoolean());
									break;
								case 200: // useWord2002TableStyleRules
									compat.setUseWord2002TableStyleRules(xml.readBoolean());
									break;
								case 201: // useWord97LineBreakRules
									compat.setUseWord97LineBreakRules(xml.readBoolean());
									break;
								case 202: // wpJustification
									compat.setWPJustification(xml.readBoolean());
									break;
								case 203: // wpSpaceWidth
									compat.setWPSpaceWidth(xml.readBoolean());
									break;
								case 204: // wrapTrailSpaces
									compat.setWrapTrailSpaces(xml.readBoolean());
									break;
								case 205: // compatSetting
									{
										com.belvovio.comparison.internal.fields2.DocumentSettings settings2 = settings1;
										XmlReader2 xml1 = xml;
										RtfCompatibilityOptions compat1 = compat;
                                        String s = "";
                                        String s1 = "";
                                        String s2 = "";

										while (xml1.moveToNextAttribute())
										{
											switch (settingNames.indexOf(xml1.getLocalName()))
											{
												case 99: // val
													s2 = xml1.getValue();
													break;
												case 102: // uri
													s1 = xml1.getValue();
													break;
												case 206: // name
													s = xml1.getValue();
													break;
												default:
													xml1.reportUnexpected(65536, 10, xml1.getLocalName());
													break;
											}
										}
										settings2.markExtendedFeature();

										if ("compatibilityMode".equals(s))
										{
											compat1.setCompatibilityMode(com.belvovio.comparison.internal.fields2.DocumentSettings.parseCompatibilityMode(s2));
										}
										compat1.getCompatSettings().add(new XmlAttribute(s, s1, s2));
									}
									break;
								default:
									xml.skipUnknown();
									break;
							}
						}
					}
					break;
				case 73: // docVars
					readDocVars(layout, document.getVariables());
					break;
				case 74: // uiCompat97To2003
					compatOptions.setUICompat97To2003(layout.readBoolean());
					break;
				case 75: // revisionView
					{
						RtfDocumentProperties props2 = props;
						XmlReader2 xml = layout;

						while (xml.moveToNextAttribute())
						{
							switch (settingNames.indexOf(xml.getLocalName()))
							{
								case 127: // formatting
									props2.revisionViewFormatting = xml.getAttributeBoolean();
									break;
								case 207: // comments
									props2.revisionViewComments = xml.getAttributeBoolean();
									break;
								case 208: // inkAnnotations
									props2.revisionViewInkAnnotations = xml.getAttributeBoolean();
									break;
								case 209: // insDel
									props2.revisionViewInsDel = xml.getAttributeBoolean();
									break;
								case 210: // markup
									props2.revisionViewMarkup = xml.getAttributeBoolean();
									break;
								default:
									xml.reportUnexpected(65536, 10, xml.getLocalName());
									break;
							}
						}
					}
					break;
				case 76: // themeFontLang
					{
						ProofState proofState = props.themeFontLang;
						XmlReader2 xml = layout;

						while (xml.moveToNextAttribute())
						{
							switch (settingNames.indexOf(xml.getLocalName()))
							{
								case 99: // val
									proofState.defaultLanguage = 
										BooleanConverter.parseLanguage(xml.getValue(), true);
									break;
								case 217: // bidi
									proofState.bidiLanguage = 
										BooleanConverter.parseLanguage(xml.getValue(), true);
									break;
								case 218: // eastAsia
									proofState.eastAsiaLanguage = 
										BooleanConverter.parseLanguage(xml.getValue(), true);
									break;
								default:
									xml.reportUnexpected(65536, 10, xml.getLocalName());
									break;
							}
						}
					}
					break;
				case 77: // clrSchemeMapping
					layout.skip();
					break;
				case 78: // attachedSchema
					{
						SchemaList schemas = props.attachedSchemas;
						LayoutInfo layout1 = layout;
						schemas.add(layout.getAttribute("val", null), null);
					}
					break;
				case 79: // schemaLibrary
					{
						RtfDocumentProperties props2 = props;
						XmlReader2 xml = layout;
						String s = null;
						String s1 = null;
						String s2 = null;
						String s3 = null;

						while (xml.readChild("schemaLibrary"))
						{
							switch (settingNames.indexOf(xml.getLocalName()))
							{
								case 101: // schema
									{
										while (xml.moveToNextAttribute())
										{
											switch (settingNames.indexOf(xml.getLocalName()))
											{
												case 102: // uri
													s = xml.getValue();
													break;
												case 103: // manifestLocation
													s1 = xml.getValue();
													break;
												case 104: // schemaLanguage
													s2 = xml.getValue();
													break;
												case 105: // schemaLocation
													s3 = xml.getValue();
													break;
												default:
													xml.reportUnexpected(16777216, 10, xml.getValue());
													break;
											}
										}
										SchemaLibraryEntry entry = new SchemaLibraryEntry(s, s1, s2, s3);
										props2.schemaLibrary.add(entry);
									}
									break;
								default:
									xml.skipUnknown();
									break;
							}
						}
					}
					break;
				case 80: // hideSpellingErrors
					props.hideSpellingErrors = layout.readBoolean();
					break;
				case 81: // hideGrammaticalErrors
					props.hideGrammaticalErrors = layout.readBoolean();
					break;
				case 82: // shapeDefaults
				case 83: // hdrShapeDefaults
					ShapeDefaultsReader.read(layout, context.shapeDefaults);
					break;
				default:
					layout.skipUnknown();
					break;
			}
		}
		context.finishPart();
	}

	private static String readNamedValue(XmlReader2 xml, RtfDocumentProperties props)
	{
        String name = "";

		while (xml.moveToNextAttribute())
		{
			switch (settingNames.indexOf(xml.getLocalName()))
			{
				case 99: // val
					name = xml.getValue();
					break;
				case 100: // lang
					props.lineBreakLanguage = BooleanConverter.parseLanguage(xml.getValue(), true);
					break;
				default:
					xml.reportUnexpected(16777216, 10, xml.getValue());
					break;
			}
		}
		return name;
	}

	private static void readFontValue(XmlReader2 xml, FontSpec fontSpec, com.belvovio.comparison.internal.fields2.DocumentSettings settings)
	{
        String value;
        switch (settingNames.indexOf(xml.getLocalName()))
		{
			case 129: // cryptProviderType
				break;
			case 130: // cryptAlgorithmClass
				break;
			case 131: // cryptAlgorithmType
				break;
			case 132: // cryptAlgorithmSid
				fontSpec.algorithmId = xml.getAttributeInt();
				break;
			case 133: // algorithmName
				settings.markExtendedFeature();
				fontSpec.algorithmId = FontSpec.parseAlgorithmName(xml.getValue());
				break;
			case 134: // cryptSpinCount
				fontSpec.spinCount = xml.getAttributeInt();
				break;
			case 135: // spinCount
				settings.markExtendedFeature();
				fontSpec.spinCount = xml.getAttributeInt();
				break;
			case 136: // hash
				fontSpec.hash = 
					ValueDecoder.decode(value = xml.getValue());
				break;
			case 137: // hashValue
				settings.markExtendedFeature();
				fontSpec.hash = 
					ValueDecoder.decode(value = xml.getValue());
				break;
			case 138: // salt
				fontSpec.salt = 
					ValueDecoder.decode(value = xml.getValue());
				break;
			case 139: // saltValue
				settings.markExtendedFeature();
				fontSpec.salt = 
					ValueDecoder.decode(value = xml.getValue());
				break;
			default:
				xml.reportUnexpected(16777216, 10, xml.getLocalName());
				break;
		}
	}

	private static void readDocVars(XmlReader2 xml, com.belvovio.comparison.internal.fields2.DocVarStore store)
	{
		while (xml.readChild("docVars"))
		{
            if ("docVar".equals(xml.getLocalName()))
			{
                String s = null;
                String s1 = null;

				while (xml.moveToNextAttribute())
				{
					switch (settingNames.indexOf(xml.getLocalName()))
					{
						case 99: // val
							s1 = 
								xml.getValue()
								.replace("_x000d_", "\r")
								.replace("_x000D_", "\r")
								.replace("_x000b_", "\u000b")
								.replace("_x000B_", "\u000b");
							break;
						case 206: // name
							s = xml.getValue();
							break;
						default:
							xml.reportUnexpected(65536, 10, xml.getLocalName());
							break;
					}
				}
				if (s != null)
				{
					store.add(s, s1);
				}
			}
			else if ("docVars".equals(xml.getLocalName()))
			{
				readDocVars(xml, store);
			}
			else
			{
				xml.skipUnknown();
			}
		}
	}

	static void readNoteProperties(XmlReader2 xml, String name, AttributeSet attributes)
	{
		boolean isEndnote;
		// endnote keys are offset by 100 from the matching footnote keys
		int offset = (isEndnote = "endnotePr".equals(name)) ? 100 : 0;

		while (xml.readChild(name))
		{
			switch (settingNames.indexOf(xml.getLocalName()))
			{
				case 211: // pos
					{
						XmlReader2 xml1 = xml;
						Integer value = NoteValueParser.toNotePosition(xml.getAttribute("val", null));
						int key = offset + 2500;
						AttributeSet attributes1 = attributes;
						attributes.set(key, value);
					}
					break;
				case 212: // numFmt
					{
						XmlReader2 xml1 = xml;
						Integer value = CalendarConverter.toNumberFormat(xml.getAttribute("val", null));
						int key = offset + 2530;
						AttributeSet attributes1 = attributes;
						attributes.set(key, value);
					}
					break;
				case 213: // numStart
					{
						Integer value = xml.readInt();
						int key = offset + 2520;
						AttributeSet attributes1 = attributes;
						attributes.set(key, value);
					}
					break;
				case 214: // numRestart
					{
						XmlReader2 xml1 = xml;
						Integer value = NoteValueParser.toNumberRestart(xml.getAttribute("val", null));
						int key = offset + 2510;
						AttributeSet attributes1 = attributes;
						attributes.set(key, value);
					}
					break;
				case 215: // footnote
				case 216: // endnote
					xml.skip();
					break;
				default:
					xml.skipUnknown();
					break;
			}
		}
	}
}
