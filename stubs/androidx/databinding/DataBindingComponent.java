/*
 * Stand-in for androidx.databinding.DataBindingComponent, which the data-binding compiler
 * generates for an app (no registry serves it): the holder of instance binding adapters. The
 * tree's adapters are all static, so it has no members.
 */
package androidx.databinding;

public interface DataBindingComponent {
}
