/*
 * Holds start and end AddressList values, each starting as a new instance.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.AddressList;

public final class DatePair {

    private AddressList startDate = new AddressList();
    private AddressList endDate = new AddressList();

}
