package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.crypto.internal.NumberFormatter2;
import com.belvovio.comparison.internal.crypto.internal.StringFormatter;
import com.belvovio.comparison.internal.css.TextUtils;
import com.belvovio.comparison.internal.css.internal.CultureHelper;

import java.util.Map;

class SettingsXmlWriter {
    static void writeSettings(WriterContext ctx) throws Exception {
        Document3 doc = ctx.getDocument();
        DocumentSettings settings = doc.getSettings();
        ElementSet view = settings.viewSettings;
        int compatMode = ctx.getCompatMode();
        boolean extended = compatMode != 0;

        PartWriter pw = ctx.createPart("settings.xml",
            "application/vnd.openxmlformats-officedocument.wordprocessingml.settings+xml",
            ctx.getPaths().settingsRelType());
        ctx.register(pw);
        pw.beginDocument();

        pw.writeOnOff("w:hideSpellingErrors", settings.hideSpellingErrors);
        pw.writeOnOff("w:hideGrammaticalErrors", settings.hideGrammaticalErrors);
        writeWriteProtection(settings.writeProtection, pw);

        pw.writeStringElement("w:view", ValueNames.viewName(view.getViewType()));
        writeZoom(view, pw, compatMode);

        pw.writeOnOff("w:removePersonalInformation", settings.removePersonalInformation);
        pw.writeOnOff("w:removeDateAndTime", settings.removeDateAndTime);
        pw.writeOnOff("w:doNotDisplayPageBoundaries", view.doNotDisplayPageBoundaries());
        pw.writeOnOff("w:displayBackgroundShape", view.displayBackgroundShape());
        pw.writeOnOff("w:printPostScriptOverText", settings.printPostScriptOverText);
        pw.writeOnOff("w:printFractionalCharacterWidth", settings.printFractionalCharacterWidth);
        pw.writeOnOff("w:printFormsData", settings.printFormsData);

        writeEmbeddedFonts(ctx);

        pw.writeOnOff("w:saveFormsData", settings.saveFormsData);
        pw.writeOnOff("w:mirrorMargins", settings.printMode == 1);
        pw.writeOnOff("w:alignBordersAndEdges", settings.alignBordersAndEdges);
        pw.writeOnOff("w:bordersDoNotSurroundHeader", settings.bordersDoNotSurroundHeader);
        pw.writeOnOff("w:bordersDoNotSurroundFooter", settings.bordersDoNotSurroundFooter);
        pw.writeOnOff("w:gutterAtTop", settings.gutterAtTop);
        writeProofState(settings, pw);
        pw.writeOnOff("w:formsDesign", view.formsDesign());
        writeAttachedRelationship(pw, "w:attachedTemplate", settings.attachedTemplate, ctx.getPaths().attachedTemplateRelType());
        pw.writeOnOff("w:linkStyles", settings.linkStyles);

        if (settings.stylePaneFormatFilter.getFlags() != 20516) {
            pw.startElement("w:stylePaneFormatFilter");
            if (compatMode < 2) {
                pw.writeAttr("w:val", NumberFormatter2.toText(settings.stylePaneFormatFilter.getFlags()));
            }
            if (extended) {
                writeStylePaneFormat(pw, settings.stylePaneFormatFilter);
            }
            pw.endElement();
        }

        if (settings.stylePaneSortMethod != 2) {
            pw.writeStringElement("w:stylePaneSortMethod", extended
                ? ValueNames.sortMethodName(settings.stylePaneSortMethod)
                : NumberFormatter2.toText(StyleEnums.toSortCode(settings.stylePaneSortMethod)));
        }

        pw.writeStringElement("w:documentType", ValueNames.documentTypeName(settings.documentType));

        FormatPreferencesWriter formatPrefs = new FormatPreferencesWriter();
        formatPrefs.write(settings.formatPrefs, ctx);

        if (needsRevisionView(settings)) {
            pw.startElement("w:revisionView");
            pw.writeOnOffElement("w:comments", settings.commentsRevision);
            pw.writeOnOffElement("w:formatting", settings.formattingRevision);
            pw.writeOnOffElement("w:inkAnnotations", settings.inkAnnotationsRevision);
            pw.writeOnOffElement("w:insDel", settings.insDelRevision);
            pw.writeOnOffElement("w:markup", settings.markupRevision);
            pw.endElement();
        }

        pw.writeOnOff("w:trackRevisions", settings.trackRevisions);
        boolean doNotTrackMoves = true;
        if (ctx.getOptions().useDocTrackMoves()) {
            doNotTrackMoves = settings.doNotTrackMoves;
        }
        pw.writeOnOff("w:doNotTrackMoves", doNotTrackMoves);

        pw.writeOnOff("w:doNotTrackFormatting", settings.doNotTrackFormatting);

        writeDocumentProtection(settings.documentProtection, pw);
        pw.writeOnOff("w:autoFormatOverride", settings.documentProtection.isAutoFormatOverride());
        pw.writeOnOff("w:styleLockTheme", settings.styleLockTheme);
        pw.writeOnOff("w:styleLockQFSet", settings.styleLockQFSet);

        pw.writeIntElement("w:defaultTabStop", settings.defaultTabStop);

        int clickStyle = settings.clickAndTypeStyle;
        if (clickStyle != 0 && doc.getStyles().find(clickStyle, false) != null) {
            pw.writeStringElement("w:clickAndTypeStyle", ctx.styleName(clickStyle));
        }
        int tableStyle = settings.defaultTableStyle;
        if (tableStyle != 12287 && doc.getStyles().find(tableStyle, false) != null) {
            pw.writeStringElement("w:defaultTableStyle", ctx.styleName(tableStyle));
        }

        pw.writeOnOff("w:updateFields", settings.updateFields);
        pw.writeOnOff("w:forceUpgrade", settings.forceUpgrade);

        Units hyphenation = settings.hyphenation;
        pw.writeOnOff("w:autoHyphenation", hyphenation.autoHyphenation());
        pw.writeIntLimit("w:consecutiveHyphenLimit", hyphenation.consecutiveLimit());
        pw.writeIntDefault("w:hyphenationZone", hyphenation.zone(), 360);
        pw.writeOnOff("w:doNotHyphenateCaps", !hyphenation.capsHyphenation());

        pw.writeOnOff("w:showEnvelope", settings.showEnvelope);
        pw.writeOnOff("w:evenAndOddHeaders", settings.evenAndOddHeaders);

        boolean bookFoldPrint = settings.printMode == 3;
        boolean bookFoldRev = settings.printMode == 4;
        pw.writeOnOff("w:bookFoldRevPrinting", bookFoldRev);
        pw.writeOnOff("w:bookFoldPrinting", bookFoldPrint);
        if (bookFoldPrint || bookFoldRev) {
            pw.writeIntElement("w:bookFoldPrintingSheets", settings.bookFoldPrintingSheets);
        }

        pw.writeIntDefault("w:drawingGridHorizontalSpacing", settings.drawingGridHorizontalSpacing, 180);
        pw.writeIntDefault("w:drawingGridVerticalSpacing", settings.drawingGridVerticalSpacing, 180);
        pw.writeIntDefault("w:displayHorizontalDrawingGridEvery", settings.displayHorizontalDrawingGridEvery, 1);
        pw.writeIntDefault("w:displayVerticalDrawingGridEvery", settings.displayVerticalDrawingGridEvery, 1);

        pw.writeOnOff("w:doNotUseMarginsForDrawingGridOrigin", !settings.useMarginsForDrawingGridOrigin);
        if (!settings.useMarginsForDrawingGridOrigin) {
            pw.writeIntDefault("w:drawingGridHorizontalOrigin", settings.drawingGridHorizontalOrigin, 1800);
            pw.writeIntDefault("w:drawingGridVerticalOrigin", settings.drawingGridVerticalOrigin, 1440);
        }

        pw.writeOnOff("w:doNotShadeFormData", settings.doNotShadeFormData);
        pw.writeOnOff("w:noPunctuationKerning", !settings.punctuationKerning);

        pw.writeStringElement("w:characterSpacingControl", ValueNames.charSpacingName(settings.characterSpacingControl));

        pw.writeOnOff("w:printTwoOnOne", settings.printMode == 2);
        pw.writeOnOff("w:strictFirstAndLastChars", settings.strictFirstAndLastChars);

        String lang = settings.language == 0 ? "en-US" : CultureHelper.languageNameOf(settings.language);
        NodeComparerHelper.writeLanguage(settings, pw, lang);

        pw.writeOnOff("w:doNotValidateAgainstSchema", !settings.validateAgainstSchema);
        pw.writeOnOff("w:saveInvalidXml", settings.saveInvalidXml);
        pw.writeOnOff("w:ignoreMixedContent", settings.ignoreMixedContent);
        pw.writeOnOff("w:alwaysShowPlaceholderText", settings.alwaysShowPlaceholderText);
        pw.writeOnOff("w:doNotDemarcateInvalidXml", settings.doNotDemarcateInvalidXml);
        pw.writeOnOff("w:saveXmlDataOnly", settings.saveXmlDataOnly);
        pw.writeOnOff("w:useXSLTWhenSaving", settings.useXSLTWhenSaving);
        writeAttachedRelationship(pw, "w:saveThroughXslt", settings.saveThroughXslt, ctx.getPaths().xsltRelType());
        pw.writeOnOff("w:showXMLTags", settings.showXMLTags);
        pw.writeOnOff("w:alwaysMergeEmptyNamespace", settings.alwaysMergeEmptyNamespace);

        ctx.applyRecord(settings.extraRecord, true);

        writeCompatibility(settings.compatSettings, pw, compatMode);

        if (ctx.getOptions().useCompat20()) {
            NodeComparerHelper.writeTagVersion(settings, pw, 20);
        }

        writeDocVars(doc.getVariables(), pw);

        if (settings.mathProperties.hasNonDefaultValues()) {
            writeMathPr(settings.mathProperties, pw);
        }

        if (compatMode == 0) {
            pw.writeOnOff("w:uiCompat97To2003", settings.compatSettings.uiCompat97To2003());
        }

        writeThemeFontLang(settings.themeFontLang, pw);

        if (ctx.getOptions().colorSchemeEnabled()) {
            writeColorSchemeMapping(pw);
        }

        if (ctx.getOptions().subdocStatsEnabled()) {
            pw.writeOnOff("w:doNotIncludeSubdocsInStats", settings.doNotIncludeSubdocsInStats);
        }

        pw.writeOnOff("w:doNotEmbedSmartTags", settings.doNotEmbedSmartTags);
        pw.writeOnOff("w:doNotAutoCompressPictures", settings.doNotAutoCompressPictures);

        if (compatMode < 2) {
            NodeComparerHelper.writeXmlOptions(pw, ctx.getXmlOptions(), false);
            NodeComparerHelper.writeXmlOptions(pw, ctx.getXmlOptions(), true);
        }

        if (extended) {
            pw.writeOnOff("w14:discardImageEditingData", settings.discardImageEditingData);
            if (settings.defaultImageDpi > 0) {
                pw.writeElement("w14:defaultImageDpi", "w14:val", Integer.valueOf(settings.defaultImageDpi));
            }
            if (ctx.getOptions().writeDocId()) {
                pw.writeElement("w14:docId", "w14:val", settings.docId14);
            }
            pw.writeOnOff("w15:chartTrackingRefBased", settings.chartTrackingRefBased);
            pw.writeElement("w15:docId", "w15:val", settings.docId15);
        }

        pw.finish();
        ctx.endSettings();
    }

    private static void writeAttachedRelationship(PartWriter pw, String tagName, String target, String relType) {
        if (!TextUtils.isNotBlank(target)) {
            return;
        }
        String relId = pw.getPart().getRelations().getRelationshipId(relType, target, true);
        pw.startElement(tagName);
        pw.writeAttr("r:id", relId);
        pw.endElement();
    }

    private static void writeStylePaneFormat(PartWriter pw, StylePaneFormatFilter filter) {
        pw.writeOnOffElement("w:allStyles", filter.allStyles());
        pw.writeOnOffElement("w:alternateStyleNames", filter.alternateStyleNames());
        pw.writeOnOffElement("w:clearFormatting", filter.clearFormatting());
        pw.writeOnOffElement("w:customStyles", filter.customStyles());
        pw.writeOnOffElement("w:directFormattingOnNumbering", filter.directFormattingOnNumbering());
        pw.writeOnOffElement("w:directFormattingOnParagraphs", filter.directFormattingOnParagraphs());
        pw.writeOnOffElement("w:directFormattingOnRuns", filter.directFormattingOnRuns());
        pw.writeOnOffElement("w:directFormattingOnTables", filter.directFormattingOnTables());
        pw.writeOnOffElement("w:headingStyles", filter.headingStyles());
        pw.writeOnOffElement("w:latentStyles", filter.latentStyles());
        pw.writeOnOffElement("w:numberingStyles", filter.numberingStyles());
        pw.writeOnOffElement("w:stylesInUse", filter.stylesInUse());
        pw.writeOnOffElement("w:tableStyles", filter.tableStyles());
        pw.writeOnOffElement("w:top3HeadingStyles", filter.top3HeadingStyles());
        pw.writeOnOffElement("w:visibleStyles", filter.visibleStyles());
    }

    private static boolean needsRevisionView(DocumentSettings settings) {
        if (!settings.commentsRevision) {
            return true;
        }
        if (!settings.formattingRevision) {
            return true;
        }
        if (!settings.inkAnnotationsRevision) {
            return true;
        }
        if (!settings.insDelRevision) {
            return true;
        }
        return !settings.markupRevision;
    }

    private static void writeWriteProtection(RecordList2 wp, PartWriter pw) {
        if (wp.isRecommended() || wp.isEnforced()) {
            pw.startElement("w:writeProtection");
            pw.writeOnOffVal("w:recommended", wp.isRecommended());
            wp.refresh();
            writeEncryptionSettings(wp.getEncryption(), pw);
            pw.endElement();
        }
    }

    private static void writeColorSchemeMapping(PartWriter pw) {
        pw.startElement("w:clrSchemeMapping");
        pw.writeStringVal("w:bg1", "light1");
        pw.writeStringVal("w:t1", "dark1");
        pw.writeStringVal("w:bg2", "light2");
        pw.writeStringVal("w:t2", "dark2");
        pw.writeStringVal("w:accent1", "accent1");
        pw.writeStringVal("w:accent2", "accent2");
        pw.writeStringVal("w:accent3", "accent3");
        pw.writeStringVal("w:accent4", "accent4");
        pw.writeStringVal("w:accent5", "accent5");
        pw.writeStringVal("w:accent6", "accent6");
        pw.writeStringVal("w:hyperlink", "hyperlink");
        pw.writeStringVal("w:followedHyperlink", "followedHyperlink");
        pw.endElement();
    }

    private static void writeZoom(ElementSet zoom, XmlWriterBase xw, int compatMode) {
        xw.startElement("w:zoom");
        if (zoom.zoomValue() != 0) {
            xw.writeStringVal("w:val", ValueNames.zoomValueName(zoom.zoomValue()));
        }
        String percent = NumberFormatter2.toPercentText(zoom.zoomPercent());
        if (compatMode == 2) {
            percent = StringFormatter.append(percent, "%");
        }
        xw.writeStringVal("w:percent", percent);
        xw.endElement();
    }

    private static void writeProofState(DocumentSettings settings, XmlWriterBase xw) {
        xw.writeElement("w:proofState",
            "w:spelling", ValueNames.proofStateName(settings.spellingState),
            "w:grammar", ValueNames.proofStateName(settings.grammarState));
    }

    private static void writeDocumentProtection(DocumentProtection prot, PartWriter pw) {
        if (prot.getEditType() == -1 && !prot.isFormatting()) {
            return;
        }
        pw.startElement("w:documentProtection");
        if (prot.getEditType() != -1) {
            pw.writeStringVal("w:edit", ValueNames.editName(prot.getEditType()));
        }
        pw.writeOnOffVal("w:formatting", prot.isFormatting());
        pw.writeOnOffElement("w:enforcement", prot.getEnforcement());
        prot.refresh();
        writeEncryptionSettings(prot.getEncryption(), pw);
        pw.endElement();
    }

    private static void writeEncryptionSettings(EncryptionSettings enc, PartWriter pw) {
        if (enc.isEmpty()) {
            return;
        }
        int saveMode = pw.getSaveMode();
        boolean useAlgoName = saveMode == 2;
        if (useAlgoName) {
            pw.writeStringVal("w:algorithmName", EncryptionSettings.algorithmName(enc.algorithmSid));
        }
        else {
            pw.writeStringVal("w:cryptProviderType",
                enc.algorithmSid != EncryptionSettings.codeOf("SHA-512")
                && enc.algorithmSid != EncryptionSettings.codeOf("SHA-256")
                    ? "rsaFull" : "rsaAES");
            pw.writeStringVal("w:cryptAlgorithmClass", "hash");
            pw.writeStringVal("w:cryptAlgorithmType", "typeAny");
            pw.writeIntVal("w:cryptAlgorithmSid", enc.algorithmSid);
        }
        pw.writeIntVal(useAlgoName ? "w:spinCount" : "w:cryptSpinCount", enc.spinCount);
        pw.writeBinary(useAlgoName ? "w:hashValue" : "w:hash", enc.hashValue);
        pw.writeBinary(useAlgoName ? "w:saltValue" : "w:salt", enc.salt);
    }

    private static void writeCompatibility(CompatSettings compat, XmlWriterBase xw, int compatMode) {
        xw.startElement("w:compat");
        if (compatMode == 2) {
            xw.writeOnOff("w:spaceForUL", compat.spaceForUL());
            xw.writeOnOff("w:balanceSingleByteDoubleByteWidth", compat.balanceSingleByteDoubleByteWidth());
            xw.writeOnOff("w:doNotLeaveBackslashAlone", compat.doNotLeaveBackslashAlone());
            xw.writeOnOff("w:ulTrailSpace", compat.ulTrailSpace());
            xw.writeOnOff("w:doNotExpandShiftReturn", compat.doNotExpandShiftReturn());
            xw.writeOnOff("w:adjustLineHeightInTable", compat.adjustLineHeightInTable());
            xw.writeOnOff("w:applyBreakingRules", compat.applyBreakingRules());
        }
        else {
            xw.writeOnOff("w:useSingleBorderforContiguousCells", compat.useSingleBorderforContiguousCells());
            xw.writeOnOff("w:wpJustification", compat.wpJustification());
            xw.writeOnOff("w:noTabHangInd", compat.noTabHangInd());
            xw.writeOnOff("w:noLeading", compat.noLeading());
            xw.writeOnOff("w:spaceForUL", compat.spaceForUL());
            xw.writeOnOff("w:noColumnBalance", compat.noColumnBalance());
            xw.writeOnOff("w:balanceSingleByteDoubleByteWidth", compat.balanceSingleByteDoubleByteWidth());
            xw.writeOnOff("w:noExtraLineSpacing", compat.noExtraLineSpacing());
            xw.writeOnOff("w:doNotLeaveBackslashAlone", compat.doNotLeaveBackslashAlone());
            xw.writeOnOff("w:ulTrailSpace", compat.ulTrailSpace());
            xw.writeOnOff("w:doNotExpandShiftReturn", compat.doNotExpandShiftReturn());
            xw.writeOnOff("w:spacingInWholePoints", compat.spacingInWholePoints());
            xw.writeOnOff("w:lineWrapLikeWord6", compat.lineWrapLikeWord6());
            xw.writeOnOff("w:printBodyTextBeforeHeader", compat.printBodyTextBeforeHeader());
            xw.writeOnOff("w:printColBlack", compat.printColBlack());
            xw.writeOnOff("w:showBreaksInFrames", compat.showBreaksInFrames());
            xw.writeOnOff("w:subFontBySize", compat.subFontBySize());
            xw.writeOnOff("w:suppressBottomSpacing", compat.suppressBottomSpacing());
            xw.writeOnOff("w:suppressTopSpacing", compat.suppressTopSpacing());
            xw.writeOnOff("w:suppressSpacingAtTopOfPage", compat.suppressSpacingAtTopOfPage());
            xw.writeOnOff("w:suppressTopSpacingWP", compat.suppressTopSpacingWP());
            xw.writeOnOff("w:suppressSpBfAfterPgBrk", compat.suppressSpBfAfterPgBrk());
            xw.writeOnOff("w:swapBordersFacingPages", compat.swapBordersFacingPages());
            xw.writeOnOff("w:convMailMergeEsc", compat.convMailMergeEsc());
            xw.writeOnOff("w:truncateFontHeightsLikeWP6", compat.truncateFontHeightsLikeWP6());
            xw.writeOnOff("w:mwSmallCaps", compat.mwSmallCaps());
            xw.writeOnOff("w:usePrinterMetrics", compat.usePrinterMetrics());
            xw.writeOnOff("w:doNotSuppressParagraphBorders", compat.doNotSuppressParagraphBorders());
            xw.writeOnOff("w:wrapTrailSpaces", compat.wrapTrailSpaces());
            xw.writeOnOff("w:footnoteLayoutLikeWW8", compat.footnoteLayoutLikeWW8());
            xw.writeOnOff("w:shapeLayoutLikeWW8", compat.shapeLayoutLikeWW8());
            xw.writeOnOff("w:alignTablesRowByRow", compat.alignTablesRowByRow());
            xw.writeOnOff("w:forgetLastTabAlignment", compat.forgetLastTabAlignment());
            xw.writeOnOff("w:adjustLineHeightInTable", compat.adjustLineHeightInTable());
            xw.writeOnOff("w:autoSpaceLikeWord95", compat.autoSpaceLikeWord95());
            xw.writeOnOff("w:noSpaceRaiseLower", compat.noSpaceRaiseLower());
            xw.writeOnOff("w:doNotUseHTMLParagraphAutoSpacing", compat.doNotUseHTMLParagraphAutoSpacing());
            xw.writeOnOff("w:layoutRawTableWidth", compat.layoutRawTableWidth());
            xw.writeOnOff("w:layoutTableRowsApart", compat.layoutTableRowsApart());
            xw.writeOnOff("w:useWord97LineBreakRules", compat.useWord97LineBreakRules());
            xw.writeOnOff("w:doNotBreakWrappedTables", compat.doNotBreakWrappedTables());
            xw.writeOnOff("w:doNotSnapToGridInCell", compat.doNotSnapToGridInCell());
            xw.writeOnOff("w:selectFldWithFirstOrLastChar", compat.selectFldWithFirstOrLastChar());
            xw.writeOnOff("w:applyBreakingRules", compat.applyBreakingRules());
            xw.writeOnOff("w:doNotWrapTextWithPunct", compat.doNotWrapTextWithPunct());
            xw.writeOnOff("w:doNotUseEastAsianBreakRules", compat.doNotUseEastAsianBreakRules());
            xw.writeOnOff("w:useWord2002TableStyleRules", compat.useWord2002TableStyleRules());
            xw.writeOnOff("w:growAutofit", compat.growAutofit());
            xw.writeOnOff("w:useFELayout", compat.useFELayout());
            xw.writeOnOff("w:useNormalStyleForList", compat.useNormalStyleForList());
            xw.writeOnOff("w:doNotUseIndentAsNumberingTabStop", compat.doNotUseIndentAsNumberingTabStop());
            xw.writeOnOff("w:useAltKinsokuLineBreakRules", compat.useAltKinsokuLineBreakRules());
            xw.writeOnOff("w:allowSpaceOfSameStyleInTable", compat.allowSpaceOfSameStyleInTable());
            xw.writeOnOff("w:doNotSuppressIndentation", compat.doNotSuppressIndentation());
            xw.writeOnOff("w:doNotAutofitConstrainedTables", compat.doNotAutofitConstrainedTables());
            xw.writeOnOff("w:autofitToFirstFixedWidthCell", compat.autofitToFirstFixedWidthCell());
            xw.writeOnOff("w:underlineTabInNumList", compat.underlineTabInNumList());
            xw.writeOnOff("w:displayHangulFixedWidth", compat.displayHangulFixedWidth());
            xw.writeOnOff("w:splitPgBreakAndParaMark", compat.splitPgBreakAndParaMark());
            xw.writeOnOff("w:doNotVertAlignCellWithSp", compat.doNotVertAlignCellWithSp());
            xw.writeOnOff("w:doNotBreakConstrainedForcedTable", compat.doNotBreakConstrainedForcedTable());
            xw.writeOnOff("w:doNotVertAlignInTxbx", compat.doNotVertAlignInTxbx());
            xw.writeOnOff("w:useAnsiKerningPairs", compat.useAnsiKerningPairs());
            xw.writeOnOff("w:cachedColBalance", compat.cachedColBalance());
            xw.writeOnOff("w:wpSpaceWidth", compat.wpSpaceWidth());
        }
        writeCompatSettings(compat, compatMode, xw);
        xw.endElement();
    }

    private static void writeCompatSettings(CompatSettings compat, int compatMode, XmlWriterBase xw) {
        if (compat.getAttributes().size() == 0) {
            return;
        }
        if (compatMode == 0) {
            return;
        }
        AttributeList attrs = compat.getAttributes();
        for (int idx = 0; idx < attrs.size(); ++idx) {
            xw.startElement("w:compatSetting");
            xw.writeStringVal("w:name", attrs.get(idx).name());
            xw.writeStringVal("w:uri", attrs.get(idx).uri());
            xw.writeStringVal("w:val", attrs.get(idx).value());
            xw.endElement();
        }
    }

    private static void writeDocVars(DocVariables docVars, XmlWriterBase xw) {
        if (docVars.getCount() <= 0) {
            return;
        }
        xw.startElement("w:docVars");
        for (Map.Entry entry : docVars) {
            String value = entry.getValue() != null
                ? ((String) entry.getValue()).replace("\u000b", "_x000b_")
                : null;
            xw.writeElement("w:docVar", "w:name", entry.getKey(), "w:val", value);
        }
        xw.endElement();
    }

    private static void writeThemeFontLang(BufferSizes sizes, XmlWriterBase xw) {
        String bidi = CultureHelper.languageNameOf(sizes.maxCapacity);
        String eastAsia = CultureHelper.languageNameOf(sizes.growthSize);
        String val = CultureHelper.languageNameOf(sizes.initialCapacity);
        xw.writeElement("w:themeFontLang",
            "w:val", val,
            "w:eastAsia", eastAsia,
            "w:bidi", bidi);
    }

    private static void writeMathPr(MathProperties mathPr, XmlWriterBase xw) {
        xw.startElement("m:mathPr");
        xw.writeStringElement("m:mathFont", mathPr.mathFont());
        if (mathPr.brkBin() != 0) {
            xw.writeStringElement("m:brkBin", ValueNames.brkBinName(mathPr.brkBin()));
        }
        if (mathPr.brkBinSub() != 0) {
            xw.writeStringElement("m:brkBinSub", ValueNames.brkBinSubName(mathPr.brkBinSub()));
        }
        xw.writeOnOff("m:smallFrac", mathPr.smallFrac());
        if (!mathPr.dispDef()) {
            xw.writeOnOffTag("m:dispDef", mathPr.dispDef());
        }
        xw.writeIntDefault("m:lMargin", mathPr.lMargin(), 0);
        xw.writeIntDefault("m:rMargin", mathPr.rMargin(), 0);
        if (mathPr.defJc() != 1) {
            xw.writeStringElement("m:defJc", MathValues.toJustification(mathPr.defJc()));
        }
        xw.writeIntDefault("m:preSp", mathPr.preSp(), 0);
        xw.writeIntDefault("m:postSp", mathPr.postSp(), 0);
        xw.writeIntDefault("m:interSp", mathPr.interSp(), 0);
        xw.writeIntDefault("m:intraSp", mathPr.intraSp(), 0);
        xw.writeIntDefault("m:wrapIndent", mathPr.wrapIndent(), 1440);
        xw.writeOnOff("m:wrapRight", mathPr.wrapRight());
        if (mathPr.intLim() != 0) {
            xw.writeStringElement("m:intLim", MathValues.toLimit(mathPr.intLim()));
        }
        if (mathPr.naryLim() != 1) {
            xw.writeStringElement("m:naryLim", MathValues.toLimit(mathPr.naryLim()));
        }
        xw.endElement();
    }

    private static void writeEmbeddedFonts(WriterContext ctx) {
        Document3 doc = ctx.getDocument();
        PartWriter pw = ctx.getPart();
        DocumentSettings settings = doc.getSettings();
        pw.writeOnOff("w:embedTrueTypeFonts", settings.embedTrueTypeFonts);
        pw.writeOnOff("w:embedSystemFonts", settings.embedSystemFonts);
        pw.writeOnOff("w:saveSubsetFonts", settings.saveSubsetFonts);
    }

    // Always fails with a NullPointerException.
    @Override
    public String toString() {
        new ToStringGuard();
        throw null;
    }
}
