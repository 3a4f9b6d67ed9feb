package com.garrilix.common.bean.tx;

/**
 * A gold (red paper) amount on offer: locked while showMoney is false (explText says how it
 * unlocks), and the checks it needs: phone (isVerifyPhone 1), captcha, and reward videos watched
 * today (dayVideo) against those needed (needVideo).
 */
public class GoldItem {
    private String withdrawId = "";
    private String type = "";
    private double money;
    private Boolean showMoney;
    private String explText = "";
    private int isVerifyPhone;
    private String captchaId = "";
    private String verifyMode = "";
    private int dayVideo;
    private int needVideo;
    private transient boolean select;

    public String getWithdrawId() { return withdrawId; }

    public String getType() { return type; }

    public double getMoney() { return money; }

    public Boolean getShowMoney() { return showMoney; }

    public String getExplText() { return explText; }

    public int isVerifyPhone() { return isVerifyPhone; }

    public String getCaptchaId() { return captchaId; }

    public String getVerifyMode() { return verifyMode; }

    public int getDayVideo() { return dayVideo; }

    public int getNeedVideo() { return needVideo; }

    public boolean isSelect() { return select; }

    public void setSelect(boolean select) { this.select = select; }
}
