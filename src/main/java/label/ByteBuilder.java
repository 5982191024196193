package label;

import java.util.Arrays;

/**
 * A growable byte array that printer commands are appended to.
 */
public class ByteBuilder {

    private byte[] buffer;
    private int length;

    public ByteBuilder(int capacity) {
        buffer = new byte[Math.max(capacity, 16)];
    }

    public ByteBuilder append(byte[] bytes) {
        if (length + bytes.length > buffer.length) {
            buffer = Arrays.copyOf(buffer, Math.max(buffer.length * 2, length + bytes.length));
        }
        System.arraycopy(bytes, 0, buffer, length, bytes.length);
        length += bytes.length;
        return this;
    }

    public byte[] toByteArray() {
        return Arrays.copyOf(buffer, length);
    }
}
