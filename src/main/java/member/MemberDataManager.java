package member;

import android.text.TextUtils;

import api.ApiUrls;
import app.util.HttpUtils;
import app.util.ToastUtils;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.entity.MemberRank;
import com.ixsalia.entity.VipEntity;
import com.ixsalia.entity.VipPasswordEntity;
import com.ixsalia.kyanite.utils.JsonUtils;
import com.ixsalia.util.IxsaliaPreferenceManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Member records and member ranks, read from the vendor server with the login account. Calls block
 * on the network, so they run off the main thread. A failed or refused request reads as no record
 * (null) or no ranks (an empty list).
 */
public class MemberDataManager {
    private static MemberDataManager instance;

    public static synchronized MemberDataManager getInstance() {
        if (instance == null) {
            instance = new MemberDataManager();
        }
        return instance;
    }

    /**
     * The member with this id, kept by the shop belongShopId (a chain member may belong to another
     * shop than the login one), with its account: card, name, phone, balance, discount, points,
     * rank, remark and birthday. Null when there is no such member.
     */
    public VipEntity getMultipleShopVip(String id, String belongShopId) {
        Map<String, String> record = queryMember(id, belongShopId);
        if (record == null) {
            return null;
        }
        VipEntity vip = new VipEntity();
        vip.ID = ToastUtils.parseLong(record.get("_id"));
        vip.card = record.get("sNumber");
        vip.name = record.get("sName");
        vip.phone = record.get("sContactMobilePhone");
        vip.balance = ToastUtils.parseDouble(record.get("fAmount"));
        vip.discount = ToastUtils.parseDouble(record.get("fDiscount"));
        vip.point = ToastUtils.parseLong(record.get("fPoints"));
        vip.levelNumber = ToastUtils.parseLong(record.get("nBPartnerType"));
        vip.levelName = record.get("sBPartnerTypeName");
        vip.belongShopID = ToastUtils.parseInt(record.get("nBelongShopID"));
        vip.remark = record.get("sField1");
        vip.setBirthday(record.get("sSpareField1"));
        vip.vipPasswordEntity = new VipPasswordEntity(record.get("sSpareField3"));
        return vip;
    }

    /**
     * Adds the member's consumption to vip: how often (nSpareField2) and how much (fSpareField1)
     * the member has spent, and when last (nSpareField3). A member the server no longer has keeps
     * its figures.
     */
    public void fillVipDetails(VipEntity vip) {
        if (vip == null) {
            return;
        }
        Map<String, String> record = queryMember(String.valueOf(vip.ID), String.valueOf(vip.belongShopID));
        if (record == null) {
            return;
        }
        vip.consumeTimes = ToastUtils.parseDouble(record.get("nSpareField2"));
        vip.totalConsume = ToastUtils.parseDouble(record.get("fSpareField1"));
        vip.lastestTime = record.get("nSpareField3");
    }

    /**
     * The ranks of the login shop.
     */
    public List<MemberRank> queryMemberRankSettings() {
        return queryRanks("0");
    }

    /**
     * The ranks shared by all shops of a chain (multi-shop account).
     */
    public List<MemberRank> queryMultiShopMemberRankSettings() {
        return queryRanks("1");
    }

    /**
     * The rank a new member gets: the first of the shop's ranks, or null when it has none.
     */
    public MemberRank queryDefaultRank() {
        List<MemberRank> ranks = queryMemberRankSettings();
        return ranks.isEmpty() ? null : ranks.get(0);
    }

    /**
     * Lets go of the shared instance; the next getInstance makes a new one.
     */
    public void close() {
        synchronized (MemberDataManager.class) {
            if (instance == this) {
                instance = null;
            }
        }
    }

    private Map<String, String> queryMember(String id, String belongShopId) {
        HashMap<String, String> params = accountParams("" + RootApplication.getIxsaliaPreferenceManager().getScope());
        params.put("_id", id);
        params.put("nBelongShopID", belongShopId);
        List<Map<String, String>> rows = records(HttpUtils.post(ApiUrls.VIP_INFO_URL, RootApplication.getAppContext(), params));
        return rows.isEmpty() ? null : rows.get(0);
    }

    private List<MemberRank> queryRanks(String scope) {
        List<MemberRank> ranks = new ArrayList<>();
        for (Map<String, String> row : records(HttpUtils.post(ApiUrls.VIP_LEVEL_URL, RootApplication.getAppContext(), accountParams(scope)))) {
            ranks.add(new MemberRank(ToastUtils.parseLong(row.get("id")), row.get("rankName"),
                    ToastUtils.parseDouble(row.get("rankDiscount"))));
        }
        return ranks;
    }

    private static HashMap<String, String> accountParams(String scope) {
        IxsaliaPreferenceManager settings = RootApplication.getIxsaliaPreferenceManager();
        HashMap<String, String> params = new HashMap<>();
        params.put("shop_id", settings.getShopId());
        params.put("user_name", settings.getUserPhone());
        params.put("password", settings.getUserPassword());
        params.put("auth_type", "0");
        params.put("version", "1");
        params.put("scope", scope);
        return params;
    }

    /**
     * The records of a {"result": "TRUE", "message": [...]} answer; none for any other answer.
     */
    private static List<Map<String, String>> records(String answer) {
        if (!TextUtils.isEmpty(answer)) {
            Map<String, String> map = JsonUtils.parseJsonObjectToMap(answer);
            if (map != null && "TRUE".equals(map.get("result"))) {
                List<Map<String, String>> rows = JsonUtils.parseJsonArrayToMaps(map.get("message"));
                if (rows != null) {
                    return rows;
                }
            }
        }
        return new ArrayList<>();
    }
}
