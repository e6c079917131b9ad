/*
 * Draws a ClipPath onto a Canvas. renderPath first applies the path's line style: width, fill
 * rule, cap, join and dash settings. It then emits the geometry through renderSegments. When
 * scoped is true, the graphics state is saved first and restored afterwards, so the style changes
 * do not reach later drawing. renderSegments walks the segments in order and tracks whether each
 * one begins a new subpath.
 */
package com.belvovio.comparison.internal.layout;

import com.belvovio.comparison.internal.document.ArcSegment;
import com.belvovio.comparison.internal.document.BezierSegment;
import com.belvovio.comparison.internal.document.ClipPath;
import com.belvovio.comparison.internal.document.DashedLineAnnotation;
import com.belvovio.comparison.internal.document.PathCommand;
import com.belvovio.comparison.internal.pdf.annotation2.system.globalization.Culture;

final class PathRenderer {

    static {
        // Constructs a Culture once when the class loads; the instance is not kept.
        new Culture("");
    }

    static void renderPath(Canvas writer, ClipPath path, boolean scoped) {
        ContentCursor cursor = writer.getGraphicsState();
        // Read before saveState, so that restoreState returns to the state that was current on
        // entry.
        int stateIndex = cursor.stateIndex;
        if (scoped) {
            writer.saveState();
        }

        writer.setLineWidth(path.getStyle().getLineWidth());
        writer.setFillRule(path.getStyle().getFillRule());
        writer.setLineCap(path.getStyle().getLineCapMode());
        writer.setLineJoin(path.getStyle().getLineJoinMode());

        // The two-value dash is set only when both lengths are non-zero; otherwise the canvas
        // keeps its current dash.
        if (path.getStyle().getDashLengthInBlack() != 0 && path.getStyle().getDashLengthInWhite() != 0) {
            writer.setDashPattern(path.getStyle().getDashLengthInBlack(), path.getStyle().getDashLengthInWhite());
        }

        // A PolyDash array, when present, is applied after the two-value pattern. The writer is
        // then cast to StyledCanvas, so it must be one or a ClassCastException follows.
        if (path.getStyle().dashArray != null) {
            writer.setDashArray(path.getStyle().dashArray);
        }
        ((StyledCanvas) writer).applyLineStyle(writer, path.getStyle());

        renderSegments(writer, path);

        // These closing steps run only when scoped; an unscoped caller keeps the line settings
        // active on the canvas after this returns.
        if (scoped) {
            writer.applyStyle(path.getStyle());
            writer.setDashPattern(0, 0);
            writer.restoreState(stateIndex);
        }
    }

    static void renderSegments(Canvas writer, ClipPath path) {
        // True when the next segment must open a new subpath; it starts true and is set again
        // after any closed segment.
        boolean start = true;

        for (int i = 0; i < path.getSegments().size(); i++) {
            Object segment = path.getSegments().get_Item(i);

            if (segment instanceof DashedLineAnnotation) {
                DashedLineAnnotation dashedLine = (DashedLineAnnotation) segment;
                // The dash array holds flat x,y pairs: the first pair is the start point, reached
                // by moveTo or lineTo, and each further pair adds a lineTo. Example: with length
                // 6, index 0 passes 3<6 and draws to items 2,3; index 2 passes 5<6 and draws to
                // items 4,5; index 4 fails 7<6. An odd trailing value is never drawn.
                int dashArrayIndex = 0;

                if (start) {
                    writer.moveTo(dashedLine.getDashArray().get_Item(dashArrayIndex),
                            dashedLine.getDashArray().get_Item(dashArrayIndex + 1));
                } else {
                    writer.lineTo(dashedLine.getDashArray().get_Item(dashArrayIndex),
                            dashedLine.getDashArray().get_Item(dashArrayIndex + 1));
                }

                for (int length = dashedLine.getDashArray().getLength(); dashArrayIndex + 3 < length;) {
                    writer.lineTo(dashedLine.getDashArray().get_Item(dashArrayIndex + 2),
                            dashedLine.getDashArray().get_Item(dashArrayIndex + 2 + 1));
                    dashArrayIndex += 2;
                }
            } else if (segment instanceof BezierSegment) {
                BezierSegment bezier = (BezierSegment) segment;
                float[] points = new float[]{
                    bezier.getPosition2X(), bezier.getPosition2Y(),
                    bezier.getPosition3X(), bezier.getPosition3Y(),
                    bezier.getPosition4X(), bezier.getPosition4Y()};

                // A Bezier moves to its first point only at a subpath start; otherwise the curve
                // continues from the current point and position 1 is not used.
                if (start) {
                    writer.moveTo(bezier.getPosition1X(), bezier.getPosition1Y());
                }

                writer.curveTo(points);
            } else if (segment instanceof ArcSegment) {
                ArcSegment arc = (ArcSegment) segment;

                // An arc is emitted without any moveTo, even at a subpath start.
                writer.arcTo(new float[]{arc.getPosX(), arc.getPosY(), arc.getRadius(), arc.getAlpha(), arc.getBeta()});
            }

            if (start) {
                start = false;
            }
            // Every segment, including one matching none of the three types, is cast to
            // PathCommand, so each must be one; closed ends the current subpath.
            PathCommand segmentPattern = (PathCommand) segment;
            if (segmentPattern.closed) {
                start = true;
            }
        }
    }
}
