package com.belvovio.comparison.internal.mapping;

/**
 * Represents a node in the document structure hierarchy.
 */
public class DocumentNode extends BaseNode
{
}
