/*
 * Applies RTF document-level control words to the RtfDocumentProperties held in the parser state.
 * handleControlWord first tries RtfNumericKeywords2 lookups, then the word's position in the
 * static knownControlWords list, working through groups in a fixed order. Each group writes to its
 * own target: plain fields, the hyphenation, view, compatibility, layout, security or page option
 * objects, the note attribute bag, or section attributes set on the context.
 * applyDocumentControlWord handles facing pages, book folds, landscape, and page size and margins,
 * using pageLayoutKeys to turn a name into a section attribute key. Both static tables must stay
 * in step with the case numbers.
 */
package com.belvovio.comparison.internal.fields2;

import com.belvovio.comparison.internal.datetime.AttributeIndex;
import com.belvovio.comparison.internal.datetime.StringIntMap;

/**
 * Holds no instance state of its own. Every read and write goes through getContext(), so one
 * handler instance works on whatever state the context currently exposes.
 */
final class RtfDocumentSettingsHandler extends AbstractPropertyHandler
{
    // Maps page size and margin control words to their section attribute keys.
    private static StringIntMap pageLayoutKeys;
    /**
     * Ordered list of recognised control words; a word's position in this list is the case number
     * used by every switch in this class. Inserting or removing a name anywhere but the end shifts
     * every later index and silently sends words to the wrong setters.
     */
    private static final AttributeIndex knownControlWords;
    
    /**
     * Takes the shared parser context; the superclass stores it and getContext() returns it
     * afterwards.
     */
    RtfDocumentSettingsHandler(final RtfParserContext context) {
        super(context);
        // The flag is raised when the handler is built, before any control word is seen, so it is
        // set even if no word this handler receives is later recognised.
        this.getContext().getState().getDocumentProperties().hasDocumentSettings = true;
    }
    
    /**
     * Returns false for every word whatever its name. All recognition happens in
     * handleControlWord, whose boolean result reports whether the word was consumed.
     */
    @Override
    protected final boolean acceptsControlWord(final RtfControlWord symbol) {
        return false;
    }
    
    /**
     * Returns true as soon as one group recognises the word and false only after every group has
     * missed. Groups are tried in this order: the numeric document keyword lookup, plain fields,
     * hyphenation, view, note attributes, link styles, page layout, compatibility, form options,
     * layout and protection, security, revision tracking, font embedding, kerning, drawing grid,
     * page borders, the page layout helper again, and finally the math page options. The only
     * exception comes from applyDocumentControlWord, when a page layout name has no key.
     */
    @Override
    protected final boolean handleControlWord(final RtfControlWord controlWord) throws Exception {
        // Fetched once so that every branch below writes into the same properties object.
        final RtfDocumentProperties rtfDocumentProperties = this.getContext().getState().getDocumentProperties();

        // Integer.MIN_VALUE means the keyword is not recognised by the lookup.
        final int num;
        // This lookup runs before the name index is consulted, so a word it recognises is never
        // seen by the switches below, even if the same name also appears in knownControlWords.
        if ((num = RtfNumericKeywords2.lookupDocumentKeyword(controlWord.getName())) != Integer.MIN_VALUE) {
            // Stores the value returned by the lookup, not the control word's own parameter, and
            // does nothing else with it here.
            rtfDocumentProperties.pendingNumeric = num;
            return true;
        }
        // Each nested switch below recomputes indexOf for the same name and so gets the same
        // index. The nesting only orders the groups, and any index without a case drops into the
        // default branch and on to the next group.
        switch (RtfDocumentSettingsHandler.knownControlWords.indexOf(controlWord.getName())) {
            case 0: {
                // The integer parameter is stored unchanged; for example, \deftab720 leaves
                // defaultTabWidth at 720.
                rtfDocumentProperties.defaultTabWidth = controlWord.getIntParameter();
                return true;
            }
            case 1: {
                // A presence flag; any parameter on the word is ignored and the field is only ever
                // set to true here.
                rtfDocumentProperties.fractionalWidth = true;
                return true;
            }
            case 2: {
                rtfDocumentProperties.pageOverlay = true;
                return true;
            }
            case 3: {
                // \doctemp is consumed with no field written. It still returns true, so the word
                // counts as handled rather than unrecognised.
                return true;
            }
            case 4: {
                // Stores the raw integer parameter with no range check.
                rtfDocumentProperties.docType = controlWord.getIntParameter();
                return true;
            }
            case 5: {
                // Indices 5 to 10 are the XML options. Each reads the word's boolean parameter,
                // and only \showxmlerrors is inverted before it is stored.
                rtfDocumentProperties.showPlaceholderText = controlWord.getBoolParameter();
                return true;
            }
            case 6: {
                // Stored negated because the field records hiding rather than showing: a true
                // parameter leaves hideXmlErrors false, and a false parameter sets it true.
                rtfDocumentProperties.hideXmlErrors = !controlWord.getBoolParameter();
                return true;
            }
            case 7: {
                rtfDocumentProperties.validateXml = controlWord.getBoolParameter();
                return true;
            }
            case 8: {
                rtfDocumentProperties.ignoreMixedContent = controlWord.getBoolParameter();
                return true;
            }
            case 9: {
                rtfDocumentProperties.saveInvalidXml = controlWord.getBoolParameter();
                return true;
            }
            case 10: {
                rtfDocumentProperties.useXForm = controlWord.getBoolParameter();
                return true;
            }
            case 11: {
                // \stylelockqfset and \stylelocktheme only ever set their flags to true; nothing
                // in this class clears them.
                rtfDocumentProperties.styleLockQFSet = true;
                return true;
            }
            case 12: {
                rtfDocumentProperties.styleLockTheme = true;
                return true;
            }
            case 13: {
                // The integer parameter is not stored raw but converted by
                // IndentParser.toStyleSortMethod, so the field holds whatever that method maps the
                // number to.
                rtfDocumentProperties.styleSortMethod = IndentParser.toStyleSortMethod(controlWord.getIntParameter());
                return true;
            }
            case 14: {
                rtfDocumentProperties.relyOnVml = controlWord.getBoolParameter();
                return true;
            }
            default: {
                // Indices 15 to 18 go to the hyphenation object: \hyphauto and \hyphcaps pass the
                // boolean parameter, while \hyphhotz and \hyphconsec pass the integer parameter.
                switch (RtfDocumentSettingsHandler.knownControlWords.indexOf(controlWord.getName())) {
                    case 15: {
                        rtfDocumentProperties.hyphenation.setAutoHyphenation(controlWord.getBoolParameter());
                        return true;
                    }
                    case 16: {
                        rtfDocumentProperties.hyphenation.setHyphenationZone(controlWord.getIntParameter());
                        return true;
                    }
                    case 17: {
                        rtfDocumentProperties.hyphenation.setConsecutiveHyphenLimit(controlWord.getIntParameter());
                        return true;
                    }
                    case 18: {
                        rtfDocumentProperties.hyphenation.setHyphenateCaps(controlWord.getBoolParameter());
                        return true;
                    }
                    default: {
                        switch (RtfDocumentSettingsHandler.knownControlWords.indexOf(controlWord.getName())) {
                            case 19: {
                                // Indices 19 to 23 go to the view options: \viewkind, \viewscale
                                // and \viewzk pass integers, and \viewbksp and \viewnobound pass
                                // booleans.
                                rtfDocumentProperties.viewOptions.setViewType(controlWord.getIntParameter());
                                return true;
                            }
                            case 20: {
                                rtfDocumentProperties.viewOptions.setZoomPercent(controlWord.getIntParameter());
                                return true;
                            }
                            case 21: {
                                rtfDocumentProperties.viewOptions.setZoomType(controlWord.getIntParameter());
                                return true;
                            }
                            case 22: {
                                rtfDocumentProperties.viewOptions.setDisplayBackgroundShape(controlWord.getBoolParameter());
                                return true;
                            }
                            case 23: {
                                rtfDocumentProperties.viewOptions.setDoNotDisplayPageBoundaries(controlWord.getBoolParameter());
                                return true;
                            }
                            default: {
                                // Footnote (25xx) and endnote (26xx) attributes.
                                final PropertyBag attributes = rtfDocumentProperties.attributes;
                                // Records whether some note attribute was set. It starts true and
                                // is cleared only in the innermost default, so any one of the six
                                // lookups or the two named cases leaves it true.
                                boolean b = true;
                                // The locals below alias controlWord and attributes; they refer to
                                // the same objects, so writes through propertyBag land in
                                // rtfDocumentProperties.attributes.
                                final RtfControlWord rtfControlWord = controlWord;
                                final PropertyBag propertyBag = attributes;
                                final int num3;
                                // The six RtfNumericKeywords2 lookups are tried in a fixed order
                                // before the name index. The first one to return a value other
                                // than Integer.MIN_VALUE decides the key, and that returned value
                                // becomes the stored Integer.
                                if ((num3 = RtfNumericKeywords2.lookupFootnotePosition(rtfControlWord.getName())) != Integer.MIN_VALUE) {
                                    final Integer n = num3;
                                    final int n2 = 2500;
                                    // The cast requires attributes to be a NotePropertyBag at run
                                    // time. Otherwise a ClassCastException is thrown before set is
                                    // called, and the same holds for every note branch below.
                                    final NotePropertyBag noteBag = (NotePropertyBag)propertyBag;
                                    // The footnote position goes under key 2500. Endnote keys are
                                    // the footnote keys plus 100 throughout: 2500/2600 for
                                    // position, 2510/2610 for restart, 2520/2620 for start number,
                                    // 2530/2630 for number style.
                                    propertyBag.set(n2, n);
                                }
                                else {
                                    final int num4;
                                    // Reached only when the footnote position lookup returned
                                    // Integer.MIN_VALUE; the endnote position is stored under
                                    // 2600.
                                    if ((num4 = RtfNumericKeywords2.lookupEndnotePosition(rtfControlWord.getName())) != Integer.MIN_VALUE) {
                                        final Integer n3 = num4;
                                        final int n4 = 2600;
                                        final NotePropertyBag noteBag2 = (NotePropertyBag)propertyBag;
                                        propertyBag.set(n4, n3);
                                    }
                                    else {
                                        final int num5;
                                        // The footnote restart value goes under key 2510, and the
                                        // endnote restart below goes under 2610.
                                        if ((num5 = RtfNumericKeywords2.lookupFootnoteRestart(rtfControlWord.getName())) != Integer.MIN_VALUE) {
                                            final Integer n5 = num5;
                                            final int n6 = 2510;
                                            final NotePropertyBag noteBag3 = (NotePropertyBag)propertyBag;
                                            propertyBag.set(n6, n5);
                                        }
                                        else {
                                            final int num6;
                                            if ((num6 = RtfNumericKeywords2.lookupEndnoteRestart(rtfControlWord.getName())) != Integer.MIN_VALUE) {
                                                final Integer n7 = num6;
                                                final int n8 = 2610;
                                                final NotePropertyBag noteBag4 = (NotePropertyBag)propertyBag;
                                                propertyBag.set(n8, n7);
                                            }
                                            else {
                                                final int num7;
                                                // The footnote number style goes under 2530, and the
                                                // endnote number style below goes under 2630.
                                                if ((num7 = RtfNumericKeywords2.lookupFootnoteNumberStyle(rtfControlWord.getName())) != Integer.MIN_VALUE) {
                                                    final Integer n9 = num7;
                                                    final int n10 = 2530;
                                                    final NotePropertyBag noteBag5 = (NotePropertyBag)propertyBag;
                                                    propertyBag.set(n10, n9);
                                                }
                                                else {
                                                    final int num8;
                                                    if ((num8 = RtfNumericKeywords2.lookupEndnoteNumberStyle(rtfControlWord.getName())) != Integer.MIN_VALUE) {
                                                        final Integer n11 = num8;
                                                        final int n12 = 2630;
                                                        final NotePropertyBag noteBag6 = (NotePropertyBag)propertyBag;
                                                        propertyBag.set(n12, n11);
                                                    }
                                                    else {
                                                        // Only the two start-number words are matched by
                                                        // name. They store the control word's integer
                                                        // parameter rather than a looked-up value; for
                                                        // example, \ftnstart5 sets key 2520 to 5 and
                                                        // \aftnstart3 sets key 2620 to 3.
                                                        switch (RtfDocumentSettingsHandler.knownControlWords.indexOf(rtfControlWord.getName())) {
                                                            case 24: {
                                                                final Integer n13 = rtfControlWord.getIntParameter();
                                                                final int n14 = 2520;
                                                                final NotePropertyBag noteBag7 = (NotePropertyBag)propertyBag;
                                                                propertyBag.set(n14, n13);
                                                                break;
                                                            }
                                                            case 25: {
                                                                final Integer n15 = rtfControlWord.getIntParameter();
                                                                final int n16 = 2620;
                                                                final NotePropertyBag noteBag8 = (NotePropertyBag)propertyBag;
                                                                propertyBag.set(n16, n15);
                                                                break;
                                                            }
                                                            default: {
                                                                // The single path that marks the note group as
                                                                // unmatched, letting the name fall through to the
                                                                // groups that follow.
                                                                b = false;
                                                                break;
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                                if (b) {
                                    return true;
                                }
                                // \linkstyles is a presence flag that only sets linkStyles to
                                // true.
                                switch (RtfDocumentSettingsHandler.knownControlWords.indexOf(controlWord.getName())) {
                                    case 26: {
                                        rtfDocumentProperties.linkStyles = true;
                                        return true;
                                    }
                                    default: {
                                        // The page layout helper handles indices 27 to 42. It
                                        // returns true once it has written something, and false
                                        // otherwise, in which case the compatibility group is
                                        // tried next.
                                        if (this.applyDocumentControlWord(controlWord)) {
                                            return true;
                                        }
                                        final RtfControlWord rtfControlWord2 = controlWord;
                                        final RtfDocumentProperties rtfDocumentProperties2 = rtfDocumentProperties;
                                        // Indices 43 to 97 toggle compatibility options. Every
                                        // case here stores a fixed true or false regardless of the
                                        // word's parameter, except index 94, which reads the
                                        // boolean parameter.
                                        final RtfCompatibilityOptions compat = rtfDocumentProperties.compatibilityOptions;
                                        // Works the same way as the note flag: it stays true for
                                        // any matched case and is cleared only by the default
                                        // branch.
                                        boolean b2 = true;
                                        switch (RtfDocumentSettingsHandler.knownControlWords.indexOf(rtfControlWord2.getName())) {
                                            case 43: {
                                                // Several words store false into the option their
                                                // setter names; for example, \nospaceforul calls
                                                // setSpaceForUL(false). Others store true; for
                                                // example, \oldas calls
                                                // setAutoSpaceLikeWord95(true). The constant differs
                                                // per word, so check each case before reusing a
                                                // pattern.
                                                compat.setSpaceForUL(false);
                                                break;
                                            }
                                            case 44: {
                                                compat.setAdjustLineHeightInTable(false);
                                                break;
                                            }
                                            case 45: {
                                                compat.setAlignTablesRowByRow(false);
                                                break;
                                            }
                                            case 46: {
                                                compat.setLayoutTableRowsApart(false);
                                                break;
                                            }
                                            case 47: {
                                                compat.setGrowAutofit(false);
                                                break;
                                            }
                                            case 48: {
                                                compat.setAutoSpaceLikeWord95(true);
                                                break;
                                            }
                                            case 49: {
                                                compat.setBalanceSingleByteDoubleByteWidth(false);
                                                break;
                                            }
                                            case 50: {
                                                compat.setUseSingleBorderforContiguousCells(true);
                                                break;
                                            }
                                            case 51: {
                                                compat.setDoNotLeaveBackslashAlone(false);
                                                break;
                                            }
                                            case 52: {
                                                compat.setWPJustification(true);
                                                break;
                                            }
                                            case 53: {
                                                compat.setNoTabHangInd(true);
                                                break;
                                            }
                                            case 54: {
                                                compat.setNoSpaceRaiseLower(true);
                                                break;
                                            }
                                            case 55: {
                                                compat.setNoLeading(true);
                                                break;
                                            }
                                            case 56: {
                                                compat.setDoNotWrapTextWithPunct(false);
                                                break;
                                            }
                                            case 57: {
                                                compat.setNoColumnBalance(true);
                                                break;
                                            }
                                            case 58: {
                                                compat.setTransparentMetafiles(true);
                                                break;
                                            }
                                            case 59: {
                                                compat.setDoNotBreakWrappedTables(false);
                                                break;
                                            }
                                            case 60: {
                                                compat.setNoExtraLineSpacing(true);
                                                break;
                                            }
                                            case 61: {
                                                compat.setDoNotExpandShiftReturn(false);
                                                break;
                                            }
                                            case 62: {
                                                compat.setDoNotSnapToGridInCell(false);
                                                break;
                                            }
                                            case 63: {
                                                compat.setDoNotUseEastAsianBreakRules(false);
                                                break;
                                            }
                                            case 64: {
                                                compat.setDoNotUseHTMLParagraphAutoSpacing(false);
                                                break;
                                            }
                                            case 65: {
                                                compat.setUlTrailSpace(false);
                                                break;
                                            }
                                            case 66: {
                                                compat.setSpacingInWholePoints(true);
                                                break;
                                            }
                                            case 67: {
                                                compat.setForgetLastTabAlignment(false);
                                                break;
                                            }
                                            case 68: {
                                                compat.setShapeLayoutLikeWW8(false);
                                                break;
                                            }
                                            case 69: {
                                                compat.setFootnoteLayoutLikeWW8(false);
                                                break;
                                            }
                                            case 70: {
                                                compat.setLayoutRawTableWidth(false);
                                                break;
                                            }
                                            case 71: {
                                                compat.setLineWrapLikeWord6(true);
                                                break;
                                            }
                                            case 72: {
                                                compat.setPrintBodyTextBeforeHeader(true);
                                                break;
                                            }
                                            case 73: {
                                                compat.setPrintColBlack(true);
                                                break;
                                            }
                                            case 74: {
                                                compat.setSelectFldWithFirstOrLastChar(false);
                                                break;
                                            }
                                            case 75: {
                                                compat.setWPSpaceWidth(true);
                                                break;
                                            }
                                            case 76: {
                                                compat.setShowBreaksInFrames(true);
                                                break;
                                            }
                                            case 77: {
                                                compat.setSubFontBySize(true);
                                                break;
                                            }
                                            case 78: {
                                                compat.setSuppressBottomSpacing(true);
                                                break;
                                            }
                                            case 79: {
                                                compat.setSuppressTopSpacing(true);
                                                break;
                                            }
                                            case 80: {
                                                compat.setSuppressSpacingAtTopOfPage(true);
                                                break;
                                            }
                                            case 81: {
                                                compat.setSuppressTopSpacingWP(true);
                                                break;
                                            }
                                            case 82: {
                                                compat.setSuppressSpBfAfterPgBrk(true);
                                                break;
                                            }
                                            case 83: {
                                                compat.setSwapBordersFacingPgs(true);
                                                break;
                                            }
                                            case 84: {
                                                compat.setConvMailMergeEsc(true);
                                                break;
                                            }
                                            case 85: {
                                                compat.setTruncateFontHeightsLikeWP6(true);
                                                break;
                                            }
                                            case 86: {
                                                compat.setMWSmallCaps(true);
                                                break;
                                            }
                                            case 87: {
                                                compat.setApplyBreakingRules(true);
                                                break;
                                            }
                                            case 88: {
                                                compat.setUsePrinterMetrics(true);
                                                break;
                                            }
                                            case 89: {
                                                compat.setUseWord2002TableStyleRules(false);
                                                break;
                                            }
                                            case 90: {
                                                compat.setDoNotSuppressParagraphBorders(true);
                                                break;
                                            }
                                            case 91: {
                                                compat.setUseWord97LineBreakRules(false);
                                                break;
                                            }
                                            case 92: {
                                                compat.setWrapTrailSpaces(true);
                                                break;
                                            }
                                            case 93: {
                                                // \nouicompat stores false into the UICompat97To2003
                                                // option with no parameter involved.
                                                compat.setUICompat97To2003(false);
                                                break;
                                            }
                                            case 94: {
                                                compat.setUICompat97To2003(!rtfControlWord2.getBoolParameter());
                                                break;
                                            }
                                            case 95: {
                                                compat.setSplitPgBreakAndParaMark(false);
                                                break;
                                            }
                                            case 96: {
                                                compat.setDoNotUseIndentAsNumberingTabStop(false);
                                                break;
                                            }
                                            case 97: {
                                                compat.setUseAnsiKerningPairs(false);
                                                break;
                                            }
                                            default: {
                                                b2 = false;
                                                break;
                                            }
                                        }
                                        // Only a matched compatibility word returns here;
                                        // otherwise control moves on to the form options.
                                        if (b2) {
                                            return true;
                                        }
                                        switch (RtfDocumentSettingsHandler.knownControlWords.indexOf(controlWord.getName())) {
                                            case 98: {
                                                // \formshade stores false into noFormShading, and
                                                // \printdata sets printFormData to true; neither
                                                // reads the parameter.
                                                rtfDocumentProperties.noFormShading = false;
                                                return true;
                                            }
                                            case 99: {
                                                rtfDocumentProperties.printFormData = true;
                                                return true;
                                            }
                                            default: {
                                                final RtfControlWord rtfControlWord3 = controlWord;
                                                final RtfDocumentProperties rtfDocumentProperties3 = rtfDocumentProperties;
                                                // Indices 100 to 107 go to the layout options:
                                                // protection type, protection enforcement, style
                                                // lock and the autoformat override.
                                                final RtfLayoutOptions layout = rtfDocumentProperties.layoutOptions;
                                                // Unlike the other flags, this one is also set again
                                                // explicitly in one case; it is cleared only in the
                                                // default branch.
                                                boolean b3 = true;
                                                switch (RtfDocumentSettingsHandler.knownControlWords.indexOf(rtfControlWord3.getName())) {
                                                    case 100: {
                                                        // The four protection words map to fixed type
                                                        // numbers in list order: \revprot 0, \annotprot 1,
                                                        // \formprot 2, \readprot 3. If more than one
                                                        // appears, the last one read wins.
                                                        layout.setProtectionType(0);
                                                        break;
                                                    }
                                                    case 101: {
                                                        layout.setProtectionType(1);
                                                        break;
                                                    }
                                                    case 102: {
                                                        layout.setProtectionType(2);
                                                        break;
                                                    }
                                                    case 103: {
                                                        layout.setProtectionType(3);
                                                        break;
                                                    }
                                                    case 104: {
                                                        // \protlevel is consumed without storing anything.
                                                        // The flag was already true, so the assignment
                                                        // leaves the result unchanged.
                                                        b3 = true;
                                                        break;
                                                    }
                                                    case 105: {
                                                        // The only word in this group that reads its
                                                        // parameter.
                                                        layout.setEnforceProtection(rtfControlWord3.getBoolParameter());
                                                        break;
                                                    }
                                                    case 106: {
                                                        layout.setStyleLockEnforced(true);
                                                        break;
                                                    }
                                                    case 107: {
                                                        // Writes through
                                                        // rtfDocumentProperties3.layoutOptions, which is the
                                                        // same object as layout above, so the effect matches
                                                        // calling setter methods on layout directly.
                                                        rtfDocumentProperties3.layoutOptions.setAutoFormatOverride(true);
                                                        break;
                                                    }
                                                    default: {
                                                        b3 = false;
                                                        break;
                                                    }
                                                }
                                                if (b3) {
                                                    return true;
                                                }
                                                switch (RtfDocumentSettingsHandler.knownControlWords.indexOf(controlWord.getName())) {
                                                    case 108: {
                                                        // \readonlyrecommended only ever sets the security
                                                        // flag to true.
                                                        rtfDocumentProperties.securitySettings.setReadOnlyRecommended(true);
                                                        return true;
                                                    }
                                                    default: {
                                                        switch (RtfDocumentSettingsHandler.knownControlWords.indexOf(controlWord.getName())) {
                                                            case 109: {
                                                                // \revisions and \trackmoves are presence flags that
                                                                // set true and never clear.
                                                                rtfDocumentProperties.trackRevisions = true;
                                                                return true;
                                                            }
                                                            case 110: {
                                                                // A zero parameter means formatting is not tracked:
                                                                // \trackformatting0 sets doNotTrackFormatting to
                                                                // true, and \trackformatting1 sets it to false.
                                                                rtfDocumentProperties.doNotTrackFormatting = (controlWord.getIntParameter() == 0);
                                                                return true;
                                                            }
                                                            case 111: {
                                                                rtfDocumentProperties.trackMoves = true;
                                                                return true;
                                                            }
                                                            default: {
                                                                switch (RtfDocumentSettingsHandler.knownControlWords.indexOf(controlWord.getName())) {
                                                                    case 139: {
                                                                        // Inverted like the XML errors flag: a true
                                                                        // parameter on \donotembedsysfont stores false into
                                                                        // embedSystemFonts.
                                                                        rtfDocumentProperties.embedSystemFonts = !controlWord.getBoolParameter();
                                                                        return true;
                                                                    }
                                                                    default: {
                                                                        switch (RtfDocumentSettingsHandler.knownControlWords.indexOf(controlWord.getName())) {
                                                                            case 112: {
                                                                                // \nojkernpunct turns kernPunctuation off; nothing
                                                                                // in this class sets it back to true.
                                                                                rtfDocumentProperties.kernPunctuation = false;
                                                                                return true;
                                                                            }
                                                                            default: {
                                                                                switch (RtfDocumentSettingsHandler.knownControlWords.indexOf(controlWord.getName())) {
                                                                                    case 113: {
                                                                                        // Indices 113 to 118 store the drawing grid spacing,
                                                                                        // origin and show-every values as raw integers.
                                                                                        // \dgmargin at 119 is a presence flag.
                                                                                        rtfDocumentProperties.gridHorizontalSpacing = controlWord.getIntParameter();
                                                                                        return true;
                                                                                    }
                                                                                    case 114: {
                                                                                        rtfDocumentProperties.gridVerticalSpacing = controlWord.getIntParameter();
                                                                                        return true;
                                                                                    }
                                                                                    case 115: {
                                                                                        rtfDocumentProperties.gridHorizontalOrigin = controlWord.getIntParameter();
                                                                                        return true;
                                                                                    }
                                                                                    case 116: {
                                                                                        rtfDocumentProperties.gridVerticalOrigin = controlWord.getIntParameter();
                                                                                        return true;
                                                                                    }
                                                                                    case 117: {
                                                                                        rtfDocumentProperties.gridHorizontalEvery = controlWord.getIntParameter();
                                                                                        return true;
                                                                                    }
                                                                                    case 118: {
                                                                                        rtfDocumentProperties.gridVerticalEvery = controlWord.getIntParameter();
                                                                                        return true;
                                                                                    }
                                                                                    case 119: {
                                                                                        rtfDocumentProperties.gridUseMargins = true;
                                                                                        return true;
                                                                                    }
                                                                                    default: {
                                                                                        switch (RtfDocumentSettingsHandler.knownControlWords.indexOf(controlWord.getName())) {
                                                                                            case 120: {
                                                                                                // \pgbrdrhead and \pgbrdrfoot store false into the
                                                                                                // exclude-header and exclude-footer fields, and
                                                                                                // \pgbrdrsnap sets the snap flag to true.
                                                                                                rtfDocumentProperties.pageBorderExcludesHeader = false;
                                                                                                return true;
                                                                                            }
                                                                                            case 121: {
                                                                                                rtfDocumentProperties.pageBorderExcludesFooter = false;
                                                                                                return true;
                                                                                            }
                                                                                            case 122: {
                                                                                                rtfDocumentProperties.pageBorderSnap = true;
                                                                                                return true;
                                                                                            }
                                                                                            default: {
                                                                                                if (this.applyDocumentControlWord(controlWord)) {
                                                                                                    return true;
                                                                                                }
                                                                                                final RtfControlWord rtfControlWord4 = controlWord;
                                                                                                final RtfDocumentProperties rtfDocumentProperties4 = rtfDocumentProperties;
                                                                                                final RtfDocumentSettingsHandler rtfDocumentSettingsHandler = this;
                                                                                                // Indices 123 to 138 are the words with the m prefix
                                                                                                // and go to pageOptions. Most pass the integer
                                                                                                // parameter; \mdispDef, \msmallFrac and \mwrapRight
                                                                                                // pass the boolean parameter.
                                                                                                final RtfPageOptions pageOptions = rtfDocumentProperties4.pageOptions;
                                                                                                boolean b4 = true;
                                                                                                switch (RtfDocumentSettingsHandler.knownControlWords.indexOf(rtfControlWord4.getName())) {
                                                                                                    case 123: {
                                                                                                        pageOptions.setBreakBinary(rtfControlWord4.getIntParameter());
                                                                                                        break;
                                                                                                    }
                                                                                                    case 124: {
                                                                                                        pageOptions.setBreakBinarySubtraction(rtfControlWord4.getIntParameter());
                                                                                                        break;
                                                                                                    }
                                                                                                    case 125: {
                                                                                                        pageOptions.setDefaultJustification(rtfControlWord4.getIntParameter());
                                                                                                        break;
                                                                                                    }
                                                                                                    case 126: {
                                                                                                        pageOptions.setDisplayDefault(rtfControlWord4.getBoolParameter());
                                                                                                        break;
                                                                                                    }
                                                                                                    case 127: {
                                                                                                        pageOptions.setInterSpacing(rtfControlWord4.getIntParameter());
                                                                                                        break;
                                                                                                    }
                                                                                                    case 128: {
                                                                                                        pageOptions.setIntegralLimitLocation(rtfControlWord4.getIntParameter());
                                                                                                        break;
                                                                                                    }
                                                                                                    case 129: {
                                                                                                        pageOptions.setIntraSpacing(rtfControlWord4.getIntParameter());
                                                                                                        break;
                                                                                                    }
                                                                                                    case 130: {
                                                                                                        pageOptions.setLeftMargin(rtfControlWord4.getIntParameter());
                                                                                                        break;
                                                                                                    }
                                                                                                    case 131: {
                                                                                                        // The integer parameter is a font index that the
                                                                                                        // context resolves to a font object before it is
                                                                                                        // stored. Whatever resolveFont returns for an
                                                                                                        // unknown index is stored as-is.
                                                                                                        pageOptions.setMathFont(rtfDocumentSettingsHandler.getContext().resolveFont(rtfControlWord4.getIntParameter()));
                                                                                                        break;
                                                                                                    }
                                                                                                    case 132: {
                                                                                                        pageOptions.setNaryLimitLocation(rtfControlWord4.getIntParameter());
                                                                                                        break;
                                                                                                    }
                                                                                                    case 133: {
                                                                                                        pageOptions.setPostSpacing(rtfControlWord4.getIntParameter());
                                                                                                        break;
                                                                                                    }
                                                                                                    case 134: {
                                                                                                        pageOptions.setPreSpacing(rtfControlWord4.getIntParameter());
                                                                                                        break;
                                                                                                    }
                                                                                                    case 135: {
                                                                                                        pageOptions.setRightMargin(rtfControlWord4.getIntParameter());
                                                                                                        break;
                                                                                                    }
                                                                                                    case 136: {
                                                                                                        pageOptions.setSmallFraction(rtfControlWord4.getBoolParameter());
                                                                                                        break;
                                                                                                    }
                                                                                                    case 137: {
                                                                                                        pageOptions.setWrapIndent(rtfControlWord4.getIntParameter());
                                                                                                        break;
                                                                                                    }
                                                                                                    case 138: {
                                                                                                        pageOptions.setWrapRight(rtfControlWord4.getBoolParameter());
                                                                                                        break;
                                                                                                    }
                                                                                                    default: {
                                                                                                        b4 = false;
                                                                                                        break;
                                                                                                    }
                                                                                                }
                                                                                                if (b4) {
                                                                                                    return true;
                                                                                                }
                                                                                                // The only false result of the method: the word
                                                                                                // matched none of the lookups or indices above.
                                                                                                return false;
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
    
    /**
     * Handles indices 27 to 42: facing pages, mirrored and folded page modes, widow control, book
     * fold sheet count, page size and margins, and landscape. Returns true when it wrote something
     * and false for any other index. It throws IllegalStateException only if a page layout name is
     * missing from pageLayoutKeys.
     */
    private boolean applyDocumentControlWord(final RtfControlWord rtfControlWord) throws Exception {
        // Fetches the same properties object that handleControlWord uses, so writes made here are
        // visible to it.
        final RtfDocumentProperties rtfDocumentProperties = this.getContext().getState().getDocumentProperties();
        switch (RtfDocumentSettingsHandler.knownControlWords.indexOf(rtfControlWord.getName())) {
            case 27: {
                rtfDocumentProperties.facingPages = true;
                break;
            }
            case 28: {
                // \margmirror, \twoonone, \bookfold and \bookfoldrev share multiplePagesMode and
                // store 1, 2, 3 and 4 respectively, so the last of them read in a document decides
                // the mode.
                rtfDocumentProperties.multiplePagesMode = 1;
                break;
            }
            case 29: {
                rtfDocumentProperties.gutterAtTop = true;
                break;
            }
            case 30: {
                rtfDocumentProperties.widowControl = true;
                break;
            }
            case 31: {
                rtfDocumentProperties.multiplePagesMode = 2;
                break;
            }
            case 32: {
                rtfDocumentProperties.multiplePagesMode = 3;
                break;
            }
            case 33: {
                rtfDocumentProperties.multiplePagesMode = 4;
                break;
            }
            case 34: {
                // Stores the raw integer parameter, for example 4 for \bookfoldsheets4.
                rtfDocumentProperties.bookFoldSheets = rtfControlWord.getIntParameter();
                break;
            }
            case 35:
            case 36:
            case 37:
            case 38:
            case 39:
            case 40:
            // These seven indices are \gutter, \paperw, \paperh, \margl, \margr, \margt and
            // \margb. They are not stored in the properties object; they are turned into section
            // attributes keyed by pageLayoutKeys.
            case 41: {
                final int key;
                // pageLayoutKeys must contain every name at indices 35 to 41. The exception fires
                // only if the two static tables fall out of step, for example when a name is added
                // to the case list but not to the map.
                if (StringIntMap.isMissing(key = RtfDocumentSettingsHandler.pageLayoutKeys.get(rtfControlWord.getName()))) {
                    throw new IllegalStateException();
                }
                // For example, \paperw12240 reaches index 36, the map gives 2260, and the context
                // receives setSectionAttribute(2260, 12240).
                this.getContext().setSectionAttribute(key, rtfControlWord.getIntParameter());
                break;
            }
            case 42: {
                // \landscape ignores any parameter and always sets section attribute 2210 to 2.
                this.getContext().setSectionAttribute(2210, 2);
                break;
            }
            default: {
                // Returning false lets handleControlWord go on with its remaining groups instead
                // of treating the word as consumed.
                return false;
            }
        }
        // Every matched case breaks to this point, so any recognised index, including the seven
        // map-driven ones, reports true.
        return true;
    }
    
    static {
        (RtfDocumentSettingsHandler.pageLayoutKeys = new StringIntMap()).add("\\gutter", 2312);
        // Keys are 2260 to 2310 in steps of 10 for paper width, paper height and the left, right,
        // top and bottom margins, with 2312 for gutter. As with the word list, names carry their
        // leading backslash and must equal what getName returns.
        RtfDocumentSettingsHandler.pageLayoutKeys.add("\\paperw", 2260);
        RtfDocumentSettingsHandler.pageLayoutKeys.add("\\paperh", 2270);
        RtfDocumentSettingsHandler.pageLayoutKeys.add("\\margl", 2280);
        RtfDocumentSettingsHandler.pageLayoutKeys.add("\\margr", 2290);
        RtfDocumentSettingsHandler.pageLayoutKeys.add("\\margt", 2300);
        RtfDocumentSettingsHandler.pageLayoutKeys.add("\\margb", 2310);
        // Positions 0 to 139 in this argument list are the case numbers used above. New names are
        // safest appended at the end, so no existing case number shifts. Each name includes its
        // backslash, so lookups match only when getName returns the backslash too.
        knownControlWords = new AttributeIndex("\\deftab", "\\fracwidth", "\\psover", "\\doctemp", "\\doctype", "\\showplaceholdtext", "\\showxmlerrors", "\\validatexml", "\\ignoremixedcontent", "\\saveinvalidxml", "\\usexform", "\\stylelockqfset", "\\stylelocktheme", "\\stylesortmethod", "\\relyonvml", "\\hyphauto", "\\hyphhotz", "\\hyphconsec", "\\hyphcaps", "\\viewkind", "\\viewscale", "\\viewzk", "\\viewbksp", "\\viewnobound", "\\ftnstart", "\\aftnstart", "\\linkstyles", "\\facingp", "\\margmirror", "\\gutterprl", "\\widowctrl", "\\twoonone", "\\bookfold", "\\bookfoldrev", "\\bookfoldsheets", "\\gutter", "\\paperw", "\\paperh", "\\margl", "\\margr", "\\margt", "\\margb", "\\landscape", "\\nospaceforul", "\\nolnhtadjtbl", "\\alntblind", "\\lyttblrtgr", "\\nogrowautofit", "\\oldas", "\\dntblnsbdb", "\\otblrul", "\\noxlattoyen", "\\wpjst", "\\notabind", "\\noextrasprl", "\\nolead", "\\wrppunct", "\\nocolbal", "\\transmf", "\\nobrkwrptbl", "\\lytexcttp", "\\expshrtn", "\\snaptogridincell", "\\asianbrkrule", "\\htmautsp", "\\noultrlspc", "\\truncex", "\\useltbaln", "\\splytwnine", "\\ftnlytwnine", "\\lytcalctblwd", "\\oldlinewrap", "\\bdbfhdr", "\\prcolbl", "\\allowfieldendsel", "\\wpsp", "\\brkfrm", "\\subfontbysize", "\\sprsbsp", "\\sprstsp", "\\sprstsm", "\\sprslnsp", "\\sprsspbf", "\\swpbdr", "\\cvmme", "\\truncatefontheight", "\\msmcap", "\\ApplyBrkRules", "\\lytprtmet", "\\newtblstyruls", "\\bdrrlswsix", "\\lnbrkrule", "\\wraptrsp", "\\nouicompat", "\\nofeaturethrottle", "\\spltpgpar", "\\noindnmbrts", "\\krnprsnet", "\\formshade", "\\printdata", "\\revprot", "\\annotprot", "\\formprot", "\\readprot", "\\protlevel", "\\enforceprot", "\\stylelock", "\\autofmtoverride", "\\readonlyrecommended", "\\revisions", "\\trackformatting", "\\trackmoves", "\\nojkernpunct", "\\dghspace", "\\dgvspace", "\\dghorigin", "\\dgvorigin", "\\dghshow", "\\dgvshow", "\\dgmargin", "\\pgbrdrhead", "\\pgbrdrfoot", "\\pgbrdrsnap", "\\mbrkBin", "\\mbrkBinSub", "\\mdefJc", "\\mdispDef", "\\minterSp", "\\mintLim", "\\mintraSp", "\\mlMargin", "\\mmathFont", "\\mnaryLim", "\\mpostSp", "\\mpreSp", "\\mrMargin", "\\msmallFrac", "\\mwrapIndent", "\\mwrapRight", "\\donotembedsysfont");
    }
}
