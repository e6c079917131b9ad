package com.belvovio.comparison.internal.fields2;

import com.belvovio.comparison.internal.common.StringCheck;
import com.belvovio.comparison.internal.common.StringSwitch;
import com.belvovio.comparison.internal.vendor.lib.mail.clients.ews.util.StringUtil;
import com.belvovio.comparison.internal.common.TypeUtil;

/**
 * Handles the block-level elements that may appear in the document body or
 * within a cell, section, header and the like.
 */
final class ElementDispatcher {
    /**
     * Processes the elements of a container.
     *
     * @param context      the current parsing state
     * @param containerTag the local name of the container element
     * @param items        the list to which new items are added
     * @throws Exception if a parsing error occurs
     */
    static void processElements(OdfContext context, String containerTag, ChildList items)
            throws Exception {
        // Passes a null state, so tables in this container get no WriterState from the caller.
        processElements(context, containerTag, items, null);
    }

    /**
     * Processes the elements of a container.
     *
     * @param context      the current parsing state
     * @param containerTag the local name of the container element
     * @param items        the list to which new items are added
     * @param state        the state handed on to table handling
     * @throws Exception if a parsing error occurs
     */
    static void processElements(OdfContext context, String containerTag, ChildList items, WriterState state)
            throws Exception {
        XmlReader reader = context.getReader();
        // Each pass must consume one element, either by handling it or by skipping it. Otherwise
        // the reader never leaves the current element and the loop does not end.
        while (reader.matchesElement(containerTag)) {
            // The style name is stored before the element is dispatched, so handlers see it. An
            // element without a style-name attribute gets "Standard".
            context.setStyleName(XmlUtils.toStyleName(reader.getAttributeOr("style-name", "Standard")));
            // This must run before processSection, which compares this style with the previous one
            // to decide on a new section.
            Style currentStyle = resolveStyle(context);

            // Process section events.

            items = processSection(context, currentStyle, items);

            // items can be null here: at top level, processSection returns null for an element
            // that is not paragraph-like.
            if (!dispatchElement(context, items, state, currentStyle, containerTag)) {
                reader.skipElement();
            }
        }
    }

    // Maps element and attribute names to the indexes used in the switches below.

    private final static StringSwitch elementNames = new StringSwitch("p", "h", "list",
            "table", "index-title", "section", "control", "tracked-changes", "change", "change-start", "change-end",
            ////////	 Skipped elements:
            "calculation-settings", "consolidation", "content-validations", "database-ranges", "data-pilot-tables",
            "dde-links", "label-ranges", "named-expressions", "alphabetical-index-auto-mark-file",
            "dde-connection-decls",
            "numbered-paragraph", "page-sequence", "sequence-decls", "soft-page-break", "user-field-decls",
            "variable-decls",
            "annotation", "cell-range-source", "detective", "dde-source", "section-source",
            ////////	 Attributes of text:index-title:
            "name", "protected", "protection-key", "protection-key-digest-algorithm",
            "style-name",
            "id",
            ////////	Drawing elements:
            "a", "g", "line", "connector", "rect", "circle", "ellipse", "polyline", "polygon",
            "regular-polygon",
            "path", "page-thumbnail", "measure", "caption", "scene", "custom-shape");

    /**
     * Processes a single element in a block context.
     *
     * @param context the current parsing state
     * @param items   the list to which new items are added
     * @param style   the current style
     * @param name    the local name of the container element
     * @return <code>true</code> if the element was handled
     * @throws Exception if a parsing error occurs
     */
    static boolean processElement(OdfContext context, ChildList items, Style style, String name)
            throws Exception {
        return dispatchElement(context, items, null, style, name);
    }

    /**
     * Processes a single element in a block context.
     *
     * @param context the current parsing state
     * @param items   the list to which new items are added
     * @param state   the state handed on to table handling
     * @param style   the current style
     * @param name    the local name of the container element
     * @return <code>true</code> if the element was handled, <code>false</code>
     * if it should be skipped
     * @throws Exception if a parsing error occurs
     */
    private static boolean dispatchElement(OdfContext context, ChildList items, WriterState state,
                                           Style style, String name)
            throws Exception {
        XmlReader reader = context.getReader();
        String tag = reader.getLocalName();
        // Common elements are tried before inline and block handling and take precedence over
        // both.
        if (OdfContext.handleCommon(context, items, null, null, name))
            return true;

        ////////	 Elements with inline content.

        if (XmlUtils.isCharElement(tag)) {
            return ChildElementHandler.handle(context, items, style, name);
        }

        // The case numbers are positions in elementNames. Inserting a name shifts every later
        // index, here, in the attribute switch below and in processSection.
        switch (elementNames.indexOf(tag)) {
            case 0:
            case 1:

                ////////	 Opening paragraph-like elements.
                ParagraphHandler.handle(context, tag, items);
                return true;

            case 2: // list
                ListHandler2.handle(context, items, null);
                return true;
            case 3: // table
                TableHandler.handle(context, items, state);
                return true;

            // This is the same reader as above; its attributes are read before the title's
            // children.
            case 4: // text:index-title
            {
                XmlReader titleReader = context.getReader();
                while (titleReader.nextAttribute()) {
                    switch (elementNames.indexOf(titleReader.getLocalName())) {
                        // Attribute names are looked up in the same table as element names, at
                        // positions 32 to 37.
                        case 32: // name
                        case 33: // protected
                        case 34: // protection-key
                        case 35: // protection-key-digest-algorithm
                        case 36: // style-name
                        case 37: // id
                            // Known attributes are reported with code 256 but otherwise ignored.
                            // Unknown ones get a separate report.
                            context.report(256, false, "text:index-title");
                            break;

                        default:
                            context.reportUnknown("text:index-title", titleReader.getLocalName());
                            break;
                    }
                }
                // The title's children are processed recursively with "index-title" as the
                // container and no table state.
                processElements(context, "index-title", items);
                return true;
            }

            case 5: // section
                SectionHandler.handle(context, style, items, name);
                return true;

            case 6: // control
                ControlHandler2.handle(context, items, null, null);
                return true;

            case 7: //	 text:tracked-changes
                TrackedChangesHandler.handle(context);
                return true;

            case 8: //	 text:change
                // The paragraph is added to items before readChange fills it, so its position in
                // the list is already fixed.
                Paragraph p = new Paragraph(context.getDocument());
                items.add(p);
                BorderWriter.readChange(context, p);
                return true;
            case 9: //	 text:change-start
                BorderWriter.startChange(context);
                return true;

            case 10: //	 text:change-end
                BorderWriter.endChange(context);
                return true;

            ////////	 Skipped elements.
            case 11: // calculation-settings
            case 12: // consolidation
            case 13: // content-validations
            case 14: // database-ranges
            case 15: // data-pilot-tables
            case 16: // dde-links
            case 17: // label-ranges
            case 18: // named-expressions
            case 19: // alphabetical-index-auto-mark-file
            case 20: // dde-connection-decls
            case 21: // numbered-paragraph
            case 22: // page-sequence
            case 23: // sequence-decls
            case 24: // soft-page-break
            case 25: // user-field-decls
            case 26: // variable-decls
            case 27: // annotation
            case 28: // cell-range-source
            case 29: // detective
            case 30: // dde-source
            case 31: // section-source
                // The report names the container, not the skipped tag. Returning false makes the
                // caller skip the whole subtree.
                context.report(1, true, name);
                return false;

            ////////	 Unknown elements.

            default:
                // Unknown elements are not reported here; returning false lets the caller skip
                // them.
                return false;
        }
    }

    /**
     * Starts a new section when the current element requires one and returns
     * the list to which following items are added.
     *
     * @param context      the current parsing state
     * @param currentStyle the current style
     * @param items        the current item list
     * @return the item list to use from now on
     * @throws Exception if a parsing error occurs
     */
    static ChildList processSection(OdfContext context, Style currentStyle, ChildList items)
            throws Exception {
        XmlReader reader = context.getReader();
        String name = reader.getLocalName();

        boolean isPara = false;

        // Inline elements count as paragraph-like and may open a section.
        if (XmlUtils.isCharElement(name)) {
            isPara = true;
        } else {
            // Only p, h, list, table, the three change elements and drawing shapes are
            // paragraph-like. index-title, section, control and tracked-changes never open a
            // section here.
            switch (elementNames.indexOf(name)) {
                case 0:
                case 1:
                case 2:
                case 3:
                case 8:
                case 9:
                case 10:

                    ////////	 Drawing elements.
                case 39: // g
                case 40: // line
                case 41: // connector
                case 42: // rect
                case 43: // circle
                case 44: // ellipse
                case 45: // polyline
                case 46: // polygon
                case 47: // regular-polygon
                case 48: // path
                case 49: // page-thumbnail
                case 50: // measure
                case 51: // caption
                case 52: // scene
                case 53: // custom-shape
                    isPara = true;
                    break;

                // Only draw:a counts as a shape; an "a" with any other prefix leaves isPara false.
                case 38:// a
                    isPara = "draw".equals(reader.getPrefix());
            }
        }

        // No section work is done for elements that are not paragraph-like, or inside a nested
        // list that is not a SectionMarker. At top level, with items null, such elements yield
        // null.
        if (!isPara || items != null && !(items instanceof SectionMarker)) {
            if (items == null)
                return null;

            // Add any paragraphs left at this point.

            for (Object item : context.getPendingSections()) {
                Paragraph para = (Paragraph) item;
                if (para.getSectionHolder() == null)
                    items.add(para);
            }
            return items;
        }


        ////////	 Determine the section.

        Section2 section = context.getDocument().getCurrentSection();

        Style previousStyle = null;

        ////////	 Find the names of the styles.

        String previousName = context.getDefaultStyleName();

        StyleReference styleRef = context.getStyleLookup().resolve(context.getStyleName(), null, context.getStyleContext(), true);

        // A master page reference leaves previousStyle null, which disables the property
        // comparison below.
        if (!(styleRef instanceof MasterPageStyle)) {
            previousStyle = findStyle(context.getStyles(), previousName);
        }

        ////////	 A new style only counts for a style that is not a master page.

        boolean newStyle = styleRef != null && !(styleRef instanceof MasterPageStyle)
                && context.getStyles().getStyle(((NamedStyle) styleRef).getName()) != null

                && (!StringUtil.equals(currentStyle.getName(), previousName) && previousName != null

                || context.isForceNew() || previousStyle != null
                && previousStyle.getSectionHolder().getProperties() != null

                && !currentStyle.getSectionHolder().getProperties().equals(previousStyle.getSectionHolder().getProperties())

                || styleRef instanceof NamedParagraphStyle && ((NamedParagraphStyle) styleRef).startsNewSection());

        // The very first paragraph-like element always asks for a section, because the section
        // list is still empty.
        boolean newSection = context.isSectionBreak() || context.isFirstInFlow()
                || newStyle || context.getDocument().getSectionList().getCount() == 0;

        ////////	 A section marker is only wanted at the top level, where there is
        ////////	 no item list yet and the section stack is empty.

        boolean makeSectionMarker = (items == null && context.getSectionStack().size() == 0);

        // The innermost open section is the parent for a nested section.
        Section2 parentSection = (context.getSectionStack().size() != 0) ? (Section2) context.getSectionStack().peek() : null;

        Style style = findStyle(context.getStyles(), context.getDefaultStyleName());

        ////////	 Without a new style an existing section is only replaced when it
        ////////	 has columns or the style has a family.
        boolean hasColumns = (parentSection != null && section != null && section.getProperties().getColumnList().getCount() != 0);
        boolean makeSection = true;

        // An unchanged style keeps the current section unless the parent has columns or the
        // default style has a family.
        if (!newStyle && section != null) {
            makeSection = hasColumns || !StringCheck.isNullOrEmpty(style.getFamily());
        }

        ////////	 Now it's finally time to make some sections!

        if ((newSection || makeSectionMarker) && makeSection) {
            // Clone the current section into a new section.

            if (context.getSectionStack().size() == 0) {
                // At top level a new section is built only when newSection is set, not for a
                // marker request alone. The section is a clone of the current style's section plus
                // a SectionMarker child.
                if (newSection) {
                    section = currentStyle.getSectionHolder().cloneSection();
                    section.add(new SectionMarker(context.getDocument()));
                    context.getDocument().getSectionList().add(section);
                }
            } else {
                // Nested sections start as a clone of the innermost open section.
                Section2 parent = (Section2) context.getSectionStack().peek();
                section = parent.cloneSection();

                section.getProperties().setProperties(currentStyle.getSectionHolder().getProperties());

                // Carry over the column settings of the parent section.
                PropertyBag colInfo = (PropertyBag) parent.getProperties().deepClone();

                PropertyBag attrsOrig = section.getProperties();
                // Column settings come from a deep clone of the parent's properties. They are
                // copied only when the parent has a nonzero column count.
                if (colInfo.getColumnsCount() != 0) {
                    attrsOrig.setColumnsCount(colInfo.getColumnsCount());
                    attrsOrig.setColumnList(colInfo.getColumnList());
                    attrsOrig.setColumnSpacing(colInfo.getColumnSpacing());
                    attrsOrig.setColumnSeparator(colInfo.getColumnSeparator());
                    attrsOrig.setColumnGap(colInfo.getColumnGap());
                }

                context.getDocument().getSectionList().add(section);
            }

            // Deal with the start of the section.

            section.getProperties().setSectionStart((newStyle && (context.getSectionContext() == null || context.getSectionContext().isBreakPending() || context.getDocument().getFirstSection().getSectionElement().getChildren().getCount() != 0)) ? 2 : 0);

            // Prepare margins.

            MasterPageStyle styl = TypeUtil.castTo(context.getStyleLookup().resolve(currentStyle.getMasterName(), null, context.getStyleContext(), true), MasterPageStyle.class);

            PageLayout margins = section.getHeadersFooters();
            margins.setHeaderDistance(margins.getTopMargin());
            margins.setFooterDistance(margins.getBottomMargin());

            // Add the header and footer heights to their distances.

            if (styl != null) {
                HeaderFooterStyle head = styl.getHeaderStyle();

                if (head != null) {
                    AttributeSet attrs = section.getProperties();
                    // The header distance is the base plus spacing, with the height added only for
                    // a fixed-height header. For example, base 1.0, height 0.5 and spacing 0.2
                    // give 1.7; an auto header gives 1.2.
                    attrs.set(2300,

                            section.getProperties().getHeaderDistanceBase()
                                    + (head.isAuto() ? 0 : head.getHeight()) + head.getSpacing());
                }

                HeaderFooterStyle foot = styl.getFooterStyle();
                if (foot != null) {
                    AttributeSet attrs = section.getProperties();
                    // The footer follows the same rule as the header: base 1.0, height 0.5 and
                    // spacing 0.2 give 1.7, or 1.2 when the footer is auto.
                    attrs.set(2310,

                            section.getProperties().getFooterDistanceBase()
                                    + (foot.isAuto() ? 0 : foot.getHeight()) + foot.getSpacing());
                }
            }

            // A style that does not resolve records "Standard" as the current style name.
            styleRef = context.getStyleLookup().resolve(context.getStyleName(), null, context.getStyleContext(), true);
            if (!(styleRef instanceof MasterPageStyle))
            {
                NamedStyle style1 = (NamedStyle) styleRef;
                context.setCurrentStyleName(style1 != null
                        ? style1.getName()
                        : "Standard");
                context.setFirstInSection(!"Standard".equals(context.getStyleName())
                        && style1 instanceof NamedParagraphStyle
                        && StringCheck.isNullOrEmpty(style1.getName()));
            }
        }

        ////////	 Copy page size and margins when the current section does not
        ////////	 start a new one.

        Document2 document = context.getDocument();

        PageLayout margins = document.getCurrentSection().getHeadersFooters();

        // A section that does not start on its own takes page size and margins from the previous
        // section. This only happens when at least two sections exist.
        if (margins.getSectionStart() == 0 && document.getSectionList().getCount() > 1) {
            PageLayout mgn = ((Section2) document.getSectionList().get(document.getSectionList().getCount() - 2)).getHeadersFooters();
            margins.setPageWidth(mgn.getPageWidth());
            margins.setPageHeight(mgn.getPageHeight());
            margins.setTopMargin(mgn.getTopMargin());
            margins.setBottomMargin(mgn.getBottomMargin());
            margins.setLeftMargin(mgn.getLeftMargin());
            margins.setRightMargin(mgn.getRightMargin());
        }

        // Reset the break flags.

        context.setPendingBreak(false);
        // The break flags are cleared after every paragraph-like element that reaches this point,
        // whether or not a section was made.
        context.setNeedsPageBreak(false);

        // Add any paragraphs left at this point.

        for (Object para : context.getPendingSections()) {
            Paragraph pPara = (Paragraph) para;
            // Pending paragraphs already held by this section element are not added twice.
            if (pPara.getSectionHolder() != section.getSectionElement())
                section.getSectionElement().add(pPara);
        }

        // Following items go into this section element instead of the caller's list.
        return section.getSectionElement();
    }


    /**
     * Resolves the style for the current document position.
     *
     * @param context the current parsing state
     * @return the current style
     */
    static Style resolveStyle(OdfContext context){
        StyleReference styleRef = context.getStyleLookup().resolve(context.getStyleName(), null, context.getStyleContext(), true);
        String styleName;
        // A master page reference always gives "Standard". An unresolved reference falls back to
        // the default style name.
        if (!(styleRef instanceof MasterPageStyle)) {
            NamedStyle namedStyle = (NamedStyle) styleRef;
            styleName = namedStyle != null
                    ? namedStyle.getName()
                    : context.getDefaultStyleName();

            return findStyle(context.getStyles(), styleName);
        } else {
            return context.getStyles().getStyle("Standard");
        }
    }

    /**
     * Finds a style in a style registry, falling back to "Standard".
     *
     * @param styles the style registry
     * @param name   the name of the style to retrieve
     * @return the style
     */
    static Style findStyle(StyleRegistry styles, String name){
        // The result is null only when neither the name nor "Standard" is registered.
        Style style = styles.getStyle(name);
        if (style != null)
            return style;
        return styles.getStyle("Standard");
    }
}
