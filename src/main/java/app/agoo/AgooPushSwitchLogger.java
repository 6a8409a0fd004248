/*
 * Final class whose static initializer builds a logger tagged AgooPushSwitchService.
 */
package app.agoo;

import logging.AgooLogger;

public final class AgooPushSwitchLogger {

    static {
        final AgooLogger logger = new AgooLogger("AgooPushSwitchService");
    }
}
