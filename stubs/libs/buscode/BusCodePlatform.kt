// Stand-in for the bus ride-code platform (its SDK and its server), which cannot be had here. It answers in process, in
// JSON like the SDK's callbacks, from what it was sent and what it keeps: the registered users (user id, access token),
// the signed-in user, each user's pay ways with their withholding-sign state ("0" not signed, "1" signed, "2" rescinding)
// and the default one, and the travel records. Registration data and QR strings travel encrypted under the keys the
// app's server shares with the platform (server.TrainCodeEndpoints.postGetAesData does the same).
package buscode

import com.google.gson.Gson
import java.security.MessageDigest
import java.text.SimpleDateFormat
import java.util.Base64
import java.util.Date
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

object BusCodePlatform {
    /** Seconds a QR code stays valid. */
    const val QR_VALID_SECONDS = 60

    private class User(val userId: String, val accessToken: String) {
        val payWays = linkedMapOf("微信支付" to "0", "支付宝" to "0", "银联" to "0")
        var nowPayChannel: String? = null
        val records = mutableListOf<MutableMap<String, Any>>()
    }

    private val gson = Gson()
    private val users = HashMap<String, User>()
    private var user: User? = null

    /** AES of the shared key's MD5, Base64: registration data ("register") under one key, QR strings under the other. */
    fun crypt(encrypt: Boolean, sign: String?, text: String): String {
        val key = MessageDigest.getInstance("MD5").digest((if (sign == "register") "87654321" else "12345").toByteArray())
        val cipher = Cipher.getInstance("AES/ECB/PKCS5Padding")
        cipher.init(if (encrypt) Cipher.ENCRYPT_MODE else Cipher.DECRYPT_MODE, SecretKeySpec(key, "AES"))
        return if (encrypt) Base64.getEncoder().encodeToString(cipher.doFinal(text.toByteArray()))
        else String(cipher.doFinal(Base64.getDecoder().decode(text)))
    }

    private fun answer(code: String, message: String, vararg fields: Pair<String, Any?>) =
        gson.toJson(mapOf("return_code" to code, "return_msg" to message, *fields))

    private fun signedIn(): User = user ?: throw IllegalStateException("请先登录乘车码")

    fun init(map: Map<String, String?>) = answer("0000", "初始化成功")

    /** encdata: the encrypted registration data; answers the encrypted registration result. */
    fun register(map: Map<String, String?>): String {
        val info = gson.fromJson(crypt(false, "register", map["encdata"] ?: ""), Map::class.java)
        val registered = users.getOrPut("BUS${info["txnUserId"]}") { User("BUS${info["txnUserId"]}", "BT${System.nanoTime()}") }
        val result = mapOf("accessToken" to registered.accessToken, "expireTime" to "7200", "refreshToken" to "",
            "respCode" to "0000", "respMsg" to "注册成功", "state" to info["state"])
        return answer("0000", "成功", "encdata" to crypt(true, "register", gson.toJson(result)))
    }

    /** accessToken: the token registration gave; signs its user in. */
    fun userId(map: Map<String, String?>): String {
        user = users.values.find { it.accessToken == map["accessToken"] } ?: return answer("1002", "用户未注册", "userId" to "")
        return answer("0000", "成功", "userId" to signedIn().userId)
    }

    /** token, userId (and the app's appUserId): signs the user in. */
    fun login(map: Map<String, String?>): String {
        user = users[map["userId"] ?: ""]?.takeIf { it.accessToken == map["token"] } ?: return answer("1003", "乘车码登录失败", "userId" to "")
        return answer("0000", "成功", "userId" to signedIn().userId)
    }

    fun payWay(map: Map<String, String?>) = signedIn().let { u ->
        answer("0000", "成功", "nowPayChannel" to u.nowPayChannel,
            "payChannelList" to u.payWays.map { mapOf("payChannel" to it.key, "payChannelState" to it.value) })
    }

    /** payChannel: signs withholding for it; the first signed one becomes the default. */
    fun sign(map: Map<String, String?>): String {
        val u = signedIn()
        val channel = map["payChannel"] ?: ""
        if (channel !in u.payWays) return answer("1004", "不支持的支付方式")
        u.payWays[channel] = "1"
        if (u.nowPayChannel == null) u.nowPayChannel = channel
        return answer("0000", "签约成功")
    }

    fun withHoldInfo() = signedIn().let { u ->
        answer("0000", "成功", "result_code" to "0000", "result_msg" to mapOf("nowPayType" to (u.nowPayChannel ?: ""),
            "payState" to u.payWays.entries.mapIndexed { i, e -> mapOf("UUID" to "${u.userId}-$i", "payType" to e.key, "state" to e.value) }))
    }

    /** payChannel: makes a signed pay way the default. */
    fun setDefault(map: Map<String, String?>): String {
        val u = signedIn()
        val channel = map["payChannel"] ?: ""
        if (u.payWays[channel] != "1") return answer("1005", "请先签约该支付方式")
        u.nowPayChannel = channel
        return answer("0000", "设置成功", "result_code" to "0000", "result_msg" to "设置成功")
    }

    /** payChannel: starts rescinding its withholding; the default moves to another signed pay way. */
    fun unbind(map: Map<String, String?>): String {
        val u = signedIn()
        val channel = map["payChannel"] ?: ""
        if (u.payWays[channel] != "1") return answer("1006", "该支付方式未签约")
        u.payWays[channel] = "2"
        if (u.nowPayChannel == channel) u.nowPayChannel = u.payWays.entries.find { it.value == "1" }?.key
        return answer("0000", "已申请解约")
    }

    /** payChannel: takes back a rescission that is under way. */
    fun cancelUnbind(map: Map<String, String?>): String {
        val u = signedIn()
        val channel = map["payChannel"] ?: ""
        if (u.payWays[channel] != "2") return answer("1007", "该支付方式不在解约中")
        u.payWays[channel] = "1"
        return answer("0000", "已取消解约")
    }

    /** Whether the signed-in user has unpaid rides. */
    fun arrears() = signedIn().records.any { it["orderStatus"] == "0" }

    /** pageNum (from 1), pageSize: the newest records first. */
    fun travelRecords(map: Map<String, String?>): String {
        val page = map["pageNum"]?.toInt() ?: 1
        val size = map["pageSize"]?.toInt() ?: 10
        return answer("0000", "成功", "respList" to signedIn().records.reversed().drop((page - 1) * size).take(size))
    }

    /** A new QR string of the user and the time, encrypted, while no ride is unpaid; orderNo: an order that paid them. */
    fun qrCode(map: Map<String, String?>): String {
        val u = signedIn()
        map["orderNo"]?.let { orderNo -> u.records.filter { it["orderStatus"] == "0" }.forEach { it["orderStatus"] = "1"; it["orderStatusDesc"] = "已支付"; it["tranCode"] = orderNo } }
        check(!arrears()) { "您有未支付的行程，请先补缴" }
        return answer("0000", "成功", "qrcodeData" to crypt(true, "qrcode", "${u.userId}${System.currentTimeMillis()}"), "refreshTime" to QR_VALID_SECONDS)
    }

    /** Closes the signed-in user's ride code: the registration ends. */
    fun close(): String {
        users.remove(signedIn().userId)
        user = null
        return answer("0000", "成功", "respCode" to "0000", "respData" to "", "respInfo" to "乘车码已关闭", "success" to "true")
    }

    /** Stands for a gate that read the user's code: records a ride, unpaid until an order pays it. */
    fun ride(userId: String, line: String, amount: String) {
        val records = users.getValue(userId).records
        records += mutableMapOf("orderNo" to "T${userId}${records.size + 1}", "orderTitle" to line, "trafficMode" to "公交",
            "txnAmount" to amount, "txnTime" to SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date()), "orderStatus" to "0", "orderStatusDesc" to "待支付")
    }
}
