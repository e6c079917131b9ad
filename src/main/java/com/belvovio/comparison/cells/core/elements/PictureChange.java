package com.belvovio.comparison.cells.core.elements;

import com.belvovio.comparison.cells.model.changes.BinaryContent;
import com.belvovio.comparison.cells.model.changes.NamedRangeChange;
import com.belvovio.comparison.cells.model.changes.RangeChange;

/**
 * A picture of a worksheet, compared by its image bytes.
 */
public abstract class PictureChange extends NamedRangeChange implements BinaryContent {

    public abstract byte[] getImageData();

    public abstract RangeChange getTextContainer();

    public abstract String getSourceKey();

    @Override
    public byte[] getBytes() {
        return getImageData();
    }

    @Override
    public RangeChange getRange() {
        return getTextContainer();
    }

    @Override
    public String getSheetName() {
        return getSourceKey();
    }
}
