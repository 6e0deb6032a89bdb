/*
 * Creates the UserProfileApi client from a Retrofit instance built for the SDK base URL.
 */
package com.taptap.sdk.profile.internal.network.api

import com.taptap.sdk.common.network.provideRetrofit
import com.taptap.sdk.kit.internal.extensions.baseUrl

internal fun provideApiService(): UserProfileApi = provideRetrofit(baseUrl).create(UserProfileApi::class.java)
