package com.uzmap.pkg.uzcore.uzmodule.params;

import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

/**
 * Stand-in for the APICloud engine's sensor call context (not served by the registry): a module
 * call context that receives sensor readings.
 */
public class SensorModuleContext extends UZModuleContext {
}
