/*
 * Tests the client side of the server protocol through whileAnswering. It swaps one endpoint's
 * handler for a fixed answer, runs a suspending repository or API call on the main scope and pumps
 * the main looper until the call settles. It puts the old handler back even if the call threw. The
 * tests use it to check that a data object that is empty still yields a bean from each repository
 * call, that list data is parsed out of an answer, and that RSAUtil builds the signed string and
 * verifies a signature made with the server's own private key.
 */
package com.jz.jzdj

import android.util.ArrayMap
import android.util.Base64
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.jz.jzdj.TestServer.waitFor
import com.jz.jzdj.base.BaseRepository
import com.jz.jzdj.model.api.ApiResult
import com.jz.jzdj.model.api.RetrofitClient
import com.jz.jzdj.model.bean.BaseListBeans
import com.jz.jzdj.model.repository.AccountShenLifeRepository
import com.jz.jzdj.model.repository.BindCardRechargeRepository
import com.jz.jzdj.model.repository.HomeFragmentRepository
import com.jz.jzdj.model.repository.LoginRepository
import com.jz.jzdj.model.repository.MainActivityRepository
import com.jz.jzdj.model.repository.MemberShipRepository
import com.jz.jzdj.model.repository.ModifyPwdRepository
import com.jz.jzdj.model.repository.MyInformationRepository
import com.jz.jzdj.model.repository.OpenTrainCodeRepository
import com.jz.jzdj.model.repository.SecurityCenterRepository
import com.jz.jzdj.model.repository.VenueRepository
import com.jz.jzdj.util.RSAUtil
import java.security.KeyPair
import java.security.Signature
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.Server

// The envelope every job's answer comes in: what the repositories make of the data in it, and the RSA helpers.
@RunWith(RobolectricTestRunner::class)
class ProtocolTest {
    private val server = TestServer.server

    /** What call gives while the server's endpoint answers data. */
    private fun <T> whileAnswering(endpoint: String, data: Any, call: suspend () -> T): T {
        // server.on hands back the handler it replaces, and the finally block restores it so later
        // tests see the normal endpoint.
        val original = server.on(endpoint) { data }
        try {
            var result: Result<T>? = null
            // runCatching records a failure too, so an exception inside call ends the wait instead
            // of running out the timeout. getOrThrow then rethrows it in the test.
            MainScope().launch { result = runCatching { call() } }
            // MainScope dispatches on the main thread, so the coroutine only moves forward while
            // waitFor idles the main looper.
            waitFor { result != null }
            return result!!.getOrThrow()
        } finally {
            server.on(endpoint, original)
        }
    }

    @Test
    fun dataThatIsAnEmptyObjectGivesAnEmptyBean() {
        val calls = listOf<Pair<String, suspend () -> Any?>>(
            "postRefreshToken" to { BaseRepository().postRefreshToken(mapOf()) },
            "postLoginPwd" to { LoginRepository().postLoginPwd(mapOf()) },
            "postGetAppConfig" to { MainActivityRepository().postGetAppConfig(mapOf()) },
            "postHomeIndex" to { HomeFragmentRepository().postHomeIndex(mapOf()) },
            "postBindLifeCard" to { BindCardRechargeRepository().postBindLifeCard(mapOf()) },
            "postAccountRecharge" to { AccountShenLifeRepository().postAccountRecharge(mapOf()) },
            "postGetUserInfo" to { MyInformationRepository().postGetUserInfo(mapOf()) },
            "postForgetLoginPwd" to { SecurityCenterRepository().postForgetLoginPwd(mapOf()) },
            "postUpdateLoginPwd" to { ModifyPwdRepository().postUpdateLoginPwd(mapOf()) },
            "postCreateMemberOrder" to { MemberShipRepository().postCreateMemberOrder(mapOf()) },
            "postCreatePrepareOrder" to { OpenTrainCodeRepository().postCreatePrepareOrder(mapOf()) },
            "venueOrderPay" to { VenueRepository().venueOrderPay(mapOf()) },
        )
        // Each endpoint answers an empty JSON object, and the repository's result must not be
        // null. The endpoint name serves as the failure message.
        for ((endpoint, call) in calls) assertNotNull(endpoint, whileAnswering(endpoint, JsonObject(), call))
    }

    @Test
    fun aListIsReadFromTheDecryptedData() {
        val answer = whileAnswering("postHomeIndex", mapOf("data" to listOf("a", "b"), "total" to 2)) {
            // Calls the API service directly with an encrypted empty request, so the answer comes
            // back whole, with no repository unwrapping it.
            RetrofitClient.apiService.postHomeIndex(BaseRepository().encryptRequest(mapOf()))
        }
        // The code is set to "200" before parsing, so the result doesn't depend on the code the
        // server put in the answer.
        val list = answer.copy(code = "200").apiListDatas<String>(object : ApiResult.TypeCallBack {
            override fun getType() = object : TypeToken<BaseListBeans<String>>() {}.type
        })
        assertEquals(listOf("a", "b"), list.data)
        assertEquals(2, list.total)
    }

    @Test
    fun everyParameterIsInTheSignedStringAndTheServersSignatureVerifies() {
        // Worked example: c=3, an empty b and a=1 give "a=1&c=3". Keys are sorted and empty values
        // are left out, and an empty map gives an empty string.
        assertEquals("a=1&c=3", RSAUtil.sortParameter(ArrayMap<String, String>().apply { put("c", "3"); put("b", ""); put("a", "1") }))
        assertEquals("", RSAUtil.sortParameter(ArrayMap()))
        // The server's key pair is read by reflection from its private keys field.
        val keys = Server::class.java.getDeclaredField("keys").apply { isAccessible = true }.get(server) as KeyPair
        val signature = Signature.getInstance("SHA256withRSA").apply { initSign(keys.private); update("a=1".toByteArray()) }.sign()
        // The signature covers "a=1", the string sortParameter built above, made with
        // SHA256withRSA. It reaches verifySign as Base64 text in the DEFAULT flavour, which wraps
        // long output onto several lines.
        assertTrue(RSAUtil.verifySign("a=1", Base64.encodeToString(signature, Base64.DEFAULT)))
    }
}
