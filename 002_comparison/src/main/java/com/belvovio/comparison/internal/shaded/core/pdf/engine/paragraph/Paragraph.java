/*
 * Declares the operations of a paragraph object as signatures only: style and font names, a family
 * of add and new methods that take text, sizes or colours and return Node2 items, item-list access
 * and replacement, boolean text flags, margin and column settings, and line operations such as
 * splitLines, justifyLines and reflow. Several of its types are shared with the rest of the layout
 * code: alignment uses the AlignmentKind enum that Justifier.setMode takes, accented items use
 * TextStyle.Accent, and getRow returns a PageRow, the row type a Justifier positions.
 */
package com.belvovio.comparison.internal.shaded.core.pdf.engine.paragraph;

import com.belvovio.comparison.internal.shaded.core.pdf.engine.metrics.FontMetrics2;
import com.belvovio.comparison.internal.shaded.core.pdf.engine.texstyle.TextStyle;
import com.belvovio.comparison.internal.shaded.core.pdf.engine.parsing.common.api.ErrorHandler;
import com.belvovio.comparison.internal.pdf.layout.style.Alignment;
import com.belvovio.comparison.internal.pdf.layout.style.ContextReactor;
import com.belvovio.comparison.internal.pdf.layout.style.DocumentElement;
import com.belvovio.comparison.internal.pdf.layout.style.FootnoteFormatter;
import com.belvovio.comparison.internal.pdf.layout.style.PageRow;
import com.belvovio.comparison.internal.pdf.model.Color2;
import com.belvovio.comparison.internal.pdf.model.Font2;
import com.belvovio.comparison.internal.pdf.model.Node2;
import com.belvovio.comparison.internal.pdf.model.Point2;

import java.util.List;
import java.util.Map;

public interface Paragraph {
    String getStyleName();
    void setStyleName(String value);
    String getFontName();
    void setFontName(String value);
    /**
     * Takes the AlignmentKind values that RowJustifier dispatches on: Center, FullyJustified,
     * LeftJustified and RightJustified.
     */
    void setAlignment(Alignment.AlignmentKind value);
    /**
     * The four floats for the edges come before the width and height, and a Color2 comes last.
     */
    Node2 addBorderedBox(float left, float right, float top, float bottom, float width, float height, Color2 color);
    Node2 addSpacing(float width, Color2 color);
    void addText(String text, Color2 brush);
    /**
     * The final parameter has the ErrorHandler type, the same type that TextStyle.getFontMetrics
     * returns.
     */
    Node2 addTextAt(String text, float r, float armTheta, ErrorHandler font);
    Node2 addTextWithFont(String text, ErrorHandler font);
    Node2 addGap(float spanLeft, float spanRight, float gapHeight);
    Node2 addOffsetBox(float x, float y, float width, float height);
    void setPositionMode(DocumentElement.PositionMode mode);
    void clearItems();
    void addTabStop(ContextReactor tabStop);
    void setItems(List<Node2> value);
    /**
     * Takes a TextStyle.Accent, whose constants each pair a LaTeX command with a Unicode string,
     * together with the child Node2 it applies to.
     */
    Node2 addAccented(TextStyle.Accent accent, Node2 child);
    Node2 newText(String text);
    Node2 combineItems(List<Node2> value);
    Node2 joinItems(List<Node2> children);
    Node2 newTextRun(String text);
    /**
     * Takes one Node2 and a ContextReactor.ReactionType and returns a list of Node2 items.
     */
    List<Node2> splitItems(Node2 text, ContextReactor.ReactionType reactionType);
    /**
     * Keys are strings and values are Color2, not Font2.
     */
    Map<String, Color2> getFonts();
    DocumentElement getPositionInfo();
    DocumentElement.PositionMode getPositionMode();
    Point2 getBoundary();
    int getIndex();
    void setIndex(int value);
    List<Node2> getItems();
    FootnoteFormatter getLineStyle();
    Font2 getTabs();
    float getLineWidth();
    int getLineCount();
    void resetLines();
    boolean isBold();
    void setKerned(boolean value);
    void setItalic(boolean value);
    boolean isUnderlined();
    void setUnderline(boolean value);
    boolean isStruck();
    void setStrike(boolean value);
    boolean isSmallCaps();
    boolean isHidden();
    boolean isFixed();
    void setKeepTogether(boolean value);
    void fitToWidth();
    void setWrapped(boolean value);
    void splitLines();
    void justifyLines();
    void setRange(float begin, float width, boolean allGlyphs);
    Alignment.AlignmentKind getAlignment();
    DocumentElement getBorderInfo();
    void clearFormatting();
    /**
     * Takes an AlignmentKind as well, alongside setAlignment and getAlignment.
     */
    void applyAlignment(Alignment.AlignmentKind kind);
    void setVisible(boolean value);
    Color2 getTextSpacing();
    void applySpacing(Color2 color);
    void reflow();
    void normalize();
    boolean isEmpty();
    /**
     * Takes one of the three TextStyle.LineSpacing constants.
     */
    void setLineSpacing(TextStyle.LineSpacing value);
    List<Node2> getSegments();
    void setWidth(float value);
    void setHeight(float value);
    boolean isFull();
    void setFloating(boolean value);
    Point2 getLeftMargin();
    void setLeftMargin(Point2 value);
    Point2 getRightMargin();
    void setRightMargin(Point2 value);
    /**
     * The getter and setter use the FontMetrics2 type, not Color2.
     */
    FontMetrics2 getColor();
    void setColor(FontMetrics2 value);
    Point2 getTopMargin();
    int getColumnCount();
    void setColumnCount(int value);
    void setFontEmbedded(String chapter, boolean bold);
    void setScale(float width, boolean height);
    void setSpacing(float tabIndent);
    void setLevel(int kern, boolean startFrom);
    void setLanguage(String libreOfficeFontPlugin);
    void resetStyle();
    void flushBuffer();
    void addItem(Node2 item);
    void commit();
    void rollback();
    void validate();
    /**
     * Returns a PageRow, the type that Justifier.alignRow accepts.
     */
    PageRow getRow();
    boolean isBusy();
    void setLocked(boolean value);
}
