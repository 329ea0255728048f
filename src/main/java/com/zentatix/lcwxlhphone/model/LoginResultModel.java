package com.zentatix.lcwxlhphone.model;

/**
 * 类的功能描述:登录完成返回数据
 */

public class LoginResultModel {
    /**
     * HasChildOrgan and NeedReview are Strings, not booleans, so callers must compare their text
     * values.
     */
    public String Token;//Token,当成密钥使用
    public String HasChildOrgan;//是否有子机构
    public String OrganName;//机构名称
    public String OrganId;//机构编号
    public String MapRange;//地图显示范围
    public String Organlevel;//机构等级
    public String DistrictCode;//行政区划编码
    public String DistrictName;//行政区划名称
    public String SerPubKey;//服务端公钥
    public String CliPriKey;//客户端私钥
    public String NeedReview;//是否需要审核
}
