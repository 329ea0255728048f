/*
 * General bus event with a name, an int flag, a message and any attached object. Each setter
 * returns this, so all fields can be set in one chained expression. Unset fields stay null, and
 * the flag stays 0.
 */
package com.zentatix.lcwxlhphone.rx.event;

public class BusEvent {
    private String name;        //事件名
    private int flag;           //事件标识
    private String msg;         //事件信息
    private Object object;      //事件携带对象


    /**
     * Leaves every field unset; fill them through the chained setters.
     */
    public BusEvent() {

    }

    public BusEvent(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public BusEvent setName(String name) {
        this.name = name;
        return this;
    }

    public int getFlag() {
        return flag;
    }

    public BusEvent setFlag(int flag) {
        this.flag = flag;
        return this;
    }

    public String getMsg() {
        return msg;
    }

    public BusEvent setMsg(String msg) {
        this.msg = msg;
        return this;
    }

    public Object getObject() {
        return object;
    }

    public BusEvent setObject(Object object) {
        this.object = object;
        return this;
    }
}
