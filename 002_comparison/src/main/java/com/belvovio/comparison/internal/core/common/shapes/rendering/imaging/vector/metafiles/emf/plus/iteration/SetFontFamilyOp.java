/*
 * Holds the records of a WMF document together with its header and placeable header, and can find
 * an EMF metafile embedded in those records. Call parse after the records are added so it can
 * search them. createIterator returns an Artifact, which walks the record list directly when a
 * placeable header is set, otherwise the embedded metafile's records if parse found one, and
 * otherwise the record list.
 */
package com.belvovio.comparison.internal.core.common.shapes.rendering.imaging.vector.metafiles.emf.plus.iteration;

import com.belvovio.comparison.internal.metafile.EmfMetafile;
import com.belvovio.comparison.internal.metafile.MetafileRecord;
import com.belvovio.comparison.internal.core.common.shapes.rendering.imaging.vector.metafiles.shared.metafile.records.MetafileUtils;
import com.belvovio.comparison.internal.wmf.header.ClipboardHeader;
import com.belvovio.comparison.internal.wmf.header.WmfHeader;
import com.belvovio.comparison.internal.wmf.header.WmfPlaceableHeader;

import java.util.List;

public class SetFontFamilyOp extends DocumentFactory {

    private WmfHeader header = null;
    private WmfPlaceableHeader placeableHeader = null;
    private ClipboardHeader clipboardHeader = null;
    private EmfMetafile metafile;

    // region Contructor

    public SetFontFamilyOp(WmfHeader header, WmfPlaceableHeader placeableHeader) {
        this.header = header;
        this.placeableHeader = placeableHeader;
    }

    // endregion

    // region Methods

    public void parse() {
        // Only the first embedded metafile found is kept.
        List metafiles = MetafileUtils.findEmbeddedMetafiles(getRecords());
        // When none is found, metafile keeps its earlier value, which is null unless an earlier
        // parse set it.
        if (!metafiles.isEmpty()) {
            metafile = (EmfMetafile) metafiles.get(0);
        }
    }

    // endregion

    // region Properties

    public WmfHeader getHeader() {
        return header;
    }

    public WmfPlaceableHeader getPlaceableHeader() {
        return placeableHeader;
    }

    public ClipboardHeader getClipboardHeader() {
        return clipboardHeader;
    }

    public EmfMetafile getMetafile() {
        return metafile;
    }

    // endregion

    // region Public methods

    public void insertBeforeLast(MetafileRecord record) {
        // Example: with records A, B, C, adding R gives A, B, R, C. On an empty list the index is
        // -1, and ArrayList throws IndexOutOfBoundsException.
        records.add(records.size() - 1, record);
    }

    public SetFontHeaderOp createIterator() {
        return new Artifact(this);
    }

    // endregion
}
