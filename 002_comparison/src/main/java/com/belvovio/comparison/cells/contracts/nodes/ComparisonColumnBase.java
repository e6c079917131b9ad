package com.belvovio.comparison.cells.contracts.nodes;

import com.belvovio.comparison.internal.vendor.runtime.managed.System.StringExtensions;
import com.belvovio.comparison.internal.vendor.runtime.managed.System.collections.generic.ManagedList;
import com.belvovio.comparison.internal.vendor.runtime.text.TextBuilder;
import com.belvovio.comparison.internal.vendor.tools.framework.utils.common.Public;

@Deprecated
public abstract class ComparisonColumnBase extends ComparisonCompositeNodeBase{
    private double width; 

    public double getWidth() {
            return this.width;
	}

    public abstract ManagedList<ComparisonCellBase> getCellsList();

    @Public
    public String getTextFromSelectedCells(int[] selectedCellsIndexList)throws Exception {
    	TextBuilder tmpText = new TextBuilder();
        for (int i = 0; i < getCellsList().size(); i++) {
        	boolean selected = this.contains(selectedCellsIndexList,i);
            if (selected) {
            	tmpText.append(this.getCellsList().get_Item(i).getText());
            	tmpText.append(" ");
            }
        }

        return StringExtensions.replace(tmpText.toString(), "\u0007", " ");
    }
    
    private boolean contains(int[] array,int key)  
    {  
        int[] int_arr =array;  
        for (int i : int_arr) {
            if (i == key) {return true;}  
        }
        return false;  
    } 
}
