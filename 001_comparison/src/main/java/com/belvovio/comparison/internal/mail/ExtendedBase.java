/*
 * Subclass of GuArray that declares no members of its own.
 */
package com.belvovio.comparison.internal.mail;

class ExtendedBase extends GuArray
{
}
