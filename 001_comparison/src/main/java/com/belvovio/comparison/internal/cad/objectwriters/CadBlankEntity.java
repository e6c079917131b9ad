package com.belvovio.comparison.internal.cad.objectwriters;

/**
 * Represents empty entity
 */
public class CadBlankEntity extends CadDocumentBuilder {
}
