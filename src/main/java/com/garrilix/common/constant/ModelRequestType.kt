package com.garrilix.common.constant

/** The withdraw flow's requests; a failure carries its request's ordinal. */
enum class ModelRequestType {
    NEW_YI_DUN_VERIFY_MODEL,
    NEW_USER_AUTH_MODEL,
    NEW_YI_DUN_VERIFY_ERROR_MODEL,
    NEW_TI_XIAN_MODEL,
}
