/*
 * Builds OkHttp request bodies and decrypts the refresh-token reply. encryptRequest makes a fresh
 * random AES key for each call and stores it in App.concurrentHashMap under a new seqId. It then
 * encrypts the signed parameter string with AES/CBC, RSA-encrypts the key, and sends data,
 * encryptKey, sign and seqId as JSON. postRefreshToken depends on that stored entry, since it
 * finds the key through the seqId returned in the response to decrypt and verify the payload. The
 * other helpers wrap files, lists, maps or raw JSON strings as bodies with no encryption.
 */
package com.jz.jzdj.base

import android.util.ArrayMap
import android.util.Base64
import com.google.gson.Gson
import com.jz.jzdj.App
import com.jz.jzdj.model.api.ApiException
import com.jz.jzdj.model.api.RetrofitClient
import com.jz.jzdj.model.bean.LoginResutBean
import com.jz.jzdj.util.MD5Util
import com.jz.jzdj.util.RSAUtil
import com.jz.jzdj.util.SignUtil
import java.io.File
import java.security.SecureRandom
import java.util.TreeMap
import java.util.UUID
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import logging.LogUtil
import unnamed.CryptoUtil

/**
 * 封装网络仓库
 * 提供给子类复用的一些通用的方法封装
 */
open class BaseRepository {
    /**
     * 使用AES加密方法
     * @param map  传进需要加密的http参数，map格式
     * @return 返回加密的主体，请求放在body内
     *
     */

    fun encryptRequest(map: Map<String, Any?>): RequestBody {
        // With the dashes removed the seqId is 32 characters, and it is the lookup key for this
        // request's AES key.
        val seqId = UUID.randomUUID().toString().replace("-", "")
        var aesKey: String? = null
        try {
            val random = SecureRandom.getInstance("SHA1PRNG")
            val sKey = ByteArray(20)
            random.nextBytes(sKey)
            val sb = StringBuffer(40)
            val hexDigits = (48..57).map { it.toChar() } + (65..70).map { it.toChar() }
            var bydData: Byte
            // Each byte becomes two characters from the 16-entry table, high nibble first; e.g.
            // byte 0xFF gives toInt() -1, and both (-1 shr 4) and 0x0f and -1 and 0x0f equal 15,
            // so sign extension never indexes past the table.
            for (i in 0..20 - 1) {
                bydData = sKey[i]
                sb.append(hexDigits[bydData.toInt() shr 4 and 0x0f])
                sb.append(hexDigits[bydData.toInt() and 0x0f])
            }
            // 20 bytes yield 40 characters and the first 32 are kept; their 32 bytes become a
            // 256-bit AES key below.
            aesKey = sb.toString().substring(0, 32)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        //用这次请求唯一的序列号做aes key的key保存到全局
        App.concurrentHashMap[seqId] = aesKey!!
        var json: String? = null
        // This plaintext parameter string is what gets encrypted, and the same string is rebuilt
        // for the signature below.
        var postdata: String = SignUtil.buildSignString(map)


        LogUtil.log("传递参数string  " + postdata);
        try {
            val skeySpec = SecretKeySpec(aesKey!!.toByteArray(), "AES")
            //指定Cipher对象的AES算法模式和填充类型
            val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
            //初始化Cipher对象为编码模式，同时设置key和向量。
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec, IvParameterSpec("nl19H4mNYQwoi0Y0".toByteArray()))
            //加密，输出的是byte数组
            val buf = cipher.doFinal(postdata.toByteArray())
            //需要对base64数据进行处理，将回车键去掉，直接是无缝连接
            json = Base64.encodeToString(buf, Base64.DEFAULT)
            val regex = System.getProperty("line.separator").toRegex()
            json = json.replace(regex, "")
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // The signature covers the plaintext parameters, then the AES key, then the fixed suffix,
        // so checking it needs the key recovered from encryptKey.
        val sign = SignUtil.buildSignString(map) + aesKey + "YOUR_SIGN_KEY"
        val requestDataMap: MutableMap<String?, String?> = ArrayMap()
        requestDataMap["data"] = json
        //aes key用 rsa加密
        requestDataMap["encryptKey"] = RSAUtil.encrypt(aesKey)
        requestDataMap["sign"] = SignUtil.sign(sign)
        requestDataMap["seqId"] = seqId
        val gsonStr = Gson().toJson(requestDataMap)
        return gsonStr.toRequestBody("application/json".toMediaTypeOrNull())
    }

    /**
     * 拼接参数后做MD5，再用rsa加密
     * @param   map  传进需要加密的http参数，map格式
     * @return 返回rsa加密后的字符串
     *
     */
    @Throws(Exception::class)
    fun encryptionRequest(
        map: Map<String, Any>
    ) = TreeMap<String, Any>().run {
        // TreeMap sorts by key, so the joined string follows key order whatever order the input
        // map has; the two empty entries are overwritten if map contains those keys.
        put("accountId", "")
        put("accountKey", "")
        for ((key, value) in map) {
            put(key, value)
        }
        // 将treeMap 拼接成字符串做加密请求使用
        val sb = StringBuilder()
        for ((key, value) in this.entries) {
            sb.append("$key=")
            sb.append(value).append("&".toString())
        }
        // Drops the trailing '&'; even with an empty map the two fixed entries exist, so sb is
        // never empty here.
        sb.replace(sb.length - 1, sb.length, //把最后一部分替换成空字符串
            "" //替换成
        )
        //最后拼接key
        sb.append("YOUR_SIGN_KEY")

        //对拼接后的字符串进行MD5加密
        val md5 = MD5Util.MD5Encode(sb.toString() + "YOUR_SIGN_KEY", "")
        //最后对MD5结果进行rsa加密
        val encrypt = RSAUtil.encrypt(md5)
        encrypt
    }

    // 图片转为Part对象的方法
    fun fileToMultipartBody(file: File): MultipartBody.Part {
        val requestFile = file.asRequestBody("multipart/form-data".toMediaTypeOrNull())
        // Sent under the form field name photo, with the file's own name as the filename.
        return MultipartBody.Part.createFormData("photo", file.name, requestFile)
    }

    /**
     * 刷新token
     */
    suspend fun postRefreshToken(
        map: Map<String, Any>
    ): LoginResutBean? {

        // encryptRequest stores this request's AES key under its seqId, and the response's seqId
        // is used below to look that key up.
        val result = RetrofitClient.apiService.postRefreshToken(encryptRequest(map))
        // Any code other than 0000 is thrown as an ApiException carrying the server's code and
        // message.
        if (result.code != "0000") {
            throw ApiException(result.code, result.message)
        } else {
            // 获取返回的数据全部进行解密
            // 如果有data 才代表是正常数据 需要进行解密
            if (result.data != null) {
                //data不为null  取出seqId aes key进行解密
                val aeskey = App.concurrentHashMap[result.seqId]
                val jsonStr =
                    CryptoUtil.decrypt(
                        result,
                        App.concurrentHashMap[result.seqId],
                    )

                LogUtil.log("data  $jsonStr")
                //解析为map，有内容时进行验签
                val arrayMap = Gson().fromJson(jsonStr, ArrayMap::class.java)
                // An empty decrypted map skips signature verification and is parsed straight into
                // LoginResutBean.
                if (arrayMap.size > 0) {
                    //把解密拿到的数据、aes key和key拼接后签名，结果要等于返回的sign的值
                    val signSplicing = CryptoUtil.signSplicing(jsonStr, aeskey, "YOUR_SIGN_KEY")
                    // The expected signature is rebuilt from the decrypted JSON, the same AES key
                    // and the suffix; a mismatch throws with the server's code but a data-error
                    // message.
                    if (SignUtil.sign(signSplicing) != result.sign) {
                        throw ApiException(result.code, "数据异常")
                    }
                    return Gson().fromJson(jsonStr, LoginResutBean::class.java)
                } else {
                    return Gson().fromJson(jsonStr, LoginResutBean::class.java)
                }
            } else {
                // A success code with no data is still treated as an error.
                throw ApiException(result.code, result.message)
            }
        }
    }

    /**
     * 把list转为body方法
     */
    fun arrayToRequestBody(array: ArrayList<ArrayMap<String, String>>): RequestBody {
        val gsonStr = Gson().toJson(array)
        return gsonStr.toRequestBody("application/json".toMediaTypeOrNull())
    }

    /**
     * 把jsonString转为body方法
     */
    fun jsonStringToRequestBody(json: String): RequestBody {
        return json.toRequestBody("application/json".toMediaTypeOrNull())
    }


    /**
     * 把map转为body方法
     */
    fun mapToRequestBody(map: Map<String, Any>): RequestBody {
        // Unlike encryptRequest, this sends the map as plain JSON with no signing or encryption.
        val gsonStr = Gson().toJson(map)
        return gsonStr.toRequestBody("application/json".toMediaTypeOrNull())
    }
}
