// Stand-in for the platform SDK's network library: Retrofit over OkHttp for the SDK's servers.
// Each request carries the signed-in account's token id (header X-Tap-Kid); answers are unwrapped
// from the {success, data} envelope, and a failure envelope throws TapNetworkException.
package com.taptap.sdk.common.network

import com.taptap.sdk.common.network.data.response.BaseResponse
import com.taptap.sdk.common.network.data.response.ErrorResponse
import com.taptap.sdk.common.network.throwable.TapNetworkException
import com.taptap.sdk.initializer.api.option.TapTapSdkOptions
import com.taptap.sdk.kit.internal.TapTapKit
import com.taptap.sdk.kit.internal.json.TapJson
import com.taptap.sdk.login.TapTapLogin
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.serializer
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit
import java.lang.reflect.Type

fun provideRetrofit(baseUrl: String, options: TapTapSdkOptions = TapTapKit.sdkOptions): Retrofit {
    val client = OkHttpClient.Builder().addInterceptor { chain ->
        val request = chain.request().newBuilder().header("X-Tap-Client-Id", options.clientId)
        TapTapLogin.getCurrentTapAccount()?.let { request.header("X-Tap-Kid", it.accessToken.kid) }
        chain.proceed(request.build())
    }.build()
    return Retrofit.Builder()
        .baseUrl(if (baseUrl.endsWith("/")) baseUrl else "$baseUrl/")
        .client(client)
        .addConverterFactory(EnvelopeConverterFactory)
        .build()
}

private object EnvelopeConverterFactory : Converter.Factory() {
    private val jsonType = "application/json; charset=utf-8".toMediaType()

    override fun responseBodyConverter(
        type: Type, annotations: Array<out Annotation>, retrofit: Retrofit
    ): Converter<ResponseBody, *> {
        val serializer = TapJson.json.serializersModule.serializer(type)
        return Converter<ResponseBody, Any?> { body ->
            val envelope = TapJson.json.decodeFromString(BaseResponse.serializer(), body.string())
            val data = envelope.data ?: JsonNull
            if (!envelope.success) {
                throw TapNetworkException(TapJson.json.decodeFromJsonElement(ErrorResponse.serializer(), data))
            }
            TapJson.json.decodeFromJsonElement(serializer, data)
        }
    }

    override fun requestBodyConverter(
        type: Type, parameterAnnotations: Array<out Annotation>,
        methodAnnotations: Array<out Annotation>, retrofit: Retrofit
    ): Converter<*, RequestBody> {
        val serializer = TapJson.json.serializersModule.serializer(type)
        return Converter<Any?, RequestBody> { value ->
            TapJson.json.encodeToString(serializer, value).toRequestBody(jsonType)
        }
    }
}
