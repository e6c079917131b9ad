package com.belvovio.comparison.cells.contracts.nodes;

import com.belvovio.comparison.internal.vendor.runtime.managed.System.StringExtensions;
import com.belvovio.comparison.internal.vendor.runtime.managed.System.collections.generic.ManagedList;
import com.belvovio.comparison.internal.vendor.tools.framework.utils.common.Public;

@Deprecated
public abstract class ComparisonRowBase extends ComparisonCompositeNodeBase {
    private double height; 

    public double getHeight() {
            return this.height;
	}

    public abstract ManagedList<ComparisonCellBase> getCellsList();

    @Public
    public String getTextFromSelectedCells(int[] selectedCellsIndexList)throws Exception {
    	StringBuilder tmpText = new StringBuilder();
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
