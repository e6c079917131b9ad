/*
 * The contract for a component that can be started, stopped and asked whether it is ready.
 */
package com.belvovio.comparison.internal.mail;

interface ImapStateHandler
{
    boolean isReady();

    void start();

    void stop();
}
