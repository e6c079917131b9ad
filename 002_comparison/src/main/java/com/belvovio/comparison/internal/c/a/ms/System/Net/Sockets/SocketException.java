package com.belvovio.comparison.internal.c.a.ms.System.Net.Sockets;

import com.belvovio.comparison.internal.c.a.ms.System.ComponentModel.Win32Exception;
import com.belvovio.comparison.internal.c.a.ms.System.SerializableAttribute;

/**
 * <p>The exception that is thrown when a socket error occurs.</p>
 **/
@SerializableAttribute
public class SocketException
        extends Win32Exception {
    public SocketException() {
        // The hex literal already fits an int. As a signed value it is -2147467259, the code
        // reported when none is given.
        super((int) 0x80004005);
    }

    /**
     * SocketException
     *
     * @param error_code
     **/
    public SocketException(int error_code) {
        super(error_code);
    }

    /**
     * SocketException
     *
     * @param error_code
     * @param message
     **/
    public SocketException(int error_code, String message) {
        super(error_code, message);
    }

    /**
     * <p>Gets the native error code.</p>
     **/
    @Override
    public int getErrorCode() {
        // getErrorCode and getSocketErrorCode both return the same native code, for example 10049
        // from the address check in TcpClient.
        return getNativeErrorCode();
    }

    /**
     * <p>Gets the socket error code.</p>
     **/
    public int getSocketErrorCode() {
        return getNativeErrorCode();
    }

    /**
     * <p>Gets a message that describes this exception.</p>
     **/
    @Override
    public String getMessage() {
        return super.getMessage();
    }

}
