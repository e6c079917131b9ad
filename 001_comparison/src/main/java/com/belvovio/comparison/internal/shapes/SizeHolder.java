package com.belvovio.comparison.internal.shapes;

// Specifies an element with a size.
public interface SizeHolder extends ElementSet
{
    // Gets or sets the size.
	int getSize();
    void setSize(int value);
}
