/*
 * Media engine for Jzvd players that adds nothing to JZMediaSystem; it only passes the player to
 * the superclass constructor.
 */
package com.zentatix.lcwxlhphone.common.CustomMedia;

import cn.jzvd.JZMediaSystem;
import cn.jzvd.Jzvd;

/**
 * 播放器内核：本地文件与网络地址均由android.media.MediaPlayer播放，即沿用jzvd自带的JZMediaSystem。
 * 构造函数由Jzvd反射调用。
 */
public class JZMediaAliyun extends JZMediaSystem {
    public JZMediaAliyun(Jzvd jzvd) {
        super(jzvd);
    }
}
