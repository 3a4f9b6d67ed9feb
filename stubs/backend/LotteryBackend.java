// Stand-in for the app's backend (which can't be had here), continued: the nine-grid lottery and its withdrawals, the WeChat/Alipay bind status and the song quiz's red packets, with the state they change.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/** Handlers under lottery/, bind/, captcha/error and caige/; data from backend-data.json ("lottery", "caige"). */
public final class LotteryBackend {
    private final BackendServer server;
    private int draws;
    private Integer nextPrize;
    private boolean wxBound;
    private boolean zfbBound;
    /** Drawn prizes not withdrawn yet: withdraw id to money. */
    private final Map<String, String> pending = new HashMap<>();
    private int caigeClaimsLeft = -1;
    private int caigeAnswers;
    private int redSeq;
    private final Set<String> unclaimedReds = new HashSet<>();

    LotteryBackend(BackendServer server) {
        this.server = server;
    }

    /** The next draw stops on this cell (0-8) instead of the data's draw_order. */
    public void nextPrize(int cell) {
        synchronized (server) {
            nextPrize = cell;
        }
    }

    private static JsonObject lottery() {
        return BackendServer.data().getAsJsonObject("lottery");
    }

    private static JsonObject caige() {
        return BackendServer.data().getAsJsonObject("caige");
    }

    void register() {
        server.handle("lottery/withdraw_info", p -> {
            JsonObject o = lottery().getAsJsonObject("withdraw_info").deepCopy();
            o.addProperty("bindWx", wxBound);
            o.addProperty("bindZfb", zfbBound);
            o.addProperty("verifyPhone", o.get("verifyPhone").getAsBoolean() && !server.phoneVerified);
            return o;
        });
        server.handle("lottery/nine", p -> {
            JsonObject o = new JsonObject();
            JsonArray prizes = lottery().getAsJsonArray("prizes");
            o.addProperty("jlspNum", String.valueOf(Math.max(0, lottery().get("jlspNum").getAsInt() - draws)));
            if (!"2".equals(p.get("step"))) {
                JsonArray names = new JsonArray();
                for (JsonElement prize : prizes) names.add(prize.getAsJsonObject().get("name"));
                o.add("cjData", names);
                return o;
            }
            JsonArray order = lottery().getAsJsonArray("draw_order");
            int cell = nextPrize != null ? nextPrize : order.get(draws % order.size()).getAsInt();
            nextPrize = null;
            draws++;
            String money = prizes.get(cell).getAsJsonObject().get("money").getAsString();
            String withdrawId = "lw" + draws;
            if (Double.parseDouble(money) > 0) pending.put(withdrawId, money);
            o.addProperty("prizeIndex", cell);
            o.addProperty("money", money);
            o.addProperty("withdrawId", withdrawId);
            o.addProperty("type", lottery().get("withdraw_type").getAsString());
            return o;
        });
        server.handle("lottery/withdraw", p -> {
            String money = pending.get(p.get("withdraw_id"));
            if (money == null) throw new BackendServer.ApiError(400, "奖励不存在或已提现");
            boolean wechat = "1".equals(p.get("pay_type"));
            if (wechat ? !wxBound : !zfbBound) throw new BackendServer.ApiError(400, wechat ? "请先绑定微信" : "请先绑定支付宝");
            if (lottery().getAsJsonObject("withdraw_info").get("verifyPhone").getAsBoolean() && !server.phoneVerified) {
                throw new BackendServer.ApiError(400, "请先完成手机号验证");
            }
            pending.remove(p.get("withdraw_id"));
            JsonObject o = new JsonObject();
            o.addProperty("status", 1);
            o.addProperty("money", money);
            return o;
        });
        // the user completes the WeChat / Alipay authorisation, so the account is bound when asked
        server.handle("bind/query", p -> {
            if (!"3".equals(p.get("type"))) throw new BackendServer.ApiError(400, "不支持的绑定类型");
            wxBound = true;
            JsonObject o = new JsonObject();
            o.addProperty("nickname", "微信用户");
            return o;
        });
        server.handle("bind/alipay_status", p -> {
            zfbBound = true;
            JsonObject o = new JsonObject();
            o.addProperty("bound", true);
            return o;
        });
        server.handle("captcha/error", p -> new JsonObject());

        server.handle("caige/home_page", p -> {
            JsonObject o = caige().getAsJsonObject("home_page").deepCopy();
            if (caigeClaimsLeft < 0) caigeClaimsLeft = o.get("cg_fb_num").getAsInt();
            o.addProperty("cg_fb_num", caigeClaimsLeft);
            return o;
        });
        server.handle("caige/dati", p -> {
            JsonObject o = new JsonObject();
            o.addProperty("answers", ++caigeAnswers);
            return o;
        });
        server.handle("caige/red_info", p -> {
            JsonObject o = caige().getAsJsonObject("red_info").deepCopy();
            String id = "cr" + (++redSeq);
            unclaimedReds.add(id);
            o.addProperty("red_id", id);
            return o;
        });
        server.handle("caige/small_red", p -> caige().get("small_red").deepCopy());
        server.handle("caige/lq_red", p -> {
            if (!unclaimedReds.remove(p.get("red_id"))) throw new BackendServer.ApiError(400, "红包不存在或已领取");
            if (caigeClaimsLeft < 0) caigeClaimsLeft = caige().getAsJsonObject("home_page").get("cg_fb_num").getAsInt();
            if (caigeClaimsLeft == 0) throw new BackendServer.ApiError(400, "今日领取次数已用完");
            caigeClaimsLeft--;
            JsonObject o = caige().getAsJsonObject("red_info").deepCopy();
            o.addProperty("red_id", p.get("red_id"));
            return o;
        });
    }
}
