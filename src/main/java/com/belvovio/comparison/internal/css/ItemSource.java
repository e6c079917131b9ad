/*
 * Declares one accessor that yields a change event and may throw.
 */
package com.belvovio.comparison.internal.css;

interface ItemSource
{
    ChangeEvent getContent() throws Exception;
}
