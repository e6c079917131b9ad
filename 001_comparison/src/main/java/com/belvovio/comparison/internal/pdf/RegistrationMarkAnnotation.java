/*
 * Positions a registration-mark annotation in the strip between the page's media box and crop box
 * on one side, and draws its appearance as crossed lines with circles. updateAppearance sets the
 * annotation rectangle from the two page boxes and the side returned by getPosition. buildContent
 * hands off to buildAppearanceContents, which places the mark inside that rectangle at the point
 * getMarkCenter gives. updateAppearances recomputes the rectangle before the inherited update
 * runs.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.drawing.shapes2.Circle2;
import com.belvovio.comparison.internal.c.a.pd.geometry.ShapeBuilder;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.ItemList;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.NumberRounder;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.XmpNotSupportedException;
import com.belvovio.comparison.internal.c.a.pdf.operators.ClosePath;
import com.belvovio.comparison.internal.c.a.pdf.operators.ClosePath2;
import com.belvovio.comparison.internal.c.a.pdf.operators.CmykColor;
import com.belvovio.comparison.internal.c.a.pdf.operators.FillPath;
import com.belvovio.comparison.internal.c.a.pdf.operators.LineTo;
import com.belvovio.comparison.internal.c.a.pdf.operators.LineWidth;
import com.belvovio.comparison.internal.c.a.pdf.operators.MoveTo;
import com.belvovio.comparison.internal.c.a.pdf.operators.RestoreState;
import com.belvovio.comparison.internal.c.a.pdf.operators.SaveState;
import com.belvovio.comparison.internal.c.a.pdf.operators.SetCmykColor;

import java.util.List;

public final class RegistrationMarkAnnotation extends AbstractRectAnnotation {

    /**
     * Side of the media box the mark sits on; a null value makes the switches below throw a
     * NullPointerException, and any side other than the four handled throws
     * XmpNotSupportedException.
     */
    private Side position;

    public final Side getPosition() {
        return this.position;
    }

    /**
     * Centres a box just outside the chosen media-box edge. Along the edge it is 32 wide; across
     * it, it spans the gap to the crop box, passed through NumberRounder.min with 32. Example for
     * Top with media llx 0 and width 612: x = 0 + 306 - 16 = 290, and y is the media box ury, so
     * the box sits directly above the top edge.
     */
    private static DoubleRectangle computeMarkRect(
            DoubleRectangle mediaBox,
            DoubleRectangle cropBox,
            Side position) {
        double width;
        double height;
        Point2 pos;
        switch (position) {
            case Top:
                width = 32.0D;
                height = NumberRounder.min(32.0D, cropBox.getUry() - mediaBox.getUry());
                pos = new Point2(mediaBox.getLlx() + mediaBox.getWidth() / 2.0D - width / 2.0D, mediaBox.getUry());
                break;
            case Bottom:
                width = 32.0D;
                height = NumberRounder.min(32.0D, mediaBox.getLly() - cropBox.getLly());
                // For Bottom, the box starts height below the media box lly, so its top edge
                // touches the media box.
                pos = new Point2(mediaBox.getLlx() + mediaBox.getWidth() / 2.0D - width / 2.0D, mediaBox.getLly() - height);
                break;
            case Left:
                width = NumberRounder.min(32.0D, mediaBox.getLlx() - cropBox.getLlx());
                height = 32.0D;
                // For Left, the box starts width to the left of llx, so its right edge touches the
                // media box.
                pos = new Point2(mediaBox.getLlx() - width, mediaBox.getLly() + mediaBox.getHeight() / 2.0D - height / 2.0D);
                break;
            case Right:
                width = NumberRounder.min(32.0D, cropBox.getUrx() - mediaBox.getUrx());
                height = 32.0D;
                pos = new Point2(mediaBox.getUrx(), mediaBox.getLly() + mediaBox.getHeight() / 2.0D - height / 2.0D);
                break;
            default:
                throw new XmpNotSupportedException("position");
        }

        // Corners are the position and the position plus width and height, in the order llx, lly,
        // urx, ury used by the getters.
        return new DoubleRectangle(pos.getX(), pos.getY(), pos.getX() + width, pos.getY() + height);
    }

    @Override
    public AnnotationType getAnnotationType() {
        return AnnotationType.RegistrationMark;
    }

    @Override
    public void accept(FormFieldContainer visitor) {
        visitor.addItem(this);
    }

    @Override
    void updateAppearances() {
        // The rectangle is recomputed first, so the inherited update sees the new geometry.
        this.updateAppearance();
        super.updateAppearances();
    }

    /**
     * The appearance has two blocks, each wrapped in SaveState and RestoreState so that colour and
     * line width do not carry over. The first uses all four CMYK components at 1.0 and builds a
     * cross reaching 6 from the centre, plus circles of radius 5 and 3, ending with FillPath. The
     * second, with all components at 0.0, draws a cross reaching 3 from the centre. Order matters:
     * the radius-5 circle is appended before the same Circle2 object is changed to radius 3.
     */
    protected ItemList<ContentOperator> buildAppearanceContents(PdfAnnotation.ChoiceItem appearance, PdfAnnotation annotation) {
        ItemList c = new ItemList();
        c.addItem(new SaveState());
        c.addItem(new SetCmykColor(1.0, 1.0, 1.0, 1.0));
        c.addItem(new CmykColor(1.0, 1.0, 1.0, 1.0));
        c.addItem(new LineWidth(.25));

        // The centre is in the rectangle's own coordinates, not page coordinates.
        Point2 markCenter = this.getMarkCenter();
        c.addItem(new MoveTo(markCenter.getX() - 6, markCenter.getY()));
        c.addItem(new LineTo(markCenter.getX() + 6, markCenter.getY()));
        c.addItem(new MoveTo(markCenter.getX(), markCenter.getY() - 6));
        c.addItem(new LineTo(markCenter.getX(), markCenter.getY() + 6));
        c.addItem(new ClosePath2());
        Circle2 circle = new Circle2((float) markCenter.getX(), (float) markCenter.getY(), 5.0F);
        ShapeBuilder.appendCircle(circle, c);
        c.addItem(new ClosePath2());
        circle.setRadius(3.0d);
        ShapeBuilder.appendCircle(circle, c);
        c.addItem(new ClosePath());
        c.addItem(new FillPath());
        c.addItem(new RestoreState());

        c.addItem(new SaveState());
        c.addItem(new CmykColor(0.0, 0.0, 0.0, 0.0));
        c.addItem(new LineWidth(.25));
        c.addItem(new MoveTo(markCenter.getX() - 3, markCenter.getY()));
        c.addItem(new LineTo(markCenter.getX() + 3, markCenter.getY()));
        c.addItem(new MoveTo(markCenter.getX(), markCenter.getY() - 3));
        c.addItem(new LineTo(markCenter.getX(), markCenter.getY() + 3));
        c.addItem(new ClosePath2());
        c.addItem(new RestoreState());

        return c;
    }

    /**
     * The centre sits 16 in from the edges chosen for each side. Top and Right use (16, 16).
     * Bottom measures from the top, so a 20-high rectangle gives (16, 4). Left measures from the
     * right, so a 20-wide rectangle gives (4, 16).
     */
    private Point2 getMarkCenter() {
        switch (this.getPosition()) {
            case Top:
            case Right:
                return new Point2(16.0, 16.0);
            case Bottom:
                return new Point2(16.0, this.getRect().getHeight() - 16.0);
            case Left:
                return new Point2(this.getRect().getWidth() - 16.0, 16.0);
            default:
                throw new XmpNotSupportedException();
        }
    }

    @Override
    protected void updateAppearance() {
        // When isVisibleOnPage is true, the method returns and the stored rectangle is kept as it
        // is.
        if (this.isVisibleOnPage()) {
            return;
        }

        this.setRect(computeMarkRect(this.getPage().getMediaBox(), this.getPage().getCropBox(), this.getPosition()));
    }

    @Override
    protected List buildContent(PdfAnnotation.ChoiceItem appearance, PdfAnnotation annotation) {
        // Both content paths produce the same operators.
        return buildAppearanceContents(appearance, annotation);
    }

}
