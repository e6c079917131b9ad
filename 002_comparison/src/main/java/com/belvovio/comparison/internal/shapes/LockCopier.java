/*
 * Moves lock flags in both directions between lock records and lockable shapes. Each copy method
 * reads a record into a shape, setting the shape's lock-state container first and then every flag.
 * Each save method goes the other way, creating a record through the given factory only when the
 * shape has flags or a container to keep. Where a record uses "No..." getters, they feed the
 * shape's positive "...Locked" setters, so a record's isNoMove() becomes the shape's position
 * lock. The LockHolder reached through each shape carries the extension container across a round
 * trip.
 */
package com.belvovio.comparison.internal.shapes;

class LockCopier {
    /**
     * Copies seven page flags after the lock state; the record's names match the shape's, so each
     * value passes straight through.
     */
    public static void copyPageLocks(LockableGroup target, com.belvovio.comparison.internal.core.api.shapes.drawing.PageLocks locks) {
        // A null record leaves every flag on the target untouched, including its lock state.
        if (locks == null)
            return;
        // Runs before the flags, and the target must also be a LockHolderShape, or the cast in
        // applyLockState throws.
        applyLockState(target, locks.getBaseLocks());
        target.setAspectRatioLocked(locks.isAspectRatioLocked());
        target.setGroupingLocked(locks.isGroupingLocked());
        target.setPositionLocked(locks.isPositionLocked());
        target.setRotationLocked(locks.isRotationLocked());
        target.setSelectLocked(locks.isSelectLocked());
        target.setSizeLocked(locks.isSizeLocked());
        target.setUngroupingLocked(locks.isUngroupingLocked());
    }

    /**
     * Copies eleven flags; the record's short names map one to one, for example isNoRot() to
     * setRotateLocked and isNoGroup() to setGroupingLocked.
     */
    public static void copyShapeLocks(LockableConnector target, com.belvovio.comparison.internal.core.api.shapes.drawing.ShapeLocks locks) {
        if (locks == null)
            return;
        applyLockState(target, locks.getExtensionList());
        target.setAdjustHandlesLocked(locks.isNoAdjustHandles());
        target.setArrowheadsLocked(locks.isNoChangeArrowheads());
        target.setAspectRatioLocked(locks.isNoChangeAspect());
        target.setShapeTypeLocked(locks.isNoChangeShapeType());
        target.setEditPointsLocked(locks.isNoEditPoints());
        target.setGroupingLocked(locks.isNoGroup());
        target.setPositionLocked(locks.isNoMove());
        target.setSizeLocked(locks.isNoResize());
        target.setRotateLocked(locks.isNoRot());
        target.setSelectLocked(locks.isNoSelect());
        target.setTextLocked(locks.isNoTextEdit());
    }

    /**
     * Reads a picture lock record, so unlike the shape variant it carries a crop flag but no
     * text-edit flag.
     */
    public static void copyTextLocks(LockablePicture target, com.belvovio.comparison.internal.spreadsheet.model.PictureLocks locks) {
        if (locks == null)
            return;
        applyLockState(target, locks.getExtensionList());
        target.setAdjustHandlesLocked(locks.isNoAdjustHandles());
        target.setArrowheadsLocked(locks.isNoChangeArrowheads());
        target.setAspectRatioLocked(locks.isNoChangeAspect());
        target.setCropLocked(locks.isNoCrop());
        target.setEditPointsLocked(locks.isNoEditPoints());
        target.setGroupingLocked(locks.isNoGrouping());
        target.setPositionLocked(locks.isNoMove());
        target.setRotationLocked(locks.isNoRotation());
        target.setSelectLocked(locks.isNoSelect());
        target.setShapeTypeLocked(locks.isNoChangeShapeType());
        target.setSizeLocked(locks.isNoResize());
    }

    /**
     * Same pattern as the page copy with six flags, adding drilldown but dropping rotation and
     * ungrouping.
     */
    public static void copyTableLocks(LockableFrame target, com.belvovio.comparison.internal.core.api.shapes.drawing.TableLocks locks) {
        if (locks == null)
            return;
        applyLockState(target, locks.getBaseLocks());
        target.setAspectRatioLocked(locks.isAspectRatioLocked());
        target.setDrilldownLocked(locks.isDrilldownLocked());
        target.setGroupingLocked(locks.isGroupingLocked());
        target.setPositionLocked(locks.isPositionLocked());
        target.setSelectLocked(locks.isSelectLocked());
        target.setSizeLocked(locks.isSizeLocked());
    }

    /**
     * Connector records use positive names, and position maps through setPositionMove rather than
     * a position-lock setter.
     */
    public static void copyConnectorLocks(ConnectorFormat target, com.belvovio.comparison.internal.spreadsheet.model.ConnectorLocks locks) {
        if (locks == null)
            return;
        applyLockState(target, locks.getBaseLocks());
        target.setAdjustHandlesLocked(locks.isAdjustHandlesLocked());
        target.setArrowheadsLocked(locks.isArrowheadsLocked());
        target.setAspectRatioLocked(locks.isAspectRatioLocked());
        target.setEditPointsLocked(locks.isEditPointsLocked());
        target.setGroupingLocked(locks.isGroupingLocked());
        target.setPositionMove(locks.isPositionMove());
        target.setRotateLocked(locks.isRotateLocked());
        target.setSelectLocked(locks.isSelectLocked());
        target.setShapeTypeLocked(locks.isShapeTypeLocked());
        target.setSizeLocked(locks.isSizeLocked());
    }

    /**
     * Hands the container to the shape's lock holder, replacing its previous lock state; a shape
     * that is not a LockHolderShape makes the cast throw ClassCastException.
     */
    private static void applyLockState(LockableShape shape, com.belvovio.comparison.internal.spreadsheet.model.EffectContainer extensions) {
        ((LockHolderShape) shape).getLockHolder().setLockState(extensions);
    }

    /**
     * Inverse of copyPageLocks: nothing is created for a null source, or for a source with no
     * flags and no lock-state container.
     */
    public static void savePageLocks(LockableGroupShape source, com.belvovio.comparison.internal.core.api.shapes.drawing.PageLocks.PageLocksFactory factory) {
        if (source == null) {
            return;
        }
        com.belvovio.comparison.internal.spreadsheet.model.EffectContainer extensions = source.getLockHolder().getLockState();
        // Example: getNoLocks() true with a non-null container still yields a record, holding only
        // the container and the factory's default flags; both empty means no record at all.
        if (source.getNoLocks() && extensions == null) {
            return;
        }
        // The record is not returned, so the caller sees it only through whatever the factory and
        // the binder call do with it.
        com.belvovio.comparison.internal.core.api.shapes.drawing.PageLocks locks = factory.createPageLocks();
        // Flags are written only when getNoLocks() is false; otherwise the record keeps whatever
        // defaults the factory gave it.
        if (!source.getNoLocks()) {
            locks.setAspectRatioLocked(source.getAspectRatioLocked());
            locks.setGroupingLocked(source.getGroupingLocked());
            locks.setPositionLocked(source.getPositionLocked());
            locks.setRotationLocked(source.getRotationLocked());
            locks.setSelectLocked(source.getSelectLocked());
            locks.setSizeLocked(source.getSizeLocked());
            locks.setUngroupingLocked(source.getUngroupingLocked());
        }
        // Done on every created record, so a null container is passed through when the source had
        // flags but no lock state.
        locks.getExtensionListBinder().assignExtensionList(extensions);
    }

    /**
     * Same guards and order as savePageLocks, writing eleven flags; shape-side names go back to
     * the record's "No..." setters, for example getPositionLocked() to setNoMove.
     */
    public static void saveShapeLocks(LockableTextShape source, com.belvovio.comparison.internal.core.api.shapes.drawing.ShapeLocks.ShapeLocksFactory factory) {
        if (source == null) {
            return;
        }
        com.belvovio.comparison.internal.spreadsheet.model.EffectContainer extensions = source.getLockHolder().getLockState();
        if (source.getNoLocks() && extensions == null) {
            return;
        }
        com.belvovio.comparison.internal.core.api.shapes.drawing.ShapeLocks locks = factory.createShapeLocks();
        if (!source.getNoLocks()) {
            locks.setNoAdjustHandles(source.getAdjustHandlesLocked());
            locks.setNoChangeArrowheads(source.getArrowheadsLocked());
            locks.setNoChangeAspect(source.getAspectRatioLocked());
            locks.setNoChangeShapeType(source.getShapeTypeLocked());
            locks.setNoEditPoints(source.getEditPointsLocked());
            locks.setNoGroup(source.getGroupingLocked());
            locks.setNoMove(source.getPositionLocked());
            locks.setNoResize(source.getSizeLocked());
            locks.setNoRot(source.getRotateLocked());
            locks.setNoSelect(source.getSelectLocked());
            locks.setNoTextEdit(source.getTextLocked());
        }
        locks.getExtensionListBinder().assignExtensionList(extensions);
    }

    /**
     * Table variant of the same pattern, writing six flags with drilldown included.
     */
    public static void saveTableLocks(LockableTable source, com.belvovio.comparison.internal.core.api.shapes.drawing.TableLocks.TableLocksFactory factory) {
        if (source == null) {
            return;
        }
        com.belvovio.comparison.internal.spreadsheet.model.EffectContainer extensions = source.getLockHolder().getLockState();
        if (source.getNoLocks() && extensions == null) {
            return;
        }
        com.belvovio.comparison.internal.core.api.shapes.drawing.TableLocks locks = factory.createTableLocks();
        if (!source.getNoLocks()) {
            locks.setAspectRatioLocked(source.getAspectRatioLocked());
            locks.setDrilldownLocked(source.getDrilldownLocked());
            locks.setGroupingLocked(source.getGroupingLocked());
            locks.setPositionLocked(source.getPositionLocked());
            locks.setSelectLocked(source.getSelectLocked());
            locks.setSizeLocked(source.getSizeLocked());
        }
        locks.getExtensionListBinder().assignExtensionList(extensions);
    }

    /**
     * Connector variant; position travels through getPositionMove and setPositionMove, and the
     * record's setters keep positive names.
     */
    public static void saveConnectorLocks(ConnectorListener source, com.belvovio.comparison.internal.spreadsheet.model.ConnectorLocks.ConnectorLocksFactory factory) {
        if (source == null) {
            return;
        }
        com.belvovio.comparison.internal.spreadsheet.model.EffectContainer extensions = source.getLockHolder().getLockState();
        if (source.getNoLocks() && extensions == null) {
            return;
        }
        // Created only after both guards pass, so a source with no locks and no container never
        // calls the factory.
        com.belvovio.comparison.internal.spreadsheet.model.ConnectorLocks locks = factory.createConnectorLocks();
        if (!source.getNoLocks()) {
            locks.setAdjustHandlesLocked(source.getAdjustHandlesLocked());
            locks.setArrowheadsLocked(source.getArrowheadsLocked());
            locks.setAspectRatioLocked(source.getAspectRatioLocked());
            locks.setEditPointsLocked(source.getEditPointsLocked());
            locks.setGroupingLocked(source.getGroupingLocked());
            locks.setPositionMove(source.getPositionMove());
            locks.setRotateLocked(source.getRotateLocked());
            locks.setSelectLocked(source.getSelectLocked());
            locks.setShapeTypeLocked(source.getShapeTypeLocked());
            locks.setSizeLocked(source.getSizeLocked());
        }
        locks.getExtensionListBinder().assignExtensionList(extensions);
    }

    /**
     * Picture variant writing eleven flags including crop; its factory method is create() rather
     * than a type-specific name.
     */
    public static void saveTextLocks(LockableTextPicture source, com.belvovio.comparison.internal.spreadsheet.model.PictureLocks.ExtensionListFactory factory) {
        if (source == null) {
            return;
        }
        com.belvovio.comparison.internal.spreadsheet.model.EffectContainer extensions = source.getLockHolder().getLockState();
        if (source.getNoLocks() && extensions == null) {
            return;
        }
        com.belvovio.comparison.internal.spreadsheet.model.PictureLocks locks = factory.create();
        // For a source with getNoLocks() false, every getter below runs, for example
        // getCropLocked() feeding setNoCrop.
        if (!source.getNoLocks()) {
            locks.setNoAdjustHandles(source.getAdjustHandlesLocked());
            locks.setNoChangeArrowheads(source.getArrowheadsLocked());
            locks.setNoChangeAspect(source.getAspectRatioLocked());
            locks.setNoCrop(source.getCropLocked());
            locks.setNoEditPoints(source.getEditPointsLocked());
            locks.setNoGrouping(source.getGroupingLocked());
            locks.setNoMove(source.getPositionLocked());
            locks.setNoRotation(source.getRotationLocked());
            locks.setNoSelect(source.getSelectLocked());
            locks.setNoChangeShapeType(source.getShapeTypeLocked());
            locks.setNoResize(source.getSizeLocked());
        }
        locks.getExtensionListBinder().assignExtensionList(extensions);
    }
}
