/*
 * Format options record on WriteContext with enabled on, level 2 and recordType limited to 6, 7,
 * 8, 9 or 10, falling back to 6.
 */
package com.belvovio.comparison.internal.sheet.layout;

public class FormatOptions extends WriteContext
{
    boolean typeDefaulted;
    boolean reserved;
    boolean enabled;
    private boolean visible;
    private boolean hidden;
    boolean strictMode;
    int level;
    
    public FormatOptions() {
        this.enabled = true;
        this.hidden = false;
        this.strictMode = false;
        this.level = 2;
        this.recordType = 6;
    }
    
    /**
     * n 0 selects type 6 and marks typeDefaulted; any other unlisted n also yields 6 but leaves
     * typeDefaulted false, so only an explicit 0 is recorded as defaulted. For example, n 3 gives
     * recordType 6 with typeDefaulted false.
     */
    public FormatOptions(final int n) {
        this.enabled = true;
        this.hidden = false;
        this.strictMode = false;
        this.level = 2;
        switch (n) {
            case 0: {
                this.typeDefaulted = true;
                this.recordType = 6;
                break;
            }
            case 6: {
                this.recordType = 6;
                break;
            }
            case 7: {
                this.recordType = 7;
                break;
            }
            case 9: {
                this.recordType = 9;
                break;
            }
            case 10: {
                this.recordType = 10;
                break;
            }
            case 8: {
                this.recordType = 8;
                break;
            }
            default: {
                this.recordType = 6;
                break;
            }
        }
    }
    
    /**
     * After the base copy, a FormatOptions source supplies enabled, visible, hidden, strictMode
     * and level; typeDefaulted and reserved keep this object's values, and a source of another
     * WriteContext type contributes only base fields.
     */
    @Override
    void copyFrom(final WriteContext writeContext) {
        super.copyFrom(writeContext);
        if (writeContext instanceof FormatOptions) {
            final FormatOptions formatOptions = (FormatOptions)writeContext;
            this.enabled = formatOptions.enabled;
            this.visible = formatOptions.visible;
            this.hidden = formatOptions.hidden;
            this.enabled = formatOptions.enabled;
            this.strictMode = formatOptions.strictMode;
            this.level = formatOptions.level;
        }
    }
    
    /**
     * Starts true in both constructors and changes only through copyFrom within this class.
     */
    public boolean getEnabled() {
        return this.enabled;
    }
    
    public boolean getVisible() {
        return this.visible;
    }
    
    public boolean getHidden() {
        return this.hidden;
    }
}
