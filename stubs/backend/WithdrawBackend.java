// Stand-in for the app's backend server, continued: the withdraw pages' endpoints and the state they change (balances, pay counts, bound accounts).
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Map;

/**
 * Withdraw info, withdrawals, and the WeChat and Alipay binding. The state starts from the data
 * file's "withdraw" entry; tests may read and change it (server.withdraw.state).
 */
public final class WithdrawBackend {
    /** Balances (userGoldNum, userYbNum), rates (goldRate, ybRate: count per yuan), pay counts, flags and the amounts on offer. */
    public final JsonObject state = BackendServer.data().getAsJsonObject("withdraw").deepCopy();
    public boolean wechatBound;
    public boolean alipayBound;

    private final BackendServer server;
    private final java.util.Set<String> usedCodes = new java.util.HashSet<>();

    WithdrawBackend(BackendServer server) {
        this.server = server;
    }

    void register(Map<String, BackendServer.Handler> handlers) {
        handlers.put("withdraw/info", p -> info());
        handlers.put("withdraw/apply", this::withdraw);
        handlers.put("wechat/token", p -> {
            String code = p.getOrDefault("code", "");
            // a WeChat code is good for one trade only
            if (!code.startsWith("wx_") || !usedCodes.add(code)) throw new BackendServer.ApiError(400, "微信授权失败");
            wechatBound = true;
            JsonObject o = new JsonObject();
            o.addProperty("access_token", "wxat_" + code.substring(3));
            o.addProperty("openid", "wxopenid_0001");
            return o;
        });
        handlers.put("alipay/auth", p -> {
            if (!"9000".equals(p.get("resultStatus")) || !p.getOrDefault("result", "").contains("auth_code=")) {
                throw new BackendServer.ApiError(400, "支付宝授权失败");
            }
            alipayBound = true;
            JsonObject o = new JsonObject();
            o.addProperty("user_id", "2088000000000001");
            return o;
        });
    }

    private JsonElement info() {
        JsonObject o = state.deepCopy();
        JsonObject lists = new JsonObject();
        lists.add("userGoldList", o.remove("userGoldList"));
        lists.add("userYbList", o.remove("userYbList"));
        o.add("lList", lists);
        o.addProperty("goldToYuan", yuan("userGoldNum", "goldRate"));
        o.addProperty("ybToYuan", yuan("userYbNum", "ybRate"));
        return o;
    }

    private String yuan(String count, String rate) {
        return BigDecimal.valueOf(state.get(count).getAsLong())
            .divide(BigDecimal.valueOf(state.get(rate).getAsLong()), 2, RoundingMode.DOWN).toPlainString();
    }

    /** type "1" gold (item withdrawId), "2" yuanbao (item id): takes the amount off the balance and one off that pay count. */
    private JsonElement withdraw(Map<String, String> p) {
        boolean gold = "1".equals(p.get("type"));
        String id = p.getOrDefault("withdrawId", "");
        JsonObject item = null;
        for (JsonElement e : state.getAsJsonArray(gold ? "userGoldList" : "userYbList")) {
            JsonObject i = e.getAsJsonObject();
            if (id.equals(i.get(gold ? "withdrawId" : "id").getAsString())) item = i;
        }
        if (item == null) throw new BackendServer.ApiError(404, "提现金额不存在");
        if (item.get("isVerifyPhone").getAsInt() == 1 && !server.phoneVerified) throw new BackendServer.ApiError(403, "请先完成手机号验证");
        String balanceKey = gold ? "userGoldNum" : "userYbNum";
        String payKey = gold ? "payNum1" : "payNum2";
        double money = item.get("money").getAsDouble();
        long cost = Math.round(money * state.get(gold ? "goldRate" : "ybRate").getAsLong());
        long balance = state.get(balanceKey).getAsLong();
        if (cost > balance) throw new BackendServer.ApiError(400, gold ? "红包不足" : "元宝不足");
        int payNum = state.get(payKey).getAsInt();
        if (payNum <= 0) throw new BackendServer.ApiError(400, "今日付款次数超过限制，请明日再来！");
        state.addProperty(balanceKey, balance - cost);
        state.addProperty(payKey, payNum - 1);
        state.addProperty("tiXianTaDayNum", state.get("tiXianTaDayNum").getAsInt() + 1);
        JsonObject o = new JsonObject();
        o.addProperty("money", money);
        o.addProperty("payType", p.get("payType"));
        return o;
    }
}
