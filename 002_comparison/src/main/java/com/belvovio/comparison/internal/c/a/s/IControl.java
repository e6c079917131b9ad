package com.belvovio.comparison.internal.c.a.s;

import java.util.UUID;

/**
 * Represents an ActiveX control.
 */
public interface IControl
        extends ISlideComponent {
    /**
     * Represents a name of the Frame
     *
     * @return
     */
    String getName();

    /**
     * Represents a name of the frame
     *
     * @param value
     */
    void setName(String value);

    /**
     * Represents a class identifier
     *
     * @return
     */
    UUID getClassId();

    /**
     * Represents substitute Png image if control cannot be shown
     *
     * @return
     */
    IPictureFillFormat getSubstitutePictureFormat();

    /**
     * Location of the control
     *
     * @return
     */
    IShapeFrame getFrame();

    /**
     * Location of the control
     *
     * @param value
     */
    void setFrame(IShapeFrame value);

    /**
     * Returns list of ActiveX properties.
     *
     * @return
     */
    IControlPropertiesCollection getProperties();
}
