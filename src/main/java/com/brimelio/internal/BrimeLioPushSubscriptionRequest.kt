package com.brimelio.internal

import serialization.JsonName

/**
 * Request body for a device push subscription of a distinct id.
 *
 * @property projectToken the project API token (`api_key` on the wire)
 * @property distinctId   the distinct id
 * @property deviceToken  the device push token
 * @property appId        the app id
 * @property identityToken optional identity token
 */
public data class BrimeLioPushSubscriptionRequest(
    @field:JsonName("api_key")
    val projectToken: String,
    @field:JsonName("distinct_id")
    val distinctId: String,
    @field:JsonName("device_token")
    val deviceToken: String,
    @field:JsonName("app_id")
    val appId: String,
    @field:JsonName("identity_token")
    val identityToken: String? = null,
)
