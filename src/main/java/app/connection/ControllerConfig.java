/*
 * Exposes two fixed, class-wide settings through instance getters: an enabled flag that starts
 * true and the class name used to switch the controller.
 */
package app.connection;

/**
 * Controller配置.
 */
public class ControllerConfig {


    private static boolean enabled = true;
    /**
     * 用于切换Controller的ClassName.
     */
    private static String controllerName = "com.ixsalia.agate.controller." + "ClientGet";

    public String getControllerName() {
        return controllerName;
    }

    public boolean isEnabled() {
        return enabled;
    }

}
