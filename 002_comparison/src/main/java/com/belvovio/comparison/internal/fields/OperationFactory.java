/*
 * Maps integer type codes to Slot objects that write or read values on a ProjectModel. Handlers
 * are installed with setKeyNode and converters with setValueNode. On their normal path, handlers
 * and converters first push a ForwardingAction over the model's view state and call finish on that
 * view state when done. The start and end coordinate slots share the model's flag. Together with
 * root-task properties abProperty12 and abProperty13, that flag decides which coordinate is
 * mirrored to the root task.
 */
package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.core.project.fields.runtime.system.CellAnchor;
import com.belvovio.comparison.internal.core.project.fields.runtime.system.Coordinate;
import com.belvovio.comparison.internal.core.project.fields.runtime.system.DoubleParser;
import com.belvovio.comparison.internal.core.project.fields.runtime.system.StringUtils;

/**
 * Provides a factory for creating field operations.
 */
class OperationFactory extends HandlerBase<Integer> {
    public OperationFactory(final StateHandler stateHandler) {
        super(stateHandler);
    }

    /**
     * Codes not listed fall through with no default, so the method returns null for them. Unboxing
     * makes a null type throw NullPointerException.
     */
    public Copyable createOperation(final Integer type) {
        Copyable operation = null;
        switch (type) {
            case 64:
                operation = createTextOp();
                break;
            case 13:
                operation = createSetValueOp();
                break;
            case 12:
                operation = createBooleanFlagOp();
                break;
            case 14:
                operation = createInvertedFlagOp();
                break;
            case 30:
                operation = createOffsetXOp();
                break;
            case 31:
                operation = createOffsetYOp();
                break;
        }

        return operation;
    }

    /**
     * Creates a slot that sets and gets the text value.
     *
     * @return The slot.
     */
    private Copyable createTextOp() {
        // Text is the only slot here that has both a writing handler and a reading converter.
        Slot<ProjectModel, String, String> slot = new Slot<ProjectModel, String, String>();
        slot.setKeyNode(new Handler<ProjectModel, String>() {
            public void setTextValue(final ProjectModel line, final String value) {
                line.pushAction(new ForwardingAction(line.getViewState()));
                // The value is written both to the model and to the root task's stringProperty2,
                // so the converter below can fall back to the root task copy.
                line.setValue(PropertyKeys.text, value);
                line.getRootTask().store(PropertyKeys2.stringProperty2, value);
                line.getViewState().finish();
            }

            @Override
            public void handle(final ProjectModel pr, final String data) {
                setTextValue(pr, data);
            }
        });
        slot.setValueNode(new Converter<ProjectModel, String>() {
            public String computeText(final ProjectModel line) {
                line.pushAction(new ForwardingAction(line.getViewState()));
                String value = line.getValue(PropertyKeys.text);
                // Lookup order is the model's text, then the root task's stringProperty2, then the
                // decoded default string. The last step is used only when both earlier values are
                // empty.
                if (StringUtils.isEmpty(value)) {
                    value = line.getRootTask().load(PropertyKeys2.stringProperty2);
                }

                if (StringUtils.isEmpty(value)) {
                    value = XorStringDecoder.decode(new byte[] {});
                }

                line.getViewState().finish();
                return value;
            }

            @Override
            public String apply(final ProjectModel line) {
                return computeText(line);
            }
        });
        return slot;
    }

    /**
     * Creates a slot that sets the start coordinate.
     *
     * @return The slot.
     */
    private Copyable createSetValueOp() {
        // Only a key node is set, so this slot writes the start coordinate and supplies no reader.
        Slot<ProjectModel, Coordinate, Double> slot = new Slot<ProjectModel, Coordinate, Double>();
        slot.setKeyNode(new Handler<ProjectModel, Coordinate>() {

            public void applyTo(ProjectModel model, Coordinate value) {
                model.pushAction(new ForwardingAction(
                    model.
                        getViewState()));

                // If no unit has been provided with the value, then process it.
                if ((CellAnchor.hasFlag(value.getUnit(), CellAnchor.NONE))) {
                    // A start coordinate without a unit takes the negated unit of the model's
                    // defaultStart value. copyTo writes this back into the caller's coordinate
                    // object.
                    value.withValue(model.
                        getValue(PropertyKeys.defaultStart).getUnit().
                        negate()).copyTo(value);
                }
                // Re-apply the appropriate property as part of the context.
                model.setValue(PropertyKeys.startCoordinate, value.copy());

                // The model already holds the new start coordinate when this check throws
                // LinkStateException for a missing root task.
                if (model.getRootTask() == null) {
                    throw new LinkStateException(
                        XorStringDecoder.decode(new byte[] {}));
                }

                // With the flag true, the start is mirrored into the root task's abProperty12. The
                // model's end is then reloaded from abProperty13, the property that the end slot
                // writes only while the flag is false. Both root task calls run after finish.
                if (model.getValue(PropertyKeys.flag).getValue()) {
                    model.getViewState().finish();
                    model.
                        getRootTask().
                        store(PropertyKeys2.abProperty12, value.copy());

                    model.
                        setValue(PropertyKeys.endCoordinate,
                                 model.getRootTask().
                                 load(PropertyKeys2.abProperty13).copy());
                } else {
                    model.getViewState().finish();
                }
            }

			@Override
			public void handle(ProjectModel t, Coordinate u) {
				applyTo(t, u);
			}

        });
        return slot;
    }

    /**
     * Creates a slot that sets the end coordinate.
     *
     * @return The slot.
     */
    private Copyable createInvertedFlagOp() {
        // This is the end-coordinate counterpart of code 13: it stores the end in the model and
        // mirrors it to the root task only when the flag is false.
        Slot<ProjectModel, Coordinate, Double> slot = new Slot<ProjectModel, Coordinate, Double>();
        slot.setKeyNode(new Handler<ProjectModel, Coordinate>() {

            public void applyTo(ProjectModel model, Coordinate value) {
                model.pushAction(new ForwardingAction(
                    model.
                        getViewState()));

                // If no unit has been provided with the value, then process it.
                if ((CellAnchor.hasFlag(value.getUnit(), CellAnchor.NONE))) {
                    // An end coordinate without a unit takes the negated unit of the model's
                    // defaultEnd value, written back into the caller's object.
                    value.withValue(model.
                        getValue(PropertyKeys.defaultEnd).getUnit().
                        negate()).copyTo(value);
                }
                // Re-apply the appropriate property as part of the context.
                model.setValue(PropertyKeys.endCoordinate, value.copy());

                if (model.getRootTask() == null) {
                    throw new LinkStateException(
                        XorStringDecoder.decode(new byte[] {}));
                }

                // The test is inverted against the start slot. Here the root task's abProperty13
                // is updated only while the flag is false.
                if (!model.getValue(PropertyKeys.flag).getValue()) {
                    model.getViewState().finish();
                    model.
                        getRootTask().
                        store(PropertyKeys2.abProperty13, value.copy());

                } else
                    model.getViewState().finish();

            }

			@Override
			public void handle(ProjectModel t, Coordinate u) {
				applyTo(t, u);
			}

        });
        return slot;
    }

    /**
     * Creates a slot that sets the flag value.
     *
     * @return The slot.
     */
    private Copyable createBooleanFlagOp() {
        // The model's flag comes from getFlag(), while the root task's integerProperty70 depends
        // on getValue(): 0 when it is true and 1 when it is false.
        Slot<ProjectModel, BooleanValue, Double> slot = new Slot<ProjectModel, BooleanValue, Double>();
        slot.setKeyNode(new Handler<ProjectModel, BooleanValue>() {
            @Override
            public void handle(final ProjectModel model, final BooleanValue flag) {
                model.pushAction(new ForwardingAction(model.getViewState()));
                model.setValue(PropertyKeys.flag, flag.getFlag());
                if (flag.getValue()) {
                    model.getRootTask().store(PropertyKeys2.integerProperty70, 0);
                } else {
                    model.getRootTask().store(PropertyKeys2.integerProperty70, 1);
                }

                model.getViewState().finish();
            }
        });
        return slot;
    }

    /**
     * Creates a slot that reads offset X.
     *
     * @return The slot.
     */
    private Copyable createOffsetXOp() {
        // Read-only slot. An offsetX value that DoubleParser.isInvalid rejects is reported as 0,
        // and the double is boxed to Double on return.
        Slot<ProjectModel, Double, Double> slot = new Slot<ProjectModel, Double, Double>();
        slot.setValueNode(new Converter<ProjectModel, Double>() {
            public Double readDouble(final ProjectModel model) {
                model.pushAction(new ForwardingAction(model.getViewState()));
                double result;
                result = model.getValue(PropertyKeys.offsetX);
                if (DoubleParser.isInvalid(result)) {
                    result = 0;
                }

                model.getViewState().finish();
                return result;
            }

			@Override
			public Double apply(ProjectModel t) {
				return readDouble(t);
			}

        });
        return slot;
    }

    /**
     * Creates a slot that reads offset Y.
     *
     * @return The slot.
     */
    private Copyable createOffsetYOp() {
        // Same as the offset X slot, but it reads offsetY, with 0 replacing values that
        // DoubleParser.isInvalid rejects.
        Slot<ProjectModel, Double, Double> slot = new Slot<ProjectModel, Double, Double>();
        slot.setValueNode(new Converter<ProjectModel, Double>() {
            public Double readDouble(final ProjectModel model) {
                model.pushAction(new ForwardingAction(model.getViewState()));
                double result;
                result = model.getValue(PropertyKeys.offsetY);
                if (DoubleParser.isInvalid(result)) {
                    result = 0;
                }

                model.getViewState().finish();
                return result;
            }

			@Override
			public Double apply(ProjectModel t) {
				return readDouble(t);
			}

        });
        return slot;
    }
}
