/*
 * Declares an empty package-private class used as the element type of PropertyKeyList.
 */
package com.belvovio.comparison.internal.mail;

class PropertyKey
{
}
