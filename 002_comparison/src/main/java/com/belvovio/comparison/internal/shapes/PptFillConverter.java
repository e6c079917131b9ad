/*
 * Reads and writes shape fills in the PPT record model, where fill settings are numbered
 * properties on a GroupShape and may be inherited from a layout shape. readFill finds that layout
 * shape first, then picks the fill type and content, and finally merges the rotate bit from the
 * shape's and layout's property 447 records. writeFill writes the fill into the colour scheme
 * atom's property table. writeRotation puts the rotate flag into a separate EffectState table.
 * Type codes follow IFill: -1 undefined, 0 none, 1 solid, 2 gradient, 3 pattern, 4 picture, 5
 * group.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.base.system.ChartIllegalArgumentException;
import com.belvovio.comparison.internal.shapes.base.system.Disposable;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.StrokeFactory;
import com.belvovio.comparison.internal.shapes.base.util.BitOps;
import com.belvovio.comparison.internal.shapes.common.collections.ItemList;
import com.belvovio.comparison.internal.ppt.records.ColorSchemeAtom;
import com.belvovio.comparison.internal.ppt.records.EffectState;
import com.belvovio.comparison.internal.drawing.records2.FillRecord;
import com.belvovio.comparison.internal.ppt.records.FlaggedLongRecord;
import com.belvovio.comparison.internal.ppt.records.GroupShape;
import com.belvovio.comparison.internal.ppt.records.PropertyTable;
import com.belvovio.comparison.internal.shapes.records.RecordLookup;

import java.util.Iterator;

class PptFillConverter
{
    static void readFill(NodeListener target, GroupShape shape, SlideContext slideContext)
    {
        // In PPT fill can be taken from layout.
        GroupShape layoutShape = null;
        // Used twice: its absence decides between solid and no fill below. When the shape has no
        // effect table, it also stays the shape's own record for the rotate merge.
        FlaggedLongRecord fillRecord = BitOps.cast(RecordLookup.findProperty(shape, 447), FlaggedLongRecord.class);

        // Property 769 holds the header id of the layout shape to inherit from. When it is absent
        // or the slide has no parent context, layoutShape stays null and only the shape's own
        // properties count.
        FlaggedLongRecord layoutFillRecord = BitOps.cast(RecordLookup.findProperty(shape, 769), FlaggedLongRecord.class);
        if (layoutFillRecord != null)
        {
            SlideContext3 parentContext = (SlideContext3) slideContext.getParent();
            if (parentContext != null)
            {
                // One-element array serving as an out parameter, so resolveLayout can also hand
                // back the master layout list.
                ItemList[] masterLayouts = {null};
                ItemList layoutShapes = SlideContext3.resolveLayout(parentContext.getSlideLayout()
                        .getLayoutItems(), masterLayouts);
                ItemList masterLayoutShapes = masterLayouts[0];

                // Linear search by header id; the first match wins, and an id with no match leaves
                // layoutShape null.
                Iterator iterator = layoutShapes.iterator();

                try
                {
                    while (iterator.hasNext())
                    {
                        GroupShape candidate = (GroupShape) iterator.next();
                        if (candidate.getHeader().getId() == layoutFillRecord.getValue())
                        {
                            layoutShape = candidate;
                            break;
                        }
                    }
                }
                finally
                {
                    // Disposal sits in finally, so the early break or an exception does not skip
                    // it for Disposable iterators.
                    if (BitOps.isInstanceOf(iterator, Disposable.class))
                    {
                        ((Disposable) iterator).dispose();
                    }
                }
            }
        }

        // When isSameFill is false, property 384 is not consulted. A shape with property 385 but
        // no 447 record becomes solid. A header type 202 shape without 447 gets StrokeFactory's
        // default colour. Anything else becomes no fill.
        if (!FillColorHelper.isSameFill(shape, layoutShape))
        {
            FlaggedLongRecord shapePrimaryColorRecord = BitOps.cast(RecordLookup.findProperty(shape, 385), FlaggedLongRecord.class);
            if (fillRecord == null && shapePrimaryColorRecord != null)
            {
                target.setFillType((byte) 1);
                FillColorHelper.applyFillColor((ColorFormat) target.getSolidFill(), shape, layoutShape, 385, 386, 16777215L);
            }
            else if (shape.getHeader().getType() == 202 && fillRecord == null)
            {
                target.setFillType((byte) 1);
                ((ColorFormat) target.getSolidFill()).mergeAlt(StrokeFactory.defaultColor().getTransform());
            }
            else
            {
                target.setFillType((byte) 0);
            }
        }
        else
        {
            // Property 384, taken from the shape with the layout shape as fallback and 0 when
            // neither has it, selects the kind: 0 solid, 1 pattern, 2 or 3 picture (the raw value
            // is passed on), 4 to 7 gradient, 9 background, anything else undefined.
            long fillType = RecordLookup.getPropertyValue(shape, layoutShape, 384, 0L);
            switch ((int) fillType)
            {
                case 0:
                {
                    target.setFillType((byte) 1);
                    FillColorHelper.applyFillColor((ColorFormat) target.getSolidFill(), shape, layoutShape, 385, 386, 16777215L);
                    break;
                }

                case 2:
                case 3:
                {
                    target.setFillType((byte) 4);
                    PictureFillMapper.readPictureFill((PictureFillImpl) target.getPictureFill(), shape.getSchemeAtom(), fillType, slideContext);
                    break;
                }

                case 1:
                {
                    target.setFillType((byte) 3);
                    PptPatternFillConverter.readPatternFill((PatternFill) target.getPatternFill(), shape, slideContext);
                    break;
                }

                case 4:
                case 5:
                case 6:
                case 7:
                {
                    target.setFillType((byte) 2);
                    PptGradientFillConverter.readGradientFill((GradientFill3) target.getGradientFill(), shape, layoutShape, slideContext);
                    break;
                }

                case 9:
                {

                    // Value 9 leaves the fill type as it was and only sets the background flag on
                    // AutoFitShape nodes, the reverse of what writeFill emits for such nodes.
                    if (BitOps.isInstanceOf(target.getNode(), AutoFitShape.class))
                    {
                        ((AutoFitShape) target.getNode()).setUseBackgroundFill(true);
                    }

                    break;
                }

                default:
                {
                    target.setFillType((byte) -1);
                    break;
                }
            }
        }

        // The shape's own 447 record comes from its effect table first and from
        // findPropertyOrDefault when that yields nothing; the layout shape's record is found the
        // same way.
        EffectState effects = shape.getEffects();
        if (effects != null && effects.getPropertyTable() != null)
        {
            fillRecord = BitOps.cast(effects.getPropertyTable().getProperty(447), FillRecord.class);
        }
        if (fillRecord == null)
        {
            fillRecord = BitOps.cast(RecordLookup.findPropertyOrDefault(shape, 447), FillRecord.class);
        }

        layoutFillRecord = null;
        if (layoutShape != null)
        {
            effects = layoutShape.getEffects();
            if (effects != null && effects.getPropertyTable() != null)
            {
                layoutFillRecord = BitOps.cast(effects.getPropertyTable().getProperty(447), FlaggedLongRecord.class);
            }
            if (layoutFillRecord == null)
            {
                layoutFillRecord = RecordLookup.findPropertyOrDefault(layoutShape, 447);
            }
        }

        long opt;
        if (fillRecord != null)
        {
            if (layoutFillRecord != null)
            {
                // The upper 16 bits of the shape's value are a mask choosing which lower bits come
                // from the shape; the rest come from the layout. For shape 0x00200020 and layout
                // 0, the mask is 0x20, that bit is taken from the shape and set, and opt ends as
                // 32, giving rotation 1.
                long param2 = fillRecord.getValue() & 4294967295L;
                long key = (param2 & 4294967295L) >> 16 & 4294967295L;
                opt = key & 4294967295L;
                long val1 = layoutFillRecord.getValue() & (~opt & 4294967295L);
                val1 |= param2 & key;
                opt = val1 & 4294967295L;
                opt &= 65535L;
                opt &= 4294967295L;
            }
            else
            {
                opt = fillRecord.getValue() & 4294967295L;
                opt &= 65535L;
                opt &= 4294967295L;
            }
        }
        else if (layoutFillRecord != null)
        {
            opt = layoutFillRecord.getValue() & 4294967295L;
            opt &= 65535L;
            opt &= 4294967295L;
        }
        else
        {
            // All-ones marks that neither record exists; no other branch can produce it, since
            // each keeps at most 16 bits.
            opt = 4294967295L;
        }

        if (opt == 4294967295L)
        {
            target.setRotateWithShape((byte) -1);
        }
        else
        {
            // Bit 32 of the merged value is the rotate flag; a value without it, such as 16, gives
            // 0.
            target.setRotateWithShape((opt & 32L & 4294967295L) != 0L ? (byte) 1 : (byte) 0);
        }
    }

    /**
     * Appends a fresh FillRecord to the scheme's property table and then sets its flags and writes
     * properties according to the fill type; a null fill writes nothing. The fill must also be a
     * NodeListener, because its node decides the table-cell and background cases.
     */
    static void writeFill(IFill fillParamSources, ColorSchemeAtom list, EffectState effectState, boolean writeDefMode, SlideDrawingContext context)
    {
        if (fillParamSources == null)
        {
            return;
        }

        FontHost node = ((NodeListener) fillParamSources).getNode();
        PropertyTable table = list.getColorSchemes();
        FillRecord fillRecord = new FillRecord();
        table.addRecord(fillRecord);

        // Default mode marks the record custom, inserts fixed values under properties 403 and 404,
        // and suppresses the rotation writes below.
        if (writeDefMode)
        {
            fillRecord.setCustomFill(true);
            table.insertRecord(new FlaggedLongRecord(403, false, 9150350L));
            table.insertRecord(new FlaggedLongRecord(404, false, 6864350L));
        }

        // A background-filled AutoFitShape is written as 384 = 9 whatever its fill type says.
        if (BitOps.isInstanceOf(node, AutoFitShape.class) && ((AutoFitShape) node).getUseBackgroundFill())
        {
            table.addRecord(new FlaggedLongRecord(384, 9L));
            fillRecord.setFillEnabled(true);
        }
        else
        {
            switch (fillParamSources.getFillType())
            {
                case -1:
                case 0:
                {
                    // For none and undefined fills, table cells get the opposite pair of flags to
                    // other shapes, and the fill is disabled.
                    if (BitOps.isInstanceOf(node, TableCell.class))
                    {
                        fillRecord.setBackgroundOnly(true);
                        fillRecord.setFinalFlag(false);
                    }
                    else
                    {
                        fillRecord.setBackgroundOnly(false);
                        fillRecord.setFinalFlag(true);
                    }

                    fillRecord.setFillEnabled(false);
                    break;
                }
                case 1:
                {
                    fillRecord.setFillEnabled(true);
                    if (BitOps.isInstanceOf(node, TableCell.class))
                    {
                        fillRecord.setFinalFlag(false);
                    }
                    else
                    {
                        fillRecord.setFinalFlag(true);
                    }

                    FillColorHelper.writeFillColor(fillParamSources.getSolidFill(), table, 385, 386, context);
                    break;
                }
                case 2:
                {
                    fillRecord.setFillEnabled(true);

                    PptGradientFillConverter.writeGradientFill((GradientFill3) fillParamSources.getGradientFill(), list, context);
                    // Any earlier 447 entry is dropped before the fixed value goes in. Traced
                    // through readFill's merge, 1048592 is 0x00100010: its mask takes bit 0x10
                    // from this shape and sets it, while the rotate bit 32 is left to the layout.
                    table.removeProperty(447);
                    table.insertRecord(new FlaggedLongRecord(447, 1048592L));
                    if (!writeDefMode)
                    {
                        writeRotation(fillParamSources.getRotateWithShape(), effectState);
                    }
                    break;
                }
                case 3:
                {
                    fillRecord.setFillEnabled(true);
                    PptPatternFillConverter.writePatternFill((PatternFill) fillParamSources.getPatternFill(), list, context);
                    break;
                }
                case 4:
                {
                    fillRecord.setFillEnabled(true);
                    PictureFillMapper.writePictureFill((PictureFillImpl) fillParamSources.getPictureFill(), list, context);
                    if (!writeDefMode)
                    {
                        writeRotation(fillParamSources.getRotateWithShape(), effectState);
                    }
                    break;
                }
                case 5:
                {
                    // Group fills write only the FillRecord added above and log a message with
                    // level 3.
                    context.logMessage("FillType.Group PPT serialization is not implemented yet.", 3);
                    break;
                }
                default:
                {
                    throw new ChartIllegalArgumentException();
                }
            }
        }
    }

    /**
     * Stores the rotate flag in the 447 FillRecord of the effect state's table, creating that
     * record when absent. -1 writes nothing, and any value other than 1 stores false. The cast
     * requires an existing 447 entry there to be a FillRecord.
     */
    static void writeRotation(byte rotateWithShape, EffectState effectState)
    {
        if (rotateWithShape != -1)
        {
            FillRecord fillRecord = (FillRecord) effectState.getPropertyTable().getProperty(447);
            if (fillRecord == null)
            {
                fillRecord = new FillRecord();
                effectState.getPropertyTable().insertRecord(fillRecord);
            }

            fillRecord.setRotateWithShape(rotateWithShape == 1);
        }
    }
}
