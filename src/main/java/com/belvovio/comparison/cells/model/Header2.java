/*
 * Holds a worksheet's header of a given type, reported under the type name "Header", as one run of
 * text plus its picture. Both are read from worksheet.ps() at construction. It mirrors Footer but
 * passes true to the picture lookup.
 */
package com.belvovio.comparison.cells.model;

import com.belvovio.comparison.cells.model.changes.ColumnChange;
import com.belvovio.comparison.cells.model.changes.ComparisonChange;
import com.belvovio.comparison.cells.model.changes.HeaderItem;
import com.belvovio.comparison.internal.runtime.StringHelper;
import com.belvovio.comparison.internal.sheet.layout.PictureShape;
import com.belvovio.comparison.internal.sheet.layout.Worksheet;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Header2 extends HeaderItem {
    private final int type;
    private final PictureShape style;

    private final ColumnChange[] runs;

    public Header2(Worksheet worksheet, int type) {
        this.type = type;

        this.runs = createRuns(worksheet.ps().fF(type));
        this.style = worksheet.ps().c(true, type);

        // The runs field is set above first, because buildText reads it.
        setText(buildText());
        setStyleChanges(new ArrayList<>());
    }

    private ColumnChange[] createRuns(String text) {
        // Always one Run holding the whole header string.
        List<ColumnChange> runs = new ArrayList<>(Collections.singletonList(new Run(text)));
        return runs.toArray(new ColumnChange[0]);
    }

    @Override
    public String getTypeName() {
        return "Header";
    }

    @Override
    public final int getType() {
        return type;
    }

    private String buildText() {
        // Folds each run's text into StringHelper.uNY with cG.
        String text = StringHelper.uNY;
        for (ColumnChange run : runs) {
            text = StringHelper.cG(text, run.getText());
        }

        return text;
    }

    @Override
    public PictureShape getPicture() {
        return this.style;
    }

    @Override
    public Object getSource() {
        return null;
    }

    @Override
    public List<ComparisonChange> getChildren() {
        // A fresh list on each call, so callers can't alter the runs array.
        List<ComparisonChange> items = new ArrayList<>();
        for (ColumnChange run : this.runs) {
            items.add(run);
        }

        return items;
    }
}
