/*
 * Encrypts, decrypts, signs and verifies text with RSA for exchanges with a server. The embedded
 * client private key decrypts incoming Base64 ciphertext and signs request parameters, and the
 * server public key encrypts outgoing text and checks server signatures. Each call decodes its
 * Base64 key, rebuilds it through KeyFactory and uses a fresh Cipher or Signature, so calls share
 * no mutable state and may come in any order. Signing first flattens a parameter map with
 * sortParameter into a sorted key=value&... string, while encryption and decryption work in
 * fixed-size pieces whose outputs are concatenated.
 */
package com.jz.jzdj.util

import android.util.ArrayMap
import android.util.Base64

import java.io.ByteArrayOutputStream
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.security.KeyFactory
import java.security.Signature
import java.security.interfaces.RSAPublicKey
import java.security.spec.PKCS8EncodedKeySpec
import java.security.spec.X509EncodedKeySpec

import javax.crypto.Cipher

import kotlin.text.Charsets

/**
 * Keys are held as Base64 strings (the server's from the setting jzdj.rsaPublicKey) and are decoded
 * and parsed again on every call; no key object is cached.
 */
object RSAUtil {

    //应用私钥
    private const val client_private_key =
        "YOUR_CLIENT_PRIVATE_KEY"


    //服务器端公钥
    private val server_public_key = System.getProperty("jzdj.rsaPublicKey",
        "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEApg68DxDzIX3aad8oDq80/+c0LLGp1bSyEJj24CAFLW4BrqjOsZPUT0g0azEjbOQlWTujkhXOX48kuX2LjCrG8NX/OpLqsieJVB6OtyBfXfawqt7cYmmx71RTAsyfWqmC/sSoWK09a+KbtSSdFEYRGJuKKOxqPXh3EaLRJUIgY9UOTBm204p+wkQxSJUn7pfEZmms96wD8Y/YoTky3R2RJ6ROgWq4e7bP79Y+QPJOs8q8Ifa44FxunY3QRuvjd/lAc+7ghLBOU5ikAnucU748YTihJw6+mw/FYa/9F6Guj7HTGECiBwjKsDmICT5wchlmefbWw1NK2H9nar9K49UlWQIDAQAB")


    /**
     * 拼接 key=value
     *
     * @param key key
     * @param value value
     * @param isEncode isEncode
     * @return key=value
     */
    private fun buildKeyValue(key:String,value:String,isEncode:Boolean):String{
        // Builds key=value. When isEncode is set, the value is percent-encoded as UTF-8, so a
        // space becomes +. If that encoding is refused, the raw value is appended instead.
        val sb = StringBuilder()
        sb.append(key).append("=")
        if(isEncode){
            try{
                sb.append(URLEncoder.encode(value,"UTF-8"))
            }catch(e:UnsupportedEncodingException){
                sb.append(value)
            }
        }else{
            sb.append(value)
        }
        return sb.toString()
    }

    /**
     * 私钥解密
     *
     * @param data data
     * @return 解密后的内容
     */
    fun decrypt(data: String?): String {
        // The private key is parsed from its PKCS#8 Base64 form on every call. Nothing here
        // catches, so a malformed key or null or non-Base64 data throws to the caller.
        val privateBytes = Base64.decode(
            client_private_key,
            Base64.DEFAULT
        )
        val keySpec = PKCS8EncodedKeySpec(privateBytes)
        val keyFactory = KeyFactory.getInstance("RSA")
        val privateKey = keyFactory.generatePrivate(keySpec)
        val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")
        cipher.init(Cipher.DECRYPT_MODE,privateKey)
        val encryptBytes = Base64.decode(data, Base64.DEFAULT)
        val inputBytesLength = encryptBytes.size
        // Ciphertext is split into 256-byte pieces, each decrypted on its own. For example, 600
        // bytes gives pieces at offsets 0, 256 and 512 with lengths 256, 256 and 88.
        val BLOCK_SIZE = 256

        val out = ByteArrayOutputStream()
        var offset = 0
        var i = 0
        while(inputBytesLength - offset > 0){
            val cache =
                if(inputBytesLength - offset > BLOCK_SIZE) cipher.doFinal(
                    encryptBytes,
                    offset,
                    BLOCK_SIZE
                )
            else
                cipher.doFinal(
                    encryptBytes,
                    offset,
                    inputBytesLength - offset
                )

            // The plaintext pieces are joined before UTF-8 decoding, so a character whose bytes
            // fall across two pieces still decodes whole.
            out.write(cache)
            // offset is recomputed from the piece count rather than incremented, which gives the
            // same multiples of BLOCK_SIZE.
            i++
            offset = i * BLOCK_SIZE
        }
        out.close()
        val decryptedBytes = out.toByteArray()
        //解密后的内容
        return String(decryptedBytes, Charsets.UTF_8)
    }

    /**
     * * 对map中的数据进行签名
     *
     * @param data data
     * @return Base64 编码的签名
     */
    fun sign(data: ArrayMap<String, String>): String {
        // The signed bytes are exactly the sortParameter string. A verifier must rebuild it with
        // the same key order and the same dropping of empty values.
        val unSignParams = sortParameter(data)
        val privateDER =
            Base64.decode(
                client_private_key,
                Base64.DEFAULT
            )
        val keySpec =
            PKCS8EncodedKeySpec(privateDER)
        val keyFactory = KeyFactory.getInstance("RSA")
        val privateKey =
            keyFactory.generatePrivate(keySpec)
        val signature = Signature.getInstance("SHA256withRSA")
        signature.initSign(privateKey)
        signature.update(unSignParams.toByteArray(Charsets.UTF_8))
        // Base64.DEFAULT wraps lines and adds a trailing newline, so the returned signature
        // contains line breaks.
        return String(Base64.encode(signature.sign(), Base64.DEFAULT), Charsets.UTF_8)
    }

    /**
     * 公钥加密
     * @param data data
     * @return Base64 编码的密文
     */
    fun encrypt(data: String): String {
        val publicDER: ByteArray =
            Base64.decode(
                server_public_key,
                Base64.DEFAULT
            )
        val keySpec = X509EncodedKeySpec(publicDER)
        val keyFactory: KeyFactory =
            KeyFactory.getInstance("RSA")
        val publicKey: RSAPublicKey =
            keyFactory.generatePublic(keySpec) as RSAPublicKey
        val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")
        cipher.init(Cipher.ENCRYPT_MODE, publicKey)
        val inputBytes = data.toByteArray(Charsets.UTF_8)
        val inputBytesLength = inputBytes.size
        val out = ByteArrayOutputStream()
        var offset = 0
        var i =0
        // Plaintext goes in 244-byte pieces, each encrypted separately and then concatenated. For
        // example, 500 bytes is encrypted as pieces of 244, 244 and 12 bytes.
        while (inputBytesLength - offset > 0) {
            val cache =
                if (inputBytesLength - offset > 244) {
                    cipher.doFinal(inputBytes, offset, 244)
                } else {
                    cipher.doFinal(
                        inputBytes,
                        offset,
                        inputBytesLength - offset
                    )
                }
            out.write(cache)
            i++
            offset = i * 244
        }
        out.close()
        // As in sign, the DEFAULT flag puts line breaks into the returned Base64.
        return Base64.encodeToString(out.toByteArray(), Base64.DEFAULT)
    }


    /**
     * 对map的 keySet进行字母升序排序
     * @param map  map
     * @return 以 & 连接的 key=value 字符串
     */
    fun sortParameter(map: ArrayMap<String, String>): String{
        // 拿到Map中的key值集合
        val keys: MutableList<String> = ArrayList(map.keys)
        // Keys sort by natural String order, which compares UTF-16 code units, so uppercase keys
        // come before lowercase ones.
        keys.sort()
        val sb: StringBuilder = StringBuilder()
        for(i in 0 until keys.size){
            val key = keys[i]
            val value = map[key]
            // Null and empty values are dropped together with their keys. For example, {b=2, a=1,
            // c=} yields a=1&b=2.
            if((value != null) && (value.isNotEmpty())){
                sb.append("${buildKeyValue(key,value,false)}&")
            }
        }
        // Only the final & is trimmed, and if every value was dropped the result is an empty
        // string.
        return sb.removeSuffix("&").toString()
    }

    /**
     * 验签
     * @param data data
     * @param sign sign
     * @return 签名是否有效
     */
    fun verifySign(data: String, sign: String?): Boolean {
        // Key decoding sits outside the try, so a malformed Base64 server key throws. Failures
        // from key parsing onward, including a null or malformed sign, are caught and reported as
        // false.
        val publicDER = Base64.decode(server_public_key, Base64.DEFAULT)
        val keySpec = X509EncodedKeySpec(publicDER)
        val keyFactory: KeyFactory
        var verify = false
        try {
            keyFactory = KeyFactory.getInstance("RSA")
            val publicKey = keyFactory.generatePublic(keySpec)
            val signature = Signature.getInstance("SHA256withRSA")
            signature.initVerify(publicKey)
            signature.update(data.toByteArray(Charsets.UTF_8))
            verify = signature.verify(Base64.decode(sign, Base64.DEFAULT))

        } catch (e: Exception) {
            // The exception is printed and swallowed, which leaves verify false.
            e.printStackTrace()
        }
        return verify

    }

    /**
     * 使用 SHA256withRSA 验签
     * @param data data
     * @param sign sign
     * @return 签名是否有效
     */
    fun verifySignWithRSA(data: String, sign: String?): Boolean {
        // Follows the same steps and result rules as verifySign. It returns true only when the
        // Base64-decoded sign is a valid SHA256withRSA signature of data's UTF-8 bytes under the
        // server key.
        val publicDER = Base64.decode(server_public_key, Base64.DEFAULT)

        val keySpec = X509EncodedKeySpec(publicDER)
        val keyFactory: KeyFactory
        var verify = false
        try {
            keyFactory = KeyFactory.getInstance("RSA")
            val publicKey = keyFactory.generatePublic(keySpec)
            //验证签名是否正常
            val signature = Signature.getInstance("SHA256withRSA")
            signature.initVerify(publicKey)
            signature.update(data.toByteArray(Charsets.UTF_8))
            verify = signature.verify(Base64.decode(sign, Base64.DEFAULT))

        } catch (e: Exception) {
            e.printStackTrace()
        }
        return verify
    }
}
