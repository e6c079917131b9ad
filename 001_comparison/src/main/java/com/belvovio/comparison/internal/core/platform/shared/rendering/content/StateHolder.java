/*
 * Implements StateContext by holding the current GraphicsState. getState returns it and setState
 * replaces it by reference. The constructor creates an ItemStore of graphics states and then calls
 * initState to set up the first state.
 */
package com.belvovio.comparison.internal.core.platform.shared.rendering.content;

import com.belvovio.comparison.internal.core.platform.shared.collections.generic.ItemStore;
import com.belvovio.comparison.internal.core.platform.shared.rendering.geometry.GeometryRef;
import com.belvovio.comparison.internal.core.platform.shared.rendering.transforms.MatrixTransform2;

/**
 Defines special state holder for PDF
 ***/
public class StateHolder implements StateContext {
    private ItemStore<GraphicsState> graphicsStates;
    private GraphicsState currentState;
    public final GraphicsState getState() {
        return currentState;
    }
    public final void setState(GraphicsState value) {
        currentState = value;
    }
    
    public StateHolder() {
        graphicsStates = new ItemStore<GraphicsState>();
        initState();
    }
    
    private void initState() {
        // The color state is built before the graphics state and handed over through
        // setColorState, which stores a copy. This local object is therefore not shared with the
        // state.
        ColorState colorState = new ColorState();
        colorState.setAlpha(1f);
        
        setState(new GraphicsState());
        
        // The font matrix starts as (1, 0, 0, 1, 0, 0), replacing the null that the GraphicsState
        // constructor leaves.
        this.getState().setFont(new MatrixTransform2(1f, 0f, 0f, 1f, 0.0f, 0.0f));
        // The default geometry is copied here and copied again by the setter, so the state never
        // holds the object returned by getDefault.
        this.getState().setFillRef(GeometryRef.getDefault().copy());
        this.getState().setStrokeRef(GeometryRef.getDefault().copy());
        this.getState().setColorState(colorState);
    }
}
