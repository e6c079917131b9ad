/*
 * Exposes the product name as nameKey and a read-only AddressList, built once during class
 * initialization from ProductInfo.listName and a key parsed by KeyParser.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.AddressList;
import com.belvovio.comparison.internal.mail.system.security.KeyParser;

public final class Constants
{
    public static final String nameKey = ProductInfo.productName;
    public static final AddressList addressList;
    
    private Constants() {
    }
    
    static {
        addressList = AddressList.create(ProductInfo.listName, KeyParser.parse(StringDecoder.decode(new byte[] {}))).asReadOnly();
    }
}
