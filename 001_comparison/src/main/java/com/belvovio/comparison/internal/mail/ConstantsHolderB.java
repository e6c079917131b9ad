/*
 * Subclass of ConstantsHolderA that adds no members and inherits keyF and keyG.
 */
package com.belvovio.comparison.internal.mail;

class ConstantsHolderB extends ConstantsHolderA
{
}
