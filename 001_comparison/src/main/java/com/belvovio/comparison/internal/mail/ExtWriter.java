/*
 * Inherits everything from ConstantsHolderA and declares no members of its own.
 */
package com.belvovio.comparison.internal.mail;

class ExtWriter extends ConstantsHolderA {
}
