/*
 * Exposes product and version strings as constants; both version fields use the same token.
 */
package com.belvovio.comparison.internal.fields;

public class ProductInfo
{
    public static final String PRODUCT = StringTokens.joinedToken;
    public static final String FILE_VERSION = StringTokens.fourthToken;
    public static final String ASSEMBLY_VERSION = StringTokens.fourthToken;
}
