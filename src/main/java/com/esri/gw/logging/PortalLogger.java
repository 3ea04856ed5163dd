package com.esri.gw.logging;

import java.util.logging.Logger;

/**
 * The gateway's log, written through java.util.logging under the name com.esri.gw.
 */
public class PortalLogger {
    private static final Logger LOGGER = Logger.getLogger("com.esri.gw");

    public static void debug(String message) {
        LOGGER.fine(message);
    }

    public static void debug(Throwable t) {
        LOGGER.log(java.util.logging.Level.FINE, t.getLocalizedMessage(), t);
    }

    public static void log(Level level, String message) {
        LOGGER.log(level.julLevel, message);
    }
}
