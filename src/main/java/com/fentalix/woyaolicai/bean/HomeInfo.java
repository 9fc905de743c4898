/*
 * Groups a home reply's status, info, server phone, coupon, statistics, banner list and one loan
 * Data.
 */
package com.fentalix.woyaolicai.bean;

import java.util.ArrayList;

public class HomeInfo {
    public String info;
    public String serverPhone;
    public int status;
    public Coupons coupons;
    public Statistics statistics;
    public ArrayList<Banner> banner;
    public Data data;

}
