/*
 * Static helpers for formula text and for drawing. Two methods write a part's range or reference
 * into a formula builder, falling back to error code 1 when link data is missing. Small predicates
 * classify type and token codes, and layoutLegend draws or only measures a comment thread. The
 * geometry functions locate points on ellipses and cubic curves, and bound an elliptical arc by
 * its endpoints plus the axis extremes it crosses.
 */
package com.belvovio.comparison.internal.sheet.layout;

import com.belvovio.comparison.internal.sheet.layout.common.text.TextFormatter;
import com.belvovio.comparison.internal.sheet.layout.platform.system.IntParser;
import com.belvovio.comparison.internal.sheet.layout.platform.system.collections.ContinuationWriter;
import com.belvovio.comparison.internal.sheet.layout.platform.system.drawing.Brushes;
import com.belvovio.comparison.internal.sheet.layout.platform.system.drawing.Font;
import com.belvovio.comparison.internal.sheet.layout.platform.system.drawing.PointF;
import com.belvovio.comparison.internal.sheet.layout.platform.system.drawing.RectangleF;
import com.belvovio.comparison.internal.sheet.layout.platform.system.drawing.SizeF;
import com.belvovio.comparison.internal.sheet.layout.platform.system.drawing.StringFormat;

import java.util.ArrayList;

class RenderHelper {
    /**
     * Linked parts delegate to RangeFormulaWriter. Otherwise the one-based indexText selects an
     * entry in the part's linked ranges, e.g. "3" picks index 2, which must be below the list
     * size. Missing link data or an out-of-range index writes error 1 instead.
     */
    static void writeRangeFormula(BasePart part, BorderStyle borderStyle) {
        if (part.linked) {
            RangeFormulaWriter transien = new RangeFormulaWriter(part);
            transien.write(borderStyle);
        } else {
            if (part.getSource() == null || part.getSource().rangeInfo == null || part.getSource().rangeInfo.indexText == null || part.getLinks().ranges == null) {
                borderStyle.writeError(1);
            } else {
                // Source and target documents are the same workbook document, and the range is
                // appended as absolute within the source area.
                CopyOptions p = new CopyOptions(0, part.getWorkbook().getDocument(), part.getWorkbook().getDocument());
                p.absolute = true;
                p.area = part.getSource().rangeInfo.area;
                int num = IntParser.parse(part.getSource().rangeInfo.indexText) - 1;
                if (num >= 0 && num < part.getLinks().ranges.size()) {
                    borderStyle.append((BorderStyle) part.getLinks().ranges.get(num), p);
                } else {
                    borderStyle.writeError(1);
                }
            }
        }
    }

    /**
     * Mirrors writeRangeFormula for references, but also writes error 1 when the reference type is
     * 0, and the copied reference is not forced absolute.
     */
    static void writeRangeReference(BasePart part, ReferenceWriter stringBuilder) {
        if (part.linked) {
            ReferenceToken rps = new ReferenceToken(part, part.getFormula().getContext(), part.getWorkbook().getDocument());
            stringBuilder.append(rps, true);
        } else {
            if (part.getReferenceType() == 0 || part.getSource() == null || part.getSource().referenceInfo == null || part.getSource().referenceInfo.indexText == null || part.getLinks().references == null) {
                stringBuilder.writeError(1);
            } else {
                CopyOptions p = new CopyOptions(0, part.getWorkbook().getDocument(), part.getWorkbook().getDocument());
                p.area = part.getSource().referenceInfo.area;
                int num = IntParser.parse(part.getSource().referenceInfo.indexText) - 1;
                if (num >= 0 && num < part.getLinks().references.size()) {
                    stringBuilder.append((ReferenceWriter) part.getLinks().references.get(num), p);
                } else {
                    stringBuilder.writeError(1);
                }
            }
        }
    }

    static boolean isValidAlignment(int alignment) {
        return alignment == 8 || alignment == 24 || alignment == 0 || alignment == 12 || alignment == 11;
    }

    /**
     * Returns 0 or 1 when the value can be read as a truth value and 2 otherwise. Types 2 and 4
     * give 0 only for exactly 0.0 (0.5 gives 1), and type 16 uses the boolean.
     */
    static int toTriState(CellData value) {
        switch (value.getType()) {
            case 2:
            case 4:
                return value.getDoubleValue() == 0.0 ? 0 : 1;
            case 16:
                return value.getBoolValue() ? 1 : 0;
            default:
                return 2;
        }
    }

    static boolean isNumericType(StyleNode type) {
        switch (type.getType()) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 6:
            case 10:
                return true;
            default:
                return false;
        }
    }

    static boolean isStringCode(int CfTypeValue) {
        switch (CfTypeValue) {
            case 7:
            case 11:
            case 12:
            case 14:
            case 15:
            case 20:
                return true;
            default:
                return false;
        }
    }

    static boolean isErrorCode(BasePart part) {
        switch (part.getTokenCode()) {
            case 32:
            case 33:
            case 34:
            case 35:
            case 36:
            case 37:
            case 38:
            case 39:
            case 40:
            case 120:
                return true;
            default:
                return false;
        }
    }

    /**
     * Lays out a comment's replies top-down inside textRect, which is modified in place after
     * first shrinking by 12 on every side. With update true nothing is drawn and only the
     * measuring runs, so the rectangle moves the same way in both modes. The returned size is the
     * final width plus 24 and the final Y plus 12, adding the margins back.
     */
    static SizeF layoutLegend(Canvas2 canvas, CommentShape shape, RectangleF textRect, boolean update) throws Exception {
        StringFormat format = new StringFormat(StringFormat.getDefault());
        Font fontBold = new Font("Calibri", 11.0F, 1);
        Font font = new Font("Calibri", 11.0F);
        Font fontSmall = new Font("Calibri", 7.0F);
        textRect.inflate(-12.0F, -12.0F);
        // startWidth keeps the left edge and startHeight the width after shrinking, so each reply
        // can restore them before its own indent.
        float startWidth = textRect.getX();
        float startHeight = textRect.getWidth();
        int replyPos = 0;

        Comment comment = shape.getComment();
        if (!update) {
            // The cell name goes 40 units left of the right edge, with a bold ellipsis 15 units
            // from the edge and 10 above.
            canvas.drawString(NumberConverter.format(comment.getRow(), comment.getColumn()), fontSmall, Brushes.getDefault(), new PointF(textRect.getRight() - 40, textRect.getY()), format);
            canvas.drawString("...", fontBold, Brushes.getDefault(), new PointF(textRect.getRight() - 15, textRect.getY() - 10), format);
        }

        for (int i = 0; i < comment.getReplies().getCount(); i++) {
            textRect.setX(startWidth);
            // Replies after the first are indented 15 units and narrowed by the same amount.
            if (i != 0) {
                textRect.setX(textRect.getX() + 15);
                textRect.setWidth(startHeight - 15);
            }
            CommentReply reply = comment.getReplies().get(i);
            String author = reply.getAuthor().getName().trim();

            if (!update) {
                if (replyPos != 0) {
                    canvas.drawString(author.substring(0, 1).toUpperCase(), fontBold, Brushes.getDefault(), textRect, format);
                    textRect.setX(textRect.getX() + 17);
                    textRect.setWidth(textRect.getWidth() - 17);
                }
            }

            // Names over 18 characters are cut to 18 plus "...", e.g. a 25-character name becomes
            // 21 characters, and the cut text is also what gets measured.
            if (author.length() > 18) {
                author = author.substring(0, 18) + "...";
            }

            if (!update) {
                canvas.drawString(author, fontBold, Brushes.getDefault(), textRect, format);
            }

            // Each of the three lines advances Y by its height measured at the current rectangle
            // size, so wrapped text pushes the next line down.
            textRect.setY(textRect.getY() + TextMeasurer.measure(author, fontBold, textRect.getSize(), format).getHeight());

            if (!update) {
                canvas.drawString(reply.getText(), font, Brushes.getDefault(), textRect, format);
            }

            textRect.setY(textRect.getY() + TextMeasurer.measure(reply.getText(), font, textRect.getSize(), format).getHeight());

            DateValue dv = reply.getTimestamp().getValue();
            // Date and time patterns come from the owning document's region settings and are
            // joined with a single space.
            DateTimeFormat fmt = comment.getOwner().getWorkbook().getDocument().getSettings().getRegion().getDateTimeFormat();

            String dateText = TextFormatter.formatDate(dv, fmt.getDatePattern() + " " + fmt.getTimePattern(), fmt.getFormatProvider());
            if (!update) {
                canvas.drawString(dateText, fontSmall, Brushes.getDefault(), textRect, format);
            }
            textRect.setY(textRect.getY() + TextMeasurer.measure(dateText, fontSmall, textRect.getSize(), format).getHeight());
        }

        return new SizeF(textRect.getWidth() + 24.0F, textRect.getY() + 12.0F);
    }

    // Point where the ray from (x0, y0) at angle t meets the ellipse with semi-axes a and b.
    static PointF pointOnRotatedEdge(float x0, float y0, float a, float b, float t) {
        double x = 0.0;
        double y = 0.0;
        double dInsert = 1.0E-10;
        // Multiples of 180 and of ±90 are handled directly, because the tangent used below is zero
        // or undefined there. A multiple of 360 gives x0 - a, other multiples of 180 (including
        // -180) give x0 + a.
        if (0.0 == t % 180.0f) {
            if (0.0 == t % 360.0f) {
                x = x0 - a;
                y = y0;
            } else {
                x = x0 + a;
                y = y0;
            }
        } else {
            double angle = t % 360.0f;
            // Java's % keeps the dividend's sign, so -270 and 270 are listed alongside 90 and -90.
            if (90.0 == angle || -270.0 == angle) {
                x = x0;
                y = y0 - b;
            } else if (-90.0 == angle || 270.0 == angle) {
                x = x0;
                y = y0 + b;
            } else {
                // The line through the center with slope tan(t) meets the ellipse at x0 ± diff,
                // with diff = ab / sqrt(b² + a²tan²t). The candidate whose direction matches
                // cos(t) within 1e-10 is kept. For a = b = 1 and t = 135, diff ≈ 0.707 and
                // candidate 2 is (x0 + 0.707, y0 - 0.707), so check is 0 and it wins. At t = 45,
                // check ≈ 1.414 and candidate 1 is used.
                double insertT = t / 180.0f * 3.141592653589793;
                double tanInsert = Math.tan(insertT);
                double diff = a * b / Math.sqrt(b * b + a * a * tanInsert * tanInsert);
                double x1 = x0 - diff;
                double y1 = y0 - tanInsert * (x0 - x1);
                double x2 = x0 + diff;
                double y2 = y0 - tanInsert * (x0 - x2);
                double norm = Math.sqrt((x0 - x1) * (x0 - x1) + (y0 - y1) * (y0 - y1));
                double check = Math.cos(insertT) - (x0 - x2) / norm;
                if (check < dInsert && check > -dInsert) {
                    x = x2;
                    y = y2;
                } else {
                    x = x1;
                    y = y1;
                }
            }
        }
        return new PointF((float) x, (float) y);
    }

    /**
     * Cubic Bernstein form: t = 0 gives start, t = 1 gives end, and t = 0.5 gives (x0 + 3x1 + 3x2
     * + x3) / 8 in each coordinate. A t outside 0 to 1 extrapolates beyond the endpoints.
     */
    static PointF cubicBezierPoint(float t, PointF start, PointF cp1, PointF cp2, PointF end) {
        float x0 = start.getX();
        float y0 = start.getY();
        float x1 = cp1.getX();
        float y1 = cp1.getY();
        float x2 = cp2.getX();
        float y2 = cp2.getY();
        float x3 = end.getX();
        float y3 = end.getY();

        float x = (1 - t) * (1 - t) * (1 - t) * x0 + 3 * (1 - t) * (1 - t) * t * x1 + 3 * (1 - t) * t * t * x2 + t * t * t * x3;
        float y = (1 - t) * (1 - t) * (1 - t) * y0 + 3 * (1 - t) * (1 - t) * t * y1 + 3 * (1 - t) * t * t * y2 + t * t * t * y3;

        return new PointF(x, y);
    }

    /**
     * Uses the ellipse inscribed in the rectangle; for a 100 by 50 rectangle at the origin, angle
     * 0 gives (100, 25).
     */
    static PointF pointOnEllipseOfRect(RectangleF rect, float angle) {
        float cx = rect.getX() + rect.getWidth() / 2.0f;
        float cy = rect.getY() + rect.getHeight() / 2.0f;
        float a = rect.getWidth() / 2.0f;
        float b = rect.getHeight() / 2.0f;
        return ellipsePoint(cx, cy, a, b, angle);
    }

    static PointF pointOnEllipse(PointF center, float a, float b, float angleDeg) {
        return ellipsePoint(center.getX(), center.getY(), a, b, angleDeg);
    }

    static PointF ellipsePoint(float cx, float cy, float a, float b, float angleDeg) {
        // The angle is in degrees from the positive X axis, so 90 gives (cx, cy + b).
        double rad = angleDeg * Math.PI / 180;
        double x = cx + a * Math.cos(rad);
        double y = cy + b * Math.sin(rad);
        return new PointF((float) x, (float) y);
    }

    static float normalizeAngle(float a) {
        // Java's % keeps the dividend's sign, so negative results are shifted up: -90 gives 270,
        // and 360 or 720 give 0.
        a = a % 360;
        return (a < 0) ? a + 360 : a;
    }

    /**
     * Both ends are inclusive. When the range wraps past 0 the test becomes an either-or, e.g.
     * counter-clockwise from 300 to 60 contains 0 and 30 but not 180. The clockwise branch is the
     * mirror image.
     */
    static boolean isAngleInArc(float angle, float start, float end, boolean sweepClockwise) {
        if (!sweepClockwise) {
            if (start <= end)
                return angle >= start && angle <= end;
            else
                return angle >= start || angle <= end;
        } else {
            if (start >= end)
                return angle <= start && angle >= end;
            else
                return angle <= start || angle >= end;
        }
    }

    /**
     * An elliptical arc's extreme X and Y lie at its two endpoints or at the axis angles 0, 90,
     * 180 and 270 that it passes, so those points alone fix the box. A negative sweep means
     * clockwise: start 10 with sweep -40 gives normEnd 330 and includes angle 0. A sweep of 360 or
     * more adds all four axis points.
     */
    static RectangleF arcBounds(PointF center, float a, float b, float startAngleDeg, float sweepAngleDeg) {
        ArrayList<PointF> candidates = new ArrayList<>();

        PointF p1 = pointOnEllipse(center, a, b, startAngleDeg);
        PointF p2 = pointOnEllipse(center, a, b, startAngleDeg + sweepAngleDeg);
        ContinuationWriter.add(candidates, p1);
        ContinuationWriter.add(candidates, p2);

        float normStart = normalizeAngle(startAngleDeg);
        float normEnd = normalizeAngle(normStart + sweepAngleDeg);
        boolean sweepClockwise = sweepAngleDeg < 0;

        float[] controlAngles = {0, 90, 180, 270};
        for (float angle : controlAngles) {
            if (Math.abs(sweepAngleDeg) >= 360 || isAngleInArc(angle, normStart, normEnd, sweepClockwise)) {
                PointF pt = pointOnEllipse(center, a, b, angle);
                ContinuationWriter.add(candidates, pt);
            }
        }

        return boundsOf(candidates);
    }

    static RectangleF arcBoundsOfRect(RectangleF rect, float startAngleDeg, float sweepAngleDeg) {
        // Uses the ellipse inscribed in rect, the same one pointOnEllipseOfRect uses.
        float a = rect.getWidth() / 2.0f;
        float b = rect.getHeight() / 2.0f;
        float cx = rect.getLeft() + a;
        float cy = rect.getTop() + b;
        return arcBounds(new PointF(cx, cy), a, b, startAngleDeg, sweepAngleDeg);
    }

    static RectangleF boundsOf(ArrayList<PointF> points) {
        // An empty list leaves the infinities, giving a box at positive infinity with size
        // negative infinity; arcBounds always supplies at least two points.
        float minX = Float.POSITIVE_INFINITY;
        float maxX = Float.NEGATIVE_INFINITY;
        float minY = Float.POSITIVE_INFINITY;
        float maxY = Float.NEGATIVE_INFINITY;

        for (PointF pt : points) {
            if (pt.getX() < minX) minX = pt.getX();
            if (pt.getX() > maxX) maxX = pt.getX();
            if (pt.getY() < minY) minY = pt.getY();
            if (pt.getY() > maxY) maxY = pt.getY();
        }

        return new RectangleF(minX, minY, maxX - minX, maxY - minY);
    }
}
