/*
 * Socket error with an optional numeric code. When no code is given, the message is just
 * "SocketException" and errorCode keeps its default of 0.
 */
package com.belvovio.comparison.internal.c.a.t.private_.ms.core.System.Net.Sockets;

import com.belvovio.comparison.internal.c.a.t.private_.ms.System.SystemException;

public class SocketException extends SystemException {
    private int errorCode;

    public SocketException() {
        super("SocketException");
    }

    public SocketException(int errorCode) {
        // For example, code 5 produces the message "SocketException ErrorCode: 5".
        super("SocketException ErrorCode: " + errorCode);
        this.errorCode = errorCode;
    }
}
