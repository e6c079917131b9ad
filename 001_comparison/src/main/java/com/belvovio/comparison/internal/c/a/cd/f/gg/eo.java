/*
 * Serializes an MLeader context in a fixed order: one leader line with its flags, points, branch
 * index and dogleg length, one segment with the leader line's points and index, then content
 * scale, base point and text metrics, then either MText properties or block content, and last the
 * plane origin, axes and normal flag. The line and segment counts are both fixed at 1, so only the
 * leader node's single leader line is written. The hooks b(), c() and d() let subclasses add data
 * per segment, per line and at the end.
 */
package com.belvovio.comparison.internal.c.a.cd.f.gg;

import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.Cad3DPoint;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadMLeaderContextData;

import java.util.Iterator;

public class eo extends en {
    public eo(com.belvovio.comparison.internal.c.a.cd.f.cadmodel.N bs, CadMLeaderContextData context, com.belvovio.comparison.internal.c.a.cd.f.ht.s parent) {
        super(bs, context, parent);
    }

    @Override
    public void a() {
        // The count passed here and the loop bound come from this one variable, so the number of
        // line records always matches the count written; with 1 the body runs once.
        int numberOfLines = 1;
        d(numberOfLines);

        for (int i = 0; i < numberOfLines; i++) {
            // Both flags go out before the point and vector they describe, and the point and
            // vector are written whatever the flags hold.
            jC(hyj.getLeaderNode().hasSetLastLeaderLinePoint());
            jC(hyj.getLeaderNode().hasSetDoglegVector());
            w(hyj.getLeaderNode().getLastLeaderLinePoint());
            w(hyj.getLeaderNode().getDoglegVector());
            d(0);
            d(hyj.getLeaderNode().getBranchIndex());
            dG(hyj.getLeaderNode().getDogLegLength());

            int numberOfSegments = 1;
            d(numberOfSegments);

            for (int j = 0; j < numberOfSegments; j++) {
                // The point count and the loop below read the same collection, so the count
                // matches the number of points written unless the collection changes in between.
                d(hyj.getLeaderNode().getLeaderLine().c().size()); // points amount
                Iterator iterator = hyj.getLeaderNode().getLeaderLine().c().iterator();
                // Because the dispose check sits in finally, the iterator is released through
                // ar.dispose() even if writing a point throws.
                try {
                    while (iterator.hasNext()) {
                        w((Cad3DPoint) iterator.next());
                    }
                } finally {
                    if (com.belvovio.comparison.internal.c.a.cd.f.eb.d.a(iterator,
                            com.belvovio.comparison.internal.c.a.cd.f.p.ar.class)) {
                        ((com.belvovio.comparison.internal.c.a.cd.f.p.ar) iterator).dispose();
                    }
                }

                d(0);
                d(hyj.getLeaderNode().getLeaderLine().getLeaderLineIndex()); // line_index

                // The hook runs after the line index, so whatever a subclass adds comes last
                // within the segment.
                b();
            }

            // The c() hook runs once per leader line, after all of that line's segments.
            c();
        }
        dG(hyj.getContentScale());
        w(hyj.getBasePoint());
        dG(hyj.getTextHeight());
        dG(hyj.getArrowHeadSize());
        dG(hyj.getTextLandingGap());
        bs(hyj.getTextLeftAttachmentType());
        bs(hyj.getTextRightAttachmentType());
        bs(hyj.c());
        bs(hyj.d());
        jC(hyj.hasMText());
        // The MText flag is written first and then picks the branch, so the block flag appears
        // only when the MText flag is false; a context with neither writes two false flags and no
        // content.
        if (hyj.hasMText()) {
            w(hyj.getTextNormalDirection());
            w(hyj.getTextLocationPoint());
            w(hyj.getTextDirectionPoint());
            dG(com.belvovio.comparison.internal.c.a.cd.f.gc.ca.b(hyj.getTextRotation()));
            dG(hyj.getTextWidth());
            dG(com.belvovio.comparison.internal.c.a.cd.f.ec.aL.a(hyj.g(), 0.0).doubleValue());
            dG(hyj.getTextLineSpacingFactor());
            bs(hyj.getTextLineSpacingStyle());
            zA(hyj.getTextColor());
            bs(hyj.getTextAttachmentType());
            bs(hyj.getTextFlowDirection());
            zA(hyj.getTextBackgroundColor());
            dG(hyj.getTextBackgroundScaleFactor());
            d(hyj.getTextBackgroundTransparency());
            jC(hyj.getTextBackgroundColorOn());
            jC(hyj.getTextBackgroundFillOn());
            bs(hyj.getTextColumnType());
            jC(hyj.getUseTextAutoheight());
            dG(hyj.getColumnWidth());
            dG(hyj.getTextColumnGutterWidth());
            jC(hyj.getTextColumnFlowReversed());
            // This 0 and the final jC(false) are fixed values, not taken from the context.
            d(0);
            jC(hyj.getTextUseWordBreak());
            jC(false);
        } else {
            jC(hyj.hasBlock());
            if (hyj.hasBlock()) {
                // After the block normal, position and scale, the rest is written as placeholders:
                // 0.0, 0, then sixteen 0.0 values.
                w(hyj.getBlockContentNormalDirection());
                w(hyj.getBlockContentPosition());
                w(hyj.getBlockContentScale());
                dG(0.0);
                zA(0);
                for (int i = 0; i < 16; i++) {
                    dG(0.0);
                }
            }
        }

        // The plane data follow whichever branch ran, and d() comes after them so subclass output
        // ends the record.
        w(hyj.getPlaneOriginPoint());
        w(hyj.getPlaneXAxisDirection());
        w(hyj.getPlaneYAxisDirection());
        jC(hyj.getPlaneNormalReversed());
        d();
    }

    @Override
    protected void e() {
        // w() is called before the inherited e().
        w();
        super.e();
    }
}
