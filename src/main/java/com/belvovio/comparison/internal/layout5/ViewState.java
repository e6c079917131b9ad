package com.belvovio.comparison.internal.layout5;

/// <summary>
/// Represents a view state of a section of a shape.
/// </summary>
public class ViewState {
    /// <summary>
    /// Initializes a new instance of the <see cref="ViewState"/> class.
    /// </summary>
    public ViewState() {
        setStartPage(-1);
        setEndPage(0);
        setVisible(true);
    }

    /// <summary>
    /// Makes a copy of the start page, end page and auto-size state.
    /// </summary>
    /// <returns>A copy of the instance.</returns>
    final ViewState copy() {
        ViewState result = new ViewState();

        result.setStartPage(getStartPage());
        result.setEndPage(getEndPage());
        result.setAutoSize(isAutoSize());

        return result;
    }

    /// <summary>
    /// Shows an automatically adjusted size of a public section of a shape.
    /// </summary>
    private boolean autoSize;

    /// <summary>
    /// Gets an automatically adjusted size of a public section of a shape.
    /// </summary>
    /// <returns>An automatically adjusted size of a public section of a shape.</returns>
    public final boolean isAutoSize() {
        return autoSize;
    }

    /// <summary>
    /// Sets an automatically adjusted size of a public section of a shape.
    /// </summary>
    public final void setAutoSize(boolean value) {
        autoSize = value;
    }


    /// <summary>
    /// Stores an initial page of a shape section linked to the shape.
    /// </summary>
    private int startPage;

    /// <summary>
    /// Gets an initial page of a shape section linked to the shape.
    /// </summary>
    /// <returns>An initial page of a shape section linked to the shape.</returns>
    public final int getStartPage() {
        return startPage;
    }

    /// <summary>
    /// Sets an initial page of a shape section linked to the shape.
    /// </summary>
    public final void setStartPage(int value) {
        startPage = value;
    }

    /// <summary>
    /// The visibility flag.
    /// </summary>
    private boolean visible;

    /// <summary>
    /// Gets the visibility flag.
    /// </summary>
    /// <returns>True if visible; otherwise false.</returns>
    public final boolean isVisible() {
        return visible;
    }

    /// <summary>
    /// Sets the visibility flag.
    /// </summary>
    public final void setVisible(boolean value) {
        visible = value;
    }

    /// <summary>
    /// Stores an end page of a shape section linked to a shape.
    /// </summary>
    private int endPage;

    /// <summary>
    /// Gets an end page of a shape section linked to a shape.
    /// </summary>
    /// <returns>An end page of a shape section linked to a shape.</returns>
    public final int getEndPage() {
        return endPage;
    }

    /// <summary>
    /// Sets an end page of a shape section linked to a shape.
    /// </summary>
    public final void setEndPage(int value) {
        endPage = value;
    }


}
