/*
 * Holds one product category for the ordering screen: its ID, name, an enable flag and a double
 * count that starts at 0 unless the four-argument constructor gives one. The fields are public,
 * and only the count has a setter.
 */
package com.ixsalia.agate.order.entity;

import java.io.Serializable;

/**
 * 下单  商品版块实体
 *
 */
public class ProductTypeEntity implements Serializable {

	public long productTypeId;
	public String productTypeName;
	public int enable;
	public double sBuyTypeNumber;

	public ProductTypeEntity(long productTypeId, String productTypeName, int enable, double sBuyTypeNumber) {
		this.productTypeId = productTypeId;
		this.productTypeName = productTypeName;
		this.enable = enable;
		this.sBuyTypeNumber = sBuyTypeNumber;
	}

	public ProductTypeEntity(long productTypeId, String productTypeName, int enable){
		this(productTypeId, productTypeName, enable, 0);
	}
	
	public long getProductTypeId() {
		return productTypeId;
	}

	public int getEnable() {
		return enable;
	}

	public String getProductTypeName() {
		return productTypeName;
	}

	public double getsBuyTypeNumber() {
		return sBuyTypeNumber;
	}

	public void setsBuyTypeNumber(double sBuyTypeNumber) {
		this.sBuyTypeNumber = sBuyTypeNumber;
	}

}
