/*
 * Groups token, organisation, device and content text for one advice submission.
 */
package com.zentatix.lcwxlhphone.model;

public class SaveAdviceModel {
    public String Token;
    public String OrganID;
    public String OrganName;
    public String Content;
    public String DeviceID;
}
