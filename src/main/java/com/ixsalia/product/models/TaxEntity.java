/*
 * Holds one tax rate (name, numeric value, price type, open or closed state and an
 * applicable-items value) and offers it to a selection dialog through the ISelectItemEntity
 * methods, which report the name as both the dialog text and the text-view text and the id as the
 * item id. Both shorter constructors pass ADD_PRICE as the type and 0 as the applicable-items
 * value to the six-argument one, and the three-argument form also passes TAX_OPEN.
 * isHasServerChargeTax looks the given tax name up in the server-charge tax string that
 * EventCenter holds.
 */
package com.ixsalia.product.models;

import com.ixsalia.event.EventCenter;
import com.ixsalia.ui.dialog.EntitySelectDialog;
import app.util.StringUtils;

import java.io.Serializable;

public class TaxEntity implements EntitySelectDialog.ISelectItemEntity, Serializable, Cloneable {
    public static final int INCULDE_PRICE = 1;//含税
    public static final int ADD_PRICE = 0;//不含税
    /**
     * Values stored in nIsClosed; isOpen tests only for TAX_OPEN, so any value other than 0 reads
     * as closed.
     */
    public static final int TAX_OPEN = 0;
    public static final int TAX_CLOSE = 1;

    public boolean isSelected;

    private long id;
    private String sName;
    private double fValue;
    private int nType;
    private int nIsClosed;
    private int applicableItems;

    public TaxEntity(long id, String sName, double value){
        this(id, sName, value, ADD_PRICE, TAX_OPEN, 0);
    }
    public TaxEntity(long id, String sName, double value, int closed){
        this(id, sName, value, ADD_PRICE, closed, 0);
    }
    public TaxEntity(long id, String sName, double value, int type, int closed, int applicableItems) {
        this.id = id;
        this.sName = sName;
        this.fValue = value;
        this.nType = type;
        this.nIsClosed = closed;
        this.applicableItems = applicableItems;
    }

    public String getsName() {
        return sName;
    }

    public double getfValue() {
        return fValue;
    }

    public boolean isOpen() {
        return nIsClosed == TAX_OPEN;
    }

    public int getnType() {
        return nType;
    }
    public int getApplicableItems() {return applicableItems;}

    public long getId() {
        return id;
    }

    @Override
    public CharSequence getTextOfDialogItem() {
        return sName;
    }

    @Override
    public long getIdOfItem() {
        return id;
    }

    @Override
    public CharSequence getTextOfTextView() {
        return sName;
    }

    /**
     * This is a substring test on the EventCenter string, not an equality test, so a name that
     * appears anywhere inside it matches; a null or empty server-charge string always gives false.
     */
    public boolean isHasServerChargeTax(String taxname) {
        String serverChargeTax = EventCenter.getInstance().getServerChargeTax();
        if (StringUtils.isEmpty(serverChargeTax)) {
            return false;
        }
        return serverChargeTax.contains(taxname);
    }

    /**
     * super.clone makes a field-by-field copy, isSelected included; the name String is shared
     * rather than duplicated.
     */
    @Override
    protected TaxEntity clone() throws CloneNotSupportedException {
        return (TaxEntity) super.clone();
    }
}
