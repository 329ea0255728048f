/*
 * Builds an XMLNode tree from an XML stream with the platform pull parser, keeping a stack whose
 * top is the element currently open. A start tag adds a node under the top and pushes it, an end
 * tag pops, and non-blank text becomes a leaf under the top. The synthetic root with a null name
 * stays at the bottom of the stack throughout, so nodes always have a parent to attach to.
 */
package com.zentatix.xml;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayDeque;
import java.util.Deque;

/**
 * 将 XML 解析为节点树，返回的根节点的子节点为文档元素；只含空白的文本丢弃
 */
public class XMLParser {
    public XMLParser() {
    }

    /** 解析完成后关闭输入流 */
    public XMLNode parse(InputStream in) throws XmlPullParserException, IOException {
        try {
            XmlPullParser xp = Xml.newPullParser();
            // A null encoding lets the parser detect the encoding from the document itself.
            xp.setInput(in, null);
            XMLNode root = new XMLNode(null);
            Deque<XMLNode> stack = new ArrayDeque<>();
            stack.push(root);
            for (int event = xp.getEventType(); event != XmlPullParser.END_DOCUMENT; event = xp.next()) {
                if (event == XmlPullParser.START_TAG) {
                    XMLNode node = new XMLNode(xp.getName());
                    stack.peek().children.add(node);
                    stack.push(node);
                } else if (event == XmlPullParser.END_TAG) {
                    stack.pop();
                } else if (event == XmlPullParser.TEXT && !xp.isWhitespace()) {
                    stack.peek().children.add(new XMLLeafNode(xp.getText()));
                }
            }
            return root;
        } finally {
            in.close();
        }
    }
}
