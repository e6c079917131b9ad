package com.belvovio.comparison.internal.shapes;

public class SlideAnimationHelper extends SlideHelperBase

{

    /// <summary>
    /// Initializes a new instance of the <see cref="SlideAnimationHelper"/> class.
    /// </summary>
    /// <param name="slide">The slide.</param>
    SlideAnimationHelper(Slide slide) {
        super(slide);
    }

    /// <summary>
    /// Gets the animation.
    /// </summary>
    @Override
    AnimationTimeline getAnimation() {
        // The owner must be a Slide, or the cast throws ClassCastException.
        return ((Slide) this.getOwner()).getTimeline();
    }
}
