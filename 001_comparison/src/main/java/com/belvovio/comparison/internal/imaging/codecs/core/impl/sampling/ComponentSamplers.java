/*
 * Picks a ShortFilter for each scan component to reduce it to its own sampling density. Components
 * matching the frame header's getReserved() and getWidth() factors get a no-op, those at half
 * horizontal resolution get HorizontalDownsampler, and those at half in both directions get
 * QuarterDownsampler. Filters are stored by the component's position in activeComponents, and
 * getSampler takes that position, not a component id.
 */
package com.belvovio.comparison.internal.imaging.codecs.core.impl.sampling;

import com.belvovio.comparison.internal.imaging.codecs.core.errors.formats.ImageLoadException;
import com.belvovio.comparison.internal.imaging.codecs.core.impl.exceptions.OverflowException2;
import com.belvovio.comparison.internal.c.a.cd.f.render2.ColorComponent;
import com.belvovio.comparison.internal.c.a.cd.f.render2.JpegFrameHeader;

public class ComponentSamplers {

    /**
     * One entry per active component, in the same order.
     */
    private final ShortFilter[] samplers;

    /**
     * Creates an instance providing access to the sample filters to apply.
     *
     * @param activeComponents The current components.
     * @param frameHeader      The frame header.
     */
    public ComponentSamplers(int[] activeComponents, JpegFrameHeader frameHeader) {
        int componentCount = activeComponents.length;
        int maxHorizontalSampling = frameHeader.getReserved();
        int maxVerticalSampling = frameHeader.getWidth();

        samplers = new ShortFilter[componentCount];
        for (int i = 0; i < componentCount; i++) {
            ColorComponent comp = frameHeader.getComponents()[activeComponents[i]];

            if ((comp.getHorizontalSampling() & 0xFF) == maxHorizontalSampling
                    && (comp.getVerticalSampling() & 0xFF) == maxVerticalSampling) {
                samplers[i] = new NoOpShortFilter();
            } else if ((comp.getHorizontalSampling() & 0xFF) * 2 == maxHorizontalSampling
                    && (comp.getVerticalSampling() & 0xFF) == maxVerticalSampling) {
                samplers[i] = new HorizontalDownsampler();
            } else if ((comp.getHorizontalSampling() & 0xFF) * 2 == maxHorizontalSampling
                    && (comp.getVerticalSampling() & 0xFF) * 2 == maxVerticalSampling) {
                samplers[i] = new QuarterDownsampler();
            } else {
                throw new ImageLoadException("Component configuration", new OverflowException2("Jpeg component configuration not supported."));
            }
        }
    }

    public final ShortFilter getSampler(int id) {
        // An index outside 0 to count - 1 throws ArrayIndexOutOfBoundsException.
        return samplers[id];
    }

}
