package app.digest;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class Md5HasherTest {
    @Test
    public void hexDigestKeepsLeadingZeros() throws Exception {
        assertEquals("900150983cd24fb0d6963f7d28e17f72", Md5Hasher.md5Hex("abc"));
        // the digest of "jk8ssl" starts with a zero byte
        assertEquals("0000000018e6137ac2caab16074784a6", Md5Hasher.md5Hex("jk8ssl"));
    }
}
