/*
 * Serializable value object for a measurement unit: a weight, a name and an ID, with plain
 * accessors. Equality and hashing use only weight and name, so two units that differ only by ID
 * compare equal and hash alike.
 */
package com.ixsalia.models;

import java.io.Serializable;

/**
 * 计量单位
 * 
 */
public class UnitWeightEntity implements Serializable {

	private static final long serialVersionUID = 1234452581122892189L;

	/**
	 * 单位重量
	 */
	private double unitWeight;
	/**
	 * 单位名称
	 */
	private String unitName;
	/**
	 * 单位ID
	 */
	private long unitID;

	public long getUnitID() {
		return this.unitID;
	}

	public void setUnitID(long unitID) {
		this.unitID = unitID;
	}

	public UnitWeightEntity() {
		super();
	}

	public UnitWeightEntity(double unitWeight, String unitName, long UnitID) {
		super();
		this.unitWeight = unitWeight;
		this.unitName = unitName;
		this.unitID = UnitID;
	}

	public double getUnitWeight() {
		return unitWeight;
	}

	public void setUnitWeight(double unitWeight) {
		this.unitWeight = unitWeight;
	}

	public String getUnitName() {
		return unitName;
	}

	public void setUnitName(String unitName) {
		this.unitName = unitName;
	}

	@Override
	public String toString() {
		return "UnitWeightEntity{" + "unitWeight=" + unitWeight + ", unitName=" + unitName + '}';
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		final UnitWeightEntity that = (UnitWeightEntity) o;

		// Double.compare makes NaN equal NaN and keeps 0.0 distinct from -0.0, unlike ==.
		if (Double.compare(that.unitWeight, unitWeight) != 0) return false;
		return unitName.equals(that.unitName);
	}

	/**
	 * Mixes the same two fields that equals uses, so equal objects get equal hash codes. The
	 * double is folded into an int by XOR-ing its high and low 32 bits.
	 */
	@Override
	public int hashCode() {
		int result;
		long temp;
		temp = Double.doubleToLongBits(unitWeight);
		result = (int) (temp ^ (temp >>> 32));
		result = 31 * result + unitName.hashCode();
		return result;
	}

	public static long getSerialVersionUID() {
		return serialVersionUID;
	}
}
