/*
 * Change detail wrapped around one hH text source. Text and x/y reads and writes go straight to
 * that source, while change type, bounds, page index and style changes are kept here. The hH
 * constructor derives bounds and format from the source; the string constructor sets only the
 * text. deepClone rebuilds through the four-argument constructor, then copies bounds and page
 * index.
 */
package com.belvovio.comparison.elements;

import com.belvovio.comparison.layout.TextStyle;
import com.belvovio.comparison.model.Bounds;
import com.belvovio.comparison.model.ChangeDetail;
import com.belvovio.comparison.render.model.page.CharacterStyle;
import com.belvovio.comparison.internal.pdf.hH;
import com.belvovio.comparison.result.ChangeType;
import com.belvovio.comparison.result.StyleChangeInfo;

import java.util.List;

public class TextSegment extends ChangeDetail {

    private final hH textSource;

    private ChangeType changeType = ChangeType.NONE;

    private Bounds bounds;

    private int pageNumber;

    private List<StyleChangeInfo> styleChanges;

    public TextSegment(hH textSource) {
        this.textSource = textSource;
        // lkS() values are passed as x, y, width and height, so the box holds plain numbers and
        // later setX or setY calls do not move it.
        this.setBounds(new BoundingQuad(this.textSource.lkS().lwv(), this.textSource.lkS().lww(), this.textSource.lkS().getWidth(), this.textSource.lkS().getHeight()));
        this.setFormat(new TextStyle(textSource.llD()));
    }

    /**
     * Bounds, format and style changes stay unset here.
     */
    public TextSegment(String text) {
        this.textSource = new hH(text);
    }

    public TextSegment(ChangeType changeType, CharacterStyle style, String text, List<StyleChangeInfo> styleChanges) {
        this.textSource = new hH();
        this.setChangeType(changeType);
        this.setText(text);
        this.setFormat(style);
        this.setStyleChanges(styleChanges);
    }

    @Override
    public String getTypeName() {
        return "TextSegment";
    }

    @Override
    public String getText() {
        return this.textSource.getText();
    }

    @Override
    public void setText(String value) {
        this.textSource.cq(value);
    }

    @Override
    public double getX() {
        return this.textSource.lAO().lrz();
    }

    @Override
    public void setX(double value) {
        this.textSource.lAO().jL(value);
    }

    @Override
    public double getY() {
        return this.textSource.lAO().lrA();
    }

    @Override
    public void setY(double value) {
        this.textSource.lAO().jM(value);
    }

    @Override
    public ChangeType getChangeType() {
        return changeType;
    }

    @Override
    public void setChangeType(ChangeType value) {
        changeType = value;
    }

    @Override
    public final Bounds getBounds() {
        return bounds;
    }

    @Override
    public final void setBounds(Bounds value) {
        bounds = value;
    }

    @Override
    public int getPageIndex() {
        return pageNumber;
    }

    @Override
    public void setPageIndex(int value) {
        pageNumber = value;
    }

    @Override
    public List<StyleChangeInfo> getStyleChanges() {
        return styleChanges;
    }

    @Override
    public void setStyleChanges(List<StyleChangeInfo> value) {
        styleChanges = value;
    }

    /**
     * The clone gets a new source holding only the text, so positions kept in textSource are not
     * copied. Bounds and the style-change list are shared by reference, and getFormat() must be a
     * CharacterStyle for the cast to succeed.
     */
    @Override
    public Object deepClone() {
        TextSegment clone = new TextSegment(getChangeType(), (CharacterStyle) getFormat(), getText(), getStyleChanges());
        clone.setBounds(getBounds());
        clone.setPageIndex(getPageIndex());
        return clone;
    }
}
