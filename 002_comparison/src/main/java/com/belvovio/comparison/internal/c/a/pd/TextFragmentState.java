/*
 * Keeps a fragment's text properties and keeps its segments in step with them. Each getter returns
 * the fragment's own value once that property's set-flag is on, else the value from the first
 * segment (segments are numbered from 1), else a zero, false, empty or null default. Each setter
 * turns the flag on, stores the value and pushes it to every segment. Background, underline and
 * strike-out are drawn through the l5t.ld helpers, and font, size and style changes rebuild the
 * segments from the fragment text. applyChangesFrom copies every flagged property of another
 * state, and the fields lt and lb_4 let only one rebuild run per call.
 */
package com.belvovio.comparison.internal.c.a.pd;

public final class TextFragmentState extends TextState {
    /**
     * Owning fragment; nearly every member reaches the segments through it, so the constructor
     * sets it before anything else.
     */
    private TextFragment lj;
    /**
     * True only while applyChangesFrom runs; l3u reads it to limit rebuilds to one per batch.
     */
    private boolean lt = false;
    /**
     * Whether the segments were already rebuilt in the current batch; l3p resets it and l3u sets
     * it.
     */
    private boolean lb_4 = false;
    /**
     * Defaults to true; read and written only through lb() and lf(boolean).
     */
    private boolean ld_4 = true;
    private TextFormattingOptions lu;
    private TabStops lh;
    /**
     * Rotation in degrees cached by getRotation; starts at 0, which means not yet computed.
     */
    private double lk;
    /**
     * Returned by getDrawTextRectangleBorder and handed to the fragment before a background is
     * drawn.
     */
    private boolean lv;

    TextFragment lI() {
        return lj;
    }

    void lI(TextFragment value) {
        lj = value;
    }

    /**
     * Only decorations whose set-flag is on are redrawn, each with this state's stored value;
     * unflagged ones are left to the segments.
     */
    private void lI(Object sender, com.belvovio.comparison.internal.c.a.pd.internal.ms.System.l4n e) {
        if (l0f()) {
            setBackgroundColor(ly());
        }

        if (l1if()) {
            setUnderline(lh());
        }

        if (l1l()) {
            setStrikeOut(lk());
        }
    }

    @Override
    Matrix lf() {
        if (this.l1y()) {
            return this.l0v();
        } else if (this.lI().getSegments().size() > 0) {
            return this.lI().getSegments().get_Item(1).getTextState().lf();
        }

        return new Matrix();
    }

    @Override
    void lI(Matrix value) {
        l0p(true);
        lf(value);
        if (lI().getSegments().size() > 0) {
            if (lI().getSegments().size() > 0) {
                // Segments are numbered 1..size, so the upper bound is inclusive.
                for (int i = 1; i <= lI().getSegments().size(); i++) {
                    lI().getSegments().get_Item(i).getTextState().lI(value);
                }
            }
        }
    }

    @Override
    public float getCharacterSpacing() {
        if (this.l1t()) {
            return this.l0if();
        } else if (this.lI().getSegments().size() > 0) {
            return this.lI().getSegments().get_Item(1).getTextState().getCharacterSpacing();
        }
        return 0.0f;
    }

    @Override
    public void setCharacterSpacing(float value) {
        lc(true);
        lI(value);
        if (lI().getSegments().size() > 0) {
            for (int i = 1; i <= lI().getSegments().size(); i++) {
                lI().getSegments().get_Item(i).getTextState().setCharacterSpacing(value);
            }
        }
    }

    @Override
    public float getHorizontalScaling() {
        if (this.l1h()) {
            return l2k();
        } else if (this.lI().getSegments().size() > 0) {
            return this.lI().getSegments().get_Item(1).getTextState().getHorizontalScaling();
        }
        return 0.0f;
    }

    @Override
    public void setHorizontalScaling(float value) {
        l0v(true);
        lb(value);
        if (lI().getSegments().size() > 0) {
            for (int i = 1; i <= lI().getSegments().size(); i++) {
                lI().getSegments().get_Item(i).getTextState().setHorizontalScaling(value);
            }
        }
    }

    @Override
    public float getWordSpacing() {
        if (this.l1n()) {
            return l0p();
        } else if (this.lI().getSegments().size() > 0) {
            return this.lI().getSegments().get_Item(1).getTextState().getWordSpacing();
        }
        return 0.0f;
    }

    @Override
    public void setWordSpacing(float value) {
        l0u(true);
        lj(value);
        if (lI().getSegments().size() > 0) {
            for (int i = 1; i <= lI().getSegments().size(); i++) {
                lI().getSegments().get_Item(i).getTextState().setWordSpacing(value);
            }
        }
    }

    @Override
    public int getRenderingMode() {
        if (this.l2v()) {
            return l0j();
        } else if (this.lI().getSegments().size() > 0) {
            return this.lI().getSegments().get_Item(1).getTextState().getRenderingMode();
        }
        return 0;
    }

    @Override
    public void setRenderingMode(int value) {
        l0f(true);
        lb(value);
        if (lI().getSegments().size() > 0) {
            for (int i = 1; i <= lI().getSegments().size(); i++) {
                lI().getSegments().get_Item(i).getTextState().setRenderingMode(value);
            }
        }
    }

    @Override
    public boolean isSubscript() {
        if (this.l2t()) {
            return lc();
        } else if (this.lI().getSegments().size() > 0) {
            return this.lI().getSegments().get_Item(1).getTextState().isSubscript();
        }
        return false;
    }

    @Override
    public void setSubscript(boolean value) {
        l0k(true);
        ld(value);

        if (lI().getSegments().size() > 0) {
            for (int i = 1; i <= lI().getSegments().size(); i++) {
                lI().getSegments().get_Item(i).getTextState().setSubscript(value);
            }
        }
    }

    @Override
    public boolean isInvisible() {
        if (this.l2p()) {
            return l0u();
        } else if (this.lI().getSegments().size() > 0) {
            return this.lI().getSegments().get_Item(1).getTextState().isInvisible();
        }
        return false;
    }

    @Override
    public void setInvisible(boolean value) {
        l1if(true);
        lu(value);
        if (lI().getSegments().size() > 0) {
            for (int i = 1; i <= lI().getSegments().size(); i++) {
                lI().getSegments().get_Item(i).getTextState().setInvisible(value);
            }
        }
    }

    @Override
    public boolean isSuperscript() {
        // Subscript and superscript share one set-flag (l2t, turned on by l0k), so setting either
        // makes both read from this state.
        if (this.l2t()) {
            return lv();
        } else if (this.lI().getSegments().size() > 0) {
            return this.lI().getSegments().get_Item(1).getTextState().isSuperscript();
        }
        return false;
    }

    @Override
    public void setSuperscript(boolean value) {
        // Turns on the same flag as setSubscript.
        l0k(true);
        lb(value);

        if (lI().getSegments().size() > 0) {
            for (int i = 1; i <= lI().getSegments().size(); i++) {
                lI().getSegments().get_Item(i).getTextState().setSuperscript(value);
            }
        }
    }

    @Override
    boolean lj() {
        // Reports whether a per-character offset map is held; lI(Map) sets it to whether the
        // stored map is non-null.
        return l0y();
    }

    @Override
    void lI(boolean value) {
        le(value);

        // This setter checks the list only for null; an empty list just skips the loop.
        if (lI().getSegments() != null) {
            for (int i = 1; i <= lI().getSegments().size(); i++) {
                lI().getSegments().get_Item(i).getTextState().lI(value);
            }
        }
    }

    @Override
    com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.lf<Integer, Double> lt() {
        return l0n();
    }

    @Override
    void lI(com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.lf<Integer, Double> value) {
        // Index in the fragment text where the current segment starts.
        int k = 0;

        lf(value);
        lI(l0n() != null);

        // Split the fragment-wide offsets into per-segment maps keyed by the position inside each segment
        if (lI().getSegments() != null && l0n() != null) {
            for (int i = 1; i <= lI().getSegments().size(); i++) {
                TextSegment segment = lI().getSegments().get_Item(i);

                com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.lf<Integer, Double> segCharOffsets =
                        new com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.lf<Integer, Double>();
                // Example: segments "ab" and "cde" with offsets {1:0.5, 3:2.0}. The first gets
                // {1:0.5}, k becomes 2, and the second gets {1:2.0} because 3 = 2 + 1. Keys past
                // the end of the text are dropped.
                for (int j = 0; j < segment.getText().length(); j++) {
                    if (l0n().containsKey(k + j)) {
                        segCharOffsets.addItem(j, l0n().get_Item(k + j));
                    }
                }
                // Every segment receives a map, an empty one when none of its characters has an
                // offset.
                segment.getTextState().lI(segCharOffsets);
                // Advance past this segment's characters so that the next segment's local index 0
                // maps to the right fragment index.
                k += segment.getText().length();
            }
        }
    }

    boolean lb() {
        return ld_4;
    }

    void lf(boolean value) {
        ld_4 = value;
    }

    public TabStops getTabStops() {
        return this.lh;
    }

    void lI(TabStops value) {
        this.lh = value;
    }

    @Override
    public float getLineSpacing() {
        if (this.l1v()) {
            return l0l();
        } else if (this.lI().getSegments().size() > 0) {
            return this.lI().getSegments().get_Item(1).getTextState().getLineSpacing();
        }
        return 0.0f;
    }

    @Override
    public void setLineSpacing(float value) {
        ly(true);
        lf(value);
        if (lI().getSegments().size() > 0) {
            for (int i = 1; i <= lI().getSegments().size(); i++) {
                lI().getSegments().get_Item(i).getTextState().setLineSpacing(value);
            }
        }
    }

    @Override
    public Color getForegroundColor() {
        if (this.l1u()) {
            return l2y();
        } else if (this.lI().getSegments().size() > 0) {
            return this.lI().getSegments().get_Item(1).getTextState().getForegroundColor();
        }
        return Color.Empty;
    }

    @Override
    public void setForegroundColor(Color value) {
        l0l(true);

        ld(value);

        if (lI().getSegments().size() > 0) {
            for (int i = 1; i <= lI().getSegments().size(); i++) {
                lI().getSegments().get_Item(i).getTextState().setForegroundColor(value);
            }

            // Redraw the decorations in the new color
            if (this.isUnderline()) {
                // Turning the flag off removes the old line, and turning it on draws with l2y(),
                // which ld(value) above has already updated; the order matters.
                setUnderline(false);
                setUnderline(true);
            }
            if (this.getStrikeOut()) {
                setStrikeOut(false);
                setStrikeOut(true);
            }
        }
    }

    @Override
    public Color getStrokingColor() {
        if (this.l1j()) {
            return l2n();
        } else {
            return (this.lI().getSegments().size() > 0) ? this.lI().getSegments().get_Item(1).getTextState().getStrokingColor() : Color.Empty;
        }
    }

    @Override
    public void setStrokingColor(Color value) {
        l0t(true);

        lu(value);

        // No size guard is needed because an empty list skips the loop. Each segment receives the
        // colour together with the fragment rectangle through lj, not through its public setter.
        for (int i = 1; i <= lI().getSegments().size(); i++) {
            lI().getSegments().get_Item(i).getTextState().lj(value, lI().getRectangle());
        }
    }

    @Override
    public Color getBackgroundColor() {
        // In this mode the first segment's colour takes precedence over the fragment's own one.
        if (l2u() == 1 && lI().getSegments().size() > 0) {
            return lI().getSegments().get_Item(1).getTextState().getBackgroundColor();
        }

        return ly();
    }

    @Override
    public void setBackgroundColor(Color value) {
        lh(true);
        lI(value);
        if (l2u() == 1 && lI().getSegments().size() > 0) {
            // Before drawing, the fragment's lv() object gets the border flag and, when the first
            // segment has edit options, its underline-from-source choice.
            lI().lv().lI(this.getDrawTextRectangleBorder());

            if (lI().getSegments().get_Item(1).getTextEditOptions() != null) {
                lI().lv().lf(lI().getSegments().get_Item(1).getTextEditOptions().getToAttemptGetUnderlineFromSource());
            }
            int columnIndentToRect = 0;
            int rowIndentToRect = 0;

            // Draws the colour converted by lf(value) over the fragment rectangle, given as
            // lower-left corner, width and height; the single-element arrays act as out parameters
            // for lI.
            com.belvovio.comparison.internal.c.a.pd.internal.l5t.ld.lI(lI().lv(),
                    lf(value), lI().getSegments().get_Item(1).lu().ld_3, lI().lI(
                            new int[] {columnIndentToRect}, new int[] {rowIndentToRect}),
                    lI().getRectangle().getLLX(), lI().getRectangle().getLLY(), lI().getRectangle().getWidth(), lI().getRectangle().getHeight());
        }
    }

    @Override
    public void setUnderline(boolean value) {
        lk(true);
        lj(value);
        if (l2u() == 1 && lI().getSegments().size() > 0) {
            int columnIndentToRect = 0;
            int rowIndentToRect = 0;

            // When the first segment asks for its underline from the source, its state is
            // refreshed by l2h(), and its own underline is cleared if this fragment is not
            // underlined.
            if (lI().getSegments().get_Item(1).getTextEditOptions() != null &&
                    lI().getSegments().get_Item(1).getTextEditOptions().getToAttemptGetUnderlineFromSource()) {

                lI().getSegments().get_Item(1).getTextState().l2h();
                if (!lh()) {
                    lI().getSegments().get_Item(1).getTextState().setUnderline(false);
                }
            }
            Rectangle rect = lI().lk();

            if (lh()) {
                // Single-element arrays receive the column and row indents that lI computes along
                // with the drawing contexts.
                int[] columnIndent = {0};
                int[] rowIndent = {0};
                com.belvovio.comparison.internal.c.a.pd.internal.l5t.ld[] contexts = lI().lI(columnIndent, rowIndent);
                columnIndentToRect = columnIndent[0];
                rowIndentToRect = rowIndent[0];

                // Draws the underline in the foreground colour l2y(), converted by segment 1's
                // state against the rectangle.
                com.belvovio.comparison.internal.c.a.pd.internal.l5t.ld.lf(lI().lv(), lI().getSegments().get_Item(1).lu().ld_3,
                    contexts, rect.getLLX(), rect.getLLY(), rect.getWidth(), rect.getHeight(), lI().getSegments().get_Item(1).getTextState().
                            lI(l2y(), rect), columnIndentToRect, rowIndentToRect);
            }

            if (!lh()) {
                // Removes the underline drawn for segment 1's lu().ld_3.
                com.belvovio.comparison.internal.c.a.pd.internal.l5t.ld.lf(lI().lv(), lI().getSegments().get_Item(1).lu().ld_3);
            }
        }
    }

    @Override
    public void setStrikeOut(boolean value) {
        // Same flow as setUnderline, without the underline-from-source step, using the strike-out
        // draw and remove helpers.
        lv(true);
        lt(value);
        if (l2u() == 1 && lI().getSegments().size() > 0) {
            int columnIndentToRect = 0;
            int rowIndentToRect = 0;
            Rectangle rect = lI().lk();

            if (lk()) {
                int[] columnIndent = {0};
                int[] rowIndent = {0};
                com.belvovio.comparison.internal.c.a.pd.internal.l5t.ld[] contexts = lI().lI(columnIndent, rowIndent);
                columnIndentToRect = columnIndent[0];
                rowIndentToRect = rowIndent[0];

                com.belvovio.comparison.internal.c.a.pd.internal.l5t.ld.lI(lI().lv(), lI().getSegments().get_Item(1).lu().ld_3,
                        contexts, rect.getLLX(), rect.getLLY(), rect.getWidth(), rect.getHeight(), lI().getSegments().get_Item(1).getTextState().
                                lI(l2y(), rect), columnIndentToRect, rowIndentToRect);
            }

            if (!lk()) {
                com.belvovio.comparison.internal.c.a.pd.internal.l5t.ld.lj(lI().lv(), lI().getSegments().get_Item(1).lu().ld_3);
            }
        }
    }

    @Override
    public void setFontStyle(int value) {
        l0j(true);
        ld(value);
        // Rebuilds before propagating so that the new segments also receive the style.
        l3u();
        if (lI().getSegments().size() > 0) {
            for (int i = 1; i <= lI().getSegments().size(); i++) {
                lI().getSegments().get_Item(i).getTextState().setFontStyle(value);
            }
        }
        // When tab stops are set and l10l.lh matches the text against the "#$TAB" marker, the
        // fragment's lc() runs after the change.
        if (getTabStops() != null && com.belvovio.comparison.internal.c.a.pd.internal.ms.System.l10l.lh(lI().getText(), "#$TAB")) {
            lI().lc();
        }
    }

    @Override
    public Font getFont() {
        if (this.l1p()) {
            return l0t();
        } else if (this.lI().getSegments().size() > 0) {
            return this.lI().getSegments().get_Item(1).getTextState().getFont();
        }

        return null;
    }

    @Override
    public void setFont(Font value) {
        // Total width of all segments before the change, compared below with the width afterwards.
        double width = 0.0;
        for (TextSegment segment : lI().getSegments())
            width += segment.ly();
        // Vertical anchor: segment 1's lu().lt(0) when lu() is present, else the position's Y
        // indent. Segment 1 is read before any size check, so at least one segment is assumed.
        double y = lI().getSegments().get_Item(1).lu() != null
                ? lI().getSegments().get_Item(1).lu().lt(0)
                : lI().getPosition().getYIndent();
        double rotation = 0;
        if (lI().getSegments().get_Item(1).lu() != null) {
            rotation = Matrix.lI(Matrix.lI(lI().getSegments().get_Item(1).lu().l0p().l0n()));
        }

        // Captured before the font is set, because the rebuild below replaces the segments that
        // the anchor is derived from.
        com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.l0t anchor =
                lI().lI(lI().getPosition().getXIndent(), y, rotation);


        l0if(true);
        lI(value);
        // The rebuild is skipped while lI().l0u() is true.
        if (!lI().l0u()) {
            l3u();
        }

        if (lI().getSegments().size() > 0) {
            for (int i = 1, to = lI().getSegments().size(); i <= to; i++) {
                lI().getSegments().get_Item(i).getTextState().setFont(value);
            }
            // Applies only when segment 1's lu() passes the type test for l5t.lI (it is cast to
            // that type below) and the rectangle is wider than tall.
            if (com.belvovio.comparison.internal.c.a.pd.internal.l90y.lb.lf(lI().getSegments().get_Item(1).lu(),
                    com.belvovio.comparison.internal.c.a.pd.internal.l5t.lI.class)
                    && lI().getRectangle().getWidth() > lI().getRectangle().getHeight()) {
                // Change in width. Example: 120 in total before and 150 now for segment 1 gives
                // 30, which is passed with the anchor and the upper-right X of the page's ly()
                // box.
                double segmentWidth = lI().getSegments().get_Item(1).ly() - width;
                double offset = lI().getPage().ly().getURX();

                ((com.belvovio.comparison.internal.c.a.pd.internal.l5t.lI) lI().getSegments().get_Item(1).lu()).lI(anchor, segmentWidth,
                        offset);
            }

            if (getTabStops() != null && com.belvovio.comparison.internal.c.a.pd.internal.ms.System.l10l.lh(lI().getText(), "#$TAB")) {
                lI().lc();
            }
        }
    }

    @Override
    public float getFontSize() {
        if (this.l1f()) {
            return l0k();
        } else if (this.lI().getSegments().size() > 0) {
            return this.lI().getSegments().get_Item(1).getTextState().getFontSize();
        }

        return 0;
    }

    @Override
    public void setFontSize(float value) {
        // Skips all work when the size is already flagged and equal; Float.compare treats NaN as
        // equal to NaN and 0.0 as different from -0.0. Example: a flagged size of 12 followed by
        // setFontSize(12) does nothing.
        if (Float.compare(value, l0k()) != 0 || !l1f()) {

            double width = 0.0;
            for (TextSegment segment : lI().getSegments())
                width += segment.ly();
            double y = lI().getSegments().get_Item(1).lu() != null
                    ? lI().getSegments().get_Item(1).lu().lt(0)
                    : lI().getPosition().getYIndent();
            double rotation = 0;
            if (lI().getSegments().get_Item(1).lu() != null) {
                rotation = Matrix.lI(Matrix.lI(lI().getSegments().get_Item(1).lu().l0p().l0n()));
            }

            com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.l0t anchor =
                    lI().lI(lI().getPosition().getXIndent(), y, rotation);

            l0h(true);
            lt(value);
            if (!lI().l0u()) {
                l3u();
            }
            for (int i = 1, to = lI().getSegments().size(); i <= to; i++) {
                lI().getSegments().get_Item(i).getTextState().setFontSize(value);
            }

            // Same anchor correction as in setFont.
            if (com.belvovio.comparison.internal.c.a.pd.internal.l90y.lb.lf(lI().getSegments().get_Item(1).lu(),
                    com.belvovio.comparison.internal.c.a.pd.internal.l5t.lI.class)
                    && lI().getRectangle().getWidth() > lI().getRectangle().getHeight()) {
                double segmentWidth = lI().getSegments().get_Item(1).ly() - width;
                double offset = lI().getPage().ly().getURX();
                ((com.belvovio.comparison.internal.c.a.pd.internal.l5t.lI) lI().getSegments().get_Item(1).lu()).lI(anchor, segmentWidth,
                        offset);
            }

            if (getTabStops() != null && com.belvovio.comparison.internal.c.a.pd.internal.ms.System.l10l.lh(lI().getText(), "#$TAB")) {
                lI().lc();
            }
        }
    }

    @Override
    public int getHorizontalAlignment() {
        return super.getHorizontalAlignment();
    }

    @Override
    public void setHorizontalAlignment(int value) {
        super.setHorizontalAlignment(value);
        // Forwards the new alignment to the fragment; lt(int) sets the alignment without this
        // call.
        lI().lj(this.getHorizontalAlignment());
    }

    @Override
    int lu() {
        return super.lu();
    }

    @Override
    void lI(int value) {
        super.lI(value);
        // Forwards the value to the fragment; lj(int) sets it without this call.
        lI().lf(this.lu());
    }

    public TextFormattingOptions getFormattingOptions() {
        return lu;
    }

    public void setFormattingOptions(TextFormattingOptions value) {
        lu = value;
    }

    @Override
    public float getTextHeight() {
        // Text height has no value of its own here and always comes from segment 1.
        if (lI().getSegments().size() > 0) {
            return lI().getSegments().get_Item(1).getTextState().getTextHeight();
        }
        return 0f;
    }

    @Override
    int le() {
        return super.le();
    }

    @Override
    void lf(int i) {
        // Stored here and pushed to every segment.
        super.lf(i);

        if (lI().getSegments().size() > 0) {
            for (int s = 1, to = lI().getSegments().size(); s <= to; s++) {
                lI().getSegments().get_Item(s).getTextState().lf(i);
            }
        }
    }


    public double getRotation() {
        // Computed only while the cached value is still about zero
        if (this.lf() != null && (com.belvovio.comparison.internal.c.a.pd.internal.l8f.l0l.lI(lk, 0d, 0.001d))) {

            Matrix matrix = this.lf();

            // When segment 1 has lI() equal to 1 and a matrix from lu().l0p().l0if(), that matrix
            // is multiplied into the fragment's matrix.
            if (this.lI().getSegments() != null && this.lI().getSegments().size() > 0) {
                TextSegment seg1 = this.lI().getSegments().get_Item(1);

                if (seg1.lI() == 1 &&
                        seg1.lu().l0p().l0if() != null) {
                    com.belvovio.comparison.internal.c.a.pd.internal.l19f.l20v v = seg1.lu().l0p().l0if();
                    matrix = matrix.multiply(new Matrix(v.lI(), v.lf(), v.lj(), v.lt(), v.lb(), v.ld()));
                }
            }

            // Degrees, rounded to three decimal places
            lk = Matrix.lI(matrix);
            // Example: an angle of π/6 from Matrix.lI becomes 30.0. A nonzero result stays cached
            // and is returned without reading the matrix again; a zero result is recomputed on
            // every call.
            lk = com.belvovio.comparison.internal.c.a.pd.internal.ms.System.l13p.lI(lk * 180 / Math.PI, 3);
        }

        return lk;
    }

    public boolean getDrawTextRectangleBorder() {
        return lv;
    }

    @Override
    public double measureString(String s) {
        if (lI().getSegments().size() > 0) {
            // Measures with segment 1's state; returns 0 when there are no segments.
            return lI().getSegments().get_Item(1).getTextState().measureString(s);
        }

        return 0;
    }

    public TextFragmentState(TextFragment frag) {
        // Set first because the subscription below reaches the fragment through lI().
        lI(frag);
        // Re-apply background, underline and strike-out whenever the fragment raises this event
        lI().lf.lf(new com.belvovio.comparison.internal.c.a.pd.internal.ms.System.l4k() {
            @Override
            public void lI(Object sender, com.belvovio.comparison.internal.c.a.pd.internal.ms.System.l4n e) {
                TextFragmentState.this.lI(sender, e);
            }
        });
        lu(frag.lt());
    }

    @Override
    public void applyChangesFrom(TextState state) {
        applyChangesFrom(state, false);
    }

    /**
     * Copies each property that the source has flagged. With groupChangesOnly true, only
     * background, underline, strike-out, alignment, the lu value, character offsets and formatting
     * options are taken.
     */
    public void applyChangesFrom(TextState state, boolean groupChangesOnly) {
        // Opens a batch, so whichever of setFont, setFontSize and setFontStyle reaches l3u first
        // rebuilds the segments and the others reuse them; the finally block clears the flag even
        // if a setter throws.
        lt = true;

        // Clears the rebuilt mark so that the first rebuild of this batch does run.
        l3p();

        try {
            if (!groupChangesOnly) {
                if (state.l1p())
                    setFont(state.getFont());

                if (state.l1f())
                    setFontSize(state.getFontSize());

                if (state.l1t())
                    setCharacterSpacing(state.getCharacterSpacing());

                if (state.l1u())
                    setForegroundColor(state.getForegroundColor());

                if (state.l1j())
                    setStrokingColor(state.getStrokingColor());

                if (state.l1v())
                    setLineSpacing(state.getLineSpacing());

                if (state.l1h())
                    setHorizontalScaling(state.getHorizontalScaling());


                if (state.l1y())
                    lI(state.lf());

                if (state.l1n())
                    setWordSpacing(state.getWordSpacing());

                if (state.l1k())
                    setFontStyle(state.l0h());

                if (state.l2p())
                    setInvisible(state.l0u());

                if (state.l2v())
                    setRenderingMode(state.l0j());
            }
            // Decorations are applied even when groupChangesOnly is true.
            if (state.l0f())
                setBackgroundColor(state.ly());

            if (state.l1if())
                setUnderline(state.lh());

            if (state.l1l())
                setStrikeOut(state.lk());

            if (state.l2if())
                setHorizontalAlignment(state.getHorizontalAlignment());

            if (state.l2l())
                lI(state.lu());

            if (state.lj() && state.lt() != null) {
                // The source's offsets are passed as a new map built from the source's map, then
                // split over this fragment's segments.
                lI(new com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.lf<Integer, Double>(state.lt()));
            }

            // Formatting options are taken only when the source yields a TextFragmentState with
            // options set; otherwise the current options stay.
            TextFragmentState fragmentState = com.belvovio.comparison.internal.c.a.pd.internal.l90y.lb.lI(state,
                    TextFragmentState.class);
            if (fragmentState != null && fragmentState.getFormattingOptions() != null) {
                setFormattingOptions(fragmentState.getFormattingOptions());
            }
        } finally {
            lt = false;
        }
    }

    /**
     * Starts a batch with no rebuild done yet.
     */
    private void l3p() {
        lb_4 = false;
    }

    // Rebuilds the segments from the fragment text; while changes are being applied, only once
    private void l3u() {
        // Equivalent to !lt || !lb_4: outside a batch the segments are always rebuilt.
        if (!lt || (lt && !lb_4)) {
            try {
                if (lI().getSegments().size() > 0) {
                    // The text is saved before le() and fed back through lf(text) to build the new
                    // segments.
                    String text = lI().getText();
                    lI().le();
                    lI().lf(text);

                    // Re-splits the stored character offsets over the new segments, whose
                    // boundaries may now differ.
                    lI(lt());
                }
            } finally {
                // Set even when there were no segments or the rebuild threw, so a batch does not
                // retry it.
                lb_4 = true;
            }
        }
    }

    /**
     * Sets the lu value to 1, then redraws each flagged decoration with its stored value.
     */
    void lI(com.belvovio.comparison.internal.c.a.pd.internal.l5t.l0t textSegmenter) {
        lu(1);

        if (l0f())
            setBackgroundColor(ly());

        if (l1if())
            setUnderline(lh());

        if (l1l())
            setStrikeOut(lk());
    }

    /**
     * Sets the base value directly, without the fragment forwarding that lI(int) does.
     */
    void lj(int value) {
        super.lI(value);
    }

    /**
     * Sets the alignment without the fragment forwarding that setHorizontalAlignment does.
     */
    void lt(int value) {
        super.setHorizontalAlignment(value);
    }
}
