package com.garrilix.common.bean;

/**
 * The lottery's withdraw state: the drawn prize (money, withdrawId, type), whether WeChat and
 * Alipay are bound, and the checks the backend wants first (a captcha with captchaId/verifyMode,
 * a one-click phone check). The lottery clears a check's flag once it has passed.
 */
public class WithdrawBean {
    public String money;
    public String withdrawId;
    public String type;
    public Boolean bindWx;
    public Boolean bindZfb;
    public boolean verifyCaptcha;
    public boolean verifyPhone;
    public String captchaId;
    public String verifyMode;

    public boolean isVerifyCaptcha() {
        return verifyCaptcha;
    }

    public boolean isVerifyPhone() {
        return verifyPhone;
    }
}
