package api;

/**
 * Addresses of the vendor server's member (VIP) interface. Requests carry the login account
 * (shop_id, user_name, password, auth_type, version, scope) with their own fields, and the answers
 * are JSON objects {"result": "TRUE"|"FALSE", "message": ...}: on success message holds the data
 * (a record list, or a text), otherwise the reason.
 */
public final class ApiUrls {
    /** The interface host of the member records (ServerConfig.interfaceUrl of the default server). */
    private static final String INTERFACE_URL = "http://online.pos.example/";

    /** Creates a member (form fields of the T_BPARTNER row). */
    public static final String CREATE_VIP_URL = INTERFACE_URL + "bpartner/create-member";
    /** Saves an edited member (form fields of the T_BPARTNER row). */
    public static final String VIP_EDIT_URL = INTERFACE_URL + "bpartner/edit-member";
    /** Deletes a member by _id. */
    public static final String VIP_DELETE_URL = INTERFACE_URL + "bpartner/delete-member";
    /** One page of members (JSON VipItemRequest, bpartner_type 3). */
    public static final String VIP_LIST_URL = INTERFACE_URL + "bpartner/member-list";
    /** Members whose card or mobile matches the filter (JSON VipItemRequest, bpartner_type 6). */
    public static final String VIP_ITEM_URL = INTERFACE_URL + "bpartner/member-item";
    /** One page of a member's charge documents (JSON VipItemRequest with sql and paras). */
    public static final String MEMBER_BILL_URL = INTERFACE_URL + "bpartner/chargedoclist";
    /**
     * Adds or deducts a member's points (JSON body); answered in the API form of HttpClient2:
     * {"result": true|false, "msg_no", "message", "data"}.
     */
    public static final String VIP_CHANGE_POINT_URL = INTERFACE_URL + "bpartner/change-point";
    /** One member's record by _id and nBelongShopID. */
    public static final String VIP_INFO_URL = INTERFACE_URL + "bpartner/memberinfo";
    /** The member ranks (levels) with their discounts, of the shop or of all its shops. */
    public static final String VIP_LEVEL_URL = INTERFACE_URL + "bpartner/get-level";
    /** Count of the shop's members and their total consumption. */
    public static final String VIP_SUMMARY_URL = INTERFACE_URL + "bpartner/member-summary";

    private ApiUrls() {
    }
}
