package model;

/**
 * Stand-in for the old Aliyun OSS Android SDK's byte range (not served by the registry): "start-end",
 * as the Range header takes it after "bytes=".
 */
public class Range<T> {

    private final T start;
    private final T end;

    public Range(T start, T end) {
        this.start = start;
        this.end = end;
    }

    @Override
    public String toString() {
        return start + "-" + end;
    }
}
