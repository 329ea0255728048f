/*
 * An empty class with no fields or methods of its own.
 */
package com.zentatix.lcwxlhphone.receiver;

public class MessageReceiver {
}
