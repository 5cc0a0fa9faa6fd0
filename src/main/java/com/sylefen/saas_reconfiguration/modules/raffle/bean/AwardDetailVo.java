/*
 * Serializable prize entry: id, name, small image, price and a type code.
 */
package com.sylefen.saas_reconfiguration.modules.raffle.bean;

import java.io.Serializable;

/**
 * 奖品：type为3时是"未中奖"格
 */
public class AwardDetailVo implements Serializable {
	/**
	 * awardId is a boxed Long and may be null, unlike the primitive price and type.
	 */
	private Long awardId;
	private String productName;
	private String productSmallImg;
	/**
	 * Primitive int, so an absent price reads as 0 rather than null.
	 */
	private int productPrice;
	private int type;

	public Long getAwardId() {
		return awardId;
	}

	public void setAwardId(Long awardId) {
		this.awardId = awardId;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getProductSmallImg() {
		return productSmallImg;
	}

	public void setProductSmallImg(String productSmallImg) {
		this.productSmallImg = productSmallImg;
	}

	public int getProductPrice() {
		return productPrice;
	}

	public void setProductPrice(int productPrice) {
		this.productPrice = productPrice;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
}
