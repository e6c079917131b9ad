/*
 * Caches a block of formula values in one of several layouts and turns it into Fragment objects
 * for requested views. classifyLayout reads a fragment's row and column range, records base
 * offsets in baseX and baseY, and sets state and payload together. buildDrawOp switches on state,
 * casts payload to the matching shape, and returns one of three things: an empty LinearTile, a
 * PairTile repeating one value, or a cursor over the cached data. refreshState resolves the
 * current cursor payload against a context if needed, then re-runs classification with the cursor
 * switched inactive. Each case that reads payload casts it without a type check, so state and
 * payload must only change as a pair.
 */
package com.belvovio.comparison.internal.formula.functions;

class BlockRenderer {
    /**
     * Filler value for every LinearTile built here and passed to each cursor and tile for cells
     * outside the cached data.
     */
    private final Value emptyElement;
    /**
     * Origin of the cached block: buildDrawOp subtracts left and top from view coordinates, and
     * classifyLayout checks isMovable to pick between paired states.
     */
    Bounds bounds;
    /**
     * Extra shift added to offsets in buildDrawOp; classifyLayout sets it from rowTo only when the
     * range covers a single row.
     */
    private int baseX = 0;
    /**
     * Set by narrowing colFrom to short in classifyLayout, so a column outside the short range
     * would wrap.
     */
    private short baseY = 0;
    /**
     * Layout code: 1 to 6 select the layout, adding 16 turns on the tracked flag, and adding 32
     * marks list values still waiting to be merged. The initial 0 matches no case, so buildDrawOp
     * returns null until classifyLayout has run.
     */
    private byte state = 0;
    /**
     * Shape follows state: a Chunk for the 1 and 2 families, an Object[] slot for the 3 and 4
     * families, a Fragment for 5, and null for 6.
     */
    private Object payload;

    // Returns the cached block restricted to the region described by the view.
    private Fragment buildDrawOp(FragmentKind view, EvalContext ctx, boolean isActive) {
        // Cases are grouped in threes (n, n+16, n+32), so one body serves the plain, tracked and
        // pending-merge forms of a layout.
        switch (state) {
            case 1:
            case 17:
            case 33: {
                final Chunk chunk = (Chunk) payload;
                if (isActive && state == 33) {
                    // Only when active is a pending list merged; on failure (null) the state stays
                    // 33 and the merge is retried on the next active call.
                    final Chunk c = mergeSequence(((ResultList) chunk).getValues());
                    if (c != null) {
                        // The local chunk still holds the unmerged list for this call; the merged
                        // chunk is used from the next call on. State 17 keeps the tracked flag
                        // true.
                        state = 17;
                        payload = c;
                    }
                }
                // Offsets of the view relative to the cached values, e.g. baseX 0, bounds.left 3,
                // view column 5 gives along -2; view row 7, bounds.top 4, baseY 1 gives across 2.
                final int along = (baseX + bounds.left) - view.getColumn();
                final int across = view.getRow() - bounds.top - baseY;
                int lx, hx;
                // Flag bit 1 and bit 2 each select a shifted path; if neither branch's condition
                // holds, control falls through to the plain range check after this block.
                if (ctx.flags != 0) {
                    if (!view.isFirstAxis() && (ctx.flags & 1) != 0) {
                        // lx and hx are the view's extent after shifting by dx within the context
                        // window; the block is empty unless that extent stays inside the view
                        // width.
                        lx = along + ctx.dx - ctx.window.left;
                        hx = along + ctx.dx - ctx.window.right;
                        if (lx < 0 || hx >= view.getWidth()) {
                            return new LinearTile(emptyElement, 32, 11, view.getWidth(), view.getHeight());
                        } else if (view.isSecondAxis()) {
                            // With the second axis set only a horizontal shift applies, so the
                            // span builder is called with spanX true.
                            return buildSpanOp(view, ctx, chunk, across, along, true, false, state != 1);
                        } else {
                            // lx and hx are reused for the vertical extent, tested against the
                            // chunk length; lx < 1 means the shifted view ends before element 0.
                            lx = across + ctx.window.bottom - ctx.dy + view.getHeight();
                            hx = across + ctx.window.top - ctx.dy;
                            if (lx < 1 || hx >= chunk.size()) {
                                return new LinearTile(emptyElement, 32, 11, view.getWidth(), view.getHeight());
                            } else {
                                // Both shifts apply here, so the strided cursor gets true for both
                                // span flags.
                                return new StridedCursor(32, 11, chunk, false, across, view.getHeight(), along, view.getWidth(), emptyElement, ctx.dx, ctx.dy, true, true, state != 1);
                            }
                        }
                    } else if (!view.isSecondAxis() && (ctx.flags & 2) != 0) {
                        lx = across + ctx.window.bottom - ctx.dy + view.getHeight();
                        hx = across + ctx.window.top - ctx.dy;
                        // For the vertical shift alone, along must land inside the view and the
                        // shifted rows must overlap the chunk.
                        if (along < 0 || along >= view.getWidth() || lx < 1 || hx >= chunk.size()) {
                            return new LinearTile(emptyElement, 32, 11, view.getWidth(), view.getHeight());
                        } else if (view.getWidth() == 1) {
                            // A one-column view needs only a series along the chunk, shifted by
                            // dy.
                            return new MatrixSeries(32, 11, chunk, false, across, view.getHeight(), emptyElement, ctx.dy, true, state != 1);
                        } else {
                            return new StridedCursor(32, 11, chunk, false, across, view.getHeight(), along, view.getWidth(), emptyElement, ctx.dx, ctx.dy, false, true, state != 1);
                        }
                    }
                }
                // Plain path: only the along position is checked here, because buildSpanOp tests
                // across against the chunk itself.
                if (along < 0 || along >= view.getWidth()) {
                    return new LinearTile(emptyElement, 32, 11, view.getWidth(), view.getHeight());
                } else {
                    // The last argument is true for states 17 and 33, so only the plain state 1
                    // builds untracked fragments.
                    return buildSpanOp(view, ctx, chunk, across, along, false, false, state != 1);
                }
            }
            case 2:
            case 18:
            case 34: {
                final Chunk chunk = (Chunk) payload;
                if (isActive && state == 34) {
                    final Chunk c = mergeSequence(((ResultList) chunk).getValues());
                    if (c != null) {
                        state = 18;
                        payload = c;
                    }
                }
                // The row and column roles are swapped relative to the first family and the signs
                // reversed: across is computed from bounds.top minus view row, along from view
                // column minus bounds.left.
                final int across = baseY + bounds.top - view.getRow();
                final int along = view.getColumn() - bounds.left - baseX;
                int lx, hx;
                if (ctx.flags != 0) {
                    // Mirror of the first family: bit 2 is tested first here, and the range check
                    // uses the view height.
                    if (!view.isSecondAxis() && (ctx.flags & 2) != 0) {
                        lx = across + ctx.dy - ctx.window.top;
                        hx = across + ctx.dy - ctx.window.bottom;
                        if (lx < 0 || hx >= view.getHeight()) {
                            return new LinearTile(emptyElement, 32, 11, view.getWidth(), view.getHeight());
                        } else if (view.isFirstAxis()) {
                            // The flipped span builder walks the chunk along columns, with spanY
                            // true for the vertical shift.
                            return buildFlippedSpanOp(view, ctx, chunk, along, across, false, true, state != 2);
                        } else {
                            lx = along + ctx.window.right - ctx.dx + view.getWidth();
                            hx = along + ctx.window.left - ctx.dx;
                            if (lx < 1 || hx >= chunk.size()) {
                                return new LinearTile(emptyElement, 32, 11, view.getWidth(), view.getHeight());
                            } else {
                                return new StridedCursor(32, 11, chunk, true, along, view.getWidth(), across, view.getHeight(), emptyElement, ctx.dx, ctx.dy, true, true, state != 2);
                            }
                        }
                    } else if (!view.isFirstAxis() && (ctx.flags & 1) != 0) {
                        lx = along + ctx.window.right - ctx.dx + view.getWidth();
                        hx = along + ctx.window.left - ctx.dx;
                        if (across < 0 || across >= view.getHeight() || lx < 1 || hx >= chunk.size()) {
                            return new LinearTile(emptyElement, 32, 11, view.getWidth(), view.getHeight());
                        } else if (view.getHeight() == 1) {
                            // A one-row view needs only a horizontal series shifted by dx.
                            return new MatrixSeries(32, 11, chunk, true, along, view.getWidth(), emptyElement, ctx.dx, true, state != 2);
                        } else {
                            return new StridedCursor(32, 11, chunk, true, along, view.getWidth(), across, view.getHeight(), emptyElement, ctx.dx, ctx.dy, true, false, state != 2);
                        }
                    }
                }
                // Plain path for this family checks across against the view height and leaves the
                // along range to buildFlippedSpanOp.
                if (across < 0 || across >= view.getHeight()) {
                    return new LinearTile(emptyElement, 32, 11, view.getWidth(), view.getHeight());
                } else {
                    return buildFlippedSpanOp(view, ctx, chunk, along, across, false, false, state != 2);
                }
            }
            case 3:
            case 19:
            case 35: {
                // Slot layout: [0] the column vectors, [1] optional per-vector row shifts, [2] an
                // Integer length used as the row extent, [3] a BitMask read by reduceNodes.
                final Object[] slot = (Object[]) payload;
                final Chunk[] vectors = (Chunk[]) slot[0];
                if (isActive && state == 35) {
                    // A result of 2 replaces the mask with a fresh copy sized to the vector count
                    // and drops to state 19; any other result keeps state 35, so the reduction is
                    // attempted again on the next active call.
                    int first = reduceNodes(vectors, (BitMask) slot[3]);
                    if (first == 2) {
                        BitMask cache = BitMask.create(vectors.length);
                        BitMask src = (BitMask) slot[3];
                        src.copyRange(vectors.length, cache, 0, vectors.length);
                        slot[3] = cache;
                        state = 19;
                    }
                }
                // Where present, vY[i] shifts vector i vertically; vectors beyond the array's end
                // use across unchanged.
                final int[] vY = slot[1] == null ? null : (int[]) slot[1];
                final int len = (Integer) slot[2];
                final int along = view.getColumn() - bounds.left - baseX;
                final int across = view.getRow() - bounds.top - baseY;
                int lx, hx;
                if (ctx.flags != 0) {
                    if (!view.isFirstAxis() && (ctx.flags & 1) != 0) {
                        lx = along + ctx.window.right - ctx.dx + view.getWidth();
                        hx = along + ctx.window.left - ctx.dx;
                        if (lx < 1 || hx >= vectors.length) {
                            return new LinearTile(emptyElement, 32, 11, view.getWidth(), view.getHeight());
                        } else if (view.isSecondAxis()) {
                            // across <= -height means the whole view lies above row 0, e.g. height
                            // 3 and across -3 covers rows -3 to -1.
                            if (across <= -(view.getHeight())) {
                                return new LinearTile(emptyElement, 32, 11, view.getWidth(), view.getHeight());
                            } else {
                                // Tracking needs three things at once: a non-plain state,
                                // ctx.options.enabled, and isSpanBlocked returning false for the
                                // covered columns.
                                return new MatrixCursor(32, 11, new VectorArray(vectors), along, across, vY, view.getWidth(), view.getHeight(), emptyElement, ctx.dx, ctx.dy, true, false, len, state != 3 && ctx.options.enabled && !isSpanBlocked(along, view.getWidth()));
                            }
                        } else {
                            lx = across + ctx.window.bottom - ctx.dy + view.getHeight();
                            hx = across + ctx.window.top - ctx.dy;
                            if (lx < 1 || hx >= len) {
                                return new LinearTile(emptyElement, 32, 11, view.getWidth(), view.getHeight());
                            } else {
                                return new MatrixCursor(32, 11, new VectorArray(vectors), along, across, vY, view.getWidth(), view.getHeight(), emptyElement, ctx.dx, ctx.dy, true, true, len, state != 3 && ctx.options.enabled && !isSpanBlocked(along, view.getWidth()));
                            }
                        }
                    } else if (along < vectors.length && (along + view.getWidth() >= 1)) {
                        if (!view.isSecondAxis() && (ctx.flags & 2) != 0) {
                            if (view.getWidth() == 1) {
                                final Chunk vX = vectors[along];
                                if (vX == null) {
                                    return new LinearTile(emptyElement, 32, 11, 1, view.getHeight());
                                } else {
                                    // The row index inside one vector subtracts that vector's
                                    // shift, e.g. across 5 and vY[along] 2 gives lY 3.
                                    int lY = vY == null || along >= vY.length ? across : across - vY[along];
                                    lx = lY + ctx.window.bottom - ctx.dy + view.getHeight();
                                    hx = lY + ctx.window.top - ctx.dy;
                                    if (lx < 1 || hx >= vX.size()) {
                                        return new LinearTile(emptyElement, 32, 11, 1, view.getHeight());
                                    } else {
                                        return new MatrixSeries(32, 11, vX, false, lY, view.getHeight(), emptyElement, ctx.dy, true, state != 3 && ctx.options.enabled && !isSpanBlocked(along, 1));
                                    }
                                }
                            } else {
                                lx = across + ctx.window.bottom - ctx.dy + view.getHeight();
                                hx = across + ctx.window.top - ctx.dy;
                                if (lx < 1 || hx >= len) {
                                    return new LinearTile(emptyElement, 32, 11, view.getWidth(), view.getHeight());
                                } else {
                                    return new MatrixCursor(32, 11, new VectorArray(vectors), along, across, vY, view.getWidth(), view.getHeight(), emptyElement, ctx.dx, ctx.dy, false, true, len, state != 3 && ctx.options.enabled && !isSpanBlocked(along, view.getWidth()));
                                }
                            }
                        }
                    } else {
                        return new LinearTile(emptyElement, 32, 11, view.getWidth(), view.getHeight());
                    }
                }
                // Plain path, split by shape: a single column, a grid, or a single row (height 1,
                // width greater than 1).
                if (view.getWidth() == 1) {
                    if (along < 0 || along >= vectors.length || vectors[along] == null) {
                        return new LinearTile(emptyElement, 32, 11, 1, view.getHeight());
                    } else {
                        final int lY = vY == null || along >= vY.length ? across : across - vY[along];
                        // The single chosen vector is passed with offset 0 because the view holds
                        // only that column.
                        return buildSpanOp(view, ctx, vectors[along], lY, 0, false, false, state != 3 && ctx.options.enabled && !isSpanBlocked(along, 1));
                    }
                } else if (view.getHeight() != 1) {
                    if (along >= vectors.length || along + view.getWidth() < 1) {
                        return new LinearTile(emptyElement, 32, 11, view.getWidth(), view.getHeight());
                    } else if (across >= len || across + view.getHeight() < 1) {
                        return new LinearTile(emptyElement, 32, 11, view.getWidth(), view.getHeight());
                    } else {
                        // For a grid, only overlap with the vector count and with len is checked;
                        // the cursor handles partial coverage.
                        return new MatrixCursor(32, 11, new VectorArray(vectors), along, across, vY, view.getWidth(), view.getHeight(), emptyElement, ctx.dx, ctx.dy, false, false, len, state != 3 && ctx.options.enabled && !isSpanBlocked(along, view.getWidth()));
                    }
                } else {
                    if (across < 0 || across >= len || along >= vectors.length || along + view.getWidth() < 1) {
                        return new LinearTile(emptyElement, 32, 11, view.getWidth(), 1);
                    } else {
                        // The true argument tells the plain cursor it walks along a row across the
                        // column vectors.
                        return new PlainCursor(32, 11, new VectorArray(vectors), along, across, vY, true, view.getWidth(), emptyElement, ctx.dx, ctx.dy, false, false, len, state != 3 && ctx.options.enabled && !isSpanBlocked(along, view.getWidth()));
                    }
                }
            }
            case 4:
            case 20:
            case 36: {
                // Transposed counterpart of the previous family: vectors are indexed by row
                // (across), and len bounds the column position (along).
                final Object[] slot = (Object[]) payload;
                final Chunk[] vectors = (Chunk[]) slot[0];
                if (isActive && state == 36) {
                    // Same reduction and mask copy as the column-vector family, ending in state 20
                    // on success.
                    if (reduceNodes(vectors, (BitMask) slot[3]) == 2) {
                        BitMask cache = BitMask.create(vectors.length);
                        BitMask src = (BitMask) slot[3];
                        src.copyRange(vectors.length, cache, 0, vectors.length);
                        slot[3] = cache;
                        state = 20;
                    }
                }
                final int[] vY = slot[1] == null ? null : (int[]) slot[1];
                final int len = (Integer) slot[2];
                final int along = view.getColumn() - bounds.left - baseX;
                final int across = view.getRow() - bounds.top - baseY;
                int lx, hx;
                if (ctx.flags != 0) {
                    if (!view.isSecondAxis() && (ctx.flags & 2) != 0) {
                        lx = across + ctx.window.bottom - ctx.dy + view.getHeight();
                        hx = across + ctx.window.top - ctx.dy;
                        if (lx < 1 || hx >= vectors.length) {
                            return new LinearTile(emptyElement, 32, 11, view.getWidth(), view.getHeight());
                        } else if (view.isFirstAxis()) {
                            // along <= -width means the view ends left of column 0.
                            if (along <= -(view.getWidth())) {
                                return new LinearTile(emptyElement, 32, 11, view.getWidth(), view.getHeight());
                            } else {
                                // Tracking checks isSpanBlocked over the covered rows, because
                                // vectors are indexed by row in this layout.
                                return new TransposedCursor(32, 11, vectors, across, along, vY, view.getWidth(), view.getHeight(), emptyElement, ctx.dx, ctx.dy, false, true, len, state != 4 && ctx.options.enabled && !isSpanBlocked(across, view.getHeight()));
                            }
                        } else {
                            lx = along + ctx.window.right - ctx.dx + view.getWidth();
                            hx = along + ctx.window.left - ctx.dx;
                            if (lx < 1 || hx >= len) {
                                return new LinearTile(emptyElement, 32, 11, view.getWidth(), view.getHeight());
                            } else {
                                return new TransposedCursor(32, 11, vectors, across, along, vY, view.getWidth(), view.getHeight(), emptyElement, ctx.dx, ctx.dy, true, true, len, state != 4 && ctx.options.enabled && !isSpanBlocked(across, view.getHeight()));
                            }
                        }
                    } else if (across < vectors.length && (across + view.getHeight()) >= 1) {
                        if (!view.isFirstAxis() && (ctx.flags & 1) != 0) {
                            if (view.getHeight() == 1) {
                                final Chunk vX = vectors[across];
                                if (vX == null) {
                                    return new LinearTile(emptyElement, 32, 11, view.getWidth(), 1);
                                } else {
                                    // Column index inside one row vector subtracts that row's
                                    // shift from vY when present.
                                    int lY = vY == null || across >= vY.length ? along : along - vY[across];
                                    lx = lY + ctx.window.right - ctx.dx + view.getWidth();
                                    hx = lY + ctx.window.left - ctx.dx;
                                    if (lx < 1 || hx >= vX.size()) {
                                        return new LinearTile(emptyElement, 32, 11, view.getWidth(), 1);
                                    } else {
                                        return new MatrixSeries(32, 11, vX, true, lY, view.getWidth(), emptyElement, ctx.dx, true, state != 4 && ctx.options.enabled && !isSpanBlocked(across, 1));
                                    }
                                }
                            } else {
                                lx = along + ctx.window.right - ctx.dx + view.getWidth();
                                hx = along + ctx.window.left - ctx.dx;
                                if (lx < 1 || hx >= len) {
                                    return new LinearTile(emptyElement, 32, 11, view.getWidth(), view.getHeight());
                                } else {
                                    return new TransposedCursor(32, 11, vectors, across, along, vY, view.getWidth(), view.getHeight(), emptyElement, ctx.dx, ctx.dy, true, false, len, state != 4 && ctx.options.enabled && !isSpanBlocked(across, view.getHeight()));
                                }
                            }
                        }
                    } else {
                        return new LinearTile(emptyElement, 32, 11, view.getWidth(), view.getHeight());
                    }
                }
                // Plain path: a single row uses one vector through buildFlippedSpanOp; a grid and
                // a single column are handled below.
                if (view.getHeight() == 1) {
                    if (across < 0 || across >= vectors.length || vectors[across] == null) {
                        return new LinearTile(emptyElement, 32, 11, view.getWidth(), 1);
                    } else {
                        final int lX = vY == null || across >= vY.length ? along : along - vY[across];
                        return buildFlippedSpanOp(view, ctx, vectors[across], lX, 0, false, false, state != 4 && ctx.options.enabled && !isSpanBlocked(across, 1));
                    }
                } else if (view.getWidth() != 1) {
                    if (across >= vectors.length || across + view.getHeight() < 1) {
                        return new LinearTile(emptyElement, 32, 11, view.getWidth(), view.getHeight());
                    } else if (along >= len || along + view.getWidth() < 1) {
                        return new LinearTile(emptyElement, 32, 11, view.getWidth(), view.getHeight());
                    } else {
                        return new TransposedCursor(32, 11, vectors, across, along, vY, view.getWidth(), view.getHeight(), emptyElement, ctx.dx, ctx.dy, false, false, len, state != 4 && ctx.options.enabled && !isSpanBlocked(across, view.getHeight()));
                    }
                } else {
                    if (along < 0 || along >= len || across >= vectors.length || across + view.getHeight() < 1) {
                        return new LinearTile(emptyElement, 32, 11, 1, view.getHeight());
                    } else {
                        // The false argument makes the plain cursor walk down a column through the
                        // row vectors.
                        return new PlainCursor(32, 11, new VectorArray(vectors), across, along, vY, false, view.getHeight(), emptyElement, ctx.dx, ctx.dy, false, false, len, state != 4 && ctx.options.enabled && !isSpanBlocked(across, view.getHeight()));
                    }
                }
            }
            case 5: {
                // An unresolved fragment is copied for this context and cached, so later calls
                // reuse the resolved copy.
                Fragment m = (Fragment) payload;
                if (!m.isResolved()) {
                    m = m.copyFor(ctx);
                    payload = m;
                }
                // A view that contains the whole block gets the cached fragment itself; otherwise
                // a sub-view is taken using offsets relative to bounds.
                if (view.contains(bounds)) {
                    return m;
                } else if (view.isRowSpan()) {
                    // The row-span case passes view height as the extent; the column-span case
                    // below passes view width.
                    return m.subViewRow(view.getColumn() - bounds.left, view.getRow() - bounds.top, view.getHeight(), 32, 11);
                } else if (view.isColumnSpan()) {
                    return m.subViewColumn(view.getRow() - bounds.top, view.getColumn() - bounds.left, view.getWidth(), 32, 11);
                } else {
                    return m.subView(view.getColumn() - bounds.left, view.getRow() - bounds.top, view.getWidth(), view.getHeight());
                }
            }
            case 6: {
                // State 6 means the range held no usable value, so every view gets a filler tile
                // of its own size.
                return new LinearTile(emptyElement, 32, 11, view.getWidth(), view.getHeight());
            }
        }
        // Reached for state 0 or any code outside the listed cases.
        return null;
    }

    /**
     * Builds a fragment for a view walking down the chunk from index start, with offset giving the
     * horizontal position. Partial overlaps at either end of the chunk reduce to a PairTile
     * holding one element.
     */
    private Fragment buildSpanOp(FragmentKind view, EvalContext ctx, Chunk c, int start, int offset, boolean spanX, boolean spanY, boolean tracked) {
        // A one-row view touches a single element, so either it is repeated across the width or
        // the tile is empty.
        if (view.getHeight() == 1) {
            if (start < 0 || start >= c.size()) {
                return new LinearTile(emptyElement, 32, 11, view.getWidth(), 1);
            } else {
                return new PairTile(32, 11, c.get(start), emptyElement, view.getWidth(), 1, offset, 0, ctx.dx, ctx.dy, spanX, spanY, tracked);
            }
        } else if (start >= c.size() || (start + view.getHeight() < 1)) {
            return new LinearTile(emptyElement, 32, 11, view.getWidth(), view.getHeight());
        } else if ((start + view.getHeight()) == 1) {
            return new PairTile(32, 11, c.get(0), emptyElement, view.getWidth(), view.getHeight(), offset, -start, ctx.dx, ctx.dy, spanX, spanY, tracked);
        } else if (start == (c.size() - 1)) {
            return new PairTile(32, 11, c.get(start), emptyElement, view.getWidth(), view.getHeight(), offset, 0, ctx.dx, ctx.dy, spanX, spanY, tracked);
        } else if (view.getWidth() == 1) {
            // A one-column view reads the chunk as a vertical series.
            return new MatrixSeries(32, 11, c, false, start, view.getHeight(), emptyElement, ctx.dy, spanY, tracked);
        } else {
            return new StridedCursor(32, 11, c, false, start, view.getHeight(), offset, view.getWidth(), emptyElement, ctx.dx, ctx.dy, spanX, spanY, tracked);
        }
    }

    /**
     * Same decision chain as buildSpanOp with width and height swapped, walking the chunk across
     * columns; the PairTile offsets swap their roles too.
     */
    private Fragment buildFlippedSpanOp(FragmentKind view, EvalContext ctx, Chunk c, int start, int offset, boolean spanX, boolean spanY, boolean tracked) {
        if (view.getWidth() == 1) {
            if (start < 0 || start >= c.size()) {
                return new LinearTile(emptyElement, 32, 11, 1, view.getHeight());
            } else {
                return new PairTile(32, 11, c.get(start), emptyElement, 1, view.getHeight(), 0, offset, ctx.dx, ctx.dy, spanX, spanY, tracked);
            }
        } else if (start >= c.size() || (start + view.getWidth() < 1)) {
            return new LinearTile(emptyElement, 32, 11, view.getWidth(), view.getHeight());
        } else if ((start + view.getWidth()) == 1) {
            // Only element 0 is visible, at view column -start.
            return new PairTile(32, 11, c.get(0), emptyElement, view.getWidth(), view.getHeight(), -start, offset, ctx.dx, ctx.dy, spanX, spanY, tracked);
        } else if (start == (c.size() - 1)) {
            return new PairTile(32, 11, c.get(start), emptyElement, view.getWidth(), view.getHeight(), 0, offset, ctx.dx, ctx.dy, spanX, spanY, tracked);
        } else if (view.getHeight() == 1) {
            // A one-row view reads the chunk as a horizontal series shifted by dx.
            return new MatrixSeries(32, 11, c, true, start, view.getWidth(), emptyElement, ctx.dx, spanX, tracked);
        } else {
            return new StridedCursor(32, 11, c, true, start, view.getWidth(), offset, view.getHeight(), emptyElement, ctx.dx, ctx.dy, spanX, spanY, tracked);
        }
    }

    private void refreshState(EvalContext ctx) {
        // A ListCursor payload is re-classified as active; any other payload is cast to
        // FragmentCursor and re-classified as inactive.
        if (payload instanceof ListCursor) {
            ListCursor list = (ListCursor) payload;
            if (!list.isResolved()) {
                // The resolved copy is only held locally; classifyLayout clears payload and
                // rebuilds it from the cursor's values.
                list = (ListCursor) list.copyFor(ctx);
            }
            // The cursor is switched inactive while classifyLayout reads it and switched active
            // again afterwards.
            list.setActive(false);
            classifyLayout(list, true);
            list.setActive(true);
        } else {
            FragmentCursor cursor = (FragmentCursor) payload;
            if (!cursor.isResolved()) {
                cursor = (FragmentCursor) cursor.copyFor(ctx);
            }
            cursor.setActive(false);
            classifyLayout(cursor, false);
            cursor.setActive(true);
        }
    }

    // Chooses the cached layout (single value, row, column, grid) for the fragment's range.
    private void classifyLayout(Fragment bag, boolean isActive) {
        // Payload is cleared first so no stale data survives the early return for an empty range.
        payload = null;
        int rowFrom = bag.rowFrom();
        // A negative rowFrom is taken as an empty range, and the filler-only state 6 is used.
        if (rowFrom < 0) {
            state = 6;
            return;
        }
        final int rowTo = bag.rowTo();
        final int colFrom = bag.colFrom();
        final int colTo = bag.colTo();
        // prepare runs before the cursor is read, on every path past the empty check.
        bag.prepare();
        if (rowFrom == rowTo) {
            // A single-row range stores rowTo in baseX; the single-column branch further down sets
            // baseY instead.
            baseX = rowTo;
            if (colTo == colFrom) {
                baseY = (short) colFrom;
                ListCursor list;
                // Only an active bag is cast to ListCursor and marked tracked with kind 5;
                // otherwise list stays null and is never dereferenced, because every use is
                // guarded by isActive.
                if (isActive) {
                    list = (ListCursor) bag;
                    list.setTracked(true);
                    list.setKind(5);
                } else {
                    list = null;
                }
                bag.touch();
                Value el = bag.getCurrent();
                switch (el.kind()) {
                    case 1: {
                        // The tracked state 17 is chosen only when the list's last edit also has
                        // kind 5.
                        if (isActive && (list.lastEdit().kind == 5)) {
                            state = 17;
                        } else {
                            state = 1;
                        }
                        final double val = ((NumberValue) el).value();
                        // Integral doubles are stored as ints, e.g. 3.0 gives IntData [3] while
                        // 2.5 gives VectorData. NaN and values outside int range fail the equality
                        // test and stay doubles.
                        if (val == (int) val) {
                            payload = new IntData(new int[]{(int) val});
                        } else {
                            payload = new VectorData(new double[]{val});
                        }
                        break;
                    }
                    case 3: {
                        if (isActive && (list.lastEdit().kind == 5)) {
                            state = 17;
                        } else {
                            state = 1;
                        }
                        // A boolean cell is stored as a one-bit mask.
                        final BitMask mk = BitMask.create(1);
                        mk.set(0, ((BooleanValue) el).value());
                        payload = new MaskValue(mk);
                        break;
                    }
                    case 5: {
                        // A kind 5 value leaves the block empty, and the return also skips the
                        // movable adjustment below.
                        state = 6;
                        payload = null;
                        return;
                    }
                    case 22:
                        // Kind 22 values are stored as a list in the pending-merge state 33, which
                        // buildDrawOp merges on its next active call.
                        state = 33;
                        payload = new ResultList(new Value[]{el});
                        break;
                    default: {
                        if (isActive && (list.lastEdit().kind == 5)) {
                            state = 17;
                        } else {
                            state = 1;
                        }
                        payload = new ResultList(new Value[]{el});
                        break;
                    }
                }
                if (bounds.isMovable()) {
                    // Moves a single-cell state into the matching second family, e.g. 1 to 2, 17
                    // to 18, 33 to 34.
                    state++;
                }
            } else {
                // Several columns in one row are collected by collectLinear with false.
                collectLinear(bag, isActive, false);
            }
        } else if (colTo == colFrom) {
            baseY = (short) colFrom;
            collectLinear(bag, isActive, true);
        } else if (((rowFrom - rowTo + 1) > ((colTo - colFrom + 1) << 2))) {
            collectGrid(bag, isActive, false);
        } else {
            collectColumns(bag, isActive);
        }
    }

}
