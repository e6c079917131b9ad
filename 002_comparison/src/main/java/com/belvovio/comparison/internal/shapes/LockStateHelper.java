/*
 * Moves lock flags between shape lock objects and the LockState record kept in a ColorSchemeAtom's
 * list under type 127. applyLockSettings copies that record into the shape lock of a ShapeContext2
 * and then keeps the record in the lock's LockStateHolder. storeObjectLocks later takes the record
 * back from that holder, or makes a fresh one, adds it to an atom's list and rewrites its flags
 * from the lock object. Both methods pick a branch by lock type in the same order: group,
 * connector, picture, frame, ConnectorFormat. Any other type throws InvalidElementException.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.ppt.records.ColorSchemeAtom;
import com.belvovio.comparison.internal.ppt.records.LockState;
import com.belvovio.comparison.internal.shapes.runtime.lang.BitOps;
import com.belvovio.comparison.internal.shapes.runtime.system.InvalidElementException;

class LockStateHelper {
  /**
   * The presentation reference's shape lock must be one of the five handled lock types and also a
   * LockHolderShape, or the final cast fails.
   */
  public static void applyLockSettings(ShapeContext2 target) {
    LockableShape shape = target.getPresentationRef().getShapeLock();
    ColorSchemeAtom tabStop = target.getShape().getColorSchemeAtom();
    // The entry found under type 127 is cast to LockState, so a record of another class stored
    // under that type would throw ClassCastException.
    if (tabStop != null && tabStop.getColorSchemes().containsType(127)) {
      LockState lockState = (LockState) tabStop.getColorSchemes().getByType(127);
      if (BitOps.isInstanceOf(shape, LockableGroup.class)) {
        LockableGroup group = (LockableGroup) shape;
        // Each flag follows one rule: when the record's has-bit is set its stored value is used,
        // otherwise the flag is cleared. For example, a record with the position has-bit set and
        // position locked true leads to setPositionLocked(true), while the same record without the
        // has-bit gives false.
        group.setAspectRatioLocked(lockState.hasAspectRatioLock() ? lockState.isAspectRatioLocked() : false);
        group.setGroupingLocked(lockState.hasGroupingLock() ? lockState.isGroupingLocked() : false);
        group.setPositionLocked(lockState.hasPositionLock() ? lockState.isPositionLocked() : false);
        group.setRotationLocked(lockState.hasRotationLock() ? lockState.isRotationLocked() : false);
        group.setSelectLocked(lockState.hasSelectLock() ? lockState.isSelectLocked() : false);
        // Size lock is not read from the record and is always cleared here. Arrowheads, shape type
        // and drilldown are likewise set to false in the branches below.
        group.setSizeLocked(false);
        group.setUngroupingLocked(lockState.hasUngroupingLock() ? lockState.isUngroupingLocked() : false);
      } else if (BitOps.isInstanceOf(shape, LockableConnector.class)) {
        LockableConnector connector = (LockableConnector) shape;
        connector.setAdjustHandlesLocked(lockState.hasAdjustHandlesLock() ? lockState.isAdjustHandlesLocked() : false);
        connector.setArrowheadsLocked(false);
        connector.setAspectRatioLocked(lockState.hasAspectRatioLock() ? lockState.isAspectRatioLocked() : false);
        connector.setShapeTypeLocked(false);
        connector.setEditPointsLocked(lockState.hasEditPointsLock() ? lockState.isEditPointsLocked() : false);
        connector.setGroupingLocked(lockState.hasGroupingLock() ? lockState.isGroupingLocked() : false);
        connector.setPositionLocked(lockState.hasPositionLock() ? lockState.isPositionLocked() : false);
        connector.setSizeLocked(false);
        connector.setRotateLocked(lockState.hasRotationLock() ? lockState.isRotationLocked() : false);
        connector.setSelectLocked(lockState.hasSelectLock() ? lockState.isSelectLocked() : false);
        connector.setTextLocked(lockState.hasTextLock() ? lockState.isTextLocked() : false);
      } else if (BitOps.isInstanceOf(shape, LockablePicture.class)) {
        LockablePicture picture = (LockablePicture) shape;
        picture.setAdjustHandlesLocked(lockState.hasAdjustHandlesLock() ? lockState.isAdjustHandlesLocked() : false);
        picture.setArrowheadsLocked(false);
        picture.setAspectRatioLocked(lockState.hasAspectRatioLock() ? lockState.isAspectRatioLocked() : false);
        picture.setCropLocked(lockState.hasCropLock() ? lockState.isCropLocked() : false);
        picture.setEditPointsLocked(lockState.hasEditPointsLock() ? lockState.isEditPointsLocked() : false);
        picture.setGroupingLocked(lockState.hasGroupingLock() ? lockState.isGroupingLocked() : false);
        picture.setPositionLocked(lockState.hasPositionLock() ? lockState.isPositionLocked() : false);
        picture.setRotationLocked(lockState.hasRotationLock() ? lockState.isRotationLocked() : false);
        picture.setSelectLocked(lockState.hasSelectLock() ? lockState.isSelectLocked() : false);
        picture.setShapeTypeLocked(false);
        picture.setSizeLocked(false);
      } else if (BitOps.isInstanceOf(shape, LockableFrame.class)) {
        LockableFrame frame = (LockableFrame) shape;
        frame.setAspectRatioLocked(lockState.hasAspectRatioLock() ? lockState.isAspectRatioLocked() : false);
        frame.setDrilldownLocked(false);
        frame.setGroupingLocked(lockState.hasGroupingLock() ? lockState.isGroupingLocked() : false);
        frame.setPositionLocked(lockState.hasPositionLock() ? lockState.isPositionLocked() : false);
        frame.setSelectLocked(lockState.hasSelectLock() ? lockState.isSelectLocked() : false);
        frame.setSizeLocked(false);
      } else {
        // A lock that is none of the four types above and not a ConnectorFormat aborts with
        // InvalidElementException before anything is written to its holder.
        if (!BitOps.isInstanceOf(shape, ConnectorFormat.class)) {
          throw new InvalidElementException();
        }

        ConnectorFormat connector = (ConnectorFormat) shape;
        connector.setAdjustHandlesLocked(lockState.hasAdjustHandlesLock() ? lockState.isAdjustHandlesLocked() : false);
        connector.setArrowheadsLocked(false);
        connector.setAspectRatioLocked(lockState.hasAspectRatioLock() ? lockState.isAspectRatioLocked() : false);
        connector.setEditPointsLocked(lockState.hasEditPointsLock() ? lockState.isEditPointsLocked() : false);
        connector.setGroupingLocked(lockState.hasGroupingLock() ? lockState.isGroupingLocked() : false);
        // ConnectorFormat takes the position flag through setPositionMove rather than a
        // setPositionLocked method.
        connector.setPositionMove(lockState.hasPositionLock() ? lockState.isPositionLocked() : false);
        connector.setRotateLocked(lockState.hasRotationLock() ? lockState.isRotationLocked() : false);
        connector.setSelectLocked(lockState.hasSelectLock() ? lockState.isSelectLocked() : false);
        connector.setShapeTypeLocked(false);
        connector.setSizeLocked(false);
      }

      ((LockHolderShape) shape).getLockHolder().setLockState(lockState);
    } else {
      // With no color scheme atom or no type 127 record, the shape lock and its holder are left
      // untouched.
      return;
    }
  }

  /**
   * Only text box, connector group, SmartArt, OLE object and IConnector shapes are handled, each
   * by passing its shape lock to storeObjectLocks. Any other shape adds nothing to atom.
   */
  public static void storeLocks(IShape shape, ColorSchemeAtom atom) {
    if (BitOps.isInstanceOf(shape, LockableTextBox.class)) {
      storeObjectLocks(((LockableTextBox) shape).getShapeLock(), atom);
    } else if (BitOps.isInstanceOf(shape, LockableConnectorGroup.class)) {
      storeObjectLocks(((LockableConnectorGroup) shape).getShapeLock(), atom);
    } else if (BitOps.isInstanceOf(shape, LockableSmartArt.class)) {
      storeObjectLocks(((LockableSmartArt) shape).getShapeLock(), atom);
    } else if (BitOps.isInstanceOf(shape, LockableOleObject.class)) {
      storeObjectLocks(((LockableOleObject) shape).getShapeLock(), atom);
    } else if (BitOps.isInstanceOf(shape, IConnector.class)) {
      storeObjectLocks(((IConnector) shape).getShapeLock(), atom);
    }
  }

  /**
   * A null lock is skipped. The LockState comes from the lock's holder, so a record attached
   * earlier by applyLockSettings is reused and rewritten. When the holder has none, a new
   * LockState is made, and that new record is not stored back into the holder.
   */
  public static void storeObjectLocks(LockableShape shape, ColorSchemeAtom fields) {
    if (shape == null) {
      return;
    }
    LockStateHolder lockHolder = ((LockHolderShape) shape).getLockHolder();
    LockState lockState = lockHolder.getLockState();
    if (lockState == null) {
      lockState = new LockState();
    }

    // When the lock reports getNoLocks and the record's value, passed through
    // BitOps.toUnsignedInt, is zero, nothing is added. Otherwise the record is written even if
    // every copied flag is false.
    if (shape.getNoLocks() && BitOps.toUnsignedInt(Long.valueOf(lockState.getValue()), 10) == 0L) {
      return;
    }
    // The record joins the list before its flags are set. The writes below change this same
    // object, so the list entry carries them.
    fields.getColorSchemes().add(lockState);
    if (BitOps.isInstanceOf(shape, LockableGroup.class)) {
      LockableGroup group = (LockableGroup) shape;
      // Each branch sets the has-bit to true for every flag it copies. A later applyLockSettings
      // therefore uses the copied values for those flags instead of clearing them.
      lockState.setHasAspectRatioLock(true);
      lockState.setAspectRatioLocked(group.getAspectRatioLocked());
      lockState.setHasGroupingLock(true);
      lockState.setGroupingLocked(group.getGroupingLocked());
      lockState.setHasPositionLock(true);
      lockState.setPositionLocked(group.getPositionLocked());
      lockState.setHasRotationLock(true);
      lockState.setRotationLocked(group.getRotationLocked());
      lockState.setHasSelectLock(true);
      lockState.setSelectLocked(group.getSelectLocked());
      lockState.setHasUngroupingLock(true);
      lockState.setUngroupingLocked(group.getUngroupingLocked());
    } else if (BitOps.isInstanceOf(shape, LockableConnector.class)) {
      LockableConnector connector = (LockableConnector) shape;
      lockState.setHasAdjustHandlesLock(true);
      lockState.setAdjustHandlesLocked(connector.getAdjustHandlesLocked());
      lockState.setHasAspectRatioLock(true);
      lockState.setAspectRatioLocked(connector.getAspectRatioLocked());
      lockState.setHasEditPointsLock(true);
      lockState.setEditPointsLocked(connector.getEditPointsLocked());
      lockState.setHasGroupingLock(true);
      lockState.setGroupingLocked(connector.getGroupingLocked());
      lockState.setHasPositionLock(true);
      lockState.setPositionLocked(connector.getPositionLocked());
      lockState.setHasRotationLock(true);
      lockState.setRotationLocked(connector.getRotateLocked());
      lockState.setHasSelectLock(true);
      lockState.setSelectLocked(connector.getSelectLocked());
      lockState.setHasTextLock(true);
      lockState.setTextLocked(connector.getTextLocked());
    } else if (BitOps.isInstanceOf(shape, LockablePicture.class)) {
      LockablePicture picture = (LockablePicture) shape;
      lockState.setHasAdjustHandlesLock(true);
      lockState.setAdjustHandlesLocked(picture.getAdjustHandlesLocked());
      lockState.setHasAspectRatioLock(true);
      lockState.setAspectRatioLocked(picture.getAspectRatioLocked());
      lockState.setHasCropLock(true);
      lockState.setCropLocked(picture.getCropLocked());
      lockState.setHasEditPointsLock(true);
      lockState.setEditPointsLocked(picture.getEditPointsLocked());
      lockState.setHasGroupingLock(true);
      lockState.setGroupingLocked(picture.getGroupingLocked());
      lockState.setHasPositionLock(true);
      lockState.setPositionLocked(picture.getPositionLocked());
      lockState.setHasRotationLock(true);
      lockState.setRotationLocked(picture.getRotationLocked());
      lockState.setHasSelectLock(true);
      lockState.setSelectLocked(picture.getSelectLocked());
    } else if (BitOps.isInstanceOf(shape, LockableFrame.class)) {
      LockableFrame frame = (LockableFrame) shape;
      lockState.setHasAspectRatioLock(true);
      lockState.setAspectRatioLocked(frame.getAspectRatioLocked());
      lockState.setHasGroupingLock(true);
      lockState.setGroupingLocked(frame.getGroupingLocked());
      lockState.setHasPositionLock(true);
      lockState.setPositionLocked(frame.getPositionLocked());
      lockState.setHasSelectLock(true);
      lockState.setSelectLocked(frame.getSelectLocked());
    } else {
      // As in applyLockSettings, an unsupported lock type throws InvalidElementException. Here it
      // happens after the record has already been added to fields.
      if (!BitOps.isInstanceOf(shape, ConnectorFormat.class)) {
        throw new InvalidElementException();
      }

      ConnectorFormat connector = (ConnectorFormat) shape;
      lockState.setHasAdjustHandlesLock(true);
      lockState.setAdjustHandlesLocked(connector.getAdjustHandlesLocked());
      lockState.setHasAspectRatioLock(true);
      lockState.setAspectRatioLocked(connector.getAspectRatioLocked());
      lockState.setHasEditPointsLock(true);
      lockState.setEditPointsLocked(connector.getEditPointsLocked());
      lockState.setHasGroupingLock(true);
      lockState.setGroupingLocked(connector.getGroupingLocked());
      lockState.setHasPositionLock(true);
      // The position flag comes from getPositionMove, matching the setPositionMove call used when
      // reading.
      lockState.setPositionLocked(connector.getPositionMove());
      lockState.setHasRotationLock(true);
      lockState.setRotationLocked(connector.getRotateLocked());
      lockState.setHasSelectLock(true);
      lockState.setSelectLocked(connector.getSelectLocked());
    }

  }
}
