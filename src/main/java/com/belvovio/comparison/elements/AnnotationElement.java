/*
 * Holds one annotation as a comparable item: its bounds, page, author, text blocks, style info and
 * a change state. That state starts as NOT_MODIFIED when the element is built from a g_2 and as
 * NONE when it is built empty. The g_2 constructor copies the rectangle, page and full name, wraps
 * the text contents in blocks through buildContents, and attaches an AnnotationStyle only for hh
 * instances. getText reads those blocks back as one string. The parent link is set to null by both
 * constructors and changes only through setParent.
 */
package com.belvovio.comparison.elements;

import com.belvovio.comparison.internal.pdf.g_2;
import com.belvovio.comparison.internal.pdf.hh;
import com.belvovio.comparison.internal.runtime.StringUtil;
import com.belvovio.comparison.model.Block;
import com.belvovio.comparison.model.Bounds;
import com.belvovio.comparison.model.AnnotationItem;
import com.belvovio.comparison.render.model.parts.AnnotationType;
import com.belvovio.comparison.render.model.parts.BlockPlacement;
import com.belvovio.comparison.style.AnnotationStyle;
import com.belvovio.comparison.render.model.style.StyleInfo;
import com.belvovio.comparison.result.ChangeType;
import com.belvovio.comparison.result.StyleChangeInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AnnotationElement implements AnnotationItem {
    private ChangeType changeType;
    private Bounds position;
    private int pageIndex;
    private List<StyleChangeInfo> styleChanges;
    private String author;
    /**
     * Backs getAuthors and setAuthors; neither constructor sets it, so it stays null until
     * setAuthors is called.
     */
    private List<String> tags;
    private AnnotationType kind;
    /**
     * Style info read and written through getFormat and setFormat; it stays null for the empty
     * constructor and for any g_2 that is not an hh.
     */
    private StyleInfo container;
    private List<Block> contents;
    private AnnotationItem parent;

    /**
     * Leaves bounds, blocks, author and page unset (null and 0), and the change type stays NONE,
     * unlike the g_2 constructor.
     */
    public AnnotationElement() {
        this.changeType = ChangeType.NONE;
        this.kind = AnnotationType.TEXT;
        this.setStyleChanges(new ArrayList<StyleChangeInfo>());
        this.setParent((AnnotationItem)null);
        this.setFormat((StyleInfo)null);
    }

    @Override
    public String getTypeName() {
        return "Annotation";
    }

    public AnnotationElement(final g_2 pdfAnnotation) {
        this.changeType = ChangeType.NONE;
        this.kind = AnnotationType.TEXT;
        this.setStyleChanges(new ArrayList<StyleChangeInfo>());
        // Bounds come from the rectangle's left, top, width and height, not from its right and
        // bottom edges.
        this.setBounds(new BoundingQuad(pdfAnnotation.getRect().getLeft(), pdfAnnotation.getRect().getTop(), pdfAnnotation.getRect().getWidth(), pdfAnnotation.getRect().getHeight()));
        this.setBlocks(buildContents(pdfAnnotation.getContents()));
        this.setAuthor(pdfAnnotation.getFullName());
        this.setPageIndex(pdfAnnotation.getPageIndex());
        this.setParent((AnnotationItem)null);
        // Only hh annotations get an AnnotationStyle; for any other g_2 the format keeps its null
        // default.
        if (pdfAnnotation instanceof hh) {
            this.setFormat(new AnnotationStyle(pdfAnnotation));
        }

        // The change state moves from NONE to NOT_MODIFIED only after every other field is filled.
        this.setChangeType(ChangeType.NOT_MODIFIED);
    }

    /**
     * Null content yields an immutable empty list, so nothing can be added to the result in that
     * case. Any other string, even an empty one, becomes a single ANNOTATION-placed Paragraph
     * holding one TextSegment with the whole content.
     */
    private static List<Block> buildContents(final String content) {
        if (content != null) {
            List<Block> blocks = new ArrayList<Block>();
            Paragraph paragraph = new Paragraph();
            paragraph.setStyle(BlockPlacement.ANNOTATION);
            TextSegment inline = new TextSegment(content);
            paragraph.getRuns().add(inline);
            blocks.add(paragraph);
            return blocks;
        } else {
            return Collections.emptyList();
        }
    }

    @Override
    public final AnnotationItem getParent() {
        return this.parent;
    }

    @Override
    public final void setParent(final AnnotationItem value) {
        this.parent = value;
    }

    @Override
    public final String getText() {
        // Joins block texts with one space between neighbours and none at the ends: blocks "Fix"
        // and "typo" give "Fix typo", and no blocks give an empty string.
        String result = "";
        if (!this.getBlocks().isEmpty()) {
            for(int i = 0; i < this.getBlocks().size(); ++i) {
                result = StringUtil.concat(result, this.getBlocks().get(i).getText());
                if (i < this.getBlocks().size() - 1) {
                    result = StringUtil.concat(result, " ");
                }
            }
        }

        return result;
    }

    @Override
    public final ChangeType getChangeType() {
        return this.changeType;
    }

    @Override
    public final void setChangeType(final ChangeType value) {
        this.changeType = value;
    }

    @Override
    public final Bounds getBounds() {
        return this.position;
    }

    @Override
    public final void setBounds(final Bounds value) {
        this.position = value;
    }

    @Override
    public final int getPageIndex() {
        return this.pageIndex;
    }

    @Override
    public final void setPageIndex(final int value) {
        this.pageIndex = value;
    }

    @Override
    public final List<StyleChangeInfo> getStyleChanges() {
        return this.styleChanges;
    }

    @Override
    public final void setStyleChanges(final List<StyleChangeInfo> value) {
        this.styleChanges = value;
    }

    @Override
    public final String getAuthor() {
        return this.author;
    }

    @Override
    public final void setAuthor(final String value) {
        this.author = value;
    }

    @Override
    public final StyleInfo getFormat() {
        return this.container;
    }

    @Override
    public final void setFormat(final StyleInfo value) {
        this.container = value;
    }

    @Override
    public final List<String> getAuthors() {
        return this.tags;
    }

    @Override
    public final void setAuthors(final List<String> value) {
        this.tags = value;
    }

    @Override
    public final List<Block> getBlocks() {
        return this.contents;
    }

    @Override
    public final void setBlocks(final List<Block> value) {
        this.contents = value;
    }

    @Override
    public final AnnotationType getKind() {
        return this.kind;
    }

    @Override
    public final void setKind(final AnnotationType value) {
        this.kind = value;
    }

}
