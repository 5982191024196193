/*
 * A final class with no members, so it cannot be subclassed.
 */
package com.ixsalia.entity;

public final class VipCreateView {
}
