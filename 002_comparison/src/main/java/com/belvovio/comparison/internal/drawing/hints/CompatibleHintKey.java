/*
 * Defines a rendering hint key whose accepted values depend on its integer id: id 1 accepts a Map,
 * ColorMapper or ColorMap, and id 3 accepts a Boolean.
 */
package com.belvovio.comparison.internal.drawing.hints;

import com.belvovio.comparison.internal.drawing.wmf.ColorMap;
import com.belvovio.comparison.internal.wmf.reader.ColorMapper;

import java.awt.RenderingHints;
import java.util.Map;

/**
 * Rendering hint keys with support compatible values.
 */
public final class CompatibleHintKey extends RenderingHints.Key
{
    private String label;
    
    public CompatibleHintKey(int id, String label)
    {
        super(id);
        this.label = label;
    }
    
    @Override
    public boolean isCompatibleValue(Object val)
    {
        if (this.intKey() == 1
                && ( val instanceof Map  || val instanceof ColorMapper)){
            return true;
        }
        if  (this.intKey() == 1
                && ( val instanceof ColorMap)){
            return true;
        }
        if (this.intKey() == 3
                && ( val instanceof Boolean)){
            return true;
        }
       // Any other id is rejected here, and so is a null value, because it fails every instanceof
       // test.
       return false;
    }
}
