/*
 * Plain bean pairing an audit state string with an integer state code; setters store values
 * without any check.
 */
package com.zentatix.lcwxlhphone.model;

public class AuditStateInfo{
		private String AuditState;
		private int Statecode;
		public String getAuditState(){
			return AuditState;
		}
		public void setAuditState(String auditState){
			this.AuditState = auditState;
		}
		public int getStatecode(){
			return Statecode;
		}
		public void setStatecode(int statecode){
			this.Statecode = statecode;
		}
}
