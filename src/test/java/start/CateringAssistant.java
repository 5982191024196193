package start;

import com.ixsalia.agate.app.MyApplication;
import com.ixsalia.agate.main.StartScreenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import host.CateringRunner;

/** The catering assistant's start: `mvn -q test -Dtest=CateringAssistant` (see README). */
@RunWith(CateringRunner.class)
@Config(application = MyApplication.class, qualifiers = "w360dp-h640dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CateringAssistant {
    @Test
    public void start() throws Exception {
        Screens.run(StartScreenActivity.class, 6000);
    }
}
