/*
 * Holds a worksheet's footer of a given type as a single run of text plus its picture, both read
 * from worksheet.ps() at construction. Header2 does the same for headers.
 */
package com.belvovio.comparison.cells.model;

import com.belvovio.comparison.cells.model.changes.ColumnChange;
import com.belvovio.comparison.cells.model.changes.ColumnInfo;
import com.belvovio.comparison.cells.model.changes.ComparisonChange;
import com.belvovio.comparison.internal.runtime.StringHelper;
import com.belvovio.comparison.internal.sheet.layout.PictureShape;
import com.belvovio.comparison.internal.sheet.layout.Worksheet;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Footer extends ColumnInfo {
    private final int type;
    private final PictureShape style;

    private final ColumnChange[] runs;

    /**
     * The picture lookup passes false here, where Header2 passes true.
     */
    public Footer(Worksheet worksheet, int type) {
        this.type = type;

        // COLLECTING TEXT
        this.runs = createRuns(worksheet.ps().fG(type));

        // COLLECTING STYLE
        this.style = worksheet.ps().c(false, type);
        // Runs are assigned above, before this call, because buildText reads them.
        setText(buildText());
        setStyleChanges(new ArrayList<>());
    }

    private static ColumnChange[] createRuns(String value) {
        // Always a single Run wrapping the whole footer string, so the footer is compared as one
        // piece.
        List<ColumnChange> runs = new ArrayList<>(Arrays.asList(new Run(value)));
        return runs.toArray(new ColumnChange[0]);
    }

    @Override
    public String getTypeName() {
        return "Footer";
    }

    @Override
    public final int getType() {
        return type;
    }

    private String buildText() {
        // Starts from StringHelper.uNY and folds each run's text in with cG; with one run, that is
        // a single call.
        String text = StringHelper.uNY;
        for (ColumnChange run : runs) {
            text = StringHelper.cG(text, run.getText());
        }

        return text;
    }

    @Override
    public PictureShape getPicture() {
        return style;
    }

    @Override
    public Object getSource() {
        return null;
    }

    @Override
    public List<ComparisonChange> getChildren() {
        // Copied into a new list, so callers can't change the runs array through it.
        return new ArrayList<>(Arrays.asList(runs));
    }
}
