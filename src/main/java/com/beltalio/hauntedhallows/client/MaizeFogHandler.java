/*
 * Declares only a private constructor, so other classes cannot create instances.
 */
package com.beltalio.hauntedhallows.client;

public final class MaizeFogHandler {

    private MaizeFogHandler() {
    }
}
