/*
 * Parses one page of charge receipts. After the base parse, a reply with resultCode 0 must have a
 * body, and its paging numbers and "elements" array are copied into fields. Any other result code
 * leaves every page field at its default: zero, false, or a null list. Only totalElements,
 * lastPageNumber and elements have getters.
 */
package com.lenovo.pay.response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.lenovo.pay.model.ChargeReceipt;

public final class ProductPageResponse extends BaseResponse{
	
	private int elementsSize;
	private int totalElements;
	private boolean firstPage;
	private boolean lastPage;
	private int pageSize;
	private int pageNumber;
	private int previousPageNumber;
	private int nextPageNumber;
	private int lastPageNumber;
	private int thisPageFirstElementNumber;
	private int thisPageLastElementNumber;
	/**
	 * Stays null until a successful reply that contains an "elements" key is parsed.
	 */
	private List elements;   //List<ChargeReceipt>
	
	public final List getElements(){
		return this.elements;
	}
	
	public final int getTotalElements(){
		return this.totalElements;
	}
	
	public final int getLastPageNumber(){
		return this.lastPageNumber;
	}
	
	/**
	 * Builds one ChargeReceipt per array entry, in array order. An entry that is not a JSON object
	 * makes getJSONObject throw, and an empty array gives an empty list.
	 */
	private static List parseElements(JSONArray array) throws JSONException{
		if(array == null){
			throw new JSONException("JSONArray is null");
		}
		List list = new ArrayList();
		int size = array.length();
		for(int i = 0; i < size; i++){
			JSONObject json = array.getJSONObject(i);
			ChargeReceipt chargeReceipt = new ChargeReceipt();
			chargeReceipt.fromJson(json);
			list.add(chargeReceipt);
		}
		return list;
	}
	
	@Override
	public final void parse(String response) throws JSONException{
		super.parse(response);
		if(this.resultCode == 0){
			if(body == null){
				throw new JSONException("body is null");
			}
			// Each absent or JSON-null key leaves its field as it was, so a body without
			// "pageSize" keeps pageSize at 0.
			if(!body.isNull("elementsSize")){
				this.elementsSize = body.getInt("elementsSize");
			}
			if(!body.isNull("totalElements")){
				this.totalElements = body.getInt("totalElements");
			}
			if(!body.isNull("firstPage")){
				this.firstPage = body.getBoolean("firstPage");
			}
			if(!body.isNull("lastPage")){
				this.lastPage = body.getBoolean("lastPage");
			}
			if(!body.isNull("pageSize")){
				this.pageSize = body.getInt("pageSize");
			}
			if(!body.isNull("pageNumber")){
				this.pageNumber = body.getInt("pageNumber");
			}
			if(!body.isNull("previousPageNumber")){
				this.previousPageNumber = body.getInt("previousPageNumber");
			}
			if(!body.isNull("nextPageNumber")){
				this.nextPageNumber = body.getInt("nextPageNumber");
			}
			if(!body.isNull("lastPageNumber")){
				this.lastPageNumber = body.getInt("lastPageNumber");
			}
			if(!body.isNull("thisPageFirstElementNumber")){
				this.thisPageFirstElementNumber = body.getInt("thisPageFirstElementNumber");
			}
			if(!body.isNull("thisPageLastElementNumber")){
				this.thisPageLastElementNumber = body.getInt("thisPageLastElementNumber");
			}
			// This uses has rather than isNull, so "elements": null reaches getJSONArray and
			// throws JSONException.
			if(body.has("elements")){
				this.elements = parseElements(body.getJSONArray("elements"));
			}
		}		
	}

}
