package com.garrilix.common.model.videoshow

/** The backend's check of a captcha answer. */
class YiDunVerifyModel {
    data class Result(val result: Boolean? = null)
}
