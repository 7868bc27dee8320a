package garvidor.companyapp.training;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Robolectric leaves every class under "kotlin." to the test's own class loader. Some of the app's
 * own helpers live there too (kotlin.io.path.b makes NotificationChannels), and loaded
 * that way they see another copy of the Android classes than the app does, which fails at link
 * time. This runner lets the sandbox load the kotlin packages like the app's own classes.
 */
public class AppTestRunner extends RobolectricTestRunner {

    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        InstrumentationConfiguration.Builder builder = new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method));
        builder.packagesToNotAcquire.remove("kotlin.");
        // Sandboxes are shared between equal configurations, and the packages left out don't count
        // in that comparison: this keeps the configuration apart from the plain runner's.
        builder.doNotAcquireClass(AppTestRunner.class.getName());
        return builder.build();
    }
}
