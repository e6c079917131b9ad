/*
 * Abstract store for a shape's lock records: one field per record type, each set through a
 * setLocks overload chosen by the argument's static type, plus a locked flag and an owner shape
 * whose id atom backs the id. setOwnerShape must run before getId or setId, which otherwise
 * dereference a null owner.
 */
package com.belvovio.comparison.internal.shapes;

abstract class LockableBase extends AbstractLockHolder {
    private ShapeNode ownerShape;
    private boolean locked;
    private com.belvovio.comparison.internal.ppt.records.BorderProperty[] rectLocks;
    private com.belvovio.comparison.internal.ppt.records.HeadersFootersAtom textLocks;
    private com.belvovio.comparison.internal.ppt.records.DocumentEncryptionAtom[] pathLocks;
    private com.belvovio.comparison.internal.core.api.shapes.records.GroupLocks groupLocks;
    private com.belvovio.comparison.internal.ppt.records.DefaultRecord frameLocks;
    private com.belvovio.comparison.internal.ppt.records.UnsignedLongAtom imageLocks;
    private com.belvovio.comparison.internal.ppt.records.SectionRecord connectorLocks;
    private com.belvovio.comparison.internal.ppt.records.ByteValueRecord shapeLocks;

    public long getId() {
        // Reads through the owner rather than a field here, so the id always reflects the owner's
        // id atom.
        return ownerShape.getIdAtom().getLongValue();
    }

    public void setId(long id) {
        ownerShape.getIdAtom().setValue(id);
    }

    public boolean isLocked() {
        return locked;
    }

    /**
     * Independent of the lock record fields; setting it does not touch them.
     */
    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    /**
     * Each overload replaces the stored value, so passing a null reference of that type clears it;
     * a bare null literal would not compile, since several overloads accept it.
     */
    public void setLocks(com.belvovio.comparison.internal.ppt.records.BorderProperty[] rectLocks) {
        this.rectLocks = rectLocks;
    }

    public void setLocks(com.belvovio.comparison.internal.ppt.records.HeadersFootersAtom textLocks) {
        this.textLocks = textLocks;
    }

    public void setLocks(com.belvovio.comparison.internal.ppt.records.DocumentEncryptionAtom[] pathLocks) {
        this.pathLocks = pathLocks;
    }

    public void setLocks(com.belvovio.comparison.internal.core.api.shapes.records.GroupLocks groupLocks) {
        this.groupLocks = groupLocks;
    }

    public void setLocks(com.belvovio.comparison.internal.ppt.records.DefaultRecord frameLocks) {
        this.frameLocks = frameLocks;
    }

    public void setLocks(com.belvovio.comparison.internal.ppt.records.UnsignedLongAtom imageLocks) {
        this.imageLocks = imageLocks;
    }

    public void setLocks(com.belvovio.comparison.internal.ppt.records.SectionRecord connectorLocks) {
        this.connectorLocks = connectorLocks;
    }

    public void setLocks(com.belvovio.comparison.internal.ppt.records.ByteValueRecord shapeLocks) {
        this.shapeLocks = shapeLocks;
    }

    public void setOwnerShape(ShapeNode ownerShape) {
        this.ownerShape = ownerShape;
    }
}
