package com.ixsalia.kyanite.entity

/**
 * A runtime permission with the texts that explain it before the system prompt and after a
 * denial.
 */
class PermissionEntity(
    val permission: String,
    val describeTitle: String,
    val describeDetail: String,
    val deniedTitle: String,
    val deniedContent: String,
    val deniedPositive: String,
    val deniedNegative: String
)
