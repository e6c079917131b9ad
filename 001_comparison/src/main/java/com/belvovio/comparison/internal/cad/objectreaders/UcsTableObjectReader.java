/*
 * Base reader for UCS table entries. read takes the handle, extended data, reactor count, label
 * and flags; readObjectData then fills the origin and the X and Y axes, and the trailer follows.
 * writeObjectData writes the same object-data fields in the same order, and subclasses add
 * trailing fields through readExtraFields and writeExtraFields. resolveReferences uses the
 * reactors to set a soft owner, and collectInto adds the table to the document's UCS list.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.shared.engines.cad.fileformats.cad.cadtables.CadUcsTableObject;
import com.belvovio.comparison.internal.shared.engines.cad.impl.context.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.core.objects.CadHandleInfo;
import com.belvovio.comparison.internal.cad.dwg.reader.CadDocumentContext;
import com.belvovio.comparison.internal.shared.engines.cad.impl.types.TypeUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadHandleUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;

import java.util.Iterator;

class UcsTableObjectReader extends OwnedObjectBase {
    private CadUcsTableObject ucsTable;

    public final CadUcsTableObject getUcsTable() {
        return this.ucsTable;
    }

    public UcsTableObjectReader(CadUcsTableObject ucsTableObject, int objectType, ObjectContext context) {
        super(ucsTableObject, objectType, context);
        this.ucsTable = ucsTableObject;
    }

    @Override
    public void collectInto(CadDocumentContext ctx) {
        ctx.getUcsTables().addItem(this.getUcsTable());
    }

    @Override
    public void read() {
        this.getOwner().setObjectHandle(CadHandleUtils.format(this.getHandle(), "X"));
        this.readExtendedObjectData(this.getOwner().getXdataContainer());
        this.getBitContext().beginTableEntry();
        this.getOwner().setNumreactors(this.readReactorCount());
        // Captured once and passed to readFlagB, so a subclass can skip that flag when a string
        // stream exists.
        boolean stringStreamPresent = this.getBitContext().isStringStreamPresent();
        // readText is overridable, so a subclass may take the label from a string table instead of
        // inline.
        this.label = this.readText();
        this.enabled = this.readBit();
        // The short is read only to advance the stream; its value is discarded.
        this.readOptionalShort();
        this.inverted = this.readFlagB(stringStreamPresent);
        // The trailer is read only when the object data reports success, which this base version
        // always does.
        if (this.readObjectData()) {
            this.readTrailer();
        }
    }

    @Override
    public boolean readObjectData() {
        // The name comes from the label set earlier in read, so this must run after that
        // assignment.
        this.ucsTable.setName(this.getLabel());
        this.readBitDouble3(this.ucsTable.getOrigin());
        this.readBitDouble3(this.ucsTable.getDirectionX());
        this.readBitDouble3(this.ucsTable.getDirectionY());
        this.readExtraFields();
        return true;
    }

    @Override
    public boolean writeObjectData() {
        Writer.writeBitDouble3(this.ucsTable.getOrigin());
        Writer.writeBitDouble3(this.ucsTable.getDirectionX());
        Writer.writeBitDouble3(this.ucsTable.getDirectionY());
        this.writeExtraFields();
        return true;
    }

    @Override
    public void resolveReferences(CadObjectCollection db) {
        super.resolveReferences(db);
        Iterator iterator = this.getReactors().iterator();
        try {
            while (iterator.hasNext()) {
                CadHandleInfo reactor = (CadHandleInfo) iterator.next();
                // Only code 4 reactors are looked up. If several resolve to an owner reader, the
                // last one sets the soft owner.
                if (reactor.getCode() == 4) {
                    OwnerObjectReader owner = TypeUtils.asType(db.findByHandle(reactor.getValue()), OwnerObjectReader.class);
                    if (owner != null) {
                        this.getUcsTable().setSoftOwner(owner.getCadObject().getObjectHandle());
                    }
                }
            }
        } finally {
            if (TypeUtils.canCast(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }

    @Override
    public String readText() {
        return readVersionedText();
    }

    @Override
    public void writeText(String cadString) {
        writeVersionedText(cadString);
    }

    @Override
    protected String textValue() {
        return ucsTable.getName();
    }

    @Override
    protected boolean hasXrefDependency() {
        // UCS entries report no xref dependency and an unresolved xref state, whatever the data.
        return false;
    }

    @Override
    protected boolean isXrefResolved() {
        return false;
    }

    protected void readExtraFields() {
    }

    protected void writeExtraFields() {
    }

    /**
     * Can be overridden so a variant changes how this field is consumed; the base reads a bit
     * short.
     */
    protected short readOptionalShort() {
        return this.readBitShort();
    }
}
