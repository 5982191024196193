package com.ixsalia.agate.video.videopalyer

import android.content.Context
import com.aliyun.player.AliPlayer
import com.aliyun.player.AliPlayerFactory
import com.dueeeke.videoplayer.player.AbstractPlayer

/**
 * The video views' player engine: Aliyun's player.
 */
class AliyunPlayer(context: Context) : AbstractPlayer() {
    val player: AliPlayer = AliPlayerFactory.createAliPlayer(context)
}
