/*
 * Update-check reply carrying a raw string Data value and a state code.
 */
package com.zentatix.lcwxlhphone.model;

public class UpdateAPKModel {
    public String Data;
    public String StateCode;
}
