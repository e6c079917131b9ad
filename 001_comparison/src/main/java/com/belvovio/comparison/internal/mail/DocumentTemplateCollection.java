/*
 * Binds GenericBase to PackageDocumentTemplate and adds no members of its own.
 */
package com.belvovio.comparison.internal.mail;

class DocumentTemplateCollection
        extends GenericBase<PackageDocumentTemplate>
{
}
