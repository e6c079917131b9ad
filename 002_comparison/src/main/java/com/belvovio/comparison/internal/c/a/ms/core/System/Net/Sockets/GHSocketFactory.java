/*
 * Builds GHSocket backends from numeric family, type and protocol codes, and tears down selectors
 * whose keys carry Socket attachments.
 */
package com.belvovio.comparison.internal.c.a.ms.core.System.Net.Sockets;

import com.belvovio.comparison.internal.c.a.ms.System.Net.Sockets.Socket;

import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;

public class GHSocketFactory {

    /**
     * For example, (2, 1, 6) and (2, -1, 0) both yield a GHStreamSocket, while (2, 2, 17) yields a
     * UdpSocket. UDP needs an exact protocol of 17, so (2, 2, 0) is rejected.
     */
    public static GHSocket socket_internal(int family, int type, int proto, int[] error) {
        // family 2: IPv4; type 1/6: stream over TCP; type 2/17: datagram over UDP
        if (family == 2 && (type == 1 || type == -1)
                && (proto == 6 || proto == -1 || proto == 0)) {
            error[0] = 0;
            return new GHStreamSocket();
        } else if (family == 2 && type == 2 && proto == 17) {
            error[0] = 0;
            return new UdpSocket();
        }
        // unsupported socket type
        error[0] = 10044;
        // On an unsupported combination, callers get null together with error[0] set to 10044, so
        // they must check both.
        return null;
    }


    /**
     * The key set is copied before the close because Selector.keys() throws once the selector is
     * closed.
     */
    static void closeSelector(Selector selector) {
        Set<SelectionKey> keys = selector.keys();
        Iterator<SelectionKey> it = new ArrayList<SelectionKey>(keys).iterator();
        // Close failures are swallowed so that the per-key cleanup below still runs.
        try {
            selector.close();
        } catch (Exception e) {
        }

        while (it.hasNext()) {
            SelectionKey key = it.next();
            // Every registered key must carry a Socket attachment, because this cast sits outside
            // the try block.
            Socket declaredSocket = (Socket) key.attachment();
            key.cancel();
            try {
                if (declaredSocket.getBlocking()) {
                    declaredSocket.setBlocking(true);
                }
            } catch (RuntimeException ex) {
            }
        }

        try {
            selector.close();
        } catch (Exception e) {
        }
    }
}
