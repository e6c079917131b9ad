package com.belvovio.comparison.internal.fields;

/**
 * Subclasses decide how the bytes at offset are read into the project.
 */
abstract class FieldProcessor
{
	// Processes a field value in the given project model
	public abstract void process(ProjectModel project, byte[] data, int offset);
}
