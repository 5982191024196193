/*
 * Holds a user's id, name, phone, password, shop id and role, and gives a selection dialog the
 * item id and the text to list and display.
 */
package com.ixsalia.entity;

import com.ixsalia.ui.dialog.EntitySelectDialog;

public class UserEntity implements EntitySelectDialog.ISelectItemEntity {
	long ID;
	String name;
	String phone;
	String passWord;
	String shopID;
	String nUserRole;
	
	/**
	 * Uses an empty password.
	 */
	public UserEntity(long _ID,String name,String phone)
	{
		this(_ID, name, phone, "");
	}
	
	public UserEntity(long _ID,String name,String phone,String passWord)
	{
		this.ID = _ID;
		this.name = name;
		this.phone = phone;
		this.passWord = passWord;
	}
	
	/**
	 * Lists phone then name with two spaces, e.g. "555" and "Ann" give "555  Ann"; a null or empty
	 * name, or one equal to the phone, gives the phone alone.
	 */
	@Override
	public CharSequence getTextOfDialogItem(){
		if(name!=null&&name.length()!=0)
		{
			if(name.equals(phone))
				return phone;
			else return phone + "  " + name;
		}
		else return phone;
	}

	@Override
	public long getIdOfItem() {
		return ID;
	}

	/**
	 * Shows the name, falling back to the phone when the name is null or empty.
	 */
	@Override
	public CharSequence getTextOfTextView() {
		if(name!=null&&name.length()!=0)
		{
			return name;
		}
		else return phone;
	}

	public long getID() {
		return ID;
	}

	public String getName() {
		return name;
	}

	public String getPhone() {
		return phone;
	}

	public String getPassWord() {
		return passWord;
	}

	public String getShopID() {
		return shopID;
	}

	public void setShopID(String shopID) {
		this.shopID = shopID;
	}

	public String getnUserRole() {
		return nUserRole;
	}

	public void setnUserRole(String nUserRole) {
		this.nUserRole = nUserRole;
	}
}
