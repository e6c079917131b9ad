// Stand-in for the presentation engine's slide (stands nowhere in the tree): its shapes, its
// controls and its animation lists; a slide read from a file can be drawn.
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.slides.SlideImage;
import org.apache.poi.sl.usermodel.Slide;

import java.awt.Dimension;
import java.io.Serializable;

public class mk implements tn, Serializable {
    private final lY.Shapes shapes = new lY.Shapes();
    private final EngineList<gm> controls = new EngineList<gm>();
    private final Timeline timeline = new Timeline();
    transient lk presentation;
    transient Slide<?, ?> poiSlide;

    public lY.Shapes lQH() {
        return shapes;
    }

    public lY.Shapes getShapes() {
        return shapes;
    }

    public EngineList<gm> lQI() {
        return controls;
    }

    public Timeline lQN() {
        return timeline;
    }

    /** The 1-based number of the slide in its presentation, or 0 outside one. */
    public int mop() {
        return presentation == null ? 0 : presentation.mmE().items.indexOf(this) + 1;
    }

    @Override
    public lk lPe() {
        return presentation;
    }

    /** A picture of the slide at the given size. */
    public SlideImage getThumbnail(Dimension size) {
        return new SlideImage(PoiSlides.draw(this, size));
    }

    /** The animation sequences of a slide; the stand-in reads no animations. */
    public static class Timeline implements Serializable {
        private final EngineList<Object> mainSequence = new EngineList<Object>();
        private final EngineList<Object> interactiveSequences = new EngineList<Object>();

        public EngineList<Object> lML() {
            return mainSequence;
        }

        public EngineList<Object> lMK() {
            return interactiveSequences;
        }
    }
}
