package host;

import java.util.Properties;

import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;

/**
 * Runs a test with the catering assistant installed: its package is the one the build links with
 * that program's own version (tools/android-resources.sh, catering.ap_), in place of the shop
 * assistant's. Its tests name their Application, MyApplication, in @Config as before.
 */
public class CateringRunner extends RobolectricTestRunner {

    public CateringRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected Properties getBuildSystemApiProperties() {
        Properties properties = new Properties();
        properties.putAll(super.getBuildSystemApiProperties());
        properties.setProperty("android_resource_apk", properties.getProperty("catering_resource_apk"));
        return properties;
    }
}
