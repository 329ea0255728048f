/*
 * Plain holder for a type id, a code and a name, read and written through getters and setters that
 * return nothing.
 */
package com.zentatix.lcwxlhphone.entity;

public class DataDictionary {

	private String TypeId;
	private String Code;
	private String Name;
	
	public String getTypeId() {
		return TypeId;
	}
	public void setTypeId(String typeId) {
		this.TypeId = typeId;
	}
	public String getCode() {
		return Code;
	}
	public void setCode(String code) {
		Code = code;
	}
	public String getName() {
		return Name;
	}
	public void setName(String name) {
		Name = name;
	}
	
}
