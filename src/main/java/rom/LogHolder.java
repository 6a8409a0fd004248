/*
 * Holds one shared logger under the RomUtils tag.
 */
package rom;

import logging.AgooLogger;

public final class LogHolder {
    public static final AgooLogger logger = new AgooLogger("RomUtils");
}
