/*
 * Reads the children of a text container from an XML reader into a document node tree and decides
 * when a new section must begin. processChildren drives the loop: for each child it sets the
 * current style name, resolves the master page, lets handleSection swap in the section paragraph
 * to append to, and passes the element to handleElement. The element is skipped when handleElement
 * returns false. Section decisions read and write shared state on ImportContext: the style and
 * master page names, the pending section and page break flags, the pending blocks and the section
 * stack.
 */
package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.crypto.internal.KeywordTable;
import com.belvovio.comparison.internal.crypto.internal.StringChecks;
import com.belvovio.comparison.internal.crypto.internal.StringFormatter;
import com.belvovio.comparison.internal.crypto.internal.WriterStack;
import com.belvovio.comparison.internal.crypto.internal.TypeCast;

final class TextElementHandler
{
    /**
     * Case labels below depend on these positions. 0 to 31 are dispatched by handleElement, 32 to
     * 37 are the index-title attributes, and 0 to 3, 8 to 10 and 38 to 53 are tested by
     * isSectionElement, so inserting or reordering entries shifts every branch.
     */
    private static final KeywordTable knownElements;
    
    static {
        knownElements = new KeywordTable(new String[] { "p", "h", "list", "table", "index-title", "section", "control", "tracked-changes", "change", "change-start", "change-end", "user-field-decls", "calculation-settings", "consolidation", "content-validations", "database-ranges", "data-pilot-tables", "dde-links", "label-ranges", "named-expressions", "alphabetical-index-auto-mark-file", "dde-connection-decls", "numbered-paragraph", "page-sequence", "sequence-decls", "soft-page-break", "variable-decls", "annotation", "cell-range-source", "detective", "dde-source", "section-source", "name", "protected", "protection-key", "protection-key-digest-algorithm", "style-name", "id", "a", "g", "line", "connector", "rect", "circle", "ellipse", "polyline", "polygon", "regular-polygon", "path", "page-thumbnail", "measure", "caption", "scene", "custom-shape" });
    }
    
    /**
     * block is reassigned on each pass, so once handleSection returns a section paragraph, later
     * siblings are appended there too.
     */
    static void processChildren(final ImportContext context, final String endTagName, CompositeNode block) throws Exception {
        final XmlNodeReader xmlReader = context.getReader();
        while (xmlReader.readChild(endTagName)) {
            // A child with no style-name attribute is treated as style "Standard". The name is set
            // before the master page lookup and the section check, because both read it.
            context.setStyleName(ElementNames.decodeStyleName(xmlReader.getAttribute("style-name", "Standard")));
            final CrossReference pageLayout = getMasterPage(context);
            block = handleSection(context, pageLayout, block);
            // An element that was not consumed is passed to xmlReader.skip before the next
            // readChild.
            if (!handleElement(context, block, pageLayout, endTagName)) {
                xmlReader.skip();
            }
        }
    }
    
    /**
     * Common elements are tried first, then draw elements, then the keyword table. The boolean
     * result tells processChildren whether the element was consumed.
     */
    static boolean handleElement(final ImportContext context, final CompositeNode block, final CrossReference pageLayout, final String endTagName) throws Exception {
        final String localName = context.getReader().getLocalName();
        if (ImportContext.tryReadCommonElement(context, block, null, null, endTagName)) {
            return true;
        }
        if (ElementNames.isDrawElement(localName)) {
            return ContentElementHandler.readDrawElement(context, block, pageLayout, endTagName);
        }
        switch (TextElementHandler.knownElements.indexOf(localName)) {
            // p and h share one reader, which is told which one it has through the local name
            // passed along.
            case 0:
            case 1: {
                ListElementHandler.readParagraph(context, localName, block);
                return true;
            }
            case 2: {
                ParagraphHandler.readList(context, block, null);
                return true;
            }
            case 3: {
                BoolValue.readTable(context, block);
                return true;
            }
            case 4: {
                handleIndexTitle(context, block);
                return true;
            }
            case 5: {
                SectionFactory.readSection(context, pageLayout, block, endTagName);
                return true;
            }
            case 6: {
                FrameHandler.readControl(context, block, null, null);
                return true;
            }
            case 7: {
                ControlHandler.readTrackedChanges(context);
                return true;
            }
            case 8: {
                // The change node is attached to the block before its content is read, so the
                // reader fills a node that is already in the tree.
                final BlockNode2 node = new BlockNode2(context.getDocument());
                block.appendChild(node);
                NodeComparerHelper.readChange(context, node);
                return true;
            }
            case 9: {
                NodeComparerHelper.readChangeStart(context);
                return true;
            }
            case 10: {
                NodeComparerHelper.readChangeEnd(context);
                return true;
            }
            case 11: {
                IndexHandler.readUserFieldDecls(context);
                return true;
            }
            // These positions are recognised but unsupported: a warning is raised, and returning
            // false makes the caller skip the element.
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
            case 18:
            case 19:
            case 20:
            case 21:
            case 22:
            case 23:
            case 24:
            case 25:
            case 26:
            case 27:
            case 28:
            case 29:
            case 30:
            case 31: {
                context.warnUnsupported(1, true, endTagName);
                return false;
            }
            // Any other position is not handled here, including the attribute and shape entries of
            // the table.
            default: {
                return false;
            }
        }
    }
    
    /**
     * Walks every attribute first, warning with code 256 for each of the six known ones and
     * reporting any other as unexpected. It then reads the element's children into the same block
     * until the index-title end tag.
     */
    private static void handleIndexTitle(final ImportContext context, final CompositeNode block) throws Exception {
        final XmlNodeReader xmlReader = context.getReader();
        while (xmlReader.moveToNextAttribute()) {
            switch (TextElementHandler.knownElements.indexOf(xmlReader.getLocalName())) {
                case 32:
                case 33:
                case 34:
                case 35:
                case 36:
                case 37: {
                    context.warnUnsupported(256, false, "text:index-title");
                    continue;
                }
                default: {
                    context.warnUnexpectedAttribute("text:index-title", xmlReader.getLocalName());
                    continue;
                }
            }
        }
        processChildren(context, "index-title", block);
    }
    
    /**
     * Returns the node unchanged when needsNewSection is true or the node already is the layout's
     * first paragraph. Otherwise a section is created or reused, its margins are synced, both
     * break flags are cleared, and the pending blocks are moved into its first paragraph.
     */
    static CompositeNode handleSection(final ImportContext context, final CrossReference pageLayout, final CompositeNode node) {
        final boolean needsNewSection = needsNewSection(context, node);
        // pageLayout is only dereferenced when node is non-null, because of the short-circuit.
        if (needsNewSection || (node != null && node == pageLayout.getStyleRef().getFirstParagraph())) {
            return node;
        }
        final Section section = createSection(context, pageLayout, node);
        syncMargins(context.getDocument());
        context.setSectionBreakPending(false);
        context.setPageBreakPending(false);
        // Blocks whose parent is already that paragraph are not appended again.
        for (final BlockNode2 block : context.getPendingBlocks()) {
            if (block.getParentNode() != section.getFirstParagraph()) {
                section.getFirstParagraph().appendChild(block);
            }
        }
        return section.getFirstParagraph();
    }
    
    /**
     * Returns true, meaning keep the current node, for any element that isSectionElement rejects,
     * or for a non-null node that is not an ExtType. Example: a p element with a null node gives
     * false, so a section is considered; an unknown element gives true.
     */
    private static boolean needsNewSection(final ImportContext context, final CompositeNode composite) {
        return !isSectionElement(context) || (composite != null && !(composite instanceof ExtType));
    }
    
    /**
     * Starting from the document's last paragraph, decides whether a break is needed. It then
     * either returns that paragraph unchanged or takes a new or cloned section and sets its start
     * type and page offsets. Master page state is recorded last, and only for styles that are not
     * page styles.
     */
    private static Section createSection(final ImportContext context, final CrossReference layout, final CompositeNode composite) {
        Section section = context.getDocument().getLastParagraph();
        final boolean differentLayout = hasDifferentLayout(context, layout);
        final boolean newSectionNeeded = isNewSectionNeeded(context, differentLayout);
        if (!shouldCreateSection(context, composite, newSectionNeeded)) {
            return section;
        }
        final WriterStack sectionStack;
        // With no open section on the stack, a section is created or reused; otherwise the next
        // sibling of the top section is prepared.
        if ((sectionStack = context.getSectionStack()).size() == 0) {
            section = chooseSection(context, layout, newSectionNeeded, section);
        }
        else {
            section = cloneSection(context, layout);
        }
        // Start type is 2 when hasMasterPage holds and 0 otherwise.
        section.getProperties().setStartType(hasMasterPage(context, differentLayout) ? 2 : 0);
        applyPageSize(context, layout, section);
        final StyleDefinition style;
        if ((style = context.getStyles().findStyle(context.getStyleName(), null, context.getStyleFamily(), true)) instanceof PageStyle) {
            return section;
        }
        final LayoutBase layoutBase = (LayoutBase)style;
        context.setMasterPageName((layoutBase != null) ? layoutBase.getMasterPageName() : "Standard");
        // Flags a master page change only for a style other than Standard that is an ExtStyle with
        // a non-empty master page name. With no style, the name falls back to Standard.
        context.setMasterPageChanged(!"Standard".equals(context.getStyleName()) && layoutBase instanceof ExtStyle && StringChecks.hasText(layoutBase.getMasterPageName()));
        return section;
    }
    
    /**
     * True when a break is already wanted, or when there is no node and the section stack is
     * empty.
     */
    private static boolean shouldCreateSection(final ImportContext context, final CompositeNode composite, final boolean flag) {
        int newSection = 0;
        if (composite == null) {
            final WriterStack sectionStack;
            if ((sectionStack = context.getSectionStack()).size() == 0) {
                newSection = 1;
            }
        }
        return flag || newSection != 0;
    }
    
    /**
     * Needs a differing layout plus one of these: no previous master page, a previous one with a
     * header or footer, or a first paragraph that already has children.
     */
    private static boolean hasMasterPage(final ImportContext context, final boolean flag) {
        return flag && (context.getPreviousMasterPage() == null || context.getPreviousMasterPage().hasHeaderFooter() || context.getDocument().getParagraphs().getFirstParagraph().getChildNodes(0, false).getCount() != 0);
    }
    
    /**
     * Requires the stack top to be a Section with a next sibling. That sibling receives the
     * layout's properties and the column settings of the top section's parent layout, and is then
     * added to the runs collection.
     */
    private static Section cloneSection(final ImportContext context, final CrossReference layout) {
        final Section section2;
        final Section nextSibling = (section2 = (Section)context.getSectionStack().peek()).getNext();
        layout.getStyleRef().getProperties().copyTo(nextSibling.getProperties());
        final Layout layout2;
        copyColumnSettings((Layout)(layout2 = section2.getProperties()).getParent(), nextSibling.getProperties());
        context.getDocument().getRunsCollection().add(nextSibling);
        return nextSibling;
    }
    
    private static Section chooseSection(final ImportContext context, final CrossReference layout, final boolean flag, final Section section) {
        if (!flag) {
            return section;
        }
        final Section created = SectionFactory.createSection(layout);
        context.getDocument().getRunsCollection().add(created);
        return created;
    }
    
    /**
     * An empty runs collection forces true, so the first section-starting element always gets a
     * section.
     */
    private static boolean isNewSectionNeeded(final ImportContext context, final boolean flag) {
        return context.isSectionBreakPending() || context.isPageBreakPending() || flag || context.getDocument().getRunsCollection().getCount() == 0;
    }
    
    private static void copyColumnSettings(final Layout parent, final Layout child) {
        // A parent with zero columns copies nothing, which leaves the child's own column settings
        // in place.
        if (parent.getColumnCount() == 0) {
            return;
        }
        child.setColumnCount(parent.getColumnCount());
        child.setColumns(parent.getColumns());
        child.setEvenlySpaced(parent.isEvenlySpaced());
        child.setSeparator(parent.hasSeparator());
        child.setColumnSpacing(parent.getColumnSpacing());
    }
    
    private static void syncMargins(final Document2 doc) {
        final ParagraphFormatting format;
        // Only a last paragraph with no assigned formatting, in a document with more than one run,
        // takes its page size and margins from the previous node of type 2.
        if ((format = doc.getLastParagraph().getParagraphFormatting()).getAssignedCount() == 0 && doc.getRunsCollection().getCount() > 1) {
            final ParagraphFormatting paragraphFormatting = ((Section)doc.getLastParagraph().getPreviousOfType(2)).getParagraphFormatting();
            format.setPageWidth(paragraphFormatting.getPageWidth());
            format.setPageHeight(paragraphFormatting.getPageHeight());
            format.setTopMargin(paragraphFormatting.getTopMargin());
            format.setBottomMargin(paragraphFormatting.getBottomMargin());
            format.setLeftMargin(paragraphFormatting.getLeftMargin());
            format.setRightMargin(paragraphFormatting.getRightMargin());
        }
    }
    
    /**
     * Returns false whenever hasStyleInfo fails. Otherwise it is true if the layout's source name
     * differs from the current master page name, the master page changed flag is set, or the named
     * master page's properties differ from the layout's; an ExtStyle with break-before also gives
     * true. Same name, flag clear, equal properties and no break-before give false.
     */
    private static boolean hasDifferentLayout(final ImportContext context, final CrossReference layoutStyle) {
        CrossReference masterPage = null;
        final String masterPageName = context.getMasterPageName();
        final StyleDefinition style;
        if (!((style = context.getStyles().findStyle(context.getStyleName(), null, context.getStyleFamily(), true)) instanceof PageStyle)) {
            masterPage = findMasterPage(context.getMasterPages(), masterPageName);
        }
        if (!hasStyleInfo(context, style)) {
            return false;
        }
        final Layout properties = layoutStyle.getStyleRef().getProperties();
        final Layout properties2 = (masterPage != null) ? masterPage.getStyleRef().getProperties() : null;
        final boolean differs;
        if (!(differs = (differsFrom(layoutStyle, masterPageName) || context.isMasterPageChanged() || (properties2 != null && !TypeCast.areEqual(properties, properties2)))) && (!(style instanceof ExtStyle) || !((ExtStyle)style).isBreakBefore())) {
            return false;
        }
        return true;
    }
    
    /**
     * A null reference name never counts as different.
     */
    private static boolean differsFrom(final CrossReference xr, final String referenceName) { return !StringFormatter.areEqual(xr.getSourceName(), referenceName) && referenceName != null;
    }
    
    /**
     * The style must exist, must not be a page style, and must name a master page present in the
     * context's collection.
     */
    private static boolean hasStyleInfo(final ImportContext context, final StyleDefinition style) { return style != null && !(style instanceof PageStyle) && context.getMasterPages().get(((LayoutBase)style).getMasterPageName()) != null;
    }
    
    private static boolean isSectionElement(final ImportContext context) {
        final XmlNodeReader xmlReader;
        if (ElementNames.isDrawElement((xmlReader = context.getReader()).getLocalName())) {
            return true;
        }
        switch (TextElementHandler.knownElements.indexOf(xmlReader.getLocalName())) {
            // Position 38 counts only with the draw prefix.
            case 38: {
                return "draw".equals(xmlReader.getPrefix());
            }
            case 0:
            case 1:
            case 2:
            case 3:
            case 8:
            case 9:
            case 10:
            case 39:
            case 40:
            case 41:
            case 42:
            case 43:
            case 44:
            case 45:
            case 46:
            case 47:
            case 48:
            case 49:
            case 50:
            case 51:
            case 52:
            case 53: {
                return true;
            }
            default: {
                return false;
            }
        }
    }
    
    /**
     * Header and footer distances are copied from the top and bottom margins even when no page
     * style is found.
     */
    private static void applyPageSize(final ImportContext context, final CrossReference pageLayout, final Section pageLayoutStyle) {
        final PageStyle pageStyle = TypeCast.safeCast(context.getStyles().findStyle(pageLayout.getPageLayoutName(), null, context.getStyleFamily(), true), PageStyle.class);
        final ParagraphFormatting paragraphFormatting;
        (paragraphFormatting = pageLayoutStyle.getParagraphFormatting()).setHeaderDistance(paragraphFormatting.getTopMargin());
        paragraphFormatting.setFooterDistance(paragraphFormatting.getBottomMargin());
        if (pageStyle == null) {
            return;
        }
        final Spacing spacing;
        if ((spacing = pageStyle.getHeaderStyle()) != null) {
            // A header with height 500 and spacing 200 raises the offset by 700, or by only 200
            // when its height is automatic; the footer below follows the same rule.
            pageLayoutStyle.getProperties().setHeaderOffset(pageLayoutStyle.getProperties().getHeaderOffset() + (spacing.isAutoHeight() ? 0 : spacing.getHeight()) + spacing.getSpacing());
        }
        final Spacing spacing2;
        if ((spacing2 = pageStyle.getFooterStyle()) != null) {
            pageLayoutStyle.getProperties().setFooterOffset(pageLayoutStyle.getProperties().getFooterOffset() + (spacing2.isAutoHeight() ? 0 : spacing2.getHeight()) + spacing2.getSpacing());
        }
    }
    
    /**
     * Page styles always give the default master page. Other styles use their own master page
     * name, and with no style the context's current name is used; an unregistered name falls back
     * to the default.
     */
    static CrossReference getMasterPage(final ImportContext context) {
        final StyleDefinition style;
        if (!((style = context.getStyles().findStyle(context.getStyleName(), null, context.getStyleFamily(), true)) instanceof PageStyle)) {
            final LayoutBase layoutBase;
            final String masterPageName = ((layoutBase = (LayoutBase)style) != null) ? layoutBase.getMasterPageName() : context.getMasterPageName();
            return findMasterPage(context.getMasterPages(), masterPageName);
        }
        return context.getMasterPages().getDefault();
    }
    
    /**
     * Looks the name up twice; an unknown name, or one that maps to null, returns the default
     * entry.
     */
    static CrossReference findMasterPage(final MasterPages pagesStyle, final String masterPageName) { return (pagesStyle.get(masterPageName) != null) ? pagesStyle.get(masterPageName) : pagesStyle.getDefault();
    }
}
