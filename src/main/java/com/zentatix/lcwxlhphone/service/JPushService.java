/*
 * An empty subclass of JPush's JCommonService that inherits all of its behaviour.
 */
package com.zentatix.lcwxlhphone.service;

import cn.jpush.android.service.JCommonService;

public class JPushService extends JCommonService {
}
