package com.uzmap.pkg.uzcore.config;

/**
 * Stand-in for the APICloud engine's widget configuration (not served by the registry): the
 * configuration a widget update belongs to (the vendored pieces only pass it on).
 */
public class AppConfig {
}
