/*
 * Bean of hotspot tallies: one overall HotspotCount plus thirteen further int counts, each exposed
 * through a get/set pair; unset counts stay 0.
 */
package com.zentatix.lcwxlhphone.model;

/**
 * 统计火点数量JavaBean
 */
public class StatisCountInfo{
	/**
	 * Field names start with a capital letter; if a reflective JSON mapper such as Gson fills this
	 * bean, incoming keys must match these names exactly, so renaming a field changes the key it
	 * reads.
	 */
	private int HotspotCount;
	private int ForestNum;
	private int HotNum;
	private int NotFoundNum;
	private int CheckNum;
	private int NotFeedbackNum;
	private int PrairieNum;
	private int PrescribedNum;
	private int AgriculturalNum;
	private int RefiningNum;
	private int MineNum;
	private int OtherNum;
	private int OverseasNum;
	private int ShrubfireNum;

	/**
	 * The class never derives this total from the other counts; it returns whatever was last set,
	 * so HotspotCount need not equal their sum.
	 */
	public int getHotspotCount(){
		return HotspotCount;
	}
	/**
	 * Setters accept any int, including negatives and zero, with no range check.
	 */
	public void setHotspotCount(int hotspotCount){
		this.HotspotCount = hotspotCount;
	}
	public int getForestNum(){
		return ForestNum;
	}
	public void setForestNum(int forestNum){
		this.ForestNum = forestNum;
	}
	public int getHotNum(){
		return HotNum;
	}
	public void setHotNum(int hotNum){
		this.HotNum = hotNum;
	}
	public int getNotFoundNum(){
		return NotFoundNum;
	}
	public void setNotFoundNum(int notFoundNum){
		this.NotFoundNum = notFoundNum;
	}
	public int getCheckNum(){
		return CheckNum;
	}
	public void setCheckNum(int checkNum){
		this.CheckNum = checkNum;
	}
	public int getNotFeedbackNum(){
		return NotFeedbackNum;
	}
	public void setNotFeedbackNum(int notFeedbackNum){
		this.NotFeedbackNum = notFeedbackNum;
	}
	public int getPrairieNum(){
		return PrairieNum;
	}
	public void setPrairieNum(int prairieNum){
		this.PrairieNum = prairieNum;
	}
	public int getPrescribedNum(){
		return PrescribedNum;
	}
	public void setPrescribedNum(int prescribedNum){
		this.PrescribedNum = prescribedNum;
	}
	public int getAgriculturalNum(){
		return AgriculturalNum;
	}
	public void setAgriculturalNum(int agriculturalNum){
		this.AgriculturalNum = agriculturalNum;
	}
	public int getRefiningNum(){
		return RefiningNum;
	}
	public void setRefiningNum(int refiningNum){
		this.RefiningNum = refiningNum;
	}
	public int getMineNum(){
		return MineNum;
	}
	public void setMineNum(int mineNum){
		this.MineNum = mineNum;
	}
	public int getOtherNum(){
		return OtherNum;
	}
	public void setOtherNum(int otherNum){
		this.OtherNum = otherNum;
	}
	public int getOverseasNum(){
		return OverseasNum;
	}
	public void setOverseasNum(int overseasNum){
		this.OverseasNum = overseasNum;
	}
	public int getShrubfireNum(){
		return ShrubfireNum;
	}
	/**
	 * Last pair follows the same pattern; adding a count means adding a private field and a
	 * matching get/set pair like these.
	 */
	public void setShrubfireNum(int shrubfireNum){
		this.ShrubfireNum = shrubfireNum;
	}
}
