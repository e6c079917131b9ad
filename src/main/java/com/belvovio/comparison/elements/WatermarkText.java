/*
 * Fills a FontInfo from a t_2 object. The constructor copies its text, box, rotation, opacity and
 * the given page number, and starts an empty TextStyle and font-name list. loadStamp then takes
 * the font name and size from the T entries in the llx() contents, and adds every non-null
 * resource font's hY() to the list.
 */
package com.belvovio.comparison.elements;

import com.belvovio.comparison.layout.TextStyle;
import com.belvovio.comparison.model.FontInfo;
import com.belvovio.comparison.internal.pdf.bT;
import com.belvovio.comparison.internal.c.a.pdf.operators.T;
import com.belvovio.comparison.internal.pdf.t_2;

import java.util.ArrayList;

public class WatermarkText extends FontInfo {

    public WatermarkText(t_2 currentStamp, int pageNumber) {
        this.setText(currentStamp.getText());
        // Position and size are cast to int, which truncates toward zero: an x of 12.9 becomes 12.
        this.setBounds(new BoundingQuad((int)currentStamp.lly().getX(), (int)currentStamp.lly().getY(), (int)currentStamp.lkS().getWidth(), (int)currentStamp.lkS().getHeight()));
        this.setRotation(currentStamp.getRotation());
        this.setPageIndex(pageNumber);
        this.setOpacity(currentStamp.getOpacity());
        this.setEffect(new TextStyle());
        this.setFontNames(new ArrayList<>());

        loadStamp(currentStamp);
    }

    private void loadStamp(t_2 stamp) {
        // content operators are indexed from 1
        for (int i = 1; i < stamp.llx().getContents().size() + 1; i++) {
            // Only T entries count. The null and zero checks keep the first non-null name and the
            // first non-zero size found, so later T entries never overwrite them.
            if (stamp.llx().getContents().aVL(i) instanceof T) {
                if (this.getEffect().getFontName() == null) {
                    this.getEffect().setFontName(((T) stamp.llx().getContents().aVL(i)).getName());
                }
                if (this.getEffect().getFontSize() == 0) {
                    this.getEffect().setFontSize((float) ((T) stamp.llx().getContents().aVL(i)).in());
                }
            }
        }

        for (bT font : stamp.llx().getResources().lxo()) {
            if (font != null) {
                this.getFontNames().add(font.hY());
            }
        }
    }
}
