package unnamed

import android.util.Base64
import com.jz.jzdj.model.api.ApiResult
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

object CryptoUtil {

    /**
     * The inverse of BaseRepository.encryptRequest: Base64 text, AES/CBC/PKCS5Padding under the
     * request's 32-character key and the same IV.
     */
    fun decrypt(key: String?, data: String): String {
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        cipher.init(Cipher.DECRYPT_MODE, SecretKeySpec(key!!.toByteArray(), "AES"), IvParameterSpec("nl19H4mNYQwoi0Y0".toByteArray()))
        return String(cipher.doFinal(Base64.decode(data, Base64.DEFAULT)))
    }

    /**
     * The answer's data decrypted.
     */
    fun decrypt(result: ApiResult, key: String?) = decrypt(key, result.data!!)

    /**
     * The texts one after another (a null part reads "null", as in a string template).
     */
    fun concat(first: String, second: String?) = first + second

    /**
     * What an answer's sign is the hash of: its decrypted data, the request's key and the secret.
     */
    fun signSplicing(data: String, key: String?, secret: String) = data + key + secret
}
