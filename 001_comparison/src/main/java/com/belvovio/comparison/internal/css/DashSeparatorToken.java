/*
 * Passes the '-' character to CharSeparatorBase as this token's separator.
 */
package com.belvovio.comparison.internal.css;

final class DashSeparatorToken extends CharSeparatorBase
{
    DashSeparatorToken()
    {
        super('-');
    }
}
