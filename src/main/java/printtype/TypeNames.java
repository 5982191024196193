package printtype;

import com.ixsalia.print.UsageType;

import java.util.Collection;
import java.util.Collections;

/**
 * The print types each usage prints: each usage has one type, named after the usage.
 */
public class TypeNames {

    public static Collection<String> getTypeNames(UsageType usage) {
        return Collections.singletonList(usage.name().toLowerCase(java.util.Locale.ROOT));
    }
}
