/*
 * Holds a reply with status, info and paging fields, where pageShow is an int and page is a
 * string. It also holds a list of coupon entries carrying an ID, value, type, an int coupponsInfo
 * and an expiry string.
 */
package com.fentalix.woyaolicai.bean;

import java.util.ArrayList;

/**
 * @ClassName: NoUseRedPackBean
 */
public class NoUseRedPackBean {
    public int status ;
    public String info ;
    public int pageShow ;
    public String page;

    public class NoUseRedPackData {
        public String couponsId;
        public String couponsValue;
        public String couponsType;
        public int coupponsInfo;
        public String couponsExpire;
    }

    public ArrayList<NoUseRedPackData> data ;
}
