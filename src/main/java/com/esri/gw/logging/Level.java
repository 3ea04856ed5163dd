package com.esri.gw.logging;

public enum Level {
    INFO(java.util.logging.Level.INFO),
    WARNING(java.util.logging.Level.WARNING),
    SEVERE(java.util.logging.Level.SEVERE);

    final java.util.logging.Level julLevel;

    Level(java.util.logging.Level julLevel) {
        this.julLevel = julLevel;
    }
}
