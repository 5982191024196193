/*
 * Describes the T_BPARTNER table as typed Column constants, maps its rows into BPartnerEntity
 * objects and builds a member search query. buildMemberSearchSql returns SQL text with ?
 * placeholders, which the caller binds and runs. buildSearchArgs builds a string array from the
 * current shop id and a search text. findBPartnerById instead sets a shop-scoped where clause on
 * the inherited model state, runs it, and copies each cursor row into a new entity.
 */
package com.ixsalia.models;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

public class BPartnerModel extends BaseModel2 {
    /**
     * Row holder tied to T_BPARTNER and ALL_COLUMNS; findBPartnerById creates one per cursor row
     * for fillEntity to fill.
     */
    public static class BPartnerEntity extends BaseEntity {
        public BPartnerEntity() {
            super("T_BPARTNER", ALL_COLUMNS);
        }
    }
    /**
     * This and the other Column constants must stay declared above the static block. Java runs
     * static initializers in textual order, so otherwise ALL_COLUMNS would receive nulls.
     */
    public static final Column<Long> ID = Column.longColumn("_id");
    /** 编号 */
    public static final Column<String> NUMBER = Column.stringColumn("sNumber");
    /** 名称 */
    public static final Column<String> NAME = Column.stringColumn("sName");
    /** 名称2 */
    public static final Column<String> NAME2 = Column.stringColumn("sName2");
    /** 地址 */
    public static final Column<String> ADDRESS = Column.stringColumn("sAddress");
    /** 是否生效 */
    public static final Column<String> IS_ACTIVE = Column.stringColumn("bIsActive");
    /** 是否供应商 */
    public static final Column<String> IS_VENDOR = Column.stringColumn("bIsVendor");
    /** 是否客户 */
    public static final Column<String> IS_CUSTOMER = Column.stringColumn("bIsCustomer");
    /** 联系人 */
    public static final Column<String> CONTACT_PERSON = Column.stringColumn("sContactPerson");
    /** 联系人手机 */
    public static final Column<String> CONTACT_MOBILE_PHONE = Column.stringColumn("sContactMobilePhone");
    /** 联系人传真 */
    public static final Column<String> CONTACT_FAX = Column.stringColumn("sContactFAX");
    /** 联系人固话 */
    public static final Column<String> CONTACT_FIXED_PHONE = Column.stringColumn("sContactFixedPhone");
    /** 联系人邮箱 */
    public static final Column<String> CONTACT_EMAIL = Column.stringColumn("sContactEmail");
    /** 联系人IM */
    public static final Column<String> CONTACT_IM = Column.stringColumn("sContactIM");
    /** 文本 */
    public static final Column<String> TEXT = Column.stringColumn("sText");
    /** 属性字段1 */
    public static final Column<String> FIELD1 = Column.stringColumn("sField1");
    /** 属性字段2 */
    public static final Column<String> FIELD2 = Column.stringColumn("sField2");
    /** 属性字段3 */
    public static final Column<String> FIELD3 = Column.stringColumn("sField3");
    /** 时间 */
    public static final Column<Long> DATE_TIME = Column.longColumn("nDateTime");
    /** 用户ID */
    public static final Column<Long> USER_ID = Column.longColumn("nUserID");
    /** 店铺ID */
    public static final Column<Long> SHOP_ID = Column.longColumn("nShopID");
    /** 更新标记 */
    public static final Column<Long> UPDATE_FLAG = Column.longColumn("nUpdateFlag");
    /** 删除标记 */
    public static final Column<Long> DELETION_FLAG = Column.longColumn("nDeletionFlag");

    /** 是否已更新 */
    public static final Column<Integer> IS_UPDATED = Column.intColumn("nIsUpdated");

    /** 操作时间 */
    public static final Column<Long> OPERATION_TIME = Column.longColumn("nOperationTime");
    /** 平台 */
    public static final Column<String> PLATFORM = Column.stringColumn("sPlatform");
    /** 类型 */
    public static final Column<Long> BPARTNER_TYPE = Column.longColumn("nBPartnerType");
    /** 类型名称 */
    public static final Column<String> BPARTNER_TYPE_NAME = Column.stringColumn("sBPartnerTypeName");
    /** 折扣 */
    public static final Column<Double> DISCOUNT = Column.doubleColumn("fDiscount");
    /** 账户金额 */
    public static final Column<Double> AMOUNT = Column.doubleColumn("fAmount");
    /** 积分 */
    public static final Column<Double> POINTS = Column.doubleColumn("fPoints");
    /** 是否为会员  是为：Y；否为N */
    public static final Column<String> IS_MEMBER = Column.stringColumn("sIsMember");
    /** 备用字段1 */
    public static final Column<String> SPARE_STRING_1 = Column.stringColumn("sSpareField1");
    /** 备用字段2 */
    public static final Column<String> SPARE_STRING_2 = Column.stringColumn("sSpareField2");
    /** 备用字段3 */
    public static final Column<String> SPARE_STRING_3 = Column.stringColumn("sSpareField3");
    /** 备用字段4 */
    public static final Column<String> SPARE_STRING_4 = Column.stringColumn("sSpareField4");
    /** 备用字段5 */
    public static final Column<String> SPARE_STRING_5 = Column.stringColumn("sSpareField5");
    /** 备用字段1 */
    public static final Column<Long> SPARE_LONG_1 = Column.longColumn("nSpareField1");
    /** 备用字段2 */
    public static final Column<Long> SPARE_LONG_2 = Column.longColumn("nSpareField2");
    /** 备用字段3 */
    public static final Column<Long> SPARE_LONG_3 = Column.longColumn("nSpareField3");
    /** 备用字段4 */
    public static final Column<Long> SPARE_LONG_4 = Column.longColumn("nSpareField4");
    /** 备用字段5 */
    public static final Column<Long> SPARE_LONG_5 = Column.longColumn("nSpareField5");
    /** 备用字段1 */
    public static final Column<Double> SPARE_DOUBLE_1 = Column.doubleColumn("fSpareField1");
    /** 备用字段2 */
    public static final Column<Double> SPARE_DOUBLE_2 = Column.doubleColumn("fSpareField2");
    /** 备用字段3 */
    public static final Column<Double> SPARE_DOUBLE_3 = Column.doubleColumn("fSpareField3");
    /** 备用字段4 */
    public static final Column<Double> SPARE_DOUBLE_4 = Column.doubleColumn("fSpareField4");
    /** 备用字段5 */
    public static final Column<Double> SPARE_DOUBLE_5 = Column.doubleColumn("fSpareField5");

    /**
     * Holds all 47 Column constants in declaration order as a read-only collection; add or remove
     * calls on it throw UnsupportedOperationException.
     */
    public static final Collection<Column> ALL_COLUMNS;
    static {
        ArrayList<Column> all_columns = new ArrayList<>();

        all_columns.add(ID);
        all_columns.add(NUMBER);
        all_columns.add(NAME);
        all_columns.add(NAME2);
        all_columns.add(ADDRESS);
        all_columns.add(IS_ACTIVE);
        all_columns.add(IS_VENDOR);
        all_columns.add(IS_CUSTOMER);
        all_columns.add(CONTACT_PERSON);
        all_columns.add(CONTACT_MOBILE_PHONE);
        all_columns.add(CONTACT_FAX);
        all_columns.add(CONTACT_FIXED_PHONE);
        all_columns.add(CONTACT_EMAIL);
        all_columns.add(CONTACT_IM);
        all_columns.add(TEXT);
        all_columns.add(FIELD1);
        all_columns.add(FIELD2);
        all_columns.add(FIELD3);
        all_columns.add(DATE_TIME);
        all_columns.add(USER_ID);
        all_columns.add(SHOP_ID);
        all_columns.add(UPDATE_FLAG);
        all_columns.add(DELETION_FLAG);
        all_columns.add(IS_UPDATED);
        all_columns.add(OPERATION_TIME);
        all_columns.add(PLATFORM);
        all_columns.add(BPARTNER_TYPE);
        all_columns.add(BPARTNER_TYPE_NAME);
        all_columns.add(DISCOUNT);
        all_columns.add(AMOUNT);
        all_columns.add(POINTS);
        all_columns.add(IS_MEMBER);
        all_columns.add(SPARE_STRING_1);
        all_columns.add(SPARE_STRING_2);
        all_columns.add(SPARE_STRING_3);
        all_columns.add(SPARE_STRING_4);
        all_columns.add(SPARE_STRING_5);
        all_columns.add(SPARE_LONG_1);
        all_columns.add(SPARE_LONG_2);
        all_columns.add(SPARE_LONG_3);
        all_columns.add(SPARE_LONG_4);
        all_columns.add(SPARE_LONG_5);
        all_columns.add(SPARE_DOUBLE_1);
        all_columns.add(SPARE_DOUBLE_2);
        all_columns.add(SPARE_DOUBLE_3);
        all_columns.add(SPARE_DOUBLE_4);
        all_columns.add(SPARE_DOUBLE_5);
        ALL_COLUMNS = Collections.unmodifiableCollection(all_columns);
    }

    /**
     * Uses the same table name as BPartnerEntity, so queries and row mapping address one table.
     */
    public BPartnerModel(Context context) {
        super(context, "T_BPARTNER");
    }

    /**
     * These are instance fields, not static, so they are read through a BPartnerModel object
     * rather than the class.
     */
    public final int MIN_PAGE = 1;
    public final int PAGE_STEP = 2;
    public final int MAX_ROWS = 200;

    /**
     * Selects active members of one shop, where sIsMember and bIsActive are both 'Y', whose
     * sNumber or sContactMobilePhone matches a LIKE pattern. Bind values go in order: shop id,
     * sNumber pattern, sContactMobilePhone pattern. orderby is appended verbatim after order by,
     * so it must be a non-empty sort expression; null would append the text null.
     */
    public String buildMemberSearchSql(String orderby) {
        // month converts the leading digits of sSpareField1 from its sixth character on, so
        // "1990-05-12" gives 5. When that yields 0, as for the five-character "05-12" whose tail
        // is empty, the whole text is converted instead, also 5. day keeps the last two characters
        // minus any '-', so "1990-5-3" gives "3". nConsumeTime falls back to nDateTime when
        // nSpareField3 is null or 0, and a null fPoints reads as 0.
        final  String sql ="select " +
                "t_bpartner._id,t_bpartner.sNumber ,t_bpartner.sName ,t_bpartner.sContactMobilePhone ," +
                "t_bpartner.fAmount ,t_bpartner.nSpareField2   ," +
                " t_bpartner.sSpareField1 ," +
                "ifnull(t_bpartner.fPoints,0) " +
                "  as fPoints " +
                ",(case  when  t_bpartner.nSpareField3  is null or t_bpartner.nSpareField3=0   then  t_bpartner.nDateTime  else t_bpartner.nSpareField3 end ) as nConsumeTime,t_bpartner.fSpareField1 ," +
                "CASE (substr(t_bpartner.sSpareField1, 6) + 0)WHEN 0 THEN   substr(t_bpartner.sSpareField1, 1) + 0  ELSE  substr(t_bpartner.sSpareField1, 6) + 0  END AS month, " +
                "replace(substr(t_bpartner.sSpareField1, length(t_bpartner.sSpareField1)-1),'-','') day" +
                " " +
                " ,t_bpartner.sField1 , t_bpartner.nDateTime  nDateTime from " +
                " t_bpartner " +
                " where " +
                " t_bpartner.nShopID=?  and t_bpartner.sIsMember='Y' and t_bpartner.bIsActive='Y'   and" +
                " ( " +
                "  " +
                "t_bpartner.sNumber like ? " +
                "   or t_bpartner.sContactMobilePhone like ? ) " +
                "  order by "+
                orderby        ;
        // Each call writes the full SQL to the log at error level under the tag getListSqlWithDoc.
        Log.e("getListSqlWithDoc", sql);
        return sql;
    }

    /**
     * Returns the current shop id twice, followed by the search text twice. No wildcards are
     * added, so the text comes back exactly as given.
     */
    public String[] buildSearchArgs (String searchText) {
        // Turns a null text into "" so the array never holds null for the text entries.
        if (searchText == null){
            searchText = "";
        }
        return new String[] {
                getShopId(),
                getShopId(),
                searchText,
                searchText
        };
    }

    /**
     * Returns rows with this _id in the current shop. An unknown id, or one from another shop,
     * gives an empty list.
     */
    public ArrayList<BPartnerEntity> findBPartnerById(String id) {
        setWhere (
                "_id = ? and nShopID = ?",
                new String[] {id, getShopId()});

        Cursor cursor = executeQuery();
        // A null cursor is turned into a NullPointerException with the message "wrong sql" rather
        // than an empty list.
        if (cursor == null) {
            throw new NullPointerException("wrong sql");
        } else {
            ArrayList<BPartnerEntity> list = new ArrayList<>();
            // Each row gets its own new entity, which fillEntity fills from the columns its
            // constructor received.
            while(cursor.moveToNext()) {
                BPartnerEntity entity = new BPartnerEntity();
                fillEntity(cursor, entity);
                list.add(entity);
            }
            cursor.close();
            return list;
        }
    }
}
