/*
 * Holds one OperationFactory, created at class initialization, and returns that instance on every
 * call.
 */
package com.belvovio.comparison.internal.shapes;

public class StaticHolder implements InstanceHolder {
    private final static OperationFactory sharedInstance = new OperationFactory();
    static OperationFactory getSharedInstance() { return sharedInstance; }
}
