/*
 * Finds, for a chart text element, the resolver it inherits text format from, by checking the type
 * of its parent; a chart parent ends the chain with null. Also creates a single ChartSeriesFormat
 * bound to this resolver on first request and keeps it for later calls.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.runtime.lang.BitOps;
import com.belvovio.comparison.internal.shapes.runtime.system.diagnostics.Check;

class TextFormatParentResolver implements Nestable {
    
    private ChartSeriesFormat manager;
    
    private Nestable parent;
    
    ChartSeriesFormat getManager() {
        // Created on first request and reused afterwards.
        if (manager == null) {
            manager = new ChartSeriesFormat(this);
        }
        
        return manager;
    }

    TextFormatParentResolver findRootParent() {
        // A chart is the top of the chain, so there is no further parent.
        if (BitOps.isInstance(parent, Chart.class)) {
            return null;
        }
        
        if (BitOps.isInstance(parent, ListItem.class)) {
            ListItem listItem = (ListItem)parent;
            if (BitOps.isInstance(parent, LegendOptions.class)
                    || BitOps.isInstance(parent, ChartDataTable.class)
                    || BitOps.isInstance(parent, ChartAxis.class)
                    || BitOps.isInstance(parent, FillFormat2.class)
                    || BitOps.isInstance(parent, Trendline.class)) {
                // these parents use the chart's text format owner
                return ((Chart)listItem.asChart()).getFormatHolder();
            }
            
            // Legend entries defer to the legend's own resolution and so follow whatever parent
            // the legend finds.
            if (BitOps.isInstance(parent, LegendHolder.class)) {
                return ((LegendOptions)listItem.asChart().getLegend()).findRootParent();
            }
            
            if (BitOps.isInstance(parent, TokenInfo.class)) {
                TokenInfo tokens = (TokenInfo)parent;
                
                // A table-cell target uses the chart's holder and a data-label owner target uses
                // its series' holder. Any other target goes to Check.fail and returns null.
                if (BitOps.isInstance(tokens.getTarget(), TableCell.class)) {
                    return ((Chart)tokens.getTarget().asChart()).getFormatHolder();
                }

                if (BitOps.isInstance(tokens.getTarget(), DataLabelOwner.class)) {
                    return ((TokenInfo)((DataLabelOwner)tokens.getTarget()).getOwner().getChildren().getSeries()).getFormatHolderOf();
                }

                Check.fail("Code inconsistency. Unknown type of DataLabelFormat.Parent.");
                return null;
            }
            
            if (BitOps.isInstance(parent, AxisHost.class)) {
                // Axis-hosted elements inherit from the opposite axis's scaling holder.
                return ((AxisHost)parent).getOppositeAxis().getAxisScalingHolder();
            }
            
            if (BitOps.isInstance(parent, DataLabelOwner.class)) {
                return ((TokenInfo)((DataLabelOwner)parent).getOwner().getChildren().getSeries()).getFormatHolderOf();
            }
            
            // Unrecognised list items, and parents that are not list items, go to Check.fail and
            // yield null.
            Check.fail("Code inconsistency. Unknown type of TextFormatManager.Parent.");
            return null;
        } else {
            Check.fail("Code inconsistency. Unknown type of TextFormatManager.Parent.");
            return null;
        }
    }

    @Override
    public Nestable getParent() {
        return parent;
    }

    TextFormatParentResolver(Nestable parent) {
        this.parent = parent;
    }
    
}
