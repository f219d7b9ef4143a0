/*
 * Posts the map as a Gson-built JSON body to RetrofitClient.videoService.getIndex and parses the
 * reply's data with Gson into a VideoIndexBigBean. Only code "200" with non-null data succeeds.
 */
package com.jz.jzdj.model.repository

import com.google.gson.Gson
import com.jz.jzdj.model.api.ApiException
import com.jz.jzdj.model.api.RetrofitClient
import com.jz.jzdj.model.bean.video.VideoIndexBigBean
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

class VideoRepository {
    suspend fun getIndex(map: Map<String, Any>): VideoIndexBigBean {
        val json=Gson().toJson(map)
        val requestBody: RequestBody = json.toRequestBody("application/json".toMediaTypeOrNull())
        val response = RetrofitClient.videoService.getIndex(requestBody)
        return if (response.code == "200") {
            if (response.data == null) {
                // A "200" reply without data is treated as a failure here, whereas
                // SetLoginPwdRepository returns a blank string in that case.
                throw ApiException(response.code, response.message)
            } else {
                Gson().fromJson(response.data, VideoIndexBigBean::class.java)
            }
        }else{
            throw ApiException(response.code, response.message)
        }
    }
}
