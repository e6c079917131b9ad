/*
 * Models one paragraph as an ordered list of ChangeDetail runs plus comparison state: change type,
 * bounds, format, placement, style changes, author data, spacing and indent. getText derives the
 * text from the runs on each call, so editing the list returned by getRuns changes it. deepClone
 * builds a new Paragraph with its own copies of the runs while sharing the other object
 * references.
 */
package com.belvovio.comparison.elements;

import com.belvovio.comparison.model.Block;
import com.belvovio.comparison.model.Bounds;
import com.belvovio.comparison.model.ChangeDetail;
import com.belvovio.comparison.render.model.style.StyleInfo;
import com.belvovio.comparison.render.model.parts.BlockPlacement;
import com.belvovio.comparison.style.ParagraphStyle;
import com.belvovio.comparison.internal.runtime.aj;
import com.belvovio.comparison.internal.runtime.StringHelper;
import com.belvovio.comparison.result.ChangeType;
import com.belvovio.comparison.result.StyleChangeInfo;

import java.util.ArrayList;
import java.util.List;

public class Paragraph
        implements aj, Block {

    /**
     * setChangeType here overrides the field's NONE initializer, since field initializers run
     * before the constructor body, so a new Paragraph reports NOT_MODIFIED; placement, author and
     * the authors list start null and the numeric fields start at 0.
     */
    public Paragraph() {
        setRuns(new ArrayList<ChangeDetail>());
        setChangeType(ChangeType.NOT_MODIFIED);
        setBounds(new BoundingQuad(0.0, 0.0, 0.0, 0.0));
        // Each paragraph gets its own ParagraphStyle, zero-sized BoundingQuad and lists, so
        // setters on one instance's parts do not reach another's.
        setFormat(new ParagraphStyle());
        setStyleChanges(new ArrayList<StyleChangeInfo>());
        setHidden(false);
    }

    private boolean merged;

    public boolean isMerged() {
        return merged;
    }

    public void setMerged(boolean v) {
        merged = v;
    }

    @Override
    public String getTypeName() {
        return "Paragraph";
    }

    /**
     * Returns the placement field written by setStyle; null until setStyle is called.
     */
    public BlockPlacement getStyle() {
        return this.placement;
    }

    @Override
    public void setStyle(BlockPlacement value) {
        this.placement = value;
    }

    private boolean hidden;

    public boolean isHidden() {
        return this.hidden;
    }

    public void setHidden(boolean value) {
        this.hidden = value;
    }

    private List<ChangeDetail> runs;

    @Override
    public final List<ChangeDetail> getRuns() {
        return this.runs;
    }

    @Override
    public final void setRuns(List<ChangeDetail> value) {
        this.runs = value;
    }

    @Override
    public final String getText() {
        // Joins run texts in run order through StringHelper.cG, starting from StringHelper.uNY; with no runs the
        // result is StringHelper.uNY itself.
        String str = StringHelper.uNY;
        for (ChangeDetail run : this.getRuns()) {
            str = StringHelper.cG(str, run.getText());
        }
        return str;
    }

    private StyleInfo format;

    @Override
    public final StyleInfo getFormat() {
        return this.format;
    }

    @Override
    public final void setFormat(StyleInfo value) {
        this.format = value;
    }

    private ChangeType changeType = ChangeType.NONE;

    @Override
    public final ChangeType getChangeType() {
        return this.changeType;
    }

    @Override
    public final void setChangeType(ChangeType value) {
        this.changeType = value;
    }

    private Bounds bounds;

    @Override
    public final Bounds getBounds() {
        return this.bounds;
    }

    @Override
    public final void setBounds(Bounds value) {
        this.bounds = value;
    }

    private int pageIndex;

    @Override
    public final int getPageIndex() {
        return this.pageIndex;
    }

    @Override
    public final void setPageIndex(int value) {
        this.pageIndex = value;
    }

    private List<StyleChangeInfo> styleChanges;

    @Override
    public final List<StyleChangeInfo> getStyleChanges() {
        return this.styleChanges;
    }

    @Override
    public final void setStyleChanges(List<StyleChangeInfo> value) {
        this.styleChanges = value;
    }

    private String author;
    private List<String> notes;
private BlockPlacement placement;

    @Override
    public final String getAuthor() {
        return this.author;
    }

    @Override
    public final void setAuthor(String value) {
        this.author = value;
    }

    /**
     * getAuthors and setAuthors read and write the notes field, which is separate from the single
     * author string.
     */
    @Override
    public final List<String> getAuthors() {
        return this.notes;
    }

    @Override
    public final void setAuthors(List<String> value) {
        this.notes = value;
    }

    private double spaceBefore;

    @Override
    public final double getSpaceBefore() {
        return this.spaceBefore;
    }

    @Override
    public final void setSpaceBefore(double value) {
        this.spaceBefore = value;
    }

    private double spaceAfter;

    @Override
    public final double getSpaceAfter() {
        return this.spaceAfter;
    }

    @Override
    public final void setSpaceAfter(double value) {
        this.spaceAfter = value;
    }

    private double indent;

    @Override
    public final double getIndent() {
        return this.indent;
    }

    @Override
    public final void setIndent(double value) {
        this.indent = value;
    }

    private double lineSpacing;

    @Override
    public final double getLineSpacing() {
        return this.lineSpacing;
    }

    @Override
    public final void setLineSpacing(double value) {
        this.lineSpacing = value;
    }

    @Override
    public final Object deepClone() {
        // The style-change list, bounds, format and placement are passed by reference, so later
        // changes to those objects show in both paragraphs; author and the authors list are not
        // passed and stay null in the clone.
        Paragraph clone = new Paragraph();
        clone.setPageIndex(this.getPageIndex());
        clone.setStyle(this.placement);
        clone.setHidden(this.isHidden());
        clone.setStyleChanges(this.getStyleChanges());
        clone.setChangeType(this.getChangeType());
        clone.setBounds(this.getBounds());
        clone.setFormat(this.getFormat());
        clone.setSpaceBefore(this.getSpaceBefore());
        clone.setSpaceAfter(this.getSpaceAfter());
        clone.setMerged(this.isMerged());
        clone.setLineSpacing(this.getLineSpacing());
        clone.setIndent(this.getIndent());
        // Runs are copied one by one into the clone's own new list; each run's deepClone must
        // return a ChangeDetail or the cast throws ClassCastException, and with no runs the clone
        // keeps an empty list.
        for (ChangeDetail run : this.getRuns()) {
            clone.getRuns().add((ChangeDetail) run.deepClone());
        }
        return clone;
    }
}
