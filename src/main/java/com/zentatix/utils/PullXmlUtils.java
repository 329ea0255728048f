/*
 * Pulls one record out of an XML stream. Elements whose names appear in att are collected as
 * "name~text" strings, and the list becomes an array each time an element named tag closes after
 * something was collected. The array for the last such record is returned, and null comes back
 * when nothing matched or on any exception. Example: <item><name>A</name><age>3</age></item> with
 * tag "item" and att {"name","age"} gives {"name~A","age~3"}.
 */
package com.zentatix.utils;

import android.util.Log;
import android.util.Xml;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public class PullXmlUtils {
	public static String[] pullReader(InputStream inputStream, String encode, String tag, String[] att) {
		XmlPullParser xp = Xml.newPullParser();
        String[] t = null;
        List<String> datas = null;
        String body = null;
        try {
            xp.setInput(inputStream, encode);
            int eventType = xp.getEventType();

            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        datas = new ArrayList<>();
                        break;
                    case XmlPullParser.START_TAG:
                        for(int i = 0; i < att.length; i++){
                            if(att[i].equals(xp.getName())){
                                // nextText reads the element's text and leaves the parser on that
                                // element's end tag.
                                body = xp.getName() + "~" + xp.nextText();
                                datas.add(body);
                            }
                        }

                        break;
                    case XmlPullParser.END_TAG:
                        if (tag.equals(xp.getName()) && body != null) {
                            t = datas.toArray(new String[datas.size()]);
                            datas.clear();
                            body = null;
                        }
                        break;
                }
                eventType = xp.next();
            }
        } catch (Exception e) {
            Log.e("hotSpotLog",e.getMessage());
            return null;
        }
		return t;
	}

}
