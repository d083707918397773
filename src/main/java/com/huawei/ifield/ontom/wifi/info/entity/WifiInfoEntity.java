package com.huawei.ifield.ontom.wifi.info.entity;

/**
 * Holds one display row built from an int iv, a title and a value given to the constructor. Its
 * visibility flag starts true and changes only through setVisable.
 */
public class WifiInfoEntity {

	private String title;
	private String value;
	private int iv;
	/**
	 * Defaults to true, so rows built through the constructor are visible until setVisable(false)
	 * is called.
	 */
	private boolean isVisable=true;
	
	public WifiInfoEntity(int iv,String title,String value){
		this.iv=iv;
		this.title=title;
		this.value=value;
	}
	public int getIv() {
		return iv;
	}
	
	public String getTitle() {
		return title;
	}
	public String getValue() {
		return value;
	}
	public boolean isVisable() {
		return isVisable;
	}
	public void setIv(int iv) {
		this.iv = iv;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setValue(String value) {
		this.value = value;
	}
	public void setVisable(boolean isVisable) {
		this.isVisable = isVisable;
	}
	
}
