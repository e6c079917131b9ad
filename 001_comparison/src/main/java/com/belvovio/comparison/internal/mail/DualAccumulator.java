package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.AddressList;
import com.belvovio.comparison.internal.mail.runtime.lang.StringUtils;
import com.belvovio.comparison.internal.mail.runtime.util.BitMask;

public class DualAccumulator
{
    // region Fields
    private AddressList first = new AddressList();
    private AddressList second = new AddressList();
    // endregion

    // region Methods
    /**
     * Copies the given value into the first field
     * @param target The value to copy
     */
    void mergeFirstInto(AddressList target)
    {
        target.cloneTo(this.first);
    }

    /**
     * Copies the given value into the second field
     * @param target The value to copy
     */
    void mergeSecondInto(AddressList target)
    {
        target.cloneTo(this.second);
    }

    /**
     * Returns a string that represents the current object
     * @return A string that represents the current object
     */
    @Override
    public String toString()
    {
        return StringUtils.format(StringDecoder.decode(new byte[] {}), new Object[] {BitMask.box(this.first), BitMask.box(this.second)});
    }
    // endregion
}
