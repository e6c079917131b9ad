package com.belvovio.comparison.internal.spreadsheet.model;

/**
 * Represents a reference to a graphical state in a shape.
 * <p>
 * This abstract class extends {@code FormElementBase} and provides a structure
 * for accessing the associated {@link DrawingRef} (reference) and {@link NonVisualDrawingProps}.
 * It also provides a default implementation for getting media associated with the graphical state.
 */
public abstract class GraphicsStateRef extends FormElementBase
{
	/**
	 * Gets the non-visual drawing properties of the graphical state.
	 *
	 * @return the non-visual drawing properties
	 */
	public abstract NonVisualDrawingProps getNonVisualProps();

	/**
	 * Gets the reference to the graphical state.
	 *
	 * @return the {@link DrawingRef} associated with this graphical state
	 */
	public abstract DrawingRef getRef();

	/**
	 * Gets the media associated with the graphical state.
	 * <p>
	 * By default, this method returns {@code null}. Subclasses can override this to provide media-specific behavior.
	 *
	 * @return the media associated with this graphical state, or {@code null} if there is none
	 */
	public MediaShape getMedia()
	{
		// Callers must handle null, since that is what this class returns when a subclass does not
		// override getMedia.
		return null;
	}
}
