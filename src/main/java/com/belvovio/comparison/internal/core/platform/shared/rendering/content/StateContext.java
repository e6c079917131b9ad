package com.belvovio.comparison.internal.core.platform.shared.rendering.content;

/**
 Specifies container for PDF operators graphics state
 ***/
public interface StateContext {
}
