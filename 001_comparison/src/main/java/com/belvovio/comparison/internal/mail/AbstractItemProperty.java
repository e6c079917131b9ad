/*
 * Declares an abstract subclass of SubjectBodyItemBase that adds no members of its own.
 */
package com.belvovio.comparison.internal.mail;

abstract class AbstractItemProperty extends SubjectBodyItemBase
{
}
