/*
 * Root of the comparison node tree. Each node carries an integer change type and a list of style
 * changes. Its text is null unless a subclass overrides it, and subclasses supply the underlying
 * native object.
 */
package com.belvovio.comparison.cells.contracts.nodes;

import com.belvovio.comparison.common.changes.StyleChangeInfo;
import com.belvovio.comparison.internal.vendor.runtime.managed.System.NotImplementedException;
import com.belvovio.comparison.internal.vendor.tools.framework.utils.common.Public;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public abstract class ComparisonNodeBase {
	private int changeType;
    private List<StyleChangeInfo> changeStyles;
    
    /**
     * Starts with an empty list, so getChangeStyles is non-null until setChangeStyles passes null.
     */
    public ComparisonNodeBase() {
        this.changeStyles = new ArrayList<StyleChangeInfo>();
    }
    
    @Public
    public int getChangeType() {return this.changeType;}
    @Public
    public void setChangeType(int changeType) {this.changeType = changeType;}

    /**
     * Node kinds that hold text, such as runs, override this, so callers must handle the null it
     * returns here.
     */
    @Public
    public String getText() throws Exception {
        return null;
    }
    /**
     * This base version always throws. Only overrides, such as the one in the run node, accept
     * text.
     */
    void setText(String Text){
        throw new NotImplementedException("Cant set text to overall ComparisonNodeBase");
    };

    public abstract Object getAsposeObject();

    public List<StyleChangeInfo> getChangeStyles(){
        return changeStyles;
    }

    public void setChangeStyles(List<StyleChangeInfo> changeStyles){
        this.changeStyles = changeStyles;
    }
}
