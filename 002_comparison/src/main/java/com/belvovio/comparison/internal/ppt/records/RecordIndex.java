/*
 * Index container searched by id. Each find method walks the direct children in order, keeps those
 * of the wanted container types, pulls the id-bearing record from each and returns the first whose
 * id equals the argument. None of them recurses into nested children, each returns null when
 * nothing matches, and with duplicate ids the earliest child wins. getCountRecord reads the 0x40A
 * child as a CountRecord.
 */
package com.belvovio.comparison.internal.ppt.records;

public class RecordIndex extends RecordContainer {
    public RecordIndex() {
        getHeader().setRecordType(0x409);
    }

    public CountRecord getCountRecord() {
        return (CountRecord) findChildByType(0x40A);
    }

    /// <summary>
    /// Finds a record.
    /// </summary>
    /// <param name="id">The id.</param>
    /// <returns>Keyed record with specified id.</returns>
    public KeyedRecord findObjectById(long id) {
        // Only KeyedRecord children are considered, and a child with no key record is skipped. The
        // match is on the key record's getWidth value, not on a ReferenceRecord id.
        KeyedRecord object;

        for (int i = 0; i < getChildren().size(); i++) {
            object = getChildren().get_Item(i) instanceof KeyedRecord ? (KeyedRecord) getChildren().get_Item(i) : null;

            if (object != null) {
                if (object.getKeyRecord() != null) {
                    if (object.getKeyRecord().getWidth() == id)
                        return object;
                }
            }
        }

        return null;
    }

    /// <summary>
    /// Finds a shape.
    /// </summary>
    /// <param name="id">The id.</param>
    /// <returns>Shape with specified id.</returns>
    public ExControl findShapeById(long id) {
        // ShapeContainer, ExControlContainer and GroupContainer all wrap an ExControl, so one id
        // test on its header atom covers all three kinds.
        ExControl control = null;

        for (int i = 0; i < getChildren().size(); i++) {
            control = null;

            if (getChildren().get_Item(i) instanceof ShapeContainer || getChildren().get_Item(i) instanceof ExControlContainer || getChildren().get_Item(i) instanceof GroupContainer) {
                if (getChildren().get_Item(i) instanceof ShapeContainer)
                    control = ((ShapeContainer) getChildren().get_Item(i)).getChildRecord();
                else if (getChildren().get_Item(i) instanceof ExControlContainer)
                    control = ((ExControlContainer) getChildren().get_Item(i)).getExControl();
                else if (getChildren().get_Item(i) instanceof GroupContainer)
                    control = ((GroupContainer) getChildren().get_Item(i)).getChildRecord();

                // A container that has no ExControl child is skipped rather than dereferenced.
                if (control == null)
                    continue;

                // The header atom is a ReferenceRecord, and its unsigned 32-bit id is compared as
                // a long. If two containers both carry id 7, findShapeById(7) returns the control
                // of the earlier one.
                ReferenceRecord rec = control.getHeaderAtom();

                if (rec != null) {
                    if (rec.getId() == id)
                        return control;
                }
            }
        }

        return null;
    }

    /// <summary>
    /// Finds a group.
    /// </summary>
    /// <param name="id">The id.</param>
    /// <returns>Group with specified id.</returns>
    public RecordContainer findGroupById(long id) {
        // Two container types share this search: OptionContainer and ExTransitionContainer are
        // both checked through their header atoms and returned as RecordContainer.
        ReferenceRecord rec;

        for (int i = 0; i < getChildren().size(); i++) {
            if (getChildren().get_Item(i) instanceof OptionContainer) {
                OptionContainer opt = (OptionContainer) getChildren().get_Item(i);

                rec = opt.getHeaderAtom();

                if (rec != null) {
                    if (rec.getId() == id)
                        return opt;
                }
            } else if (getChildren().get_Item(i) instanceof ExTransitionContainer) {
                ExTransitionContainer trans = (ExTransitionContainer) getChildren().get_Item(i);

                rec = trans.getHeaderAtom();

                if (rec != null) {
                    if (rec.getId() == id)
                        return trans;
                }
            }
        }

        return null;
    }

    /// <summary>
    /// Finds a style.
    /// </summary>
    /// <param name="id">The id.</param>
    /// <returns>Style with specified id.</returns>
    public RecordContainer findStyleById(long id) {
        for (int i = 0; i < getChildren().size(); i++) {
            if (getChildren().get_Item(i) instanceof StyleContainer) {
                StyleContainer sty = (StyleContainer) getChildren().get_Item(i);

                // StyleContainer.getReference reads the 0x1004 ReferenceRecord child, and the
                // table search below does the same through TableContainer.
                ReferenceRecord rec = sty.getReference();

                if (rec != null) {
                    if (rec.getId() == id)
                        return sty;
                }
            }
        }

        return null;
    }

    /// <summary>
    /// Finds a table.
    /// </summary>
    /// <param name="id">The id.</param>
    /// <returns>Table with specified id.</returns>
    public RecordContainer findTableById(long id) {
        for (int i = 0; i < getChildren().size(); i++) {
            if (getChildren().get_Item(i) instanceof TableContainer) {
                TableContainer table = (TableContainer) getChildren().get_Item(i);

                ReferenceRecord rec = table.getReference();

                if (rec != null) {
                    if (rec.getId() == id)
                        return table;
                }
            }
        }

        return null;
    }

    /// <summary>
    /// Finds a counter.
    /// </summary>
    /// <param name="id">The id.</param>
    /// <returns>Counter with specified id.</returns>
    public CountedItemContainer findCounterById(long id) {
        for (int i = 0; i < getChildren().size(); i++) {
            // The counter record's value is compared rather than a reference id, and a container
            // without a 0xFD3 child is skipped.
            Object tmp = getChildren().get_Item(i);
            CountedItemContainer counter = (tmp instanceof CountedItemContainer) ? (CountedItemContainer) tmp : null;

            if (counter != null) {
                if ((counter.getCountRecord() != null) && counter.getCountRecord().getValue() == id)
                    return counter;
            }
        }

        return null;
    }
}
