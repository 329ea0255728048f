// Stand-in for the HUAWEI Meeting SDK (com.huawei): media type of an instant meeting.
package com.huawei.cloudlink.openapi.api.param;

public enum ConfType { CONF_AUDIO_AND_DATA, CONF_VIDEO_AND_DATA }
