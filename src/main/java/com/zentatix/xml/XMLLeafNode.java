/*
 * Holds the raw text of one text event; its name is set to null.
 */
package com.zentatix.xml;

/** 文本节点 */
public class XMLLeafNode extends XMLNode {
    public String value;

    public XMLLeafNode(String value) {
        super(null);
        this.value = value;
    }
}
