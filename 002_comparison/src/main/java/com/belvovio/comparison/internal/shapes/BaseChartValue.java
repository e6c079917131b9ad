/*
 * Holds a chart value's data source type and its owning node, keeping the type either in an
 * IntHolder given to the constructor or in a local field. Values built with the same holder
 * therefore read and write one shared type. When the restriction flag is set at construction, the
 * setter throws LicenseException instead of storing anything.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.engine.core.shapes.runtime.system.ArgumentValueException;
import com.belvovio.comparison.internal.engine.core.shapes.runtime.system.LicenseException;
import com.belvovio.comparison.internal.engine.core.shapes.runtime.system.StringUtil;

public abstract class BaseChartValue implements IBaseChartValue, ParentNode {
    
    @Override
    public int getDataSourceType() {
        // A non-null holder always wins, and the local field is read only when no holder was
        // passed.
        if (dataSourceTypeHolder != null) {
            return dataSourceTypeHolder.getCount();
        }
        return this.dataSourceType;
    }
    
    @Override
    public void setDataSourceType(int value) {
        // The flag is fixed in the constructor, so with it set this method never writes, whether
        // or not a holder exists.
        if (!centralizedTypeChangingRestriction) {
            if (dataSourceTypeHolder != null) {
                dataSourceTypeHolder.setCount(value);
            } else {
                dataSourceType = value;
            }
        } else {
            throw new LicenseException(StringUtil.concat("This BaseChartValue instance is created with ", "CentralizedTypeChangingRestriction and so DataSourceType is ",
                    "centralized managed with dataSourceTypeHolder whitch is passed as parameter into constructor."));
        }
    }
    
    private IntHolder dataSourceTypeHolder;
    private int dataSourceType;
    
    private boolean centralizedTypeChangingRestriction;
    
    BaseChartValue(ParentNode owner, IntHolder dataSourceTypeHolder, boolean centralizedTypeChangingRestriction) {
        if (this.centralizedTypeChangingRestriction && dataSourceTypeHolder == null) {
            throw new ArgumentValueException(StringUtil.concat("centralizedTypeChangingRestriction paranenter is true ", "and so dataSourceTypeHolder can't be null"));
        }
        this.owner = owner;
        this.centralizedTypeChangingRestriction = centralizedTypeChangingRestriction;
        this.dataSourceTypeHolder = dataSourceTypeHolder;
    }
    
    /**
     * Package-visible and returned unchanged by getParent.
     */
    ParentNode owner;
    
    @Override
    public ParentNode getParent() {
        return owner;
    }
}
