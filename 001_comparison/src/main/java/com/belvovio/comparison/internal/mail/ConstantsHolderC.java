/*
 * Another subclass of ConstantsHolderA that adds no members and inherits keyF and keyG.
 */
package com.belvovio.comparison.internal.mail;

class ConstantsHolderC extends ConstantsHolderA
{
}
