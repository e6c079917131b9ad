/*
 * Binds GenericBase to FileNameHelper and adds no members of its own.
 */
package com.belvovio.comparison.internal.mail;

class FileNameHelperCollection extends GenericBase<FileNameHelper>
{
}
