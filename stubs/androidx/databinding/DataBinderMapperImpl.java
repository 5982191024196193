/*
 * Stand-in for androidx.databinding.DataBinderMapperImpl, the app-level mapper the data-binding
 * compiler generates (no registry serves it): it merges the app module's mapper, which brings the
 * other modules' mappers through collectDependencies. The app module's mapper is named, not
 * referenced.
 */
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {

    DataBinderMapperImpl() {
        addMapper("com.ixsalia.kyanite.DataBinderMapperImpl");
    }
}
