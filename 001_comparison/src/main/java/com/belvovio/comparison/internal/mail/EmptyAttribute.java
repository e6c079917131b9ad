/*
 * Attribute type that adds nothing to AttributeBase.
 */
package com.belvovio.comparison.internal.mail;

class EmptyAttribute extends AttributeBase
{
}
