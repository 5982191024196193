package throwable;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import throwable.android.AndroidThrowableSuppressor;
import throwable.api34.Api34ThrowableSuppressor;
import throwable.strategy.api34.Api34Strategy;

/** A suppressed exception is attached to its cause, on the platform path and on the reflective one. */
@RunWith(RobolectricTestRunner.class)
public class ThrowableSuppressorTest {

    @Test
    public void attachesSuppressedExceptions() {
        Exception cause = new Exception("write failed");
        Exception closing = new Exception("close failed");
        new AndroidThrowableSuppressor().addSuppressed(cause, closing);
        assertArrayEquals(new Throwable[]{closing}, cause.getSuppressed());

        Exception other = new Exception("other");
        Exception second = new Exception("second");
        new ThrowableSuppressor().addSuppressed(other, second);
        assertArrayEquals(new Throwable[]{second}, other.getSuppressed());

        assertTrue(new Api34ThrowableSuppressor().createStrategy() instanceof Api34Strategy);
    }
}
