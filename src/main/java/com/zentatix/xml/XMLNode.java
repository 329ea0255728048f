/*
 * Represents one element of a parsed tree whose child list holds both elements and text leaves;
 * queryNode walks it by slash-separated names.
 */
package com.zentatix.xml;

import java.util.ArrayList;
import java.util.List;

/**
 * XML 元素节点：children 为子元素，纯文本元素只有一个 XMLLeafNode 子节点
 */
public class XMLNode {
    public String name;
    public List<XMLNode> children = new ArrayList<>();

    public XMLNode(String name) {
        this.name = name;
    }

    /** 按 "A/B/C" 逐级取第一个同名子元素（区分大小写），找不到返回 null */
    public XMLNode queryNode(String path) {
        XMLNode node = this;
        for (String part : path.split("/")) {
            XMLNode next = null;
            for (XMLNode child : node.children) {
                // part.equals tolerates a null child name, so text leaves never match a path
                // segment.
                if (part.equals(child.name)) {
                    next = child;
                    break;
                }
            }
            if (next == null) return null;
            node = next;
        }
        return node;
    }
}
