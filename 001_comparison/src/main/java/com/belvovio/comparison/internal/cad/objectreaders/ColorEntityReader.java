/*
 * Reads a database color object and later resolves its owner. read stores the object handle and
 * extended data, then reads the reactor count in its own section. In the next section it reads the
 * color record, and readTrailer then gathers handle references into the reactor list.
 * resolveReferences uses that list to set the soft owner, and collectInto adds the color to the
 * document's color list.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.cad.dwg.reader.CadDocumentContext;
import com.belvovio.comparison.internal.c.a.cd.core.objects.CadHandleInfo;
import com.belvovio.comparison.internal.vendor.imaging.cad.core.context.ObjectContext;
import com.belvovio.comparison.internal.vendor.imaging.cad.core.typing.TypeUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadHandleUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.c.a.cd.f.cadxdata.CadColorRgb;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadDbColor;
import com.belvovio.comparison.internal.collections3.ItemList;

import java.util.Iterator;

public class ColorEntityReader extends ChildNode {

    private CadDbColor color;

    protected final CadDbColor getColor() {
        return color;
    }

    protected final void setColor(CadDbColor value) {
        color = value;
    }

    public ColorEntityReader(CadDbColor cadDbColor, int entityEndPosition, ObjectContext context) {
        super(cadDbColor, entityEndPosition, context);
        setColor(cadDbColor);
        // The reactor list must exist before read runs, because readTrailer appends to it without
        // checking for null.
        setReactors(new ItemList<CadHandleInfo>());
    }

    public final CadDbColor getColorValue() {
        return this.getColor();
    }

    @Override
    public void read() {
        // The object's own handle is stored as hex text, which is the same form used for the soft
        // owner below.
        this.getColor().setObjectHandle(CadHandleUtils.format(this.getHandle(), "X"));
        this.readExtendedObjectData(this.getColor().getXdataContainer());
        // The reactor count sits alone in its section. Closing that section and moving to the next
        // one is what positions the stream at the color record.
        this.getBitContext().startSection();
        this.getColor().setNumreactors(this.readBitLong());
        this.getBitContext().endSection();
        this.getBitContext().nextSection();
        CadColorRgb rgbColor = this.readCmColorRgb();
        this.getColor().setColorIndex(rgbColor.getColorIndex());
        this.getColor().setTrueColor(rgbColor.getTrueColor());
        // Book and color name are joined with "$", so book "Book" and name "Red" give "Book$Red".
        // A null part becomes the text "null" by Java string concatenation.
        this.getColor().setColorBookName(rgbColor.getBookName() + "$" + rgbColor.getName());
        this.readTrailer();
    }

    @Override
    public void resolveReferences(final CadObjectCollection map) {
        Iterator iterator = this.getReactors().iterator();
        try {
            while (iterator.hasNext()) {
                CadHandleInfo handle = (CadHandleInfo) iterator.next();
                // Only handles with code 4 are candidates for the soft owner, and all other
                // reactor codes are ignored.
                if (handle.getCode() == 4) {
                    ChildNode node = map.findByHandle(handle.getValue());
                    // The isSoftOwnerSet guard makes the first resolvable code-4 reactor win.
                    // Handles that are not in the map are skipped.
                    if (node != null && !this.getColor().isSoftOwnerSet()) {
                        this.getColor().setSoftOwner(CadHandleUtils.format(node.getHandle(), "X"));
                    }
                }
            }
        } finally {
            if (TypeUtils.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }

    @Override
    public void collectInto(final CadDocumentContext context) {
        context.getDbColors().addItem(this.getColor());
    }

    /**
     * Filled by readTrailer during read and consumed by resolveReferences, so read must run before
     * references are resolved.
     */
    private ItemList<CadHandleInfo> reactors;

    protected final ItemList<CadHandleInfo> getReactors() {
        return reactors;
    }

    protected final void setReactors(ItemList<CadHandleInfo> value) {
        reactors = value;
    }

    @Override
    protected void readTrailer() {
        final int CH_NUMBER = 24;
        // Handle references are read until fewer than 24 bits remain. With a bit length of 200,
        // reading continues while the offset is below 176.
        while (this.getOffset() < this.getBitArray().getBitLength() - CH_NUMBER) {
            this.getReactors().addItem(this.readHandleReference());
        }
    }

}
