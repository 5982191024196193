package com.ixsalia.kyanite.entity

/**
 * Bundles one permission with the description and dialog texts shown for it.
 */
data class PermissionEntity(
    val permission: String,//权限
    val describeTitle: String,//权限描述，标题
    val describeDetail: String,//权限描述，详情
    val hintTitle: String,//弹框描述
    val hintContent: String,
    val hintRightText: String,
    val hintLeftText: String
)
