/*
 * Abstract base for comparison option sets: it holds an item collection, document styles, an
 * enabled flag and a name. Subclasses must supply measure and prepare for a chart element. The
 * constructor fills items and settings, so their getters return non-null objects right after
 * construction.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.runtime.collections.ItemCollection6;
import com.belvovio.comparison.internal.layout5.runtime.drawing.TextMetrics;

abstract class ComparisonOptions
{
    private ItemCollection6<ComparisonItem> items;
    private DocumentStyles settings;
    private boolean enabled;
    /**
     * No setter exists here for name or enabled, so they stay null and false unless changed
     * elsewhere in the package.
     */
    private String name;
    
    protected ComparisonOptions()
    {
        this.setItems(new ItemCollection6<ComparisonItem>());
        this.setSettings(new DocumentStyles());
    }
    
    public abstract float measure(final AbstractChartElement param0, final TextMetrics param1);
    
    public abstract void prepare(final AbstractChartElement param0);
    
    public final DocumentStyles getSettings()
    {
        return settings;
    }
    
    void setSettings(final DocumentStyles settings)
    {
        this.settings = settings;
    }
    
    public final ItemCollection6<ComparisonItem> getItems()
    {
        return items;
    }
    
    private void setItems(final ItemCollection6<ComparisonItem> items)
    {
        this.items = items;
    }
    
    /**
     * Subclasses may override this; the base weight is 1.
     */
    public int getWeight()
    {
        return 1;
    }
    
    public final String getName()
    {
        return name;
    }
    
    public final boolean isEnabled()
    {
        return enabled;
    }
}
