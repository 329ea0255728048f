/*
 * Empty Serializable class whose only member is a fixed serialVersionUID; it has no fields.
 */
package com.zentatix.lcwxlhphone.entity;

import java.io.Serializable;

public class JSSJEntity implements Serializable {

    private static final long serialVersionUID = 1L;
}
