/*
 * Holds a line's fill settings. These are four sub-format objects plus a LineFillState created on
 * demand, which stores fill type, dash style and visibility. initialize wires each sub-format's
 * formatChanged event to notifyChanged, so an edit in any of them raises this object's
 * lineChangedEvent. Without state, the getters return defaults: -1, invisible, transparent and
 * version 1. Setters call ensureStateFor with the default and the new value, and write only if
 * state exists afterwards. fillChangedEvent fires only when the fill type actually changes.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.c.a.s.core.holder.EventHolder;
import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;

/**
 * Represents an implementation of line format.
 */
public final class LineFormat3 extends StyleBase2 implements LineFormat2 {
    /**
     * This LayoutManager acts as the solid fill and is returned by getSolidFillFormat.
     */
    private LayoutManager solidFill;
    private BorderFormat fillFormat;
    private PictureFillFormat pictureFill;
    private PatternFormat groupFill;

    LineFormat3(ChartContext parent) {
        super(parent);
    }

    @Override
    void initialize() {
        // createState hands these four fields to LineFillState, so they must be assigned before
        // state is created.
        fillFormat = new BorderFormat(this, 7);
        solidFill = new LayoutManager(this);
        pictureFill = new PictureFillFormat(this);
        groupFill = new PatternFormat(this);

        // All four handlers only forward to notifyChanged, and each getDelegateId returns the same
        // identifier.
        fillFormat.formatChanged.add(new FillFormatChangedHandler() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.LineFillFormat.OnLineFillFormatChanged()";
            }

            @Override
            public void invoke() {
                notifyChanged();
            }
        });

        solidFill.formatChanged.add(new ResettableBase() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.LineFillFormat.OnLineFillFormatChanged()";
            }

            @Override
            public void reset() {
                notifyChanged();
            }
        });

        pictureFill.formatChanged.add(new StepBaseAlt() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.LineFillFormat.OnLineFillFormatChanged()";
            }

            @Override
            public void process() {
                notifyChanged();
            }
        });

        groupFill.formatChanged.add(new PatternChangedHandler() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.LineFillFormat.OnLineFillFormatChanged()";
            }

            @Override
            public void invoke() {
                notifyChanged();
            }
        });
    }

    @Override
    Object createState() {
        return new LineFillState(fillFormat, solidFill, pictureFill, groupFill);
    }

    final LineFillState getState() {
        return (LineFillState) getStateObject();
    }

    @Override
    public long getVersion() {
        // Version 1 denotes a line that has no state yet; after that the number comes from
        // LineFillState.
        if (!hasState()) return 1;

        return getState().getVersion();
    }

    /**
     * Represents type of the fill style.
     */
    @Override
    public final byte getFillType() {
        if (hasState()) {
            return getState().getFillType();
        }

        return -1;
    }

    @Override
    public final void setFillType(byte value) {
        // Values 4 and 5 are rejected; within this class, 4 can be set only through setSolidFill.
        if (value == 4 || value == 5) {
            throw new DuplicateElementException(
                    "LineFillFormat.FillType cannot be FillType.Picture or FillType.Group.");
        }

        ensureStateFor((byte) -1, value);

        if (hasState()) {
            // Setting the current type again does nothing, so with type 1 already set, a second
            // setFillType(1) fires no event.
            if (getState().getFillType() != value) {
                getState().setFillType(value);
                notifyChanged();

                if (onFillChanged != null) {
                    onFillChanged.invoke();
                }
            }
        }
    }

    /**
     * Sets the fill type to 4, which the public setter rejects.
     */
    final void setSolidFill() {
        ensureStateFor((byte) -1, (byte) 4);
        if (hasState()) {
            // Same change check as setFillType, so repeated calls raise neither event again.
            if (getState().getFillType() != 4) {
                getState().setFillType((byte) 4);
                notifyChanged();

                if (onFillChanged != null) {
                    onFillChanged.invoke();
                }
            }
        }
    }

    /**
     * Represents the dash style of the line.
     */
    @Override
    public final byte getDashStyle() {
        if (hasState()) {
            return getState().getDashStyle();
        }

        return -1;
    }

    @Override
    public final void setDashStyle(byte value) {
        ensureStateFor((byte) -1, value);

        if (hasState()) {
            // Unlike the fill type, the dash style is written and announced even when the value is
            // unchanged.
            getState().setDashStyle(value);
            notifyChanged();
        }
    }

    /**
     * Gets full color fill parameters.
     */
    @Override
    public final ColorFill getFillFormat() {
        // The same sub-format instance is returned on every call; callers edit it in place, and
        // its formatChanged handler propagates the change.
        checkAccess();
        return fillFormat;
    }

    /**
     * Represents picture fill settings.
     */
    @Override
    public final PictureFill getPictureFormat() {
        checkAccess();
        return pictureFill;
    }

    /**
     * Represents group fill settings.
     */
    @Override
    public final PatternFill getGroupFormat() {
        checkAccess();
        return groupFill;
    }

    /**
     * Gets a value indicating whether the line is visible.
     */
    final boolean isVisible() {
        if (hasState()) {
            return getState().isVisible();
        }

        return false;
    }

    /**
     * Gets a value indicating whether lineFormat is transparent.
     */
    final boolean isTransparent() {
        if (hasState()) {
            return getState().isTransparent();
        }

        return true;
    }

    /**
     * Clears the line fill.
     */
    final void clearFill() {
        ensureState();
        getState().clear();
    }

    /**
     * Copies without raising lineChangedEvent, whereas the FillFormat3 overload notifies
     * afterwards.
     */
    final void copyFrom(LineFormat2 lineFillFormat) {
        ensureState();
        getState().copyFrom(lineFillFormat);
    }

    final void copyFrom(FillFormat3 shapeFormat) {
        ensureState();
        getState().copyFrom(shapeFormat);
        notifyChanged();
    }

    final void notifyChanged() {
        // Fires only if the dispatcher has been assigned and at least one handler is registered.
        if (lineChangedHandler != null
                && !lineChangedEvent.isEmpty()) {
            lineChangedHandler.invoke();
        }
    }

    /**
     * The holder's instance initializer assigns lineChangedHandler as a dispatcher that calls each
     * non-null registered handler in order.
     */
    final EventHolder<LineChangedHandler> lineChangedEvent = new EventHolder<LineChangedHandler>() {
        {
            lineChangedHandler = new LineChangedHandler() {
                @Override
                public void invoke() {
                    for (LineChangedHandler ni : handlers) {
                        if (ni != null) {
                            ni.invoke();
                        }
                    }
                }
            };
        }
    };

    /**
     * Declared without an initializer so the value assigned while lineChangedEvent is built
     * survives, because Java runs field initializers in declaration order and an explicit
     * initializer here would reset it.
     */
    private LineChangedHandler lineChangedHandler;

    /**
     * Assigned by the fillChangedEvent initializer below; like lineChangedHandler, it has no
     * initializer of its own.
     */
    private ImageNode onFillChanged;

    final EventHolder<ImageNode> fillChangedEvent = new EventHolder<ImageNode>() {
        {
            onFillChanged = new ImageNode() {
                @Override
                public void invoke() {
                    for (ImageNode si : handlers) {
                        if (si != null) {
                            si.invoke();
                        }
                    }
                }
            };
        }
    };

    final SolidFill getSolidFillFormat() {
        checkAccess();
        return solidFill;
    }
}
