package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.mail.core.lang.SerializableType;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils;
import com.belvovio.comparison.internal.mail.core.util.BitMask;
import com.belvovio.comparison.internal.enumsupport.AddressList;

import java.util.Date;

/**
 * Represents an event in a customer’s relationship with a contact.
 * 
 */
@SerializableType
public class CustomerEvent implements Comparable<CustomerEvent>
{
    /**
     * Contains the category of the customer event.
     */
    private EventCategory category;

    /**
     * Contains the date of the customer event.
     */
    private AddressList dateHolder = new AddressList();

    /**
     * Gets the category of the customer event.
     * 
     * @return The category.
     */
    public final EventCategory getCategory()
    {
        return category;
    }

    /**
     * Sets the category of the customer event.
     * 
     * @param value The category.
     */
    public final void setCategory(EventCategory value)
    {
        category = value;
    }

    /**
     * Gets the date of the customer event.
     * 
     * @return The date.
     */
    public final Date getDate()
    {
        return AddressList.toDate(getDateHolder());
    }

    AddressList getDateHolder()
    {
        return dateHolder;
    }

    /**
     * Sets the date of the customer event.
     * 
     * @param value The date.
     */
    public final void setDate(Date value)
    {
        copyDateTo(AddressList.fromDate(value));
    }

    void copyDateTo(AddressList value)
    {
        value.copyTo(dateHolder);
    }

    /**
     * Returns an instance of the CustomerEvent class as a string.
     * 
     * @return An a string description of the CustomerEvent instance.
     */
    @Override
    public String toString()
    {
        return StringUtils.format(StringDecoder.decode(new byte[]{}), new Object[]
        { getCategory(), BitMask.toObject(getDateHolder())
        });
    }

    /**
     * Retrieves the hashcode of an instance of the CustomerEvent class.
     * 
     * @return A hash value.
     */
    @Override
    public int hashCode()
    {
        return getDateHolder().hashCode();
    }

    public final int hashCode(CustomerEvent obj)
    {
        if (obj == null)
        {
            throw new NullArgumentException("Parameter can not be null");
        }

        return obj.hashCode();
    }

    /**
     * Compares a CustomerEvent instance to a supplied object.
     * 
     * @param obj
     *            An object to compare to the CustomerEvent instance.
     * @return <b>true</b> if the CustomerEvent instance and the
     *         supplied object are equal; otherwise, <b>false</b>.
     */
    @Override
    public boolean equals(Object obj)
    {
        if (obj == null)
        {
            return false;
        }

        if (!BitMask.isInstanceOf(obj, CustomerEvent.class))
        {
            return false;
        }

        return equals((CustomerEvent)obj);
    }

    /**
     * Compares a CustomerEvent instance to a supplied CustomerEvent instance.
     * 
     * @param obj
     *            A CustomerEvent instance to compare to the current instance.
     * @return <b>true</b> if the current instance and the supplied
     *         instance are equal; otherwise, <b>false</b>.
     */
    public final boolean equals(CustomerEvent obj)
    {
        if (obj == null)
        {
            return false;
        }

        return StringUtils.equals(this.toString(), obj.toString());
    }

    public final boolean equals(CustomerEvent x, CustomerEvent y)
    {
        if (x == null && y == null) // both are null references
        {
            return true;
        }

        if (x == null || y == null) // only one is a null reference
        {
            return false;
        }

        return x.equals(y);
    }

    public static boolean op_Equality(CustomerEvent x, CustomerEvent y)
    {
        if (x == null && y == null) // both are null references
        {
            return true;
        }

        if (x == null || y == null) // only one is a null reference
        {
            return false;
        }

        return x.equals(y);
    }

    public static boolean op_Inequality(CustomerEvent x, CustomerEvent y)
    {
        return !op_Equality(x, y);
    }

    /**
     * Compares the current instance of CustomerEvent with another instance of CustomerEvent
     * 
     * @param value
     *            The value to be compared
     * @return A signed number indicating the relative values of the instances.
     *         Less than zero: The current instance precedes the object specified by the CompareTo method in the sort order.
     *         Zero This current instance occurs in the same position in the sort order as the object specified by the CompareTo method.
     *         Greater than zero This current instance follows the object specified by the CompareTo method in the sort order.
     */
    @Override
    public int compareTo(CustomerEvent value)
    {
        if (value == null)
        {
            return 1;
        }

        return AddressList.compare(getDateHolder().getTicks(), value.getDateHolder().getTicks());
    }
}
