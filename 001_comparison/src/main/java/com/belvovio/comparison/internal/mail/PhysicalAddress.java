package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.lib.core.mail.util.types.BitMask;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils;
import com.belvovio.comparison.internal.lib.core.mail.util.lang.TypeAttribute;

/**
 * Address change
 */
@TypeAttribute
public class PhysicalAddress implements Comparable
{

    private String title;
    private String path;
    private String author;
    private String date;
    private String summary;
    private String reason;
    private String comment;
    private String label;
    private AddressType state;
    private boolean visible;
    private boolean current;

    public final boolean isCurrent()
    {
        return current;
    }

    public final void setCurrent(boolean value)
    {
        current = value;
    }

    /**
     * Gets the state of the address.
     * 
     * @return Address state
     */
    public final AddressType getState()
    {
        return state;
    }

    /**
     * Sets the state of the address.
     * 
     * @param value Address state
     */
    public final void setState(AddressType value)
    {
        state = value;
    }

    /**
     * Indicates whether this address is visible.
     * 
     * @return State of the visible
     */
    public final boolean isVisible()
    {
        return visible;
    }

    /**
     * Sets whether this address is visible.
     * 
     * @param value State of the visible
     */
    public final void setVisible(boolean value)
    {
        visible = value;
    }

    /**
     * Gets author of change.
     * 
     * @return The author
     */
    public final String getAuthor()
    {
        return author;
    }

    /**
     * Sets author of change.
     * 
     * @param value The author
     */
    public final void setAuthor(String value)
    {
        author = value;
    }

    /**
     * Gets date of address.
     * 
     * @return Date of change
     */
    public final String getDate()
    {
        return date;
    }

    /**
     * Sets date of address.
     * 
     * @param value Date of change
     */
    public final void setDate(String value)
    {
        date = value;
    }

    /**
     * Gets the name of address.
     * 
     * @return Name of address
     */
    public final String getTitle()
    {
        return title;
    }

    /**
     * Sets the name of address.
     * 
     * @param value Name of address
     */
    public final void setTitle(String value)
    {
        title = value;
    }

    /**
     * Gets the path of address.
     * 
     * @return The path
     */
    public final String getPath()
    {
        return path;
    }

    /**
     * Sets the path of address.
     * 
     * @param value The path
     */
    public final void setPath(String value)
    {
        path = value;
    }

    /**
     * Gets the label.
     * 
     * @return The label
     */
    public final String getLabel()
    {
        return label;
    }

    /**
     * Sets the label.
     * 
     * @param value The label
     */
    public final void setLabel(String value)
    {
        label = value;
    }

    /**
     * Gets the summary.
     * 
     * @return The summary
     */
    public final String getSummary()
    {
        return summary;
    }

    /**
     * Sets the summary.
     * 
     * @param value The summary
     */
    public final void setSummary(String value)
    {
        summary = value;
    }

    /**
     * Gets the reason.
     * 
     * @return The reason
     */
    public final String getReason()
    {
        return reason;
    }

    /**
     * Sets the reason.
     * 
     * @param value The reason
     */
    public final void setReason(String value)
    {
        reason = value;
    }

    /**
     * Gets the comment.
     * 
     * @return The comment
     */
    public final String getComment()
    {
        return comment;
    }

    /**
     * Sets the comment.
     * 
     * @param value The comment
     */
    public final void setComment(String value)
    {
        comment = value;
    }

    @Override
    public String toString()
    {
        return StringUtils.format(StringDecoder.decode(new byte[] {}), new Object[] { getState(), getAuthor(), getDate(), getComment(), getSummary(), getReason() });
    }

    @Override
    public int hashCode()
    {
        return toString().hashCode();
    }

    /**
     * Indicates whether the current object is equal to another object of the same type.
     * 
     * @param other An object to compare with this object.
     * @return Are equal objects
     */
    public final boolean sameContentAs(PhysicalAddress other)
    {
        if(other == null)
            return false;
        return StringUtils.areEqual(toString(), other.toString());
    }

    @Override
    public boolean equals(Object obj)
    {
        if(obj == null)
            return false;
        if (!BitMask.isInstance(obj, PhysicalAddress.class))
        {
            return false;
        }
        return sameContentAs((PhysicalAddress) obj);
    }

    public int compareContent(PhysicalAddress other)
    {
        if(other == null)
            return 1;
        return StringUtils.compare(toString(), other.toString(), (short) 3);
    }

    @Override
    public int compareTo(Object obj)
    {
        return compareContent(((PhysicalAddress) obj));
    }
}
