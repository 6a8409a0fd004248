/*
 * Holds one shared logger tagged AgooAckService for acknowledgement code to use.
 */
package app.agoo;

import logging.AgooLogger;

public final class AgooAckLogger {

    public static final AgooLogger logger = new AgooLogger("AgooAckService");
}
