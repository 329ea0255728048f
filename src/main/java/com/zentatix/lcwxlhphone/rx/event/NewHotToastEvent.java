/*
 * Data-free marker posted on the bus when a push arrives for a logged-in user.
 */
package com.zentatix.lcwxlhphone.rx.event;

public class NewHotToastEvent {
}
