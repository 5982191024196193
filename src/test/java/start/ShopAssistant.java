package start;

import com.ixsalia.kyanite.base.App;
import com.ixsalia.kyanite.view.startscreen.StartScreenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The shop assistant's start: `mvn -q test -Dtest=ShopAssistant` (see README). */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class, qualifiers = "w360dp-h640dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShopAssistant {
    @Test
    public void start() throws Exception {
        Screens.run(StartScreenActivity.class, 6000);
    }
}
