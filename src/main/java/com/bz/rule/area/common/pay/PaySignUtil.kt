package com.bz.rule.area.common.pay

import android.util.Base64
import java.net.URLEncoder
import java.security.KeyFactory
import java.security.Signature
import java.security.spec.PKCS8EncodedKeySpec
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** The parameters of an Alipay app order, their query string and their signature. */
object PaySignUtil {

    /**
     * amount and subject are placed into the JSON text as given, with no escaping.
     */
    fun buildParams(appId: String, rsa2: Boolean, packageName: String, amount: String, subject: String, orderNo: String) = mapOf(
        "app_id" to appId,
        "biz_content" to """{"timeout_express":"30m","product_code":"QUICK_MSECURITY_PAY","total_amount":"$amount","subject":"$subject","body":"$packageName","out_trade_no":"$orderNo"}""",
        "charset" to "utf-8",
        "method" to "alipay.trade.app.pay",
        "sign_type" to if (rsa2) "RSA2" else "RSA",
        "timestamp" to SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(Date()),
        "version" to "1.0"
    )

    /** key=value pairs in key order, the values URL-encoded. */
    fun buildQuery(params: Map<String, String>) =
        params.toSortedMap().entries.joinToString("&") { it.key + "=" + URLEncoder.encode(it.value, "UTF-8") }

    /** "sign=…" over the pairs in key order, with the PKCS#8 key in Base64; no key signs nothing. */
    fun sign(params: Map<String, String>, privateKey: String, rsa2: Boolean): String {
        if (privateKey.isEmpty()) return ""
        // The signed text uses the raw values, while buildQuery encodes them. Both sort by key,
        // and sign itself is not among the params.
        val content = params.toSortedMap().entries.joinToString("&") { it.key + "=" + it.value }
        // privateKey must be a Base64 PKCS#8 RSA key; a malformed one throws here.
        val key = KeyFactory.getInstance("RSA").generatePrivate(PKCS8EncodedKeySpec(Base64.decode(privateKey, Base64.DEFAULT)))
        val signature = Signature.getInstance(if (rsa2) "SHA256WithRSA" else "SHA1WithRSA")
        signature.initSign(key)
        // Kotlin's toByteArray encodes UTF-8, matching the charset parameter.
        signature.update(content.toByteArray())
        // NO_WRAP keeps line breaks out. The Base64 text is URL-encoded because it can hold "+",
        // "/" and "=".
        return "sign=" + URLEncoder.encode(Base64.encodeToString(signature.sign(), Base64.NO_WRAP), "UTF-8")
    }
}
