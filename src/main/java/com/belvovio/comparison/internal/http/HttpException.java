/*
 * An IOException subtype without members, so methods declaring IOException may throw it.
 */
package com.belvovio.comparison.internal.http;

import java.io.IOException;

public class HttpException extends IOException {
}
