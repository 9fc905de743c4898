/*
 * Holds an invite-record reply: status, info, paging strings and its data.
 */
package com.fentalix.woyaolicai.bean;

public class InviteRecordBean {
    public String info ;
    public int status ;
    public String pageShow ;
    public String page ;

    public InviteRecordDataBean data;
}
