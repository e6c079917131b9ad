/*
 * Models a task tag whose icon must be one of five task checkbox icons. The constructor maps the
 * icon to a task kind from 100 to 104 and derives a due date from that kind relative to the
 * current day. resolveIcon turns the generic icon 55 plus a task index back into a specific icon.
 * getLabel builds a multi-line description from the kind and the dates. Equality and hashing
 * combine priority, status, the due, created and modified dates, and the label.
 */
package com.belvovio.comparison.internal.document.render;

import com.belvovio.comparison.internal.c.a.n.b.agileencryption.ArrayUtil;
import com.belvovio.comparison.internal.c.a.n.b.agileencryption.StyleRegistry;
import com.belvovio.comparison.internal.document.render.runtime.core.Equality;
import com.belvovio.comparison.internal.document.render.runtime.core.StringHelper;
import com.belvovio.comparison.internal.document.render.runtime.core.Transform2;
import com.belvovio.comparison.internal.document.render.runtime.interop.MathUtil;

import java.util.Date;

//<remarks>Represents an Outlook task tag; only task checkbox icons are accepted.</remarks>
public final class OutlookTask extends TimedOperation {
    //<remarks>Storage for a valid task icons</remarks>
    static final int[] validIcons = {
            92, // Next Week
            91, // This Week
            89, // Today
            90, // Tomorrow
            93, // No Date
    };
    
    //<remarks>Storage for a task's due-date.</remarks>
    private Date dueDate = new Date();
    
    //<remarks>Storage for the task's icon kind.</remarks>
    private int iconKind;
    
    //<remarks>gets or sets a due-date instance</remarks>
    //<value>The due date.</value>
    public Date getDueDate() {
        return this.dueDate;
    }
    public void setDueDate(Date value) {
        this.dueDate = value;
    }
    
    //<remarks>sets an icon kind</remarks>
    //<param name="value">an icon kind</param>
    private void setIconKind(int value) {
        this.iconKind = value;
    }
    
    @Override
    public int getPriority() {
        return priority;
    }
    
    /**
     * Validation runs after super(_icon), so the base constructor executes even for an icon that
     * is then rejected with IllegalArgumentException. setIndex must come before computeDate
     * because the due date is computed from getIndex.
     */
    OutlookTask(int _icon) {
        super(_icon);
        if (!ArrayUtil.contains(validIcons, _icon)) throw new IllegalArgumentException("Icon MUST BE kind of checkbox for tasks");
        setIconKind(_icon);
        setIndex(toTaskKind(_icon));
        setDueDate(computeDate(getIndex()));
    }
    
    //<summary>maps icon 55 and a task index to the matching task icon</summary>
    static int resolveIcon(int _icon, int _index) {
        // Only icon 55 is rewritten. Indexes 100 to 104 map in order to icons 89 to 93, and 105
        // maps to 93 like 104. Any other icon or index returns the icon unchanged, so
        // resolveIcon(55, 102) gives 91 while resolveIcon(55, 99) gives 55.
        switch (_icon) {
            case 55:
                switch (_index) {
                    case 104:
                        _icon = 93;
                        break;
                    case 103:
                        _icon = 92;
                        break;
                    case 102:
                        _icon = 91;
                        break;
                    case 101:
                        _icon = 90;
                        break;
                    case 100:
                        _icon = 89;
                        break;
                    case 105:
                        _icon = 93;
                        break;
                }
                break;
        }
        
        return _icon;
    }
    
    //<summary>converts external icon kind to internal task kind</summary>
    //<returns>Outlook task kind (index)</returns>
    private static int toTaskKind(int _icon) {
        // Icons 89 to 93 become kinds 100 to 104 in order, so icon 91 becomes kind 102; any other
        // icon throws.
        switch (_icon) {
            case 89:
                return 100;
            
            case 90:
                return 101;
            
            case 91:
                return 102;
            
            case 92:
                return 103;
            
            case 93:
                return 104;
            default:
                throw new IllegalArgumentException("Non-task icon");
        }
    }
    
    private static Date computeDate(int index) {
        Transform2 result = null;
        
        // Kind 100 is the normalized current date and 101 is one day later. Kind 102 goes back by
        // getWeekday days and then forward 5, and 103 adds a further 7. Kinds 104 and 105 use
        // NO_DATE. If getWeekday returns 2, kind 102 lands 3 days after today and kind 103 lands
        // 10 days after. An unlisted index leaves result null and throws.
        switch (index) {
            case 100:
                result = Transform2.now().normalize();
                break;
            case 101:
                result = Transform2.now().normalize().addDays(1.0);
                break;
            case 102:
                result = Transform2.now().normalize().addDays((-Transform2.now().getWeekday())).addDays(5.0);
                break;
            case 103:
                result = Transform2.now().normalize().addDays((-Transform2.now().getWeekday())).addDays(7.0).addDays(5.0);
                break;
            case 104:
                result = Transform2.NO_DATE;
                break;
            case 105:
                result = Transform2.NO_DATE;
                break;
        }
        
        if (result != null) return Transform2.toDate(result);
        
        throw new IllegalArgumentException("Non-task icon");
    }
    
    @Override
    public boolean equals(Object obj) {
        // A null cast result makes equals return false before isEqualTo is reached.
        OutlookTask outlookTask = MathUtil.cast(obj, OutlookTask.class);
        
        if (outlookTask == null) return false;
        
        return isEqualTo(outlookTask);
    }
    
    public boolean isEqualTo(OutlookTask value) {
        // The due and created dates are compared with equals called directly on them, so they must
        // be non-null on this side. The modified date and the label go through null-aware helpers
        // instead.
        return getPriority() == value.getPriority() &&
            getStatus() == value.getStatus() &&
            getDueDate().equals(value.getDueDate()) &&
            getCreatedDate().equals(value.getCreatedDate()) &&
            Equality.equalsNullable(getModifiedDate(), value.getModifiedDate()) &&
            StringHelper.equal(getLabel(), value.getLabel());
    }
    
    @Override
    public int hashCode() {
        // Each step multiplies by 397 and XORs in the next field's hash, letting int overflow
        // wrap. A null modified date or label contributes 0.
        int hash = getStatus();
        hash = (int) (hash * 397) ^ getDueDate().hashCode();
        hash = (int) (hash * 397) ^ getPriority();
        hash = (int) (hash * 397) ^ getCreatedDate().hashCode();
        hash = (int) (hash * 397) ^ (getModifiedDate() != null
                ? getModifiedDate().hashCode()
                : 0);
        hash = (int) (hash * 397) ^ (getLabel() != null
                ? getLabel().hashCode()
                : 0);
        return hash;
    }
    
    @Override
    public String getLabel() {
        // The kind name is written only when the current time is before both the created date and
        // the due date; otherwise the first line reads Today. Kind 104 prints No Date for both
        // dates. Every other kind prints the normalized created and due dates, and each line ends
        // with the separator from StyleRegistry.
        StringBuilder sb = new StringBuilder();
        sb.append("Outlook task: ");
        Date CurrentDateValue = new Date();
        if (CurrentDateValue.before(getCreatedDate()) && CurrentDateValue.before(getDueDate())) {
            switch (getIndex()) {
                case 100:
                    sb.append("Today");
                    break;
                case 101:
                    sb.append("Tomorrow");
                    break;
                case 102:
                    sb.append("This Week");
                    break;
                case 103:
                    sb.append("Next Week");
                    break;
                case 104:
                    sb.append("No Date");
                    break;
                case 105:
                    sb.append("Today");
                    break;
           }
            sb.append(StyleRegistry.getLineSeparator());
        } else {
            sb.append("Today");
            sb.append(StyleRegistry.getLineSeparator());
        }
        if (getIndex() == 104) {
            sb.append("Start Date: No Date");
            sb.append(StyleRegistry.getLineSeparator());
            sb.append("Due Date: No Date");
            sb.append(StyleRegistry.getLineSeparator());
        } else {
            sb.append(StringHelper.format("Start Date: {0}", new Object[]{Transform2.of(getCreatedDate()).normalize().format()}));
            sb.append(StyleRegistry.getLineSeparator());
            sb.append(StringHelper.format("Due Date: {0}", new Object[]{Transform2.of(getDueDate()).normalize().format()}));
            sb.append(StyleRegistry.getLineSeparator());
        }
        return sb.toString();
    }
}
