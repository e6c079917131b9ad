/*
 * Implements IVideoPlayerHtmlControllerFactory and adds no members of its own.
 */
package com.belvovio.comparison.internal.c.a.s;

public class VideoPlayerHtmlControllerFactory implements IVideoPlayerHtmlControllerFactory {
}
