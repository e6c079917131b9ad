/*
 * Stores ten LevelBlock slots and works out which inherited StyleLevels apply to a layout, judged
 * by what owns its text. resolveStyle goes from the layout's data source to an owner shape's
 * frame, a slide item level chosen by bullet type, a table cell's slide item, or the
 * presentation's layouts. copyFrom, mergeFrom and isSameAs copy, overlay and compare the ten
 * slots. A shared EMPTY instance, with every slot filled, is returned wherever nothing is
 * inherited.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.runtime.lang.BitOps;
import com.belvovio.comparison.internal.shapes.runtime.system.InvalidPathException;
import com.belvovio.comparison.internal.bidi2.ChecksumFormat;

class StyleLevels extends VersionedFormat
{
    private LevelBlock[] levels = new LevelBlock[10];
    /**
     * Shared by every caller of getEmpty, so a change made through it is seen by all of them.
     */
    private static final StyleLevels EMPTY = createEmpty(); 
    
    StyleLevels(StyleLayout owner)
    {
        super(owner);
    }

    StyleLevels resolveStyle(StyleLayout container)
    {
        VersionedSource parent = container.getDataSource();
        // Text bodies resolve through the object that holds them; chart sources, slide items and
        // presentations are handled by the later branches, and anything else throws.
        if (BitOps.isInstance(parent, ShapeTextBody.class))
        {
            ShapeTextBody textBody = (ShapeTextBody)parent;
            StyleLevels result = null;
            if (BitOps.isInstance(textBody.getParent(), ShapeBase.class))
            {
                ShapeBase shape = (ShapeBase)textBody.getParent();
                ShapeBase ownerShape = BitOps.cast(shape.getOwnerShape(), ShapeBase.class);
                // A shape nested in an auto-fit or SmartArt owner takes the style levels of that
                // owner's text frame; any other owner type leaves result null.
                if (ownerShape != null)
                {
                    ShapeTextBody body = null;
                    if (BitOps.isInstance(ownerShape, AutoFitShape.class))
                        body = ((AutoFitShape)ownerShape).getTextBody();
                    else if (BitOps.isInstance(ownerShape, SmartArtShape.class))
                        body = ((SmartArtShape)ownerShape).getLayout();
                    result = body != null ? body.frameFormat.getFrame().getStyleLevels()
                            : null;
                }
                if (result == null)
                {
                    SlideItem slideItem = ((SlideItemHolder)textBody.getOwnerStyle()).getSlideItem();
                    if (slideItem != null)
                    {
                        BulletSpec varBullet = shape.getBullet();
                        if (varBullet != null)
                        {
                            // The bullet type must be present in typeKindMap. Kinds 1, 2 and 3
                            // select the slide item's first, second or third level style, and any
                            // other kind leaves result null.
                            switch (ShapeTextBody.typeKindMap.get(varBullet.getType()).intValue())
                            {
                                case 1:                                    result = ((StyleLayout)slideItem.getLevelOne()).getStyleLevels();
                                    break;
                                case 2:                                    result = ((StyleLayout)slideItem.getLevelTwo()).getStyleLevels();
                                    break;
                                case 3:                                    result = ((StyleLayout)slideItem.getLevelThree()).getStyleLevels();
                                    break;
                                default:
                                    break;
                            }
                        }
                    }
                }
            }
            else if (BitOps.isInstance(textBody.getParent(), CellShape.class))
            {
                SlideItem slideItem = ((SlideItemHolder)textBody.getOwnerStyle()).getSlideItem();
                if (slideItem != null)
                    result = ((StyleLayout)slideItem.getLevelThree()).getStyleLevels();
            }
            else if (BitOps.isInstance(textBody.getParent(), ChartSeries.class))
            {
                ((SlideItemHolder)((Chart)((ChartSeries)textBody.getParent()).asChart()).getOwnerStyle()).getSlideItem();
                result = null;
            }
            // The presentation's layouts are the last resort whenever no owner frame or slide item
            // supplied levels.
            if (result == null)
                result = ((Presentation)textBody.getParentFrame()).layouts.getStyleLevels();
            return result;
        }
        else if (BitOps.isInstance(parent, ChartSource.class))
        {
            Object provider = null;
            StyleLevels result = null;

            ((SlideItemHolder)((Chart)((ChartSource)parent).asChart()).getOwnerStyle()).getSlideItem();
            if (result == null)
                result = ((Presentation)parent.getParentFrame()).layouts.getStyleLevels();
            return result;
        }
        else if (BitOps.isInstance(parent, SlideItem.class))
        {
            // Slide items and presentations are the top of the chain and get the shared empty
            // levels.
            return getEmpty();
        }
        else if (BitOps.isInstance(parent, Presentation.class))
            return getEmpty();
        else
            throw new InvalidPathException();
    }

    StyleLevels getEmpty()
    {
        return EMPTY;
    }
    
    private static StyleLevels createEmpty()
    {
        StyleLevels result = new StyleLevels((StyleLayout)null);
        LevelBlock prototype = new LevelBlock((ParagraphFormat)null);
        for (int i = 0; i < result.levels.length; i++)
        {
            // Each slot gets its own copy of one prototype block, so no two slots share a
            // LevelBlock.
            result.levels[i] = prototype.createCopy();
        }
        return result;
    }

    private LevelBlock copyLevel(int level, StyleLevels owner)
    {
        // Returns a copy owned by the given StyleLevels, or null for an empty slot, so copyFrom
        // reproduces the other's null slots too.
        if (levels[level] != null)
        {
            LevelBlock result = new LevelBlock(owner);
            result.copyFrom(levels[level]);
            return result;
        }
        return null;
    }

    void copyFrom(StyleLevels other)
    {
        for (int i = 0; i < levels.length; i++)
        {
            levels[i] = other.copyLevel(i, this);
        }
    }


    void mergeFrom(StyleLayout other)
    {
        // The base class applies its part first. Each non-null slot of other is then overlaid onto
        // this slot, and a block is created when this slot is empty. Null slots in other leave
        // this slot as it was.
        super.onApply(other);
        for (int i = 0; i < levels.length; i++)
        {
            if (other.getLevels()[i] != null)
            {
                if (levels[i] == null)
                {
                    levels[i] = new LevelBlock(this);
                    levels[i].applyFrom(other.getLevels()[i]);
                }
                else
                    levels[i].applyFrom(other.getLevels()[i]);
            }
        }
    }


    @Override
    void visit(IStyleSheet sheet, RenderOptions ro)
    {
        for (int i = 0; i < levels.length; i++)
        {
            levels[i].visit(sheet,ro);
        }
    }

    @Override
    void accept(IStyleSheet sheet)
    {
        for (int i = 0; i < levels.length; i++)
        {
            levels[i].accept(sheet);
        }
    }

    boolean isSameAs(StyleLevels other)
    {
        if (other == null)
            return false;
        for (int i = 0; i < levels.length; i++)
        {
            // Compares slot by slot with ChecksumFormat.isEqual and returns false at the first
            // mismatch.
            if (!ChecksumFormat.isEqual(levels[i], other.levels[i]))
                return false;
        }
        return true;
    }

    public TextEncoder getLevel(int level)
    {
        return getLevelAt(level);
    }

    LevelBlock getLevelAt(int level)
    {
        StyleLayout.checkIndex(level);
        // Public level numbers are shifted by one: level 0 reads slot 1, so slot 0 is not
        // reachable through this accessor. checkIndex validates the number first.
        return levels[level + 1];
    }

    @Override
    VersionedFormat createFrom(FormatSource m)
    {
        // Creation resolves the inherited levels for the given layout rather than building new
        // ones; the argument must be a StyleLayout.
        return resolveStyle((StyleLayout)m);
    }

    @Override
    VersionedFormat computeDirty()
    {
        // The dirty state is always the shared empty instance.
        return getEmpty();
    }

    @Override
    boolean equalsSpecific(AbstractDataItem ec)
    {
        return isSameAs((StyleLevels)ec);
    }

    @Override
    void onApply(Object o)
    {
        // Applying an object merges it as a StyleLayout, so callers must pass that type.
        mergeFrom((StyleLayout)o);
    }

    @Override
    void copyFrom(AbstractDataItem abstractDataItem)
    {
        copyFrom((StyleLevels)abstractDataItem);
    }
    
}
