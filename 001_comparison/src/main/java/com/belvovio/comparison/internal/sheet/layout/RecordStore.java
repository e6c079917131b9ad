package com.belvovio.comparison.internal.sheet.layout;

import java.util.Arrays;

/**
 * Storage for the cell value holders of a worksheet.
 */
class RecordStore
{
    /**
     * The owning worksheet.
     */
	final Worksheet owner;

    /**
     * The entry storage.
     */
    CellValueHolder[] slots;

    /**
     * The number of created entries.
     */
    int count;

    /**
     * One past the highest used slot.
     */
    int limit;

    /**
     * The free slot index store.
     */
    FormulaTokens freeSlots;

    /**
     * The entry index or null.
     */
    CellIndex index;

    /**
     * Storage flags.
     */
    private int flags;

    /**
     * Initializes a new instance of the class.
     *
     * @param owner The owning worksheet.
     */
    RecordStore(Worksheet owner)
    {
        // Store rules: the live holders all sit in slots below limit, and every null slot below
        // limit is listed in freeSlots. So count equals limit exactly when there are no gaps, and
        // the loops below use that test to skip null checks.
        this.owner = owner;
        this.count = 0;
        this.limit = 0;
        this.flags = 0;

        // Starts with room for 16 holders; add doubles the array whenever it is full.
        this.slots = new CellValueHolder[16];
        this.freeSlots = new FormulaTokens();
    }

    /**
     * Initializes the instance from another store.
     *
     * @param source The storage to initialize from.
     */
    void copyFrom(RecordStore source)
    {
        this.count = source.count;
        this.limit = source.limit;
        // The copy keeps the source capacity and slot positions, so the slot index held by each
        // copied holder stays valid.
        this.slots = new CellValueHolder[source.slots.length];
        if (this.count > 0)
        {
            // Only occupied slots are deep-copied; free slots stay null and their indexes are
            // appended to this store's free list.
            for (int i = this.limit - 1; i > -1; i--)
            {
            	CellValueHolder src = source.slots[i];
                if (src != null)
                    this.slots[i] = src.copy();
            }

            if (source.freeSlots.size() > 0)
                this.freeSlots.addRange(source.freeSlots.toArray(), 0, source.freeSlots.size());
        }

        // The index is first created against this store, then its content is copied from the
        // source index.
        if (source.index != null)
        {
            this.ensureIndex();
            this.index.copyFrom(source.index);
        }

        this.flags = source.flags;
    }

    /**
     * Gets an entry at the specified index.
     *
     * @param index The entry storage index.
     *
     * @return The entry at the specified index.
     */
    CellValueHolder getEntry(int index)
    {
        return this.slots[index];
    }

    /**
     * Updates the flags.
     */
    void updateFlags()
    {
        // With no entries the previous flags are kept.
        if (this.count < 1)
            return;
        // Flag bits: 1 a refreshable cell exists, 4 one of them has instances, 2 a plain formula
        // exists, 8 a dynamic cell exists. Refreshable is tested first, so such a cell never sets
        // 2 or 8.
        int f = 0;
        boolean checkSlot = (this.count != this.limit);
        for (int i = this.limit - 1; i > -1; i--)
        {
        	CellValueHolder slot = this.slots[i];
            if (checkSlot && slot == null)
                continue;

            if (slot.isRefreshable())
            {
                f |= 1;
                if (((FormulaCell)slot).getInstanceCount() != 0)
                    f |= 4;

                continue;
            }

            if (slot.isFormula())
            {
                f |= 2;
                continue;
            }

            if (slot.isDynamic())
            {
                f |= 8;
                continue;
            }
        }

        this.flags = f;
    }

    /**
     * Sets the refresh flag.
     *
     * @param fl True to require refresh; False to reset the refresh flag.
     */
    void setFlag(boolean fl)
    {
        // -2 has every bit set but bit 1, so clearing leaves bits 2, 4 and 8 untouched.
        if (fl)
            this.flags |= 1;
        else
            this.flags &= -2;
    }

    /**
     * Initializes the entry index.
     */
    void ensureIndex()
    {
        if (this.index == null)
            this.index = new CellIndex(this);
    }

    /**
     * Sets the state of all items.
     *
     * @param flags The state to set.
     */
    void setAll(byte flags)
    {
        // Gaps exist, so null slots must be skipped.
        if (this.count != this.limit)
        {
            for (int i = this.limit - 1; i > -1; i--)
                if (this.slots[i] != null)
                    this.slots[i].setState(flags);

            return;
        }

        // No gaps: every slot below limit holds a holder.
        for (int i = this.limit - 1; i > -1; i--)
            this.slots[i].setState(flags);
    }

    /**
     * Flushes the dirty state and updates the index.
     *
     * @return True if the state was flushed; False otherwise.
     */
    boolean flushDirty()
    {
        // Returns true if any holder is new (revision 0) or modified; only modified holders are
        // reset to state 0 and written back to the index.
        boolean dirty = false;

        SingleCoordinateRange flushed = new SingleCoordinateRange(16);
        CellValueHolder[] slots = this.slots;
        for (int i = this.limit - 1; i > -1; i--)
        {
        	CellValueHolder slot = slots[i];
            if (slot == null)
                continue;

            if (slot.getRevision() == 0)
            {
                dirty = true;
                continue;
            }

            if (slot.isModified())
            {
                dirty = true;
                slot.setState((byte)0);
                // Each modified cell is added as a one-cell box; the collection may hand back
                // wider boxes, so both shapes are handled below.
                flushed.add(slot.row, slot.column, slot.row, slot.column);
            }
        }

        if (!dirty)
            return false;

        if (flushed.size() > 0)
        {
        	// Update the index
            CellIndex index = this.index;
            for (Box box : (Iterable<Box>)flushed)
            {
                if (box.isSingleCell())
                {
                	// Set a single cell.
                    index.setCell(box.firstRow, box.firstColumn, null);
                    continue;
                }

                // Set a range of cells.
                index.setRange(box, null);
            }
        }

        return true;
    }

    /**
     * Resets the index and the state of all items.
     */
    void resetIndex()
    {
        this.index = null;
        this.setAll((byte)0);
    }

    /**
     * Replaces the specified item.
     *
     * @param index   The item index.
     * @param replace The replacement.
     */
    void replaceAt(int index, CellValueHolder replace)
    {
    	CellValueHolder current = this.slots[index];
        // Putting back the same holder changes nothing and does not mark the calc chain.
        if (current == replace) // The same reference.
            return;

        // Only the old holder leaves the index; the replacement is not indexed here, and count and
        // limit stay as they are.
        this.owner.getCalcContext().chain.state.changed = true;
        if (this.index != null)
            this.index.remove(current);

        // The slot index is set to match the position the holder is stored at.
        replace.slotIndex = index;
        this.slots[index] = replace;
    }

    /**
     * Clears the store.
     */
    void clear()
    {
        // Drops all holders, the free list and the index at once, then resets the calc context and
        // marks it changed.
        this.slots = new CellValueHolder[16];
        this.freeSlots = new FormulaTokens();
        this.index = null;

        this.count = 0;
        this.limit = 0;

        this.owner.getCalcContext().reset();
        this.owner.getCalcContext().chain.state.changed = true;
    }

    /**
     * Adds a new item to the collection and returns the item slot index.
     *
     * @param item The item to add.
     *
     * @return The item slot index.
     */
    int add(CellValueHolder item)
    {
        int index;
        // No free slot means no gaps, so count equals limit and the new holder goes just past the
        // top.
        if (this.freeSlots.size() == 0)
        {
            if (this.count == this.slots.length)
            {
                // Doubling growth, e.g. 16 full slots become 32.
                CellValueHolder[] slots = new CellValueHolder[this.count << 1];
                System.arraycopy(this.slots, 0, slots, 0, this.count);
                this.slots = slots;
            }

            index = this.count;
            item.slotIndex = index;
            this.slots[index] = item;

            this.count++;
            this.limit = index + 1;

            return item.slotIndex;
        }

        // A popped free slot is reused; limit grows only when that slot lies at or above it.
        index = this.freeSlots.pop();
        this.slots[index] = item;
        item.slotIndex = index;
        this.count++;
        if (index >= this.limit)
            this.limit = index + 1;

        return item.slotIndex;
    }

    /**
     * Removes the item at the specified store index.
     *
     * @param index The item storage index.
     */
    void removeAt(int index)
    {
    	CellValueHolder[] slots = this.slots;
        if (this.index != null)
            this.index.remove(slots[index]);

        // Only holders that affect the calc chain mark it as changed.
        if (slots[index].affectsCalcChain())
            this.owner.getCalcContext().chain.state.changed = true;

        slots[index] = null;
        this.count--;
        // Removing below the top leaves a gap that add can reuse.
        if (this.limit != index + 1)
        {
        	// Keep track of the free slot.
            this.freeSlots.add(index);
            return;
        }

        // Free the stack.
        index--;
        // Removing the top slot walks down over null slots to find the new top. Example: [A, null,
        // null, B] with free list {1, 2}; removing 3 stops at 0, limit becomes 1, and entries 1
        // and 2 are no longer below limit.
        if (index > -1 && slots[index] == null)
        {
            do
            {
                index--;
                if (index < 0)
                {
                    // Every slot is empty, so limit becomes 0 and no free slot remains.
                    this.freeSlots.clear();
                    this.limit = index + 1;
                    return;
				}
            }
            while (slots[index] == null);
            // Drop the free slots above the last used one.
            this.freeSlots.truncate(index, true);
        }

        this.limit = index + 1;
    }

    /**
     * Calls the pre-processor.
     *
     * @param preProcessor The pre-processor.
     */
    void process(PreProcessor preProcessor)
    {
        // Slots are walked from the top down, so removeAt(i) inside the loop only touches slots
        // already visited.
        if (this.count < 1)
            return;
        boolean checkSlot = (this.count != this.limit);
        ReferenceDetector limit = this.owner.getCalcContext().monitor;
        ExpressionNode node = preProcessor.getNode();
        boolean tracking = preProcessor.isTracking();

        CellValueHolder[] slots = this.slots;
        for (int i = this.limit - 1; i > -1; i--)
        {
        	CellValueHolder slot = slots[i];

            // Skip the free slot.
            if (checkSlot && slot == null)
                continue;
            // Suspended holders and those without an expression are not processed.
            if (slot.isSuspended() || slot.expression == null)
                continue;

            // The whole pass stops as soon as the calc monitor's check(100) returns true.
            if (limit.check(100))
                return;

            if (tracking)
            {
                // In tracking mode the node carries the position and holder of the cell being
                // processed.
                node.row = slot.row;
                node.column = slot.column;
                node.cell = slot;
            }

            if (preProcessor.process(slot.expression, 0, -1))
            {
                slot.expression = preProcessor.getResult();
                // When tracking folds the expression away, the cached value is written into the
                // cell data and the holder is dropped from the store.
                if (tracking && slot.expression == null)
                {
                	// Store the value directly in the cell.
                    CellData data = node.owner.getCells().getCell(slot.row, slot.column);
                    if (data != null)
                    {
                        data.content.type = slot.valueType;
                        // Type 4 values are strings and are interned in the name table before
                        // being stored.
                        if (slot.valueType == 4)
                            data.content.value = node.getNameTable().strings.intern((String)slot.value);
                        else
                            data.content.value = slot.value;

                        data.owner.values.put(data.key, data.content);
                        this.removeAt(i);
                    }
                }
            }

            if (preProcessor.isAborted())
                return;

            // Refreshable and formula holders also get their calc tree processed; a tree folded
            // away under tracking is calculated at once.
            if (slot.isRefreshable())
            {
                FormulaCell slotF = (FormulaCell)slot;
                if (preProcessor.process(slotF.getTree(), 0, -1))
                {
                    slotF.setTree(preProcessor.getResult());
                    if (tracking && slotF.getTree() == null)
                        slotF.calculate(node.owner.getCells(), true);
                }

                if (preProcessor.isAborted())
                    return;
            }
            else if (slot.isFormula())
            {
                // flagged marks formula cells while their tree is processed and is cleared before
                // the abort check, so an abort does not leave it set.
                if (tracking)
                    node.flagged = true;

                FormulaCell slotF = (FormulaCell)slot;
                if (preProcessor.process(slotF.getTree(), 0, -1))
                {
                    slotF.setTree(preProcessor.getResult());
                    if (tracking && slotF.getTree() == null)
                        slotF.calculate(node.owner.getCells(), true);
                }

                if (tracking)
                    node.flagged = false;

                if (preProcessor.isAborted())
                    return;
            }
        }
    }

    /**
     * Marks the cells that have dependencies to the specified worksheet fragment to refresh.
     *
     * @param fragment The marked fragment.
     */
    void refreshFor(Box fragment)
    {
        // Select the formula cells that are dependent from the current fragment.
        if (this.count < 1 || (this.flags & 9) == 0)
            return;

        // Mask 9 covers bits 1 and 8, a refreshable or dynamic cell; without either, nothing can
        // depend on the fragment. A cell depends when its range relates by code 2 or 3.
        boolean checkSlot = (this.count != this.limit);
        FormulaTokens array = new FormulaTokens(4);
        CellValueHolder[] slots = this.slots;
        for (int i = this.limit - 1; i > -1; i--)
        {
            CellValueHolder slot = slots[i];
            if (checkSlot && slot == null)
                continue;
            if (slot.isRefreshable())
            {
                int relation = fragment.relationTo(((KeyedCell)slot).getRange());
                if (relation == 3 || relation == 2)
                {
                    // Refreshable cells with instances are refreshed after the scan; the others
                    // only raise the global refresh request.
                    if (((FormulaCell)slot).getInstanceCount() != 0)
                        array.add(i);
                    else
                        CellValueHolder.requestRefresh();
                }
                continue;
            }

            if (!slot.isDynamic())
                continue;

            int relation = fragment.relationTo(((KeyedCell)slot).getRange());
            if (relation == 3 || relation == 2)
                CellValueHolder.requestRecalculation();
        }

        // Indexes were collected top down, so walking the list backwards refreshes them in
        // ascending slot order, outside the loop over slots.
        if (array.size() > 0)
        {
            for (int k = array.size() - 1; k > -1; k--)
                ((FormulaCell)slots[array.get(k)]).refresh(this.owner.getCells());
        }
    }

    /**
     * Marks the cells that have dependencies to either of the specified ranges to refresh.
     *
     * @param r1 The first range.
     * @param r2 The second range.
     */
    void refreshForRange(Box r1, Box r2)
    {
        // Same rules as refreshFor, with a cell matching when either range relates to it by 2 or
        // 3; r2 is consulted only when it is not empty and r1 does not match.
        if (this.count < 1 || (this.flags & 9) == 0)
            return;

        boolean checkSlot = (this.count != this.limit);
        FormulaTokens array = new FormulaTokens(4);
        CellValueHolder[] slots = this.slots;
        for (int i = this.limit - 1; i > -1; i--)
        {
            CellValueHolder slot = slots[i];
            if (checkSlot && slot == null)
                continue;
            if (!slot.isRefreshable() && !slot.isDynamic())
                continue;
            Box sel = ((KeyedCell)slot).getRange();
            int relation = r1.relationTo(sel);
            if (relation == 3 || relation == 2)
            {
            }
            else if (!r2.isEmpty() && ((relation = r2.relationTo(sel)) == 3 || relation == 2))
            {
            }
            else
                continue;

            if (slot.isRefreshable())
            {
                if (((FormulaCell)slot).getInstanceCount() != 0)
                    array.add(i);
                else
                    CellValueHolder.requestRefresh();
            }
            else
                CellValueHolder.requestRecalculation();
        }

        if (array.size() > 0)
        {
            for (int k = array.size() - 1; k > -1; k--)
                ((FormulaCell)slots[array.get(k)]).refresh(this.owner.getCells());
        }
    }

    /**
     * Removes the entries that are invalidated by the specified range.
     *
     * @param sel     The worksheet fragment.
     * @param unmerge The invalidation option passed to the entries.
     */
    void removeMatching(Box sel, boolean unmerge)
    {
        if (this.count < 1)
            return;

        // Select the entries.
        CellValueHolder[] slots = this.slots;
        // Top-down walk, so removeAt(i) does not move slots still to be visited.
        for (int i = this.limit - 1; i > -1; i--)
        {
            if (slots[i] != null && slots[i].invalidate(sel, unmerge))
                this.removeAt(i);
        }
    }

    /**
     * Registers the refreshable cells that have instances and resets their state.
     *
     * @param selector The collector of the cell references.
     */
    void collectSelected(CellRefCollector selector)
    {
    	CellValueHolder[] slots = this.slots;
        // Only refreshable cells with instances are registered, in ascending slot order, by
        // worksheet index and slot index.
        for (int i = 0, c = this.limit; i < c; i++)
        {
            if (slots[i] == null || !slots[i].isRefreshable())
                continue;

            if (((FormulaCell)slots[i]).getInstanceCount() != 0)
            {
                // Reset the state to avoid repeat binding.
                slots[i].setState((byte)0);

                // Register the cell.
                selector.add(CellValueHolder.toReference(this.owner.getIndex(), i));
            }
        }
    }

    /**
     * Gets all cells with calc trees sorted by their coordinate key.
     *
     * @return The sorted cells, or null if there are none.
     */
    CellValueHolder[] getSortedEntries()
    {
        // Insertion sort into a growing buffer keyed by the cell coordinate key; the result has
        // exactly one element per cell with a calc tree.
        CellValueHolder[] buf = null;
        long[] bufRef = null;
        int bufc = 0;

        for (int i = 0, c = this.limit, n = c, m = 8; i < n; i++)
        {
        	CellValueHolder slot = this.slots[i];
            if (slot == null)
                continue;
            if (slot.hasCalcTree())
            {
                // The first buffer holds min(8, slots left to scan), e.g. limit 5 and the first
                // match at slot 1 gives 4.
                long coord = CellData.makeKey(slot.row, slot.column);

                // Insert the item with masked coordinates.
                // Array binary search is used.
                if (bufc < 1)
                {
                    // First item is accessed directly.
                    buf = new CellValueHolder[Math.min(m, n - i)];
                    bufRef = new long[buf.length];
                    buf[0] = slot;
                    bufRef[0] = coord;
                    bufc = 1;
                    continue;
                }

                // On a miss Arrays.binarySearch returns -(insertion point) - 1, so this recovers
                // the insertion point. It relies on each coordinate key appearing once among the
                // holders.
                int index = -Arrays.binarySearch(bufRef, 0, 0 + bufc, coord) - 1;

                // Resize the buffer if required.
                if (bufc == buf.length)
                {
                	// Growth doubles but stays within the slots left to scan, e.g. bufc 8 with 3
                	// slots left gives min(16, 11) = 11. Copying around the insertion point leaves
                	// that position free.
                	CellValueHolder[] tmp1 = new CellValueHolder[Math.min(bufc << 1, bufc + n - i)];
                    long[] tmp2 = new long[tmp1.length];
                    if (index > 0)
                    {
                        System.arraycopy(buf, 0, tmp1, 0, index);
                        System.arraycopy(bufRef, 0, tmp2, 0, index);
                    }

                    if (index < bufc)
                    {
                        System.arraycopy(buf, index, tmp1, index + 1, bufc - index);
                        System.arraycopy(bufRef, index, tmp2, index + 1, bufc - index);
                    }

                    buf = tmp1;
                    bufRef = tmp2;
                }
                else if (index < bufc)
                {
                    System.arraycopy(buf, index, buf, index + 1, bufc - index);
                    System.arraycopy(bufRef, index, bufRef, index + 1, bufc - index);
                }

                // Item.
                buf[index] = slot;

                // Coordinates mask.
                bufRef[index] = coord;
                bufc++;
            }
        }

        if (bufc < 1)
            return null;

        // An exactly full buffer is returned as is; otherwise it is trimmed to bufc.
        if (bufc == buf.length)
            return buf;

        // Trim the buffer.
        CellValueHolder[] newBuf = new CellValueHolder[bufc];
        System.arraycopy(buf, 0, newBuf, 0, bufc);
        buf = newBuf;
        return buf;
    }

    /**
     * Detects cell changes.
     */
    boolean hasChanges()
    {
    	CellValueHolder[] slots = this.slots;
        for (int i = this.limit - 1; i > -1; i--)
        {
            if (slots[i] != null && slots[i].isChanged())
                return true;
        }

        // Entries are not changed.
        return false;
    }

    /**
     * Performs the requested refreshing.
     * @param refBox The refreshing range.
     */
    void rebuildFor(Box refBox)
    {
        // Mask 0xb covers bits 1, 2 and 8, i.e. refreshable, formula or dynamic cells; without any
        // of them there is nothing to rebuild.
        if (this.count < 1 || (this.flags & 0xb) == 0)
            return;

        CellsHolder coll = this.owner.getCells();
        // Name table entries are repointed only when the cells are not a template.
        boolean isInstance = !coll.getOptions().isTemplate();
        NameRefKey findEntry = new NameRefKey();

        // Walked bottom up; limit and gap state are read once before the loop.
        int fCount = this.limit;
        boolean hasGaps = (this.count != fCount);
        FormulaTokens array = new FormulaTokens(4);
        CellValueHolder[] slots = this.slots;

        for (int i = 0; i < fCount; i++)
        {
        	CellValueHolder slot = slots[i];
            if (hasGaps && slot == null)
                continue;

            if (slot.isRefreshable())
            {
                // Instanced refreshable cells are collected only when their own position lies
                // inside refBox; the others raise the global refresh request when their range
                // relates by 2 or 3.
                if (((FormulaCell)slot).getInstanceCount() != 0 && refBox.contains(slot.row, slot.column))
                {
                	// Seek for instance references.
                    array.add(i);
                }
                else
                {
                    int relation = refBox.relationTo(((KeyedCell)slot).getRange());
                    if (relation == 3 || relation == 2)
                        CellValueHolder.requestRefresh();
                }

                continue;
            }

            if (slot.isFormula())
            {
                // Only cells inside the refreshable range are handled.
                if (!refBox.contains(slot.row, slot.column))
                    continue;

                // Relations 1 and 4 turn the formula into a plain holder that keeps the tree as
                // its expression; 2 and 3 first rebuild the tree against refBox.
                switch (refBox.relationTo(((KeyedCell)slot).getRange()))
                {
                    case 1:
                    case 4:
                    {
                        // Replace the formula cell with a copy of it.
                        CellValueHolder copy = new CellValueHolder(slot.row, slot.column);
                        copy.assign(slot);
                        copy.expression = ((FormulaCell)slot).getTree();
                        copy.slotIndex = i;
                        slots[i] = copy;
                        // The cell's name table entry (kind 4 lookup) is moved to the copy only if
                        // it points to the old holder; otherwise the slot is removed.
                        if (isInstance)
                        {
                            findEntry.column = slot.column;
                            NameRefKey entry = coll.getNames().table.find(slot.row, findEntry, 4);
                            if (entry != null && entry.value == slot)
                            {
                                entry.value = copy;
                                break;
                            }

                            this.removeAt(i);
                        }

                        break;
                    }
                    case 2:
                    case 3:
                    {
                        // Create a copy of the expression tree or shrink
                        // or expand the corresponding reference.
                        TokenReader reader = this.owner.getFormulaContext().createReader();
                        // copyTree may store a new holder in slot i, so the slot is read again
                        // after it.
                        CellHelper.copyTree(coll, (FormulaCell)slot, reader, refBox);

                        // Check if the expression is a single reference to another cell.
                        slot = slots[i];
                        NameRefKey entry = null;
                        if (!slot.isSimple())
                        {
                            // A non-simple expression is followed only when it is a single operand
                            // naming another cell whose entry exists, is not type 5, and whose
                            // holder is simple and inside refBox; otherwise the cell stays as
                            // rebuilt.
                            reader.open(slot.expression, 0, -1);
                            if (reader.getCount() != 1)
                                break;

                            FormulaOperand value = reader.getFirstOperand();
                            if (value.getRow() == slot.row && value.getColumn() == slot.column)
                                break;

                            findEntry.column = value.getColumn();
                            entry = coll.getNames().table.find(value.getRow(), findEntry, 4);
                            if (entry == null || entry.type == 5)
                                break;

                            slot = (CellValueHolder)entry.value;
                            if (!slot.isSimple() || !refBox.contains(slot.row, slot.column))
                                break;
                        }

                        // Create a copy of the formula cell.
                        CellValueHolder copy = new CellValueHolder(slot.row, slot.column);
                        copy.assign(slot);
                        copy.expression = ((FormulaCell)slot).getTree();
                        // The copy takes the slot of the holder it replaces, which may be the
                        // referenced cell rather than slot i.
                        copy.slotIndex = slot.slotIndex;

                        slots[slot.slotIndex] = copy;
                        if (isInstance)
                        {
                            if (entry == null)
                            {
                                findEntry.column = slot.column;
                                entry = coll.getNames().table.find(slot.row, findEntry, 4);

                                if (entry == null || entry.value != slot)
                                {
                                    this.removeAt(slot.slotIndex);
                                    break;
                                }
                            }

                            entry.value = copy;
                        }

                        break;
                    }
                    default:
                        break;
                }

                continue;
            }

            if (slot.isDynamic())
            {
                // Dynamic cells only raise the recalculation request, when their range relates by
                // 2 or 3.
                int relation = refBox.relationTo(((KeyedCell)slot).getRange());
                if (relation == 3 || relation == 2)
                    CellValueHolder.requestRecalculation();
            }
        }

        // Re-calculate the collected formulas.
        if (array.size() > 0)
        {
            // Collected bottom up, so these refresh in descending slot order.
            for (int k = array.size() - 1; k > -1; k--)
                ((FormulaCell)slots[array.get(k)]).refresh(this.owner.getCells());
        }
    }

    /**
     * Shifts the bounds of all cells.
     *
     * @param startRow The start row.
     * @param startCol The start column.
     * @param rowCount The row count.
     * @param colCount The column count.
     */
    void setBounds(int startRow, int startCol, int rowCount, int colCount)
    {
        if (this.count < 1)
            return;

        CellValueHolder[] slots = this.slots;
        for (int i = this.limit - 1; i > -1; i--)
        {
        	CellValueHolder slot = slots[i];
            if (slot != null)
                slot.shiftBounds(startRow, startCol, rowCount, colCount);
        }
    }

    /**
     * Adjusts the bounds of all cells.
     *
     * @param startRow The start row.
     * @param startCol The start column.
     * @param rowCount The row count.
     * @param colCount The column count.
     */
    void adjustBounds(int startRow, int startCol, int rowCount, int colCount)
    {
        if (this.count < 1)
            return;

        CellValueHolder[] slots = this.slots;
        for (int i = this.limit - 1; i > -1; i--)
        {
        	CellValueHolder slot = slots[i];
            if (slot != null)
                slot.adjustBounds(startRow, startCol, rowCount, colCount);
        }
    }
}
