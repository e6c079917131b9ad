/*
 * Abstract subclass of ContactItemBase that declares no members of its own.
 */
package com.belvovio.comparison.internal.mail;

abstract class SubjectBodyItemBase extends ContactItemBase {
}
