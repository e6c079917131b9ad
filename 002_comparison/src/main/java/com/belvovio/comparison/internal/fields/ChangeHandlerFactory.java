/*
 * Turns a numeric field code into a Slot whose handler hands a ResourceAssignment and that field's
 * value on to the StateHandler owner kept by HandlerBase, with one owner callback per code. Each
 * createHandler call builds a new Slot and a new anonymous Handler, and codes with no case leave
 * the result null. The value type each handler takes is the value class TypeCodeTable declares for
 * the same code, so code 47 takes a Double like numberCode47 and code 9 a RectangleValue like
 * objectCode9. Integer and Double values are unboxed before the call, while object values pass
 * through as received.
 */
package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.fields.support.lang.Coordinate;
import com.belvovio.comparison.internal.fields.support.lang.Geometry;

/**
 * The Integer type argument fits the Integer field codes that createHandler switches on; the only
 * state is the inherited owner.
 */
class ChangeHandlerFactory extends HandlerBase<Integer> {

    /**
     * Handlers read ChangeHandlerFactory.this.owner when they fire, not when they are built, so
     * they reach whatever owner the field holds at that moment.
     */
    public ChangeHandlerFactory(StateHandler owner) {
        super(owner);
    }

    // Builds a slot forwarding values of the given field code to the owner; null for codes without a handler.
    public Copyable createHandler(Integer fieldID) {
        // Left null unless a case assigns it, which is how a code with no case yields null.
        Slot<Integer, ? extends Object> result = null;

        // Switching on the boxed fieldID unboxes it, so a null code throws NullPointerException
        // here instead of returning null.
        switch (fieldID) {
            // Code 4 matches integerCode4; the Integer is unboxed with intValue, so a null value
            // throws NullPointerException before onElementIntC is reached.
            case 4: {
                Slot<Integer, ResourceAssignment> s = new Slot<Integer, ResourceAssignment>();
                s.setKeyNode(new Handler<ResourceAssignment, Integer>() {

                    @Override
                    public void handle(ResourceAssignment arg0, Integer value) {
                        ChangeHandlerFactory.this.owner.onElementIntC(arg0, value.intValue());
                    }

                });
                result = s;
                break;
            }

            // Code 5 matches nodeKindCode5, and its Geometry goes to the owner as received, null
            // included.
            case 5: {
                Slot<Integer, ResourceAssignment> s = new Slot<Integer, ResourceAssignment>();
                s.setKeyNode(new Handler<ResourceAssignment, Geometry>() {

                    @Override
                    public void handle(ResourceAssignment arg0, Geometry value) {
                        ChangeHandlerFactory.this.owner.onElementDecimalC(arg0, value);
                    }

                });
                result = s;
                break;
            }

            // Code 6 matches leafKindCode6 and passes the Coordinate on to onElementMarkD
            // unchanged.
            case 6: {
                Slot<Integer, ResourceAssignment> s = new Slot<Integer, ResourceAssignment>();
                s.setKeyNode(new Handler<ResourceAssignment, Coordinate>() {

                    @Override
                    public void handle(ResourceAssignment arg0, Coordinate value) {
                        ChangeHandlerFactory.this.owner.onElementMarkD(arg0, value);
                    }

                });
                result = s;
                break;
            }

            // Code 7, like code 5, carries a Geometry (nodeKindCode7) but reaches a different
            // owner method.
            case 7: {
                Slot<Integer, ResourceAssignment> s = new Slot<Integer, ResourceAssignment>();
                s.setKeyNode(new Handler<ResourceAssignment, Geometry>() {

                    @Override
                    public void handle(ResourceAssignment arg0, Geometry value) {
                        ChangeHandlerFactory.this.owner.onElementDecimalE(arg0, value);
                    }

                });
                result = s;
                break;
            }

            // Code 8 matches leafKindCode8; its Coordinate goes to onElementMarkC, not the
            // onElementMarkD used by code 6.
            case 8: {
                Slot<Integer, ResourceAssignment> s = new Slot<Integer, ResourceAssignment>();
                s.setKeyNode(new Handler<ResourceAssignment, Coordinate>() {

                    @Override
                    public void handle(ResourceAssignment arg0, Coordinate value) {
                        ChangeHandlerFactory.this.owner.onElementMarkC(arg0, value);
                    }

                });
                result = s;
                break;
            }

            // Code 9 matches objectCode9, the first of the RectangleValue codes, each of which has
            // its own owner callback.
            case 9: {
                Slot<Integer, ResourceAssignment> s = new Slot<Integer, ResourceAssignment>();
                s.setKeyNode(new Handler<ResourceAssignment, RectangleValue>() {

                    @Override
                    public void handle(ResourceAssignment arg0, RectangleValue value) {
                        ChangeHandlerFactory.this.owner.onElementTimeD(arg0, value);
                    }

                });
                result = s;
                break;
            }

            // Code 10 matches objectCode10, which TypeCodeTable declares out of numeric order,
            // after code 56.
            case 10: {
                Slot<Integer, ResourceAssignment> s = new Slot<Integer, ResourceAssignment>();
                s.setKeyNode(new Handler<ResourceAssignment, RectangleValue>() {

                    @Override
                    public void handle(ResourceAssignment arg0, RectangleValue value) {
                        ChangeHandlerFactory.this.owner.onElementTimeF(arg0, value);
                    }

                });
                result = s;
                break;
            }

            // Code 13 matches nodeKindCode13; codes 11 and 12 have no case and get null.
            case 13: {
                Slot<Integer, ResourceAssignment> s = new Slot<Integer, ResourceAssignment>();
                s.setKeyNode(new Handler<ResourceAssignment, Geometry>() {

                    @Override
                    public void handle(ResourceAssignment arg0, Geometry value) {
                        ChangeHandlerFactory.this.owner.onElementDecimalA(arg0, value);
                    }

                });
                result = s;
                break;
            }

            // Code 17 matches objectCode17; codes 14 to 16 fall through to null.
            case 17: {
                Slot<Integer, ResourceAssignment> s = new Slot<Integer, ResourceAssignment>();
                s.setKeyNode(new Handler<ResourceAssignment, RectangleValue>() {

                    @Override
                    public void handle(ResourceAssignment arg0, RectangleValue value) {
                        ChangeHandlerFactory.this.owner.onElementTimeI(arg0, value);
                    }

                });
                result = s;
                break;
            }

            // Code 32 matches nodeKindCode32, the first handled code after the unhandled run from
            // 18 to 31.
            case 32: {
                Slot<Integer, ResourceAssignment> s = new Slot<Integer, ResourceAssignment>();
                s.setKeyNode(new Handler<ResourceAssignment, Geometry>() {

                    @Override
                    public void handle(ResourceAssignment arg0, Geometry value) {
                        ChangeHandlerFactory.this.owner.onElementDecimalD(arg0, value);
                    }

                });
                result = s;
                break;
            }

            // Code 33 matches objectCode33 and forwards its RectangleValue unchanged.
            case 33: {
                Slot<Integer, ResourceAssignment> s = new Slot<Integer, ResourceAssignment>();
                s.setKeyNode(new Handler<ResourceAssignment, RectangleValue>() {

                    @Override
                    public void handle(ResourceAssignment arg0, RectangleValue value) {
                        ChangeHandlerFactory.this.owner.onElementTimeE(arg0, value);
                    }

                });
                result = s;
                break;
            }

            // Code 35 matches objectCode35; code 34, a Double, has no case.
            case 35: {
                Slot<Integer, ResourceAssignment> s = new Slot<Integer, ResourceAssignment>();
                s.setKeyNode(new Handler<ResourceAssignment, RectangleValue>() {

                    @Override
                    public void handle(ResourceAssignment arg0, RectangleValue value) {
                        ChangeHandlerFactory.this.owner.onElementTimeC(arg0, value);
                    }

                });
                result = s;
                break;
            }

            // Code 36 matches nodeKindCode36 and forwards its Geometry as received.
            case 36: {
                Slot<Integer, ResourceAssignment> s = new Slot<Integer, ResourceAssignment>();
                s.setKeyNode(new Handler<ResourceAssignment, Geometry>() {

                    @Override
                    public void handle(ResourceAssignment arg0, Geometry value) {
                        ChangeHandlerFactory.this.owner.onElementDecimalB(arg0, value);
                    }

                });
                result = s;
                break;
            }

            // Code 37 matches nodeKindCode37, the second of two adjacent Geometry codes, each with
            // its own callback.
            case 37: {
                Slot<Integer, ResourceAssignment> s = new Slot<Integer, ResourceAssignment>();
                s.setKeyNode(new Handler<ResourceAssignment, Geometry>() {

                    @Override
                    public void handle(ResourceAssignment arg0, Geometry value) {
                        ChangeHandlerFactory.this.owner.onElementDecimalF(arg0, value);
                    }

                });
                result = s;
                break;
            }

            // Code 38 matches objectCode38.
            case 38: {
                Slot<Integer, ResourceAssignment> s = new Slot<Integer, ResourceAssignment>();
                s.setKeyNode(new Handler<ResourceAssignment, RectangleValue>() {

                    @Override
                    public void handle(ResourceAssignment arg0, RectangleValue value) {
                        ChangeHandlerFactory.this.owner.onElementTimeG(arg0, value);
                    }

                });
                result = s;
                break;
            }

            // Code 39 matches objectCode39; codes 40 to 46 after it get no handler.
            case 39: {
                Slot<Integer, ResourceAssignment> s = new Slot<Integer, ResourceAssignment>();
                s.setKeyNode(new Handler<ResourceAssignment, RectangleValue>() {

                    @Override
                    public void handle(ResourceAssignment arg0, RectangleValue value) {
                        ChangeHandlerFactory.this.owner.onElementTimeB(arg0, value);
                    }

                });
                result = s;
                break;
            }

            // Code 47 matches numberCode47 and is the only Double code handled; the value is
            // unboxed with doubleValue, so a null Double throws NullPointerException.
            case 47: {
                Slot<Integer, ResourceAssignment> s = new Slot<Integer, ResourceAssignment>();
                s.setKeyNode(new Handler<ResourceAssignment, Double>() {

                    @Override
                    public void handle(ResourceAssignment arg0, Double value) {
                        ChangeHandlerFactory.this.owner.onElementDouble(arg0, value.doubleValue());
                    }

                });
                result = s;
                break;
            }

            // Code 50 matches objectCode50; codes 48 and 49 get null.
            case 50: {
                Slot<Integer, ResourceAssignment> s = new Slot<Integer, ResourceAssignment>();
                s.setKeyNode(new Handler<ResourceAssignment, RectangleValue>() {

                    @Override
                    public void handle(ResourceAssignment arg0, RectangleValue value) {
                        ChangeHandlerFactory.this.owner.onElementTimeA(arg0, value);
                    }

                });
                result = s;
                break;
            }

            // Code 51 matches integerCode51 and, like code 4, unboxes its Integer before calling
            // the owner.
            case 51: {
                Slot<Integer, ResourceAssignment> s = new Slot<Integer, ResourceAssignment>();
                s.setKeyNode(new Handler<ResourceAssignment, Integer>() {

                    @Override
                    public void handle(ResourceAssignment arg0, Integer value) {
                        ChangeHandlerFactory.this.owner.onElementIntA(arg0, value.intValue());
                    }

                });
                result = s;
                break;
            }

            // Code 60 matches objectCode60; codes 52 to 59 have no case.
            case 60: {
                Slot<Integer, ResourceAssignment> s = new Slot<Integer, ResourceAssignment>();
                s.setKeyNode(new Handler<ResourceAssignment, RectangleValue>() {

                    @Override
                    public void handle(ResourceAssignment arg0, RectangleValue value) {
                        ChangeHandlerFactory.this.owner.onElementTimeH(arg0, value);
                    }

                });
                result = s;
                break;
            }

            // Code 61 matches nodeKindCode61, the highest code with a handler; codes 62 to 64
            // return null.
            case 61: {
                Slot<Integer, ResourceAssignment> s = new Slot<Integer, ResourceAssignment>();
                s.setKeyNode(new Handler<ResourceAssignment, Geometry>() {

                    @Override
                    public void handle(ResourceAssignment arg0, Geometry value) {
                        ChangeHandlerFactory.this.owner.onElementDecimalG(arg0, value);
                    }

                });
                result = s;
                break;
            }

        }

        // A null result means the code had no case; unhandled codes throw no exception.
        return result;
    }

}
