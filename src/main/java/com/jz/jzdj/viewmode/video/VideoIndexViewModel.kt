/*
 * Fetches video index data from the repository using a caller-supplied parameter map, and
 * publishes it through videoIndexResult, or null from launch's second block.
 */
package com.jz.jzdj.viewmode.video

import androidx.lifecycle.MutableLiveData
import com.jz.jzdj.base.BaseViewModel
import com.jz.jzdj.model.bean.video.VideoIndexBigBean
import com.jz.jzdj.model.repository.VideoRepository

/**
 * 视频主页
 */
class VideoIndexViewModel : BaseViewModel() {

    private val videoRepository by lazy {
        VideoRepository()
    }
    val videoIndexResult = MutableLiveData<VideoIndexBigBean?>()

    fun getVideoIndex(map: Map<String, Any>) {
        launch({
            videoIndexResult.value = videoRepository.getIndex(map)
        }, {
            // The LiveData type is nullable, so null is a legal value that observers must handle.
            videoIndexResult.value = null
        })
    }


}
