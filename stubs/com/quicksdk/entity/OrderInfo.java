package com.quicksdk.entity;

import java.util.LinkedHashMap;
import java.util.Map;

/** Stand-in for QuickSDK's order: it keeps what it is given and shows it when logged. */
public class OrderInfo {
	private final Map<String, Object> fields = new LinkedHashMap<String, Object>();

	public void setCpOrderID(String cpOrderID) {
		fields.put("cpOrderID", cpOrderID);
	}

	public String getCpOrderID() {
		return (String) fields.get("cpOrderID");
	}

	public void setGoodsName(String goodsName) {
		fields.put("goodsName", goodsName);
	}

	public void setCount(int count) {
		fields.put("count", count);
	}

	public void setAmount(int amount) {
		fields.put("amount", amount);
	}

	public void setGoodsID(String goodsID) {
		fields.put("goodsID", goodsID);
	}

	public void setExtrasParams(String extrasParams) {
		fields.put("extrasParams", extrasParams);
	}

	public String getExtrasParams() {
		return (String) fields.get("extrasParams");
	}

	@Override
	public String toString() {
		return fields.toString();
	}
}
