// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer), which Maven Central does not serve: the player is
// Android's VideoView; the manager releases the players that were set up.
package com.shuyu.gsyvideoplayer

import android.content.Context
import android.util.AttributeSet
import android.widget.VideoView

object GSYVideoManager {
    internal val players = HashSet<StandardGSYVideoPlayer>()

    fun releaseAllVideos() {
        players.forEach { it.stopPlayback() }
        players.clear()
    }
}

class StandardGSYVideoPlayer @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : VideoView(context, attrs) {
    fun setUp(url: String) {
        setVideoPath(url)
        GSYVideoManager.players += this
    }
}
