package com.ixsalia.agate.video.progress

import com.dueeeke.videoplayer.player.ProgressManager

/**
 * Remembers, while the app runs, where each video was left, so it goes on from there.
 */
class ProgressManagerImpl : ProgressManager() {

    override fun saveProgress(url: String, progress: Long) {
        progresses[url] = progress
    }

    override fun getSavedProgress(url: String): Long = progresses[url] ?: 0L

    companion object {
        private val progresses = HashMap<String, Long>()
    }
}
