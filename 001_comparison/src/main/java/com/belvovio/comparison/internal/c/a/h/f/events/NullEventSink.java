/*
 * Implements the layout event producer with empty methods, so every notification it receives is
 * discarded; the registry returns this class for LayoutEventProducer requests.
 */
package com.belvovio.comparison.internal.c.a.h.f.events;

import com.belvovio.comparison.internal.html.engine.xml.SourceLocator;
import com.belvovio.comparison.internal.c.a.h.f.layout2.LayoutEventProducer;

public class NullEventSink implements LayoutEventProducer {

    /**
     * The overloads differ only in their argument lists, and none of them reads its arguments, so
     * null values for any of them cannot fail here.
     */
    @Override
    public void notifyEvent(Object iLogger, SourceLocator locator) {
    }

    @Override
    public void notifyEvent(Object iLogger, String num1, int num2, int num3, SourceLocator locator) {
    }

    @Override
    public void notifyEvent(Object iLogger, String num1, int num2, SourceLocator locator) {
    }

    @Override
    public void notifyEvent(Object iLogger, String num1, int num2, boolean num3, boolean num4, SourceLocator locator) {
    }

    @Override
    public void notifyEvent(Object iLogger, String num1, String num2, int num3, boolean num4, boolean num5,
                  SourceLocator locator) {
    }

    @Override
    public void notifyEvent(Object iLogger, String num1, boolean num2, SourceLocator locator) {
    }

    @Override
    public void notifyEvent(Object iLogger, String num1, SourceLocator locator) {
    }

    @Override
    public void notifyEvent(Object iLogger, String num1, String num2, SourceLocator locator) {
    }

    /**
     * This method is also empty, so the object passed in is ignored.
     */
    @Override
    public void notifyObject(Object num) {
    }
}
